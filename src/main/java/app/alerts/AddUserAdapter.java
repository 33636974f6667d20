/*
 * Shows a list of user items in a RecyclerView and keeps that list in a MutableLiveData, so
 * observers of getItemsLiveData see every change. setParticipants replaces the whole list with
 * existing participants sorted by display name. toggleParticipant then adds or removes a "new
 * user" entry for one Displayable at the top of the list. Every change builds a fresh ArrayList,
 * stores it through LiveDataUtils.setValue and calls notifyDataSetChanged. getItemCount and
 * bindItem read the current LiveData value each time, and hasNewUsers and getNewUsers filter that
 * same value on the isNewUser flag.
 */
package app.alerts;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.MediaRepository;
import app.chat.adapter.AddUserViewHolder;
import app.ui.LiveDataUtils;
import app.ui.binding.AvatarItemBinding;

import com.fenmetro.dust.model.Displayable;
import com.fenmetro.dust.model.Participant;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.sequences.SequencesKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
public final class AddUserAdapter extends RecyclerView.Adapter {

        private final MediaRepository repository;

        private final Function1 clickListener;

        /**
         * Current item list, seeded with an empty ArrayList in the constructor; every mutator
         * replaces the value rather than editing the held list.
         */
        private final MutableLiveData itemsLiveData = new MutableLiveData();

        public AddUserAdapter(MediaRepository mediaRepository, Function1 clickListener) {
            super();

            Intrinsics.checkNotNullParameter(mediaRepository, "mediaRepository");
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");

            this.repository = mediaRepository;
            this.clickListener = clickListener;
            LiveDataUtils.setValue(this.itemsLiveData, new ArrayList());
        }

        public final MutableLiveData getItemsLiveData() {
            return this.itemsLiveData;
        }

        /**
         * True only when the LiveData holds a list with at least one item flagged as new; a null
         * value gives false rather than throwing.
         */
        public final boolean hasNewUsers() {
            List list = this.getNewUsers();
            Integer integer;
            if (list != null) {
                integer = Integer.valueOf(list.size());
            } else {
                integer = null;
            }
            return integer != null && integer.intValue() > 0;
        }

        /**
         * Keeps only items whose isNewUser is true, in list order; returns null, not an empty
         * list, when the LiveData holds no value.
         */
        public final List getNewUsers() {
            ArrayList list;
            List list1 = (List) this.itemsLiveData.getValue();
            if (list1 != null) {
                Iterable iterable = (Iterable) list1;
                list = new ArrayList();
                for (Object element : iterable) {
                    if (((AddUserItem) element).isNewUser()) {
                        list.add(element);
                    }
                }
            } else {
                list = null;
            }
            return list;
        }

        /**
         * Reads the item from the live list at bind time; binding is skipped when the list or the
         * item is null. index must be below getItemCount, or list.get throws.
         */
        public void bindItem(AddUserViewHolder holder, int index) {
            Intrinsics.checkNotNullParameter(holder, "holder");

            List list = (List) this.itemsLiveData.getValue();
            if (list != null) {
                AddUserItem item = (AddUserItem) list.get(index);
                if (item != null) {
                    holder.bind(item, this.repository);
                }
            }
        }

        @Override
        public AddUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");

            final AvatarItemBinding binding = AvatarItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

            return new AddUserViewHolder(binding, this.clickListener);
        }

        /**
         * Replaces the whole list, so any new-user entries added by toggleParticipant are dropped.
         * Example: participants named "Cy", "Al", "Bo" become items Al, Bo, Cy, each with
         * isNewUser false.
         */
        public final void setParticipants(List participants) {
            Intrinsics.checkNotNullParameter(participants, "participants");

            final ArrayList items = new ArrayList<>();

            // Sort participants by display name and wrap each as an existing (not new) user.
            CollectionsKt.addAll(items, SequencesKt.map(SequencesKt.sortedWith(CollectionsKt.asSequence((Iterable) participants), new ParticipantNameComparator()), ParticipantToItemMapper.INSTANCE));

            LiveDataUtils.setValue(this.itemsLiveData, items);
            this.notifyDataSetChanged();
        }

        /**
         * Matches items by getId and returns one of three results. It returns null without
         * changing anything when the id belongs to an existing (non-new) item. It returns true
         * after inserting a new-user item at position 0, and false after removing every new-user
         * item with that id. Example: from [Al(existing)], toggling Bo gives [Bo(new), Al] and
         * true; toggling Bo again gives [Al] and false; toggling Al gives null.
         */
        public final Boolean toggleParticipant(Displayable displayable) {
            Intrinsics.checkNotNullParameter(displayable, "displayable");

            // Works on a copy, so the list currently held by the LiveData is not mutated before
            // the new value is set.
            final ArrayList items = new ArrayList<>();
            final List oldItems = (List) this.itemsLiveData.getValue();
            if (oldItems != null) {
                items.addAll((Collection) oldItems);
            }

            final Collection existing = new ArrayList<>();
            for (Object element : items) {
                AddUserItem item = (AddUserItem) element;
                if (Intrinsics.areEqual(item.getDisplayable().getId(), displayable.getId()) && !item.isNewUser()) {
                    existing.add(element);
                }
            }

            boolean result = true;
            if (!existing.isEmpty()) {
                return null;
            }

            Collection newUsers = new ArrayList<>();
            for (Object element : items) {
                AddUserItem item = (AddUserItem) element;
                if (Intrinsics.areEqual(item.getDisplayable().getId(), displayable.getId()) && item.isNewUser()) {
                    newUsers.add(element);
                }
            }

            if (newUsers.isEmpty()) {
                items.add(0, new AddUserItem(displayable, true));
                result = true;
            } else {
                // removeAll relies on AddUserItem.equals, which compares both the displayable and
                // the flag, so only the matched new-user entries go.
                items.removeAll(newUsers);
                result = false;
            }

            LiveDataUtils.setValue(this.itemsLiveData, items);
            this.notifyDataSetChanged();

            return result;
        }

        @Override
        public int getItemCount() {
            List list = (List) this.itemsLiveData.getValue();
            return list != null ? list.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindItem((AddUserViewHolder) holder, position);
        }

        /**
         * Maps each participant to an AddUserItem through the default-argument constructor; mask 2
         * makes that constructor use false for isNewUser.
         */
        final static class ParticipantToItemMapper extends Lambda implements Function1 {

            public static final ParticipantToItemMapper INSTANCE = new ParticipantToItemMapper();

            ParticipantToItemMapper() {
                super(1);
            }

            @Override
            public Object invoke(Object participant) {
                return toItem((Participant) participant);
            }

            public final AddUserItem toItem(Participant it) {
                Intrinsics.checkNotNullParameter(it, "it");

                return new AddUserItem(it, false, 2, (DefaultConstructorMarker)null);
            }
        }

    /**
     * Orders participants by getDisplayName using compareValues, which places a null name before
     * any non-null name.
     */
    public static final class ParticipantNameComparator implements Comparator {

        @Override
        public final int compare(Object o1, Object o2) {
            return ComparisonsKt.compareValues(((Participant) o1).getDisplayName(), ((Participant) o2).getDisplayName());
        }
    }
}
