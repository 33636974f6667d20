/*
 * Defines the settings read from remote configuration: paging sizes, image limits, feature
 * switches, URLs and texts. fetchConfig refreshes them, and every other member only reads values.
 */
package app.main;

public interface RemoteConfig {
    void fetchConfig();

    int getAppRatingMessageCountLimit();

    int getBlastExpirationTime();

    int getBlastsPagingSize();

    int getConversationsPagingSize();

    String getDynamicInviteText();

    String getFeedbackUrl();

    int getGroupMaxParticipantsCount();

    int getImageMaxHeight();

    int getImageMaxWidth();

    /**
     * The implementation returns the compression as a whole-number percentage, not a fraction.
     */
    int getJpegCompressionValue();

    int getMessageKeyUploadCount();

    int getMessagesPagingSize();

    String getMinimumSupportedVersion();

    int getPeoplePagingSize();

    String getPrivacyPolicyUrl();

    int getProfilePhotoSyncTimeSeconds();

    String getSupportUrl();

    String getTermsOfServiceUrl();

    boolean isGroupChatEnabled();
}
