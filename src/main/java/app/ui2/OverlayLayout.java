/*
 * Frame layout that holds child views keyed by int id and moves them over given screen points.
 * setChild swaps the view for an id using a ViewFactory, and updatePositions repositions a stored
 * view through its translation.
 */
package app.ui2;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

public class OverlayLayout extends FrameLayout {
    private final HashMap<Integer, View> views;

    public OverlayLayout(Context context) {
        super(context);
        this.views = new HashMap();
    }

    public void updatePositions(int id, PointF[] locations) {
        View view = this.views.get(id);
        if (view == null) {
            return;
        }

        // Cancels any running view animation before the view is moved.
        view.clearAnimation();

        // Only id 1 is moved, and only by the first point.
        if (id == 1) {
            PointF p = locations[0];
            // Centres the view on the point, with half sizes using integer division: p.x 100.7 and
            // width 41 give 100.7 minus 20, truncated to 80.
            float x = (int)(p.x - (view.getWidth() / 2));
            float y = (int)(p.y - (view.getHeight() / 2));
            view.setTranslationX(x);
            view.setTranslationY(y);
        }
    }

    public void setChild(int id, ViewFactory factory) {
        // Remove previous view, if any.
        View previous = this.views.get(id);
        if (previous != null) {
            // The old view leaves the layout before anything new is added, even when no
            // replacement follows.
            this.removeView(previous);
        }

        if (factory == null) {
            return;
        }

        View view = factory.createView(this.getContext(), this);
        // A factory returning null leaves no new view for this id.
        if (view != null) {
            this.views.put(id, view);
            this.addView(view);
        }
    }
}
