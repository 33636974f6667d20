/*
 * Lets the user pick a notification sound from five choices and plays a preview of each new pick.
 * onViewCreated checks the button of the stored sound before any listener exists, so opening the
 * screen neither plays nor saves anything. Each check listener then saves the chosen type through
 * the notification sound manager, releases the previous preview and starts a new MediaPlayer held
 * in mediaPlayer. onPause releases the preview player, and the binding is held from onCreateView
 * to onDestroyView.
 */
package app.profile;

import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import app.base.BaseFragment;
import app.res.RawIds;
import app.session.NotificationSoundManager;
import app.ui.BackNavigator;
import app.ui.binding.NotificationSoundBinding;

import com.fenmetro.dust.model.NotificationSound;

import dagger.android.support.AndroidSupportInjection;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationSoundFragment extends BaseFragment {
    /**
     * Injected. It holds the stored sound choice that this screen reads on open and writes on
     * every pick.
     */
    public NotificationSoundManager notificationSoundManager;

    /**
     * Holds the current preview; each new pick releases the old player before creating the next.
     */
    private MediaPlayer mediaPlayer;

    private NotificationSoundBinding binding;

    private final NotificationSoundBinding getBinding() {
        NotificationSoundBinding notificationSoundBinding = this.binding;
        Intrinsics.checkNotNull(notificationSoundBinding);
        return notificationSoundBinding;
    }

    /**
     * Frees the current preview's native resources and clears the field, so the next pick starts
     * from null. It does nothing when no player is held.
     */
    private void releasePreviewPlayer() {
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
            this.mediaPlayer = null;
        }
    }

    private static final void onBackClicked$lambda$5(NotificationSoundFragment notificationSoundFragment, View view) {
        Intrinsics.checkNotNullParameter(notificationSoundFragment, "this$0");
        BackNavigator.navigateBack(notificationSoundFragment);
    }

    /**
     * Acts only when the button becomes checked; the previous choice's uncheck callback carries
     * false and is ignored. The steps run in order: save the choice, stop the old preview, then
     * play the new one.
     */
    private static final void onDingChecked$lambda$3(NotificationSoundFragment notificationSoundFragment, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(notificationSoundFragment, "this$0");
        if (isChecked) {
            notificationSoundFragment.getNotificationSoundManager().setSound(new NotificationSound(NotificationSound.Type.DING));
            notificationSoundFragment.releasePreviewPlayer();
            // MediaPlayer.create returns null when the sound cannot be prepared. The null is still
            // stored, so the saved choice stands with no preview.
            MediaPlayer mediaPlayer2 = MediaPlayer.create(notificationSoundFragment.getContext(), RawIds.dingSound);
            if (mediaPlayer2 != null) {
                mediaPlayer2.start();
            }
            notificationSoundFragment.mediaPlayer = mediaPlayer2;
        }
    }

    /**
     * Same steps as the ding handler, with the DEFAULT type and its bundled raw sound.
     */
    private static final void onDefaultSoundChecked$lambda$4(NotificationSoundFragment notificationSoundFragment, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(notificationSoundFragment, "this$0");
        if (isChecked) {
            notificationSoundFragment.getNotificationSoundManager().setSound(new NotificationSound(NotificationSound.Type.DEFAULT));
            notificationSoundFragment.releasePreviewPlayer();
            MediaPlayer mediaPlayer2 = MediaPlayer.create(notificationSoundFragment.getContext(), RawIds.defaultSound);
            if (mediaPlayer2 != null) {
                mediaPlayer2.start();
            }
            notificationSoundFragment.mediaPlayer = mediaPlayer2;
        }
    }

    /**
     * Same steps, but the preview plays a platform default sound URI from RingtoneManager rather
     * than a bundled file.
     */
    private static final void onSystemSoundChecked$lambda$6(NotificationSoundFragment notificationSoundFragment, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(notificationSoundFragment, "this$0");
        if (isChecked) {
            notificationSoundFragment.getNotificationSoundManager().setSound(new NotificationSound(NotificationSound.Type.SYSTEM));
            notificationSoundFragment.releasePreviewPlayer();
            MediaPlayer mediaPlayer2 = MediaPlayer.create(notificationSoundFragment.getContext(), RingtoneManager.getDefaultUri(2));
            if (mediaPlayer2 != null) {
                mediaPlayer2.start();
            }
            notificationSoundFragment.mediaPlayer = mediaPlayer2;
        }
    }

    /**
     * Same steps with the PIANO type and its bundled raw sound.
     */
    private static final void onPianoSoundChecked$lambda$7(NotificationSoundFragment notificationSoundFragment, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(notificationSoundFragment, "this$0");
        if (isChecked) {
            notificationSoundFragment.getNotificationSoundManager().setSound(new NotificationSound(NotificationSound.Type.PIANO));
            notificationSoundFragment.releasePreviewPlayer();
            MediaPlayer mediaPlayer2 = MediaPlayer.create(notificationSoundFragment.getContext(), RawIds.pianoSound);
            if (mediaPlayer2 != null) {
                mediaPlayer2.start();
            }
            notificationSoundFragment.mediaPlayer = mediaPlayer2;
        }
    }

    /**
     * Same steps with the ALERT type and its bundled raw sound.
     */
    private static final void onAlertSoundChecked$lambda$8(NotificationSoundFragment notificationSoundFragment, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(notificationSoundFragment, "this$0");
        if (isChecked) {
            notificationSoundFragment.getNotificationSoundManager().setSound(new NotificationSound(NotificationSound.Type.ALERT));
            notificationSoundFragment.releasePreviewPlayer();
            MediaPlayer mediaPlayer2 = MediaPlayer.create(notificationSoundFragment.getContext(), RawIds.alertSound);
            if (mediaPlayer2 != null) {
                mediaPlayer2.start();
            }
            notificationSoundFragment.mediaPlayer = mediaPlayer2;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = NotificationSoundBinding.inflate(layoutInflater, viewGroup, false);
        RelativeLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, as in the other settings screens.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any preview when the screen leaves the foreground by releasing the player.
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Restores the stored choice; for example, a stored PIANO checks only pianoSoundButton.
        // The listeners are attached afterwards, so this neither saves nor plays anything.
        switch (getNotificationSoundManager().getSound().getType()) {
            case DEFAULT:
                getBinding().defaultSoundButton.setChecked(true);
                break;
            case SYSTEM:
                getBinding().systemSoundButton.setChecked(true);
                break;
            case PIANO:
                getBinding().pianoSoundButton.setChecked(true);
                break;
            case ALERT:
                getBinding().alertSoundButton.setChecked(true);
                break;
            case DING:
                getBinding().dingSoundButton.setChecked(true);
                break;
        }
        getBinding().backButton.setOnClickListener(clickedView -> onBackClicked$lambda$5(this, clickedView));
        // Each button is paired with the same type here as in the switch above, and a change to
        // either must keep the two in step.
        getBinding().defaultSoundButton.setOnCheckedChangeListener((compoundButton, isChecked) -> onDefaultSoundChecked$lambda$4(this, compoundButton, isChecked));
        getBinding().systemSoundButton.setOnCheckedChangeListener((compoundButton, isChecked) -> onSystemSoundChecked$lambda$6(this, compoundButton, isChecked));
        getBinding().pianoSoundButton.setOnCheckedChangeListener((compoundButton, isChecked) -> onPianoSoundChecked$lambda$7(this, compoundButton, isChecked));
        getBinding().alertSoundButton.setOnCheckedChangeListener((compoundButton, isChecked) -> onAlertSoundChecked$lambda$8(this, compoundButton, isChecked));
        getBinding().dingSoundButton.setOnCheckedChangeListener((compoundButton, isChecked) -> onDingChecked$lambda$3(this, compoundButton, isChecked));
    }

    /**
     * Returns the injected manager or throws UninitializedPropertyAccessException naming the
     * field.
     */
    public final NotificationSoundManager getNotificationSoundManager() {
        NotificationSoundManager notificationSoundManager2 = this.notificationSoundManager;
        if (notificationSoundManager2 != null) {
            return notificationSoundManager2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("notificationSoundManager");
        return null;
    }
}
