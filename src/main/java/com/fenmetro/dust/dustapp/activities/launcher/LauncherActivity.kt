/*
 * Chooses the screen that follows app launch, sometimes after an intro video. onCreate must assign
 * animationListener, a Single that emits true at once for a logged-in account or a non-plain
 * launch, and otherwise only after the video completes, fails or is skipped. onResume subscribes
 * to it through launchSuitableScreen, and onPause disposes that subscription. After it emits, a
 * network check picks the route: force update, account launch or onboarding, or, while offline,
 * hiding the video and waiting for a network change to retry.
 */
package com.fenmetro.dust.dustapp.activities.launcher

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.utils.helpers.ActivityNavigationHelper
import com.fenmetro.dust.dustapp.utils.helpers.VersionHelper
import com.fenmetro.dust.dustcore.components.DustAndroidApp
import com.fenmetro.dust.dustcore.components.RABaseActivity
import com.fenmetro.dust.dustcore.coordinators.AccountCoordinator
import com.fenmetro.dust.dustcore.coordinators.DeviceCoordinator
import com.fenmetro.dust.dustcore.coordinators.FirebaseSessionCoordinator

import dagger.android.AndroidInjection

import dust.domain.RemoteConfigPort
import dust.domain.SharedPreferencesPort
import dust.domain.constants.AppConstants

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_launcher.*

import kotlin.math.max

import com.fenmetro.dust.utils.Log

class LauncherActivity : RABaseActivity() {

    @Inject
    lateinit var application: DustAndroidApp;

    @Inject
    lateinit var accountCoordinator: AccountCoordinator;

    @Inject
    lateinit var remoteConfigPort: RemoteConfigPort;

    @Inject
    lateinit var deviceCoordinator: DeviceCoordinator;

    @Inject
    lateinit var sharedPreferencesPort: SharedPreferencesPort;

    private lateinit var animationListener: Single<Boolean>;

    private var launchDisposable: Disposable? = null

    /**
     * Acts only on a true value, so null and false are ignored. It is registered while offline and
     * removed once launchSuitableScreen sees a network.
     */
    private val networkObserver = Observer<Boolean?> { hasNetwork ->
        if(hasNetwork == true) {
            launchSuitableScreen();
        }
    }

    override fun getContentId(): Int {
        return R.layout.activity_launcher;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        val accountId = accountCoordinator.accountStore.loggedInAccountId;

        // With an account in the store, the video is never set up.
        if(accountId != null) {
            // The user has already logged in
            animationListener = Completable.complete().toSingleDefault(true);
        }
        else if(intent.action == Intent.ACTION_MAIN && intent.extras?.get(AppConstants.INTENT_EXTRA_CONVERSATION_ID) == null){
            // The user isn't logged in, and the app just needs to be launched
            animationListener = Completable.create { emitter: CompletableEmitter ->
                if (sharedPreferencesPort.hasSeenVideo) {
                    // Only users who watched the video to the end before can skip it, because
                    // hasSeenVideo is set only in the completion listener.
                    skip_button.visibility = View.VISIBLE;
                }

                video_view.setOnErrorListener { mp, what, extra ->
                    Log.logException(VideoPlaybackException("Video error: $mp $what $extra"));
                    // Completing the emitter lets routing go ahead even though playback failed.
                    stopVideo(emitter)
                    false
                }

                video_view.setOnInfoListener { mp, what: Int, extra: Int ->
                    // On some devices this signals a playback failure, so the video is skipped
                    if(what == MediaPlayer.MEDIA_INFO_AUDIO_NOT_PLAYING && extra == -19) {

                        Log.logException(VideoPlaybackException("Video info: $mp $what $extra"));
                        stopVideo(emitter)
                    }
                    false
                }

                video_view.setOnCompletionListener {
                    // Only a natural finish marks the video as seen. Skipping or an error
                    // completes the emitter without setting the flag.
                    emitter.onComplete()
                    sharedPreferencesPort.hasSeenVideo = true;
                }

                skip_button.setOnClickListener {
                    stopVideo(emitter)
                }

                video_view.setVideoPath("file:///android_asset/intro_video.mp4")
                val uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.intro_video)

                video_view.setVideoURI(uri)
                video_view.visibility = View.VISIBLE

                video_view.setOnPreparedListener { mp ->
                    val videoWidth = mp.videoWidth
                    val videoHeight = mp.videoHeight

                    // Scale the video so that it covers the whole view
                    val scale: Float = max(video_view.width.toFloat() / videoWidth.toFloat(),
                            video_view.height.toFloat() / videoHeight.toFloat())

                    // For a 1080x1920 view and a 1920x1080 video the scales are 0.5625 and about
                    // 1.778. The max gives 3413x1920, which overflows the width, so the sides are
                    // cropped.
                    val lp: ViewGroup.LayoutParams = video_view.layoutParams
                    lp.width = (videoWidth * scale).toInt()
                    lp.height = (scale * videoHeight).toInt()
                    video_view.layoutParams = lp

                    mp.start()
                }
            }.toSingleDefault(true);
        }
        else {
            // Launches carrying a conversation id extra, or with a non-main action, skip the
            // video.
            animationListener = Completable.complete().toSingleDefault(true);
        }
    }

    private fun stopVideo(emitter: CompletableEmitter) {
        // The null check guards calls after the view is gone. The emitter completes whether or not
        // playback was running.
        if(video_view != null && video_view.isPlaying) {
            video_view.stopPlayback()
            video_view.suspend()
        }
        emitter.onComplete()
    }

    override fun onResume() {
        super.onResume()

        this.launchSuitableScreen()
    }

    override fun onPause() {
        // Disposing stops a pending emission from navigating while the activity is paused.
        // onResume subscribes again.
        launchDisposable?.dispose()
        super.onPause()
    }

     private fun launchSuitableScreen() {

        launchDisposable?.dispose()
        // Completable.create is cold, so each new subscription runs the video setup again and
        // restarts playback. Disposing first keeps a single live subscriber.
        launchDisposable = animationListener
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {_,_ ->

                if (networkConnectionManager.isNetworkAvailable()) {
                    // Removing the observer stops a later network change from starting a second
                    // launch.
                    networkConnectionManager.networkChange.removeObserver(networkObserver)

                    if (!VersionHelper.isAppVersionSupported(remoteConfigPort)) {

                        ActivityNavigationHelper.openForceUpdate(application)
                        // Finishing removes the launcher from the back stack.
                        finish()

                    } else if (FirebaseSessionCoordinator.hasFirebaseSession()) {

                        launch()

                    } else {

                        ActivityNavigationHelper.openOnboarding(application)
                        finish()

                    }

                } else {
                    skip_button.visibility = View.GONE
                    video_view.visibility = View.GONE
                    // Observed with this activity as lifecycle owner, so the observer is cleared
                    // when the activity is destroyed.
                    networkConnectionManager.networkChange.observe(this, networkObserver)
                }
            }
    }

    private fun launch() {
        val intent = intent;
        val extras = intent.extras;
        // Launch extras such as a conversation id go to the account coordinator. The lambda opens
        // onboarding and finishes if that coordinator calls it.
        accountCoordinator.launchAccount(this, extras) {
            ActivityNavigationHelper.openOnboarding(application);
            finish();
        }
    }
}
