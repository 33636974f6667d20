/*
 * Holds typed references to four required views of a layout whose root must be a LinearLayout.
 * inflate builds the view tree, adds it to the parent only on request, and always hands the root
 * to bind. bind either returns a fully populated binding or throws, naming the first id it could
 * not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmetro.dust.ui.view.BlastListView;

import app.res.IdIds;
import app.res.MenuIds;
import com.fenmetro.cyberdust.R;

public final class BlastListBinding2 implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * These fields are final and set only by the private constructor, which bind reaches after
     * every lookup succeeds, so none of them is ever null.
     */
    public final BlastListView blastList;
    public final AppCompatImageView emptyImage;
    public final Toolbar toolbar;
    public final TextView titleText;

    private BlastListBinding2(LinearLayout rootView, BlastListView blastList,
                              AppCompatImageView emptyImage, Toolbar toolbar,
                              TextView titleText) {
        this.rootView = rootView;
        this.blastList = blastList;
        this.emptyImage = emptyImage;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @Override
    public @NonNull
    LinearLayout getRoot() {
        return rootView;
    }

    public static @NonNull BlastListBinding2 inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for it, but attach is
        // false, so adding the view happens only below and at most once.
        View root = inflater.inflate(R.layout.blast_list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull BlastListBinding2 bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to the shared error tail with id still
        // holding the failing id. Lookups run top to bottom, so if both emptyImage and toolbar are
        // missing, only emptyImage is reported.
        missingId:
        {
            id = IdIds.blastList;
            BlastListView blastList = ViewBindings.findChildViewById(rootView, id);
            if (blastList == null) {
                break missingId;
            }

            id = IdIds.emptyImage;
            AppCompatImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
            if (emptyImage == null) {
                break missingId;
            }

            id = IdIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = IdIds.toolbarTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other root type throws
            // ClassCastException here instead of the missing-view error.
            return new BlastListBinding2((LinearLayout) rootView, blastList, emptyImage,
                    toolbar, titleText);
        }
        // Reached only through a break, so id is the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
