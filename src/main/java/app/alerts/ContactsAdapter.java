/*
 * Shows contacts in a RecyclerView from the adapter's own list, which setContacts replaces by
 * diffing the old list against the new one so that only changed rows are updated.
 * onCreateViewHolder picks a layout from the view type: a contact row, an add-contact or contacts
 * header card, or a shimmer placeholder. onBindViewHolder fills only row layouts, through
 * ContactViewHolder.bindUser, and then loads the avatar from MediaRepository. Clicks on a row
 * either open the profile screen directly or go to the ContactListener given to the constructor.
 */
package app.alerts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.chat.MediaRepository;
import app.profile.ProfileFragment2;
import app.res.LayoutIds;
import app.res.StringValueIds;
import app.ui.ViewUtils;
import app.ui.binding.ProfileCardBinding;
import app.ui.binding.ProfileRowBinding;
import app.ui.binding.ShimmerBinding;

import com.fenmetro.dust.model.Contact;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactViewHolder> {

    /**
     * Holds no state; its constructor that takes a DefaultConstructorMarker just calls the private
     * one.
     */
    public static final Companion companion = new Companion(null);
    private final MediaRepository mediaRepository;
    private boolean selectable;

    public enum ContactFilter {
        FOLLOWING,
        FOLLOWERS,
        BLOCKED;

        /**
         * Kotlin-style list of all filter values, built once from values().
         */
        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    }

    /**
     * The activity is handed to each holder, which uses it to open the profile screen, and it is
     * used here to resolve the theme's default avatar.
     */
    private FragmentActivity context;
    private ContactListener listener;
    /**
     * The adapter owns this list and mutates it in place in setContacts, so it must stay a mutable
     * list.
     */
    private List<Contact> contacts;
    private ContactFilter filter;

    /**
     * The adapter starts with an empty list and the FOLLOWING filter, so getItemCount is 0 until
     * setContacts is called.
     */
    public ContactsAdapter(FragmentActivity context, ContactListener friendClickListener, MediaRepository mediaRepository) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(friendClickListener, "friendClickListener");
        Intrinsics.checkNotNullParameter(mediaRepository, "mediaRepository");
        this.context = context;
        this.listener = friendClickListener;
        this.mediaRepository = mediaRepository;
        this.contacts = new ArrayList();
        ContactFilter contactFilter = ContactFilter.FOLLOWING;
        this.filter = contactFilter;
    }

    /**
     * Only ProfileRowBinding holders get data; header cards and shimmer rows keep what
     * onCreateViewHolder gave them. Position indexes straight into contacts, so the view types
     * must not add extra rows that shift these indices.
     */
    public void bindContact(ContactViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if ((holder.getBinding() instanceof ProfileCardBinding) || (holder.getBinding() instanceof ShimmerBinding) || !(holder.getBinding() instanceof ProfileRowBinding)) {
            return;
        }
        Contact user = contacts.get(position);
        holder.bindUser(user);
        // The thumbnail is passed as a WeakReference, so a pending load does not keep a recycled
        // row's view alive. The placeholder is the resource that the theme attribute
        // defaultAvatarAttr resolves to in this activity.
        MediaRepository.loadImage$default(mediaRepository, user.getId(), new WeakReference(((ProfileRowBinding) holder.getBinding()).thumbnail), ViewUtils.getThemeResourceId(context, LayoutIds.defaultAvatarAttr), false, false, 24, null);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Rows count as the same item when their contact ids match, and as unchanged when the Contact
     * objects are equal, so an edited contact with the same id is reported as changed in place,
     * not as a removal plus an insertion.
     */
    public static final class ContactDiffCallback extends DiffUtil.Callback {

        private final List<Contact> oldContacts;
        private final List<Contact> newContacts;

        public ContactDiffCallback(List<Contact> oldData, List<Contact> newData) {
            Intrinsics.checkNotNullParameter(oldData, "oldData");
            Intrinsics.checkNotNullParameter(newData, "newData");
            this.oldContacts = oldData;
            this.newContacts = newData;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return Intrinsics.areEqual(this.oldContacts.get(oldItemPosition), this.newContacts.get(newItemPosition));
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return Intrinsics.areEqual(this.oldContacts.get(oldItemPosition).getId(), this.newContacts.get(newItemPosition).getId());
        }

        @Override
        public int getNewListSize() {
            return this.newContacts.size();
        }

        @Override
        public int getOldListSize() {
            return this.oldContacts.size();
        }
    }

    public interface ContactListener {
        void onContactSelected(Contact handle);
        void onAddContactClick();
    }

    /**
     * The listener may be null: onCreateViewHolder gives null to shimmer rows and to fallback
     * rows, and each click path checks for null before calling it.
     */
    public static final class ContactViewHolder extends RecyclerView.ViewHolder {

        private final ViewBinding binding;
        private final ContactListener listener;

        private final FragmentActivity context;

        public ContactViewHolder(ViewBinding binding, ContactListener listener, FragmentActivity context) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(context, "context");
            this.binding = binding;
            this.listener = listener;
            this.context = context;
        }

        /**
         * Called from the header card's title click; it does nothing when the holder has no
         * listener.
         */
        private static final void onHeaderClick(ContactViewHolder this$0, View view) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            ContactListener contactListener = this$0.listener;
            if (contactListener != null) {
                contactListener.onAddContactClick();
            }
        }

        public final ViewBinding getBinding() {
            return this.binding;
        }

        /**
         * Click listeners are set again on every bind so that each lambda captures the user now
         * shown in this recycled holder. A card binding only gets its header click and returns
         * before any user data is read.
         */
        public final void bindUser(Contact user) {
            Intrinsics.checkNotNullParameter(user, "user");
            if (this.binding instanceof ProfileCardBinding) {
                ((ProfileCardBinding) this.binding).titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        onHeaderClick(ContactViewHolder.this, view);
                    }
                });
                return;
            }
            if (this.binding instanceof ProfileRowBinding) {
                ((ProfileRowBinding) this.binding).abouts.setText(user.getUsername_());
                ((ProfileRowBinding) this.binding).phone.setText(user.getContactName());
                ((ProfileRowBinding) this.binding).thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        onUserClick(user, ContactViewHolder.this, view);
                    }
                });
                ((ProfileRowBinding) this.binding).descLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        onUserLongClick(ContactViewHolder.this, user, view);
                    }
                });
            }
        }

        /**
         * Opens the profile screen for the tapped contact without going through ContactListener.
         */
        private static final void onUserClick(Contact user, ContactViewHolder this$0, View view) {
            Intrinsics.checkNotNullParameter(user, "$user");
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            ProfileFragment2.launcher.launchFromContact(user, this$0.context);
        }

        /**
         * Attached as the plain click handler of descLayout. It plays haptic feedback on the
         * tapped view and then passes the contact to the listener, if there is one.
         */
        private static final void onUserLongClick(ContactViewHolder this$0, Contact user, View view) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(user, "$user");
            view.performHapticFeedback(1);
            ContactListener contactListener = this$0.listener;
            if (contactListener != null) {
                contactListener.onContactSelected(user);
            }
        }
    }

    /**
     * Only stores the filter; no rows are refreshed here.
     */
    public final void setFilter(ContactFilter contactFilter) {
        Intrinsics.checkNotNullParameter(contactFilter, "<set-?>");
        this.filter = contactFilter;
    }

    /**
     * The diff must be calculated before contacts is cleared, because ContactDiffCallback holds
     * this same list object as its old list; clearing first would diff an empty list. For example,
     * going from [A, B] to [B, C] removes A and inserts C, and B's row is kept.
     */
    public final void setContacts(List<Contact> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ContactDiffCallback(this.contacts, data));
        Intrinsics.checkNotNullExpressionValue(diffResult, "calculateDiff(...)");
        this.contacts.clear();
        this.contacts.addAll(data);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Triggers a full rebind, because any row may depend on the new value.
     */
    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.contacts.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder viewHolder, int position) {
        bindContact(viewHolder, position);
    }

    /**
     * View type 0 gives a row wired to the listener, 1 a shimmer placeholder, 2 the add-contact
     * card, and 3 the contacts header card. Any other value gives a row whose holder has no
     * listener, so its description click does nothing beyond haptic feedback.
     */
    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == 0) {
            ProfileRowBinding inflate = ProfileRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
            return new ContactViewHolder(inflate, this.listener, this.context);
        }
        if (viewType != 1) {
            if (viewType == 2) {
                ProfileCardBinding inflate2 = ProfileCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(...)");
                TextView contactName = inflate2.titleView;
                Intrinsics.checkNotNullExpressionValue(contactName, "contactName");
                String string = inflate2.getRoot().getResources().getString(StringValueIds.addContact);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // The header string is parsed as HTML with flag 0, the legacy mode, so markup in
                // the resource is rendered, not shown as text.
                contactName.setText(HtmlCompat.fromHtml(string, 0));
                return new ContactViewHolder(inflate2, this.listener, this.context);
            }
            if (viewType != 3) {
                ProfileRowBinding inflate3 = ProfileRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate3, "inflate(...)");
                return new ContactViewHolder(inflate3, null, this.context);
            }
            ProfileCardBinding inflate4 = ProfileCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate4, "inflate(...)");
            TextView contactName2 = inflate4.titleView;
            Intrinsics.checkNotNullExpressionValue(contactName2, "contactName");
            String string2 = inflate4.getRoot().getResources().getString(StringValueIds.contactsHeader);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            contactName2.setText(HtmlCompat.fromHtml(string2, 0));
            return new ContactViewHolder(inflate4, this.listener, this.context);
        }
        ShimmerBinding inflate5 = ShimmerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate5, "inflate(...)");
        return new ContactViewHolder(inflate5, null, this.context);
    }
}
