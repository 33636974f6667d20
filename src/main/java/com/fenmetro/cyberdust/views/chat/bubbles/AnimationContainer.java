package com.fenmetro.cyberdust.views.chat.bubbles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * AnimationContainer
 * Container for the exploding disappearing animation
 */
public class AnimationContainer extends RelativeLayout {

    ExplodingDisappearingAnimation animation;


    public AnimationContainer(Context context) {
        super(context);
        createAnimation();
    }

    public AnimationContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        createAnimation();
    }

    public AnimationContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createAnimation();
    }

    private void createAnimation() {
        animation = new ExplodingDisappearingAnimation(this);
    }


    protected void dispatchDraw(Canvas canvas) {
        if(!animation.animationPreparationComplete) {
            // Draw the children normally
            super.dispatchDraw(canvas);
            // Start preparing the animation once it is enabled
            if (animation.animationEnabled && !animation.canStartAnimation && !animation.startedPreparationForAnimation) {
                // Runs at most once per enable, because prepareForAnimation sets
                // startedPreparationForAnimation before its task starts. Until the task completes,
                // the children keep drawing normally.
                animation.prepareForAnimation();
            }
        } else {
            // Once preparation is complete the children are no longer drawn. Only the exploding
            // pieces are painted.
            animation.animate(canvas);

        }
    }

    /**
     * May be called off the UI thread, since the animation redraws through postInvalidate.
     */
    public void redraw() {
        if(animation!= null)
            animation.waitForAnimationPreparationAndRedraw();

    }

    /**
     * Lets the given content burst into pieces in this container. The content is drawn once into
     * the bitmap the pieces are cut from.
     */
    public void setupExplosion(View content) {
        if (content != null && content.getWidth() > 0 && content.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
            content.draw(new Canvas(bitmap));
            ExplodingDisappearingAnimation.setSourceBitmap(animation, bitmap);
        }
        animation.animationEnabled = true;
        invalidate();
    }

    public void recycle() {
        if(animation != null)
            animation.recycle();
    }

}
