/*
 * Routes the app from its launch screen, sometimes after a full-screen intro video. onCreate reads
 * the sign-in state and whether the intent is an email sign-in link, then builds videoCompletable:
 * a video-backed one for a plain launch with no account, otherwise one that completes at once.
 * onResume, after the lock screen when one is enabled, calls checkIntroVideo, which subscribes and
 * picks a destination when the completable completes. Every video callback and the skip button
 * complete the same emitter. onPause disposes the subscription, so the next resume subscribes
 * again.
 */
package com.fenmetro.dust.ui

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.ActivityNavigator
import app.analytics.AppSettings
import app.analytics.DialogHelper
import app.analytics.Logger
import app.analytics.VersionChecker
import app.base.BaseActivity
import app.blast.RateAppFragment
import dagger.android.AndroidInjection as Injector
import app.main.AppNavigator
import app.main.RemoteConfig
import app.onboarding.UsernameFragment
import app.res.BoolIds
import app.session.FirebaseAuthManager
import app.session.NetworkConnectionManager
import app.session.SessionManager
import app.ui.ActivityResultHelper
import app.ui.FragmentNavigator
import app.ui.binding.ActivityLauncherBinding
import com.google.firebase.auth.FirebaseAuth
import com.fenmetro.dust.component.DustAndroidApp
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LauncherActivity : BaseActivity() {

	@Inject lateinit var firebaseAuthManager: FirebaseAuthManager
	@Inject lateinit var accountManager: SessionManager
	@Inject lateinit var networkConnectionManager: NetworkConnectionManager
	@Inject lateinit var remoteConfigPort: RemoteConfig
	@Inject lateinit var app: DustAndroidApp
	@Inject lateinit var sharedPreferencesPort: AppSettings
	@Inject lateinit var androidPort: AppNavigator

	private lateinit var videoCompletable: Completable
	private var videoDisposable: Disposable? = null
	private lateinit var binding: ActivityLauncherBinding

	private var isSignedIn = false
	private var launchedFromEmailLink = false
	/**
	 * Checked before it is decremented, so a starting value of 5 allows five retries, six attempts
	 * in all, before the error dialog. Both dialog choices reset it to 5.
	 */
	private var retryCount = 5

	private fun launchWithRetry() {

		accountManager.signInAndLaunch(
			this,
			{ error ->
				Logger.logException(Exception("Failed to launch, trying again. RetryCount: $retryCount - $error"))
				// Trace: the first failure sees 5 and retries with 4. The fifth sees 1 and retries
				// with 0. The sixth sees 0 and shows the dialog.
				if (retryCount > 0) {
					lifecycleScope.launch {
						delay(2000)
						retryCount--
						networkConnectionManager.waitForConnection(this@LauncherActivity) {
							launchWithRetry()
						}
					}
				} else {
					DialogHelper.showSignInErrorDialog(
						this@LauncherActivity,
						{
							retryCount = 5
							launchWithRetry()
						},
						{
							retryCount = 5
							ActivityNavigator.navigateToLogin(this@LauncherActivity)
							finish()
						}
					)
				}
			}, null, null, true)
	}

	private fun checkIntroVideo() {
		val isUpToDate = !VersionChecker.isUpdateAvailable(remoteConfigPort)
		videoDisposable = ActivityResultHelper.subscribe(videoCompletable) {

			// The first matching branch wins. When no update is available, RateAppFragment is
			// shown even for an email link or a signed-in user.
			when {
				isUpToDate -> FragmentNavigator.navigateTo(this, RateAppFragment(), addToBackStack = false, animate = false)
				launchedFromEmailLink -> handleIncomingLink()
				isSignedIn -> launchWithRetry()
				else -> {
					ActivityNavigator.navigateToLogin(this)
					finish()
				}
			}
		}
	}

	/**
	 * Each path completes the emitter, so routing always runs. That includes auto-lock being
	 * enabled and an exception while setting up the player.
	 */
	private fun emitVideoCompletion(emitter: CompletableEmitter) {
		try {
			if (sharedPreferencesPort.isAutoLockEnabled()) {
				emitter.onComplete()
			} else {
				prepareVideoPlayer(emitter)
			}
		} catch (e: Exception) {
			emitter.onComplete()
		}
	}

	private fun prepareVideoPlayer(emitter: CompletableEmitter) {
		// Each listener ends by completing the emitter. A repeated onComplete on a create emitter
		// has no effect in RxJava.
		binding.videoView.setOnErrorListener { mp, what, extra -> onVideoError(emitter, mp, what, extra) }
		binding.videoView.setOnInfoListener { mp, what, extra -> onVideoInfo(emitter, mp, what, extra) }
		binding.videoView.setOnCompletionListener { onVideoCompletion(emitter, it) }
		binding.skipButton.setOnClickListener { onSkipClick(emitter) }

		binding.videoView.setVideoPath("file:///android_asset/intro_video.mp4")
		val uri = "android.resource://${packageName}/${BoolIds.introVideo}"
		binding.videoView.setVideoURI(Uri.parse(uri))
		binding.videoView.visibility = View.VISIBLE
		// Playback starts only in onVideoPrepared, after the view has been resized.
		binding.videoView.setOnPreparedListener { mp -> onVideoPrepared(mp) }
	}

	private fun onVideoError(emitter: CompletableEmitter, mp: MediaPlayer, what: Int, extra: Int): Boolean {
		Logger.logException(InvalidStateException("Video error: $mp $what $extra"))
		stopVideo(emitter)
		// Returning false leaves the error unhandled, so VideoView goes on with its own error
		// handling.
		return false
	}

	private fun onVideoInfo(emitter: CompletableEmitter, mp: MediaPlayer, what: Int, extra: Int): Boolean {
		// Only this info code paired with this exact extra stops the video. Every other info event
		// is ignored.
		if (what == MediaPlayer.MEDIA_INFO_AUDIO_NOT_PLAYING && extra == -19) {
			Logger.logException(InvalidStateException("Video info: $mp $what $extra"))
			stopVideo(emitter)
		}
		return false
	}

	private fun onVideoCompletion(emitter: CompletableEmitter, mp: MediaPlayer) {
		emitter.onComplete()
		// Runs only on natural completion, not on skip or error.
		sharedPreferencesPort.setNotificationsEnabled(true)
	}

	private fun onSkipClick(emitter: CompletableEmitter) {
		stopVideo(emitter)
	}

	private fun onVideoPrepared(mp: MediaPlayer) {

		// Scale the video so that it covers the whole view
		val widthScale = binding.videoView.width.toFloat() / mp.videoWidth
		// Trace: a 1080×1920 view and a 1920×1080 video give scales of 0.5625 and 1.778. The
		// larger wins, producing about 3413×1920, so the video fills the height and overflows the
		// width.
		val scale = maxOf(widthScale, binding.videoView.height.toFloat() / mp.videoHeight)

		val videoWidth = mp.videoWidth * scale
		val videoHeight = scale * mp.videoHeight

		val params = binding.videoView.layoutParams.apply {
			width = videoWidth.toInt()
			height = videoHeight.toInt()
		}

		binding.videoView.layoutParams = params

		mp.start()
	}

	private fun handleIncomingLink() {
		val link = intent.dataString
		// The link string is captured on the line above because this line replaces the intent's
		// data.
		intent.data = Uri.EMPTY

		if (isSignedIn) {
			launchWithRetry()
		} else {
			accountManager.signInWithFirebase(this, link, {
				FragmentNavigator.navigateTo(this, UsernameFragment(), addToBackStack = true, animate = false)
			}, { error ->
				Logger.logException(Exception("signInWithEmailLink: $error"))
				// The error is put on this activity's intent before it moves to login and
				// finishes.
				intent.putExtra("intentExtraError", error)
				ActivityNavigator.navigateToLogin(this)
				finish()
			})
		}
	}

	private fun stopVideo(emitter: CompletableEmitter) {
		// Playback is stopped only if it is running, but the emitter completes either way.
		if (binding.videoView.isPlaying) {
			binding.videoView.stopPlayback()
			binding.videoView.suspend()
		}

		emitter.onComplete()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection comes before super.onCreate so the injected fields are set before anything
		// else in onCreate uses them.
		Injector.inject(this)

		super.onCreate(savedInstanceState)
		binding = ActivityLauncherBinding.inflate(layoutInflater)
		setContentView(binding.root)
		isSignedIn = accountManager.accountStore.isLoggedIn()

		launchedFromEmailLink =
			this.intent.data != null && FirebaseAuth.getInstance().isSignInWithEmailLink(this.intent.data.toString())

		// Incoming extras are passed on only for signed-in launches that are not email links.
		if (intent.extras != null && !launchedFromEmailLink && isSignedIn) {
			androidPort.handleIncomingIntent(intent)
		}

		// The video plays only with no current account, no email link, an ACTION_MAIN launch and
		// no conversationId extra. Otherwise routing happens immediately.
		videoCompletable = when {
			accountManager.accountStore.currentAccount() == null &&
					!launchedFromEmailLink &&
					intent.action == Intent.ACTION_MAIN &&
					intent.extras?.getString("conversationId") == null -> {
				// Cold: every subscription, including each one from onResume, runs
				// emitVideoCompletion again, on the main thread since it sets up the views.
				Completable.create { emitter -> emitVideoCompletion(emitter) }.subscribeOn(AndroidSchedulers.mainThread())
			}
			else -> Completable.complete()
		}
	}

	override fun onResume() {
		super.onResume()
		when {
			(biometricsManager.isLaunchAuthEnabled() || biometricsManager.isForegroundAuthEnabled()) -> {
				biometricsManager.showLockScreen(this) { success ->
					if (success == true) {
						checkIntroVideo()
					}
				}
			}
			else -> checkIntroVideo()
		}
	}

	override fun onPause() {
		// Because the completable is cold, the next resume runs the whole video setup again.
		videoDisposable?.dispose()
		super.onPause()
	}
}
