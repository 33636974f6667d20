/*
 * Implements RemoteConfig over the Firebase Remote Config singleton. The constructor registers
 * in-app defaults from a resource, and fetchConfig fetches and activates server values in the
 * background. Every getter reads the currently active value on each call, so results can change
 * after a fetch completes. Numeric values arrive as long or double and are narrowed to int. The
 * four paging sizes substitute a fixed fallback when the value is zero or negative. Fetch failures
 * are only logged, and the previous or default values stay in effect.
 */
package app.main;

import com.google.android.gms.tasks.Task;

import app.analytics.Logger;
import app.res.RawIds;

import kotlin.jvm.internal.Intrinsics;
public final class FirebaseRemoteConfigSource implements RemoteConfig {
    private final com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

    public FirebaseRemoteConfigSource() {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(firebaseRemoteConfig, "getInstance(...)");
        this.remoteConfig = firebaseRemoteConfig;
        // Defaults are applied asynchronously. Until they land, reads of an unknown key return the
        // library's static defaults (0, empty string, false).
        remoteConfig.setDefaultsAsync(RawIds.remoteConfigDefaults);
    }

    /**
     * Only unsuccessful tasks are logged; a successful fetch produces no output.
     */
    private static final void fetchConfig$logFetchFailure(Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (!task.isSuccessful()) {
            Logger.logException(new Exception("Failed to fetch remote config: " + task.getException()));
        }
    }

    @Override
    public void fetchConfig() {
        // Nothing waits on the returned task. Getters called right after this still see the old
        // values until activation completes.
        remoteConfig.fetchAndActivate().addOnCompleteListener((task) -> fetchConfig$logFetchFailure(task));
    }

    @Override
    public String getFeedbackUrl() {
        String string = remoteConfig.getString("feedback_url");
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override
    public int getAppRatingMessageCountLimit() {
        // The long is cast to int, so values beyond the int range wrap around rather than being
        // clamped.
        return (int) remoteConfig.getLong("app_rating_message_count_limit");
    }

    @Override
    public String getDynamicInviteText() {
        String string = remoteConfig.getString("message_dynamic_invite_text");
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override
    public int getMessageKeyUploadCount() {
        return (int) remoteConfig.getLong("message_key_upload_count");
    }

    @Override
    public int getBlastsPagingSize() {
        // The value is read once for the check and again for the result. For example, 0 or -5
        // gives 10, while 25 gives 25.
        return remoteConfig.getLong("blasts_paging_size") <= 0 ? 10 : (int) remoteConfig.getLong("blasts_paging_size");
    }

    @Override
    public int getBlastExpirationTime() {
        return (int) remoteConfig.getLong("blast_expiration_time");
    }

    @Override
    public int getConversationsPagingSize() {
        // The fallback here is 20; for example, 0 gives 20 and 50 gives 50.
        return remoteConfig.getLong("conversations_paging_size") <= 0 ? 20 : (int) remoteConfig.getLong("conversations_paging_size");
    }

    @Override
    public String getPrivacyPolicyUrl() {
        String string = remoteConfig.getString("privacy_policy_url");
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override
    public int getProfilePhotoSyncTimeSeconds() {
        return (int) remoteConfig.getLong("profile_photo_sync_time_seconds");
    }

    @Override
    public int getJpegCompressionValue() {
        // The stored fraction is scaled to a percentage and truncated toward zero. For example,
        // 0.75 gives 75 and 0.5 gives 50.
        return (int) (remoteConfig.getDouble("jpeg_compression_value") * 100);
    }

    @Override
    public int getPeoplePagingSize() {
        return remoteConfig.getLong("people_paging_size") <= 0 ? 20 : (int) remoteConfig.getLong("people_paging_size");
    }

    @Override
    public int getGroupMaxParticipantsCount() {
        return (int) remoteConfig.getLong("group_max_participants_count");
    }

    @Override
    public String getMinimumSupportedVersion() {
        String string = remoteConfig.getString("minimum_supported_version");
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override
    public boolean isGroupChatEnabled() {
        return remoteConfig.getBoolean("group_chat_enabled");
    }

    @Override
    public int getImageMaxHeight() {
        return (int) remoteConfig.getLong("image_max_height");
    }

    @Override
    public String getTermsOfServiceUrl() {
        String string = remoteConfig.getString("terms_of_service_url");
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override
    public int getMessagesPagingSize() {
        // The fallback is 12 when the value is zero or negative.
        return remoteConfig.getLong("messages_paging_size") <= 0 ? 12 : (int) remoteConfig.getLong("messages_paging_size");
    }

    @Override
    public int getImageMaxWidth() {
        return (int) remoteConfig.getLong("image_max_width");
    }

    @Override
    public String getSupportUrl() {
        // getString is checked for null here. A key with no value comes back as an empty string,
        // not null.
        String string = remoteConfig.getString("support_url");
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
