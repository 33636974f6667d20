/*
 * Binds the single RecyclerView of a LinearLayout-rooted list layout. inflate creates the tree,
 * adds it to the parent only on request, and passes the root to bind. bind throws a
 * NullPointerException naming the id if the list is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.MenuIds;

public final class RecyclerListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView itemList;

    private RecyclerListBinding(@NonNull LinearLayout rootView, RecyclerView itemList) {
        this.rootView = rootView;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static @NonNull RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params; the root is
        // attached by the explicit addView, not by the inflater.
        View root = inflater.inflate(MenuIds.recyclerList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull RecyclerListBinding bind(@NonNull View rootView) {
        // A single lookup lets the error path sit inline instead of behind a labeled block.
        int id = IdIds.itemList;
        RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
        if (itemList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout; any other root throws ClassCastException here even
        // after the list was found.
        return new RecyclerListBinding((LinearLayout) rootView, itemList);
    }
}
