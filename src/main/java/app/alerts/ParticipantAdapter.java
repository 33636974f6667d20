/*
 * Shows ParticipantWrapper rows, each bound by a ParticipantViewHolder with the media repository
 * and wired to a ParticipantClickListener. setParticipants copies the given list into the
 * adapter's own list and redraws everything with notifyDataSetChanged. Later changes to the
 * caller's list therefore do not show until the next call.
 */
package app.alerts;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.MediaRepository;
import app.chat.adapter.ParticipantViewHolder;
import app.ui.binding.ContactRowBinding;

import com.fenmetro.dust.model.ParticipantWrapper;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ParticipantAdapter extends RecyclerView.Adapter {
    
        private final MediaRepository repository;
    
        private final ParticipantClickListener listener;
    
        /**
         * Adapter-owned list; setParticipants empties and refills it in place rather than
         * reassigning it.
         */
        private List participants;
    
        public ParticipantAdapter(MediaRepository mediaRepository, ParticipantClickListener clickListener) {
            super();

            Intrinsics.checkNotNullParameter(mediaRepository, "mediaRepository");
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");

            this.repository = mediaRepository;
            this.listener = clickListener;
            this.participants = new ArrayList();
        }

        /**
         * position must be below getItemCount, or the list lookup throws.
         */
        public void bindParticipant(ParticipantViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");

            holder.bind((ParticipantWrapper) this.participants.get(position), repository);
        }

        @Override
        public ParticipantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");

            ContactRowBinding binding =  ContactRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

            return new ParticipantViewHolder(binding, this.listener);
        }
    
        /**
         * Full refresh with no diffing: every visible row rebinds. Example: passing an empty list
         * clears the display.
         */
        public final void setParticipants(List list) {
            Intrinsics.checkNotNullParameter(list, "list");

            this.participants.clear();
            this.participants.addAll((Collection) list);

            this.notifyDataSetChanged();
        }
    
        @Override
        public int getItemCount() {
            return this.participants.size();
        }
    
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindParticipant((ParticipantViewHolder) holder, position);
        }
    
        /**
         * Click callback handed to each ParticipantViewHolder at creation.
         */
        public interface ParticipantClickListener {
    
            void onParticipantClick(ParticipantWrapper participant);
        }
}
