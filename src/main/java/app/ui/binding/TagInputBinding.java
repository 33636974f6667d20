/*
 * Binds a tag-entry layout rooted in a FrameLayout: an inner FrameLayout container, a
 * KeyHandleEditText for input and a Material Components ChipGroup. inflate creates the tree, adds
 * it to the parent only on request, and passes the root to bind. bind resolves the three ids in
 * order and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.fenmetro.dust.ui.view.KeyHandleEditText;

import app.res.IdIds;
import app.res.MenuIds;

public final class TagInputBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * tagContainer is a separate FrameLayout found under the root, not the root itself, which is
     * reachable only through getRoot.
     */
    public final FrameLayout tagContainer;
    public final KeyHandleEditText tagInput;
    public final ChipGroup tagGroup;

    private TagInputBinding(FrameLayout rootView, FrameLayout tagContainer,
                            KeyHandleEditText tagInput, ChipGroup tagGroup) {
        this.rootView = rootView;
        this.tagContainer = tagContainer;
        this.tagInput = tagInput;
        this.tagGroup = tagGroup;
    }

    @Override
    public @NonNull
    FrameLayout getRoot() {
        return rootView;
    }

    public static @NonNull TagInputBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent is passed only so the inflater can produce matching layout params; the
        // addView below does the attaching.
        View root = inflater.inflate(MenuIds.tagInput, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull TagInputBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = IdIds.tagContainer;
            FrameLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
            if (tagContainer == null) {
                break missingId;
            }

            id = IdIds.tagInput;
            // The generic lookup casts on assignment, so the view with this id must be a
            // KeyHandleEditText or this line throws ClassCastException.
            KeyHandleEditText tagInput = ViewBindings.findChildViewById(rootView, id);
            if (tagInput == null) {
                break missingId;
            }

            id = IdIds.tagGroup;
            ChipGroup tagGroup = ViewBindings.findChildViewById(rootView, id);
            if (tagGroup == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout, separate from the tagContainer found
            // above.
            return new TagInputBinding((FrameLayout) rootView, tagContainer, tagInput, tagGroup);
        }
        // Reached only through a break, so id is the first of the three ids that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
