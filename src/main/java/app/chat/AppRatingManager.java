/*
 * Decides when to show an app-rating prompt and records the user's responses as analytics events.
 * incrementSentCount counts sent messages per user up to a remote-config threshold. Any value
 * pushed into the trigger relay runs tryShowPrompt once the relay has been quiet for the debounce
 * period. tryShowPrompt starts the prompt only for a user who has not seen it, has not rated, has
 * reached the threshold, and whose helper reports active. The seen and rated flags persist in
 * PreferenceStore.
 */
package app.chat;

import account.AccountProvider;

import app.analytics.PreferenceStore;

import app.main.RemoteConfig;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/** Manages the in-app rating flow using preferences and Mixpanel */
public final class AppRatingManager {

  private final PreferenceStore preferences;
  private final AccountProvider accountStore;
  private final RemoteConfig remoteConfigPort;
  private final ChatCache appRatingHelperPort;
  private final AnalyticsTracker mixpanelRepository;
  private final int ratingThreshold;
  private final BehaviorRelay<Boolean> triggerSubject;

  public AppRatingManager(
      PreferenceStore preferences,
      AccountProvider accountStore,
      RemoteConfig remoteConfigPort,
      ChatCache appRatingHelperPort,
      AnalyticsTracker mixpanelRepository) {
    this.preferences = preferences;
    this.accountStore = accountStore;
    this.remoteConfigPort = remoteConfigPort;
    this.appRatingHelperPort = appRatingHelperPort;
    this.mixpanelRepository = mixpanelRepository;
    // Read once at construction, so later remote-config changes do not affect this instance. With
    // a threshold of 0, counting never advances, yet the count check always passes.
    this.ratingThreshold = remoteConfigPort.getAppRatingMessageCountLimit();
    triggerSubject = BehaviorRelay.create();
    // Re-check the prompt conditions once triggers have been quiet for two seconds
    Observable<Boolean> debounced = triggerSubject.debounce(2L, TimeUnit.SECONDS);
    // The emitted Boolean is ignored and only timing matters. For example, pushes at 0s and 1.5s
    // produce a single check at about 3.5s.
    debounced.doOnNext(value -> tryShowPrompt()).subscribe();
  }

  /**
   * Keyed by account id alone, so a rating survives a change in the helper's name, which the other
   * keys include.
   */
  private String getRatedKey() {
    return accountStore.getAccountId() + "_HAS_RATED";
  }

  private int getSentCount() {
    return preferences.getInt(getSentCountKey());
  }

  private String getSentCountKey() {
    return getKeyPrefix() + "_APPRATING_SENT_MESSAGES_COUNT";
  }

  private String getSeenPromptKey() {
    return getKeyPrefix() + "_HAS_SEEN_RATING_PROMPT";
  }

  /**
   * Sent-count and seen-prompt keys combine the version with the user id, so they are tracked per user,
   * while the rated key uses the user id alone.
   */
  private String getKeyPrefix() {
    return appRatingHelperPort.getName() + "_" + accountStore.getAccountId();
  }

  private boolean hasRated() {
    return preferences.getBoolean(getRatedKey());
  }

  private boolean hasSeenPrompt() {
    return preferences.getBooleanOr(getSeenPromptKey(), false);
  }

  /**
   * Each check returns early, so showPrompt runs only when all four conditions hold.
   */
  private void tryShowPrompt() {
    if (hasSeenPrompt()) return;
    if (hasRated()) return;
    if (getSentCount() < ratingThreshold) return;
    if (!appRatingHelperPort.isActive()) return;

    showPrompt();
  }

  private void setRated(boolean value) {
    preferences.putBoolean(getRatedKey(), value);
  }

  private void markPromptSeen() {
    preferences.putBoolean(getSeenPromptKey(), true);
  }

  private void showPrompt() {
    // The prompt is marked as seen before the helper starts, so later debounced triggers return at
    // the first check.
    markPromptSeen();
    mixpanelRepository.trackRatingPromptShown();
    appRatingHelperPort.start();
  }

  public void onResume() {
    mixpanelRepository.trackSentToRatingPrompt();
  }

  public void onPause() {
    mixpanelRepository.trackSentToFeedbackPrompt();
  }

  public BehaviorRelay<Boolean> getTriggerSubject() {
    return triggerSubject;
  }

  /**
   * Counting stops once the prompt has been seen or the count reaches the threshold. For example,
   * with a threshold of 5, a stored 4 becomes 5, and later calls leave it at 5. This never shows
   * the prompt itself; a value must be pushed into getTriggerSubject.
   */
  public void incrementSentCount() {
    if (hasSeenPrompt()) return;

    int currentCount = getSentCount();

    if (currentCount >= ratingThreshold) {
      return;
    }

    int updatedCount = currentCount + 1;

    preferences.putInt(getSentCountKey(), updatedCount);
  }

  public void onDismiss() {
    mixpanelRepository.trackDeniedRatingApp();
  }

  /**
   * Stops the helper and stores the rated flag, so tryShowPrompt returns early for this account id
   * from then on.
   */
  public void onRateClicked() {
    appRatingHelperPort.stop();
    setRated(true);
    mixpanelRepository.trackAcceptedRatingApp();
  }

  public void onLaterClicked() {
    mixpanelRepository.trackDeniedFeedbackPrompt();
  }

  public void onNeverClicked() {
    mixpanelRepository.trackAcceptedFeedbackPrompt();
  }
}
