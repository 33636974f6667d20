package app.chat;

import account.AccountProvider;

import app.analytics.PreferenceStore;

import app.main.RemoteConfig;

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
  private final y8.b_2 triggerSubject;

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
    // The threshold is read once here, so later remote config changes do not reach this instance.
    this.ratingThreshold = remoteConfigPort.getCheckinAppRatingThreshold();
    triggerSubject = y8.b_2.N();
    // Re-check the prompt conditions once triggers have been quiet for two seconds
    Observable debounced = triggerSubject.e(2L, TimeUnit.SECONDS);
    // Subscribed in the constructor with no handle kept, so every instance keeps rechecking for as
    // long as the subject emits.
    debounced.l(value -> tryShowPrompt()).C();
  }

  private String getRatedKey() {
    return accountStore.getUserId() + "_HAS_RATED";
  }

  private int getSentCount() {
    return preferences.f(getSentCountKey());
  }

  private String getSentCountKey() {
    return getKeyPrefix() + "_APPRATING_SENT_MESSAGES_COUNT";
  }

  private String getSeenPromptKey() {
    return getKeyPrefix() + "_HAS_SEEN_RATING_PROMPT";
  }

  /**
   * Sent-count and seen-prompt keys combine d() with the user id, so they are tracked per user,
   * while the rated key uses the user id alone.
   */
  private String getKeyPrefix() {
    return appRatingHelperPort.d() + "_" + accountStore.getUserId();
  }

  private boolean hasRated() {
    return preferences.d(getRatedKey());
  }

  private boolean hasSeenPrompt() {
    return preferences.e(getSeenPromptKey(), false);
  }

  /**
   * The prompt appears at most once per key prefix, because showPrompt marks it seen before
   * anything else and this first check then returns.
   */
  private void tryShowPrompt() {
    if (hasSeenPrompt()) return;
    if (hasRated()) return;
    if (getSentCount() < ratingThreshold) return;
    if (!appRatingHelperPort.c()) return;

    showPrompt();
  }

  private void setRated(boolean value) {
    preferences.o(getRatedKey(), value);
  }

  private void markPromptSeen() {
    preferences.o(getSeenPromptKey(), true);
  }

  private void showPrompt() {
    markPromptSeen();
    mixpanelRepository.t();
    appRatingHelperPort.a();
  }

  public void onResume() {
    mixpanelRepository.m();
  }

  public void onPause() {
    mixpanelRepository.n();
  }

  public y8.b_2 getTriggerSubject() {
    return triggerSubject;
  }

  /**
   * The count stops at the threshold and stops after the prompt is seen, so with threshold 5 the
   * stored value goes 0 to 5 and stays.
   */
  public void incrementSentCount() {
    if (hasSeenPrompt()) return;

    int currentCount = getSentCount();

    if (currentCount >= ratingThreshold) {
      return;
    }

    int updatedCount = currentCount + 1;

    preferences.k(getSentCountKey(), updatedCount);
  }

  public void onDismiss() {
    mixpanelRepository.f();
  }

  public void onRateClicked() {
    appRatingHelperPort.b();
    // The rated flag sits under the user-only key, so it keeps the prompt suppressed even when the
    // key prefix changes.
    setRated(true);
    mixpanelRepository.g();
  }

  public void onLaterClicked() {
    mixpanelRepository.u();
  }

  public void onNeverClicked() {
    mixpanelRepository.v();
  }
}
