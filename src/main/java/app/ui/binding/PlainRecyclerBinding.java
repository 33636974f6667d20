/*
 * Binds the single RecyclerView of a layout that is inflated straight into a caller's container.
 * The stored root is that container, not a view of the layout's own. inflateInto adds the layout's
 * views to parent and then binds against parent. bind alone works on any view that has the list
 * somewhere below it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.MenuIds;

public final class PlainRecyclerBinding implements ViewBinding {
    /**
     * Typed as plain View because the root is whichever container the caller supplied or passed to
     * bind.
     */
    private final View rootView;

    public final RecyclerView itemList;

    private PlainRecyclerBinding(@NonNull View rootView, RecyclerView itemList) {
        this.rootView = rootView;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static @NonNull PlainRecyclerBinding inflateInto(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent" before any inflation is attempted.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout's views are added straight into the parent, which then acts as the root.
        inflater.inflate(MenuIds.plainRecycler, parent);
        // Binding against parent finds the list because the inflated views now sit under it, and
        // parent becomes what getRoot returns.
        return bind(parent);
    }

    public static @NonNull PlainRecyclerBinding bind(@NonNull View rootView) {
        int id = IdIds.recyclerView;
        RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
        if (itemList == null) {
            // With only one view there is no labeled block; a missing list throws straight away
            // with its resource name.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new PlainRecyclerBinding(rootView, itemList);
    }
}
