/*
 * Keeps one process-wide set of client tuning values and texts: animation durations, polling
 * intervals, image quality, links, invite wording and upgrade prompt text, starting from the
 * defaults in the field initialisers. loadRemoteValues asks the server for an AppInfo, and on a
 * successful reply copy writes its values into the shared INSTANCE, scaling two of them on the
 * way. Readers call getInstance and then the synchronized getters. Code outside this package can
 * change the values only through loadRemoteValues and setInviteEmailAddress. Until a good reply
 * arrives the defaults stay in force.
 */
package com.fenmetro.cyberdust.common.dtos;

import com.fenmetro.cyberdust.activities.CyberDustApplication;
import com.fenmetro.cyberdust.common.completionhandlers.AppInfoCompletionHandler;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.service.ServerService;

public class AppInfo {
	public static final String TAG = "Cyber Dust - AppInfo";

	/*> CLIENT SIDE DUST ANIMATION */
	private int dustAnimationDuration = 1;

	/*> LOADING ANIMATION DURATION */
	private int loadingAniamtionDuration = 1;

	/*> CHAT MESSAGE ANIMATION */
	private int chatMessageAnimationDuration = 60;

	/*> FRESH CHAT ROOM DURATION */
	private int freshChatRoomDuration = 300;

	/*> THIRTEEN YEARS */
	private double thirteenYears = 4.178304E08;

	/*> INTERVAL TO CHECK MESSAGES */
	private double checkChatMessageAtInterval = 0.1;

	/*> INTERVAL TO CHECK AND REMOVE MESSAGES */
	private double intervalToCheckAndRemoveMessages = 1.0;

	/*> ADDITIONAL INTERVAL FOR CHAT ANIMATION */
	private double additionalIntervalForChatAnimation = 0.2;

	/*> JPEG IMAGE QUALITY COMPRESSION */
	private double jpegImageQualityCompression = 50.0;

	/*> TERMS OF SERVICE URL */
	private String termsOfServiceURL = "http://app.example/terms";

	/*> PRIVACY POLICY URL */
	private String privacyPolicyURL = "http://app.example/privacy-policy";

	/*> APP DOWNLOAD INVITE LINK */
	private String inviteDownloadURL = "http://goo.gl/9AlnBN";

	/*> CHAT MESSAGE POSTPEND VALUES FOR SCREENSHOT MESSAGE */
	private String screenShotPostpend = "has taken a screenshot";

	/*> PREPEND FOR SMS VALIDATION TEXT */
	private String smsValidationTextPrepend = "Send this text message to confirm your number";

	/*> POSTPEND FOR SMS INVITE */
	private String inviteMessagePostpend = "I want to introduce you to Cyber Dust, a better way to message. It's better than texting. Download and add me as ";

	/*> PREPEND FOR EMAIL INVITE SUBJECT*/
	private String inviteEmailSubjectPrepend = "Cyber Dust Invitation - from";

	/*> PREPEND FOR EMAIL INVITE BODY */
	private String inviteEmailBodyPrepend = "I want to introduce you to Cyber Dust, a better way to message. It's better than texting. Download and add me as ";

	/*> POSTPEND FOR EMAIL INVITE BODY */
	private String inviteEmailBodyPostpend =  "";

	/*> EMAIL ADDRESS FOR INVITES */
	private String inviteEmailAddress = "invite@app.example";

	/*> MINIMUM CLIENT VERSION */
	private String minimumClientVersion = "2.2";

	/*> CURRENT CLIENT VERSION */
	private String currentClientVersion = "2.2";

	/*> UPGRADE POPOUT TITLE */
	private String upgradePopoutTitle = "Please Update Cyber Dust";

	/*> UPGRADE POPOUT TEXT */
	private String upgradePopoutText = "A better and faster version of Cyber Dust is available with awesome new features and enhancements! Please update Cyber Dust now.";

	/*> UPGRADE POPOUT OKAY BUTTON TEXT */
	private String upgradePopoutOkayButtonText = "Let's Update!";

	/*> COPY AND PASTE TEXT IN CHAT ALERT */
	private boolean textPastable = false;

	/**
	 * Other classes cannot call the constructor, so they reach the shared object through
	 * getInstance, or through INSTANCE from inside this package.
	 */
	private AppInfo() {}

	/**
	 * Created once, when the class loads, so getInstance never returns null. copy then updates
	 * this object in place rather than replacing it, so references already handed out see the new
	 * values.
	 */
	static final AppInfo INSTANCE = new AppInfo();

	/**
	 * Returns the same object on every call; the values inside it are guarded separately by the
	 * instance-level lock in each getter and setter.
	 */
	public static synchronized AppInfo getInstance() {
		return INSTANCE;
	}

	/**
	 * Makes a fresh NetworkClient from the application object on each call and passes it, with a
	 * handler, to ServerService.getAppInformation; the values here change only when that handler's
	 * onComplete runs.
	 */
	public void loadRemoteValues() {
		final NetworkClient networkClient = new NetworkClient(CyberDustApplication.getApplication());

		ServerService.getAppInformation(networkClient, new AppInfoCompletionHandler() {
					@Override
					public void onComplete(boolean success, AppInfo appInfo, CustomError customError, CustomWarning customWarning) {
						// Released before any check, so the client is freed on success and failure
						// alike.
						networkClient.release();

						// A failed call or a null body leaves every field as it was, whether
						// defaults or the last loaded values; the error and warning objects are
						// not read here.
						if (success) {
							if (appInfo != null) {
								// Writes into INSTANCE rather than this, so the shared object is
								// the one updated even if the method was called on another
								// AppInfo.
								INSTANCE.copy(appInfo);
							}
						}
					}
				}
		);
	}

	/**
	 * Overwrites this object's values field by field from the given one. Each setter takes the
	 * lock on its own, so a reader running during copy can see some fields already new and others
	 * still old. The invite email address is not copied.
	 */
	final void copy(AppInfo appInfo) {
		setDustAnimationDuration(appInfo.getDustAnimationDuration());
		setLoadingAniamtionDuration(appInfo.getLoadingAniamtionDuration());

		// The received value is doubled: a server value of 60 is stored as 120.
		setChatMessageAnimationDuration(2 * appInfo.getChatMessageAnimationDuration());

		setFreshChatRoomDuration(appInfo.getFreshChatRoomDuration());
		setThirteenYears(appInfo.getThirteenYears());
		setCheckChatMessageAtInterval(appInfo.getCheckChatMessageAtInterval());
		setIntervalToCheckAndRemoveMessages(appInfo.getIntervalToCheckAndRemoveMessages());
		setAdditionalIntervalForChatAnimation(appInfo.getAdditionalIntervalForChatAnimation());
		// Scaled by 100 as it is stored: a received 0.5 becomes 50.0, and a received 50.0 would
		// become 5000.0.
		setJpegImageQualityCompression(appInfo.getJpegImageQualityCompression() * 100);

		setTermsOfServiceURL(appInfo.getTermsOfServiceURL());
		setPrivacyPolicyURL(appInfo.getPrivacyPolicyURL());
		setInviteDownloadURL(appInfo.getInviteDownloadURL());

		setScreenShotPostpend(appInfo.getScreenShotPostpend());
		setSmsValidationTextPrepend(appInfo.getSmsValidationTextPrepend());
		setInviteMessagePostpend(appInfo.getInviteMessagePostpend());
		setInviteEmailSubjectPrepend(appInfo.getInviteEmailSubjectPrepend());
		setInviteEmailBodyPrepend(appInfo.getInviteEmailBodyPrepend());
		setInviteEmailBodyPostpend(appInfo.getInviteEmailBodyPostpend());

		setMinimumClientVersion(appInfo.getMinimumClientVersion());
		setCurrentClientVersion(appInfo.getCurrentClientVersion());

		setUpgradePopoutTitle(appInfo.getUpgradePopoutTitle());
		setUpgradePopoutText(appInfo.getUpgradePopoutText());
		setUpgradePopoutOkayButtonText(appInfo.getUpgradePopoutOkayButtonText());

		setTextPastable(appInfo.getTextPastable());
	}

	/**
	 * Each getter is synchronized on this instance, so a read waits for any setter running on the
	 * same object and then sees its write.
	 */
	public synchronized int getDustAnimationDuration() {
		return dustAnimationDuration;
	}

	public synchronized int getLoadingAniamtionDuration() {
		return loadingAniamtionDuration;
	}

	/**
	 * After a load this is twice the server figure, because copy doubles it before storing.
	 */
	public synchronized int getChatMessageAnimationDuration() {
		return chatMessageAnimationDuration;
	}

	public synchronized int getFreshChatRoomDuration() {
		return freshChatRoomDuration;
	}

	public synchronized double getThirteenYears() {
		return thirteenYears;
	}

	public synchronized double getCheckChatMessageAtInterval() {
		return checkChatMessageAtInterval;
	}

	public synchronized double getIntervalToCheckAndRemoveMessages() {
		return intervalToCheckAndRemoveMessages;
	}

	public synchronized double getAdditionalIntervalForChatAnimation() {
		return additionalIntervalForChatAnimation;
	}

	/**
	 * Returns the value as copy scaled it, so after a load it is the server figure times 100, not
	 * the figure as sent.
	 */
	public synchronized double getJpegImageQualityCompression() {
		return jpegImageQualityCompression;
	}

	public synchronized String getTermsOfServiceURL() {
		return termsOfServiceURL;
	}

	public synchronized String getPrivacyPolicyURL() {
		return privacyPolicyURL;
	}

	/**
	 * toString prints the stored field, which copy fills from the server, so its output can differ
	 * from what this getter returns.
	 */
	public synchronized String getInviteDownloadURL() {
		/*> APP DOWNLOAD INVITE LINK, FIXED REGARDLESS OF THE STORED VALUE */
		return "http://goo.gl/BA1vVJ";
	}

	public synchronized String getScreenShotPostpend() {
		return screenShotPostpend;
		}

	public synchronized String getSmsValidationTextPrepend() {
		return smsValidationTextPrepend;
	}

	public synchronized String getInviteMessagePostpend() {
		return inviteMessagePostpend;
	}

	public synchronized String getInviteEmailSubjectPrepend() {
		return inviteEmailSubjectPrepend;
	}

	public synchronized String getInviteEmailBodyPrepend() {
		return inviteEmailBodyPrepend;
	}

	public synchronized String getInviteEmailBodyPostpend() {
		return inviteEmailBodyPostpend;
	}

	/**
	 * The field of this name is set by setInviteEmailAddress and shown by toString, but neither
	 * changes this result.
	 */
	public synchronized String getInviteEmailAddress() {
		/*> FIXED INVITE EMAIL ADDRESS, REGARDLESS OF THE STORED VALUE */
		return "invite@app.example";
	}

	public synchronized String getMinimumClientVersion() {
		return minimumClientVersion;
	}

	public synchronized String getCurrentClientVersion() {
		return currentClientVersion;
	}

	public synchronized String getUpgradePopoutTitle() {
		return upgradePopoutTitle;
	}

	public synchronized String getUpgradePopoutText() {
		return upgradePopoutText;
	}

	public synchronized String getUpgradePopoutOkayButtonText() {
		return upgradePopoutOkayButtonText;
	}

	public synchronized boolean getTextPastable() {
		return textPastable;
	}

	/**
	 * Stores the value as given with no range check, so a zero or negative duration from the
	 * server is kept as it is.
	 */
	private synchronized void setDustAnimationDuration(int dustAnimationDuration) {
		this.dustAnimationDuration = dustAnimationDuration;
	}

	private synchronized void setLoadingAniamtionDuration(int loadingAniamtionDuration) {
		this.loadingAniamtionDuration = loadingAniamtionDuration;
	}

	private synchronized void setChatMessageAnimationDuration(int chatMessageAnimationDuration) {
		this.chatMessageAnimationDuration = chatMessageAnimationDuration;
	}

	private synchronized void setFreshChatRoomDuration(int freshChatRoomDuration) {
		this.freshChatRoomDuration = freshChatRoomDuration;
	}

	private synchronized void setThirteenYears(double thirteenYears) {
		this.thirteenYears = thirteenYears;
	}

	private synchronized void setCheckChatMessageAtInterval(double checkChatMessageAtInterval) {
		this.checkChatMessageAtInterval = checkChatMessageAtInterval;
	}

	private synchronized void setIntervalToCheckAndRemoveMessages(double intervalToCheckAndRemoveMessages) {
		this.intervalToCheckAndRemoveMessages = intervalToCheckAndRemoveMessages;
	}

	private synchronized void setAdditionalIntervalForChatAnimation(double additionalIntervalForChatAnimation) {
		this.additionalIntervalForChatAnimation = additionalIntervalForChatAnimation;
	}

	private synchronized void setJpegImageQualityCompression(double jpegImageQualityCompression) {
		this.jpegImageQualityCompression = jpegImageQualityCompression;
	}

	/**
	 * String setters accept null as well as text, so a null in the received object replaces the
	 * default with null.
	 */
	private synchronized void setTermsOfServiceURL(String termsOfServiceURL) {
		this.termsOfServiceURL = termsOfServiceURL;
	}

	private synchronized void setPrivacyPolicyURL(String privacyPolicyURL) {
		this.privacyPolicyURL = privacyPolicyURL;
	}

	private synchronized void setInviteDownloadURL(String inviteDownloadURL) {
		this.inviteDownloadURL = inviteDownloadURL;
	}

	private synchronized void setScreenShotPostpend(String screenShotPostpend) {
		this.screenShotPostpend = screenShotPostpend;
	}

	private synchronized void setSmsValidationTextPrepend(String smsValidationTextPrepend) {
		this.smsValidationTextPrepend = smsValidationTextPrepend;
	}

	private synchronized void setInviteMessagePostpend(String inviteMessagePostpend) {
		this.inviteMessagePostpend = inviteMessagePostpend;
	}

	private synchronized void setInviteEmailSubjectPrepend(String inviteEmailSubjectPrepend) {
		this.inviteEmailSubjectPrepend = inviteEmailSubjectPrepend;
	}

	private synchronized void setInviteEmailBodyPrepend(String inviteEmailBodyPrepend) {
		this.inviteEmailBodyPrepend = inviteEmailBodyPrepend;
	}

	private synchronized void setInviteEmailBodyPostpend(String inviteEmailBodyPostpend) {
		this.inviteEmailBodyPostpend = inviteEmailBodyPostpend;
	}

	/**
	 * The only public setter, and the only field that copy leaves alone, so the stored address
	 * comes from whoever calls this and never from the server.
	 */
	public synchronized void setInviteEmailAddress(String inviteEmailAddress) {
		this.inviteEmailAddress = inviteEmailAddress;
	}

	private synchronized void setMinimumClientVersion(String minimumClientVersion) {
		this.minimumClientVersion = minimumClientVersion;
	}

	private synchronized void setCurrentClientVersion(String currentClientVersion) {
		this.currentClientVersion = currentClientVersion;
	}

	private synchronized void setUpgradePopoutTitle(String upgradePopoutTitle) {
		this.upgradePopoutTitle = upgradePopoutTitle;
	}

	private synchronized void setUpgradePopoutText(String upgradePopoutText) {
		this.upgradePopoutText = upgradePopoutText;
	}

	private synchronized void setUpgradePopoutOkayButtonText(String upgradePopoutOkayButtonText) {
		this.upgradePopoutOkayButtonText = upgradePopoutOkayButtonText;
	}

	private synchronized void setTextPastable(boolean textPastable) {
		this.textPastable = textPastable;
	}

	/**
	 * Reads the fields directly without taking the lock, so output printed during a copy may mix
	 * old and new values.
	 */
	@Override
	public String toString() {
		return "AppInfo [dustAnimationDuration=" + this.dustAnimationDuration + ", loadingAniamtionDuration="
				+ this.loadingAniamtionDuration + ", chatMessageAnimationDuration="
				+ this.chatMessageAnimationDuration + ", freshChatRoomDuration=" + this.freshChatRoomDuration
				+ ", thirteenYears=" + this.thirteenYears + ", checkChatMessageAtInterval="
				+ this.checkChatMessageAtInterval + ", intervalToCheckAndRemoveMessages="
				+ this.intervalToCheckAndRemoveMessages + ", additionalIntervalForChatAnimation="
				+ this.additionalIntervalForChatAnimation + ", jpegImageQualityCompression="
				+ this.jpegImageQualityCompression + ", termsOfServiceURL=" + this.termsOfServiceURL
				+ ", privacyPolicyURL=" + this.privacyPolicyURL + ", inviteDownloadURL=" + this.inviteDownloadURL
				+ ", screenShotPostpend=" + this.screenShotPostpend + ", smsValidationTextPrepend="
				+ this.smsValidationTextPrepend + ", inviteMessagePostpend=" + this.inviteMessagePostpend
				+ ", inviteEmailSubjectPrepend=" + this.inviteEmailSubjectPrepend + ", inviteEmailBodyPrepend="
				+ this.inviteEmailBodyPrepend + ", inviteEmailBodyPostpend=" + this.inviteEmailBodyPostpend
				+ ", inviteEmailAddress=" + this.inviteEmailAddress + ", minimumClientVersion="
				+ this.minimumClientVersion + ", currentClientVersion=" + this.currentClientVersion
				+ ", upgradePopoutTitle=" + this.upgradePopoutTitle + ", upgradePopoutText=" + this.upgradePopoutText
				+ ", upgradePopoutOkayButtonText=" + this.upgradePopoutOkayButtonText + ", textPastable=" + this.textPastable
				+ "]";
	}
}
