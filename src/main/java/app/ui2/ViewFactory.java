/*
 * Creates a view for a given context and parent view group.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory {
    View createView(Context context, ViewGroup parent);
}
