/*
 * Stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime), which no registry here
 * serves: the type that the hand-written binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
