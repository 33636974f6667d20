/*
 * Binds the chat_list layout into a holder of sixteen typed view references. inflate builds the
 * tree from MenuIds.chat_list and passes it to bind. bind resolves fifteen children by IdIds in a
 * fixed order, wraps the header child through ShimmerBinding.bind, and reuses the root itself as
 * contentPanel. The first lookup that returns null ends the search, and a NullPointerException
 * names that ID; only when every lookup succeeds is the private constructor called.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.MenuIds;

public final class ChatListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the same RelativeLayout object as rootView; bind assigns it from a cast of the root
     * rather than from a lookup.
     */
    @NonNull
    public final RelativeLayout contentPanel;

    @NonNull
    public final TextView badgeText;

    @NonNull
    public final RecyclerView itemList;

    /**
     * A nested binding built from the view with ID IdIds.header, not a view reference itself.
     */
    @NonNull
    public final ShimmerBinding headerBinding;

    @NonNull
    public final AppCompatImageView backIcon;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final LinearLayout filterLayout;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final NestedScrollView scrollContainer;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    /**
     * Many parameters share the TextView type, so a swapped argument in bind still compiles and
     * binds the wrong view without any error. This parameter order differs from the field
     * declaration order, so keep the call in bind aligned with the parameters.
     */
    private ChatListBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
            @NonNull FrameLayout frameContainer, @NonNull TextView subtitleText, @NonNull TextView detailText,
            @NonNull AppCompatImageView backIcon, @NonNull RelativeLayout contentPanel,
            @NonNull RecyclerView itemList, @NonNull ShimmerBinding headerBinding,
            @NonNull LinearLayout filterLayout, @NonNull TextView emptyText,
            @NonNull NestedScrollView scrollContainer, @NonNull EditText searchInput,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView badgeText, @NonNull Toolbar toolbar,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.frameContainer = frameContainer;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.backIcon = backIcon;
        this.contentPanel = contentPanel;
        this.itemList = itemList;
        this.headerBinding = headerBinding;
        this.filterLayout = filterLayout;
        this.emptyText = emptyText;
        this.scrollContainer = scrollContainer;
        this.searchInput = searchInput;
        this.refreshLayout = refreshLayout;
        this.badgeText = badgeText;
        this.toolbar = toolbar;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only so the inflater can create matching layout params, while false
        // keeps the return value the chat_list root; the optional attach uses addView and requires
        // a non-null parent.
        View root = inflater.inflate(MenuIds.chat_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatListBinding bind(@NonNull View rootView) {
        // id records the ID of the most recent lookup; the labeled block is left by break as soon
        // as one lookup returns null, so control falls to the throw with id still naming that
        // view.
        int id;
        missingId: {
            id = IdIds.app_bar_title;
            // findChildViewById searches below rootView, not rootView itself. Its generic result
            // is cast to the declared local type here, so a view of another class under this ID
            // throws ClassCastException rather than returning null.
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdIds.frame_container;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = IdIds.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = IdIds.detail_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = IdIds.back_icon;
            AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            // This cast runs partway through the sequence, so a root that is not a RelativeLayout
            // throws ClassCastException before the remaining lookups run. It also makes
            // contentPanel and the root one and the same object.
            RelativeLayout contentPanel = (RelativeLayout) rootView;

            id = IdIds.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = IdIds.header;
            View headerBindingView = ViewBindings.findChildViewById(rootView, id);
            if (headerBindingView == null) {
                break missingId;
            }
            // ShimmerBinding.bind is called outside any null check, so any exception it raises
            // passes straight out of this method.
            ShimmerBinding headerBinding = ShimmerBinding.bind(headerBindingView);

            id = IdIds.filter_layout;
            LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
            if (filterLayout == null) {
                break missingId;
            }

            id = IdIds.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = IdIds.scroll_container;
            NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = IdIds.search_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = IdIds.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // badgeText is filled from the view with ID IdIds.view_message_reply_txt_exit, so that
            // is the ID to look for in the layout when tracing it.
            id = IdIds.view_message_reply_txt_exit;
            TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = IdIds.view_message_toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = IdIds.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups succeed; the root is cast again here for the
            // rootView argument.
            return new ChatListBinding((RelativeLayout) rootView, titleText, frameContainer, subtitleText,
                    detailText, backIcon, contentPanel, itemList, headerBinding, filterLayout, emptyText,
                    scrollContainer, searchInput, refreshLayout, badgeText, toolbar, footerText);
        }

        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // For example, a layout lacking only the footer view leaves id == IdIds.footer_text after
        // fourteen successful lookups, and the exception text ends in that entry's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
