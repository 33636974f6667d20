/*
 * Binds a FrameLayout-rooted layout that holds a scroll view, a RecyclerView, three text views and
 * an included header, whose own binding is stored as headerBar. inflate and bind follow the usual
 * path: lookups run in order, and the first missing id ends the labeled block. That id is then
 * reported by name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.MenuIds;

public final class DetailScrollBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ScrollView scrollView;
    public final RecyclerView itemList;
    /**
     * headerBar holds a nested ShimmerBinding rather than a View, so the header's views are
     * reached through it.
     */
    public final ShimmerBinding headerBar;
    public final TextView headerText;
    public final TextView emptyText;
    public final TextView footerText;

    /**
     * headerBar sits between emptyText and footerText in the parameter list, unlike the field
     * order. headerText, emptyText and footerText are all TextView, so swapping them in the call
     * would compile yet bind the wrong views.
     */
    private DetailScrollBinding(FrameLayout rootView, ScrollView scrollView, RecyclerView itemList,
                                TextView headerText, TextView emptyText,
                                ShimmerBinding headerBar,  TextView footerText) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.itemList = itemList;
        this.headerText = headerText;
        this.emptyText = emptyText;
        this.headerBar = headerBar;
        this.footerText = footerText;
    }

    @Override
    public @NonNull
    FrameLayout getRoot() {
        return rootView;
    }

    public static @NonNull DetailScrollBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(MenuIds.detailScroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull DetailScrollBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = IdIds.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = IdIds.detailList;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = IdIds.headerText;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = IdIds.emptyListText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = IdIds.headerBar;
            // Looked up as a plain View because it is handed whole to ShimmerBinding.bind rather
            // than stored. The null check comes first, so a missing include is reported under
            // headerBar's id.
            View headerBarView = ViewBindings.findChildViewById(rootView, id);
            if (headerBarView == null) {
                break missingId;
            }

            // The header bar is an included layout with its own binding.
            ShimmerBinding headerBar = ShimmerBinding.bind(headerBarView);

            // Checked only after ShimmerBinding.bind has run, so that call still happens when the
            // footer turns out to be missing and the method then throws.
            id = IdIds.bottomText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout.
            return new DetailScrollBinding((FrameLayout) rootView, scrollView, itemList, headerText,
                    emptyText, headerBar, footerText);

        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
