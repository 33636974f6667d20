/*
 * Binds one participant row. With a user, it shows the avatar container and username and hides the
 * status view. Without one, it hides the container and shows only the status view. The row's click
 * listener is set once in the constructor and reads the wrapper field at tap time. It passes the
 * latest bound wrapper, with or without a user, to onParticipantClick.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.alerts.ParticipantAdapter;
import app.chat.MediaRepository;
import app.ui.binding.ContactRowBinding;

import com.fenmetro.dust.model.Participant;
import com.fenmetro.dust.model.ParticipantWrapper;
import com.fenmetro.dust.ui.view.ChatAvatarView;

import kotlin.jvm.internal.Intrinsics;

public final class ParticipantViewHolder extends RecyclerView.ViewHolder {
    /**
     * Not final because each bind replaces it; it stays null until the first bind.
     */
    private ParticipantWrapper wrapper;
    private final ChatAvatarView profilePic;
    private final TextView dialogName;
    private final TextView btnLeave;
    private final RelativeLayout userContainer;
    private final ParticipantAdapter.ParticipantClickListener clickListener;

    public ParticipantViewHolder(ContactRowBinding binding, ParticipantAdapter.ParticipantClickListener clickListener) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.clickListener = clickListener;

        this.profilePic = binding.thumbnail;
        this.dialogName = binding.name;
        this.btnLeave = binding.status;
        this.userContainer = binding.thumbnailLayout;

        binding.getRoot().setOnClickListener(it -> onRowClick(this, it));
    }

    /**
     * A tap before any bind throws UninitializedPropertyAccessException instead of passing null to
     * the listener.
     */
    private static final void onRowClick(ParticipantViewHolder this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ParticipantAdapter.ParticipantClickListener participantClickListener = this$0.clickListener;
        ParticipantWrapper participantWrapper = this$0.wrapper;
        if (participantWrapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wrapper");
            participantWrapper = null;
        }
        participantClickListener.onParticipantClick(participantWrapper);
    }

    public final void bind(ParticipantWrapper wrapper, MediaRepository mediaRepository) {
        Intrinsics.checkNotNullParameter(wrapper, "wrapper");
        Intrinsics.checkNotNullParameter(mediaRepository, "mediaRepository");
        this.wrapper = wrapper;

        // without a user the row shows only the button
        Participant user = wrapper.getUser();
        if (user != null) {
            this.userContainer.setVisibility(View.VISIBLE);
            this.btnLeave.setVisibility(View.GONE);

            // The avatar is loaded by user id through the repository, and the text shown is the
            // username.
            profilePic.loadUserAvatar(user.getId(), mediaRepository);
            dialogName.setText(user.getUsername());
        } else {
            this.userContainer.setVisibility(View.GONE);
            this.btnLeave.setVisibility(View.VISIBLE);
        }
    }
}
