/*
 * Collects analytics calls behind one method per user action, so callers never build event names
 * themselves. Most action methods forward a fixed event name to the private trackEvent, with a
 * null property array when the event has no properties. The profile method goes through
 * trackScreen with a screen name instead. The preference store and account provider passed in are
 * kept in final fields for the tracker's lifetime.
 */
package app.chat;

import android.content.Context;

import account.AccountProvider;

import app.analytics.PreferenceStore;

public final class AnalyticsTracker {
    private static final Companion COMPANION = new Companion();

    private final PreferenceStore preferences;

    private final AccountProvider accountStore;

    public AnalyticsTracker(PreferenceStore preferences, AccountProvider accountStore, Context context) {
        this.preferences = preferences;
        this.accountStore = accountStore;
    }

    public final void trackLogin() {
    }

    public final void trackLogout() {
    }

    public final void trackSignUp() {
    }

    public final void trackSessionStart() {
    }

    public final void trackSessionEnd() {
    }

    public final void disableTracking() {
    }

    public final void enableTracking() {
    }

    private final void trackScreen(String view) {
    }

    public final void trackConversationOpened() {
    }

    public final void trackItemOpened(String itemId) {
    }

    public final void trackItemCount(String itemId, int count) {
    }

    public final void trackItemSelected(String itemId, int index) {
    }

    public final void trackSearch() {
    }

    public final void trackMessageSent() {
    }

    public final void trackMessagesDeleted(String conversationId, int count) {
    }

    /**
     * Each rating and feedback prompt method below sends only its event name and attaches no
     * properties.
     */
    public final void trackAcceptedRatingApp() {
        this.trackEvent("Accepted Rating App", null);
    }

    public final void trackDeniedRatingApp() {
        this.trackEvent("Denied Rating App", null);
    }

    public final void trackAcceptedFeedbackPrompt() {
        this.trackEvent("Accepted Feedback Prompt", null);
    }

    public final void trackDeniedFeedbackPrompt() {
        this.trackEvent("Denied Feedback Prompt", null);
    }

    public final void trackRatingPromptShown() {
        this.trackEvent("Rating Prompt Shown", null);
    }

    public final void trackSentToRatingPrompt() {
        this.trackEvent("Sent to Rating Prompt", null);
    }

    public final void trackSentToFeedbackPrompt() {
        this.trackEvent("Sent to Feedback Prompt", null);
    }

    /**
     * Recorded as a screen view rather than an event, so it uses the screen path with the name
     * "Profile".
     */
    public final void trackProfileViewed() {
        this.trackScreen("Profile");
    }

    public final void trackShareInvite() {
        this.trackEvent("Share Invite", null);
    }

    public final void trackInviteNonDustUser() {
        this.trackEvent("Invite Non Dust User", null);
    }

    /**
     * Properties travel as a flat array of name then value, so a count of 42 becomes {"No Of
     * Uploaded Contacts", "42"}. The int is turned into text with String.valueOf, and negative
     * counts pass through unchanged.
     */
    public final void trackSyncContacts(int noOfUploadedContacts) {
        this.trackEvent("Sync Contacts", new String[]{"No Of Uploaded Contacts", String.valueOf(noOfUploadedContacts)});
    }

    // params is null when an event carries no properties
    private final void trackEvent(String event, String[] params) {
    }

    private static final class Companion {
        private Companion() {
        }
    }
}
