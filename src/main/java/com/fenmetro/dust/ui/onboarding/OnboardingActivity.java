/*
 * Runs the onboarding screen. onCreate injects dependencies, binds the layout, wires the entry
 * buttons for the build flavor, builds the pager, and starts sign-in through SessionManager at
 * once when Firebase already has a user. The pager and its four indicator views share one binding.
 * A Timer started in onResume and cancelled in onPause or on a manual next changes pages from a
 * background thread through runOnUiThread. The fragment back stack decides both whether
 * auto-advance may move the pager and whether back finishes the activity, and results from an
 * external sign-in flow return through onActivityResult to FirebaseAuthManager.
 */
package com.fenmetro.dust.ui.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Scroller;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.analytics.DialogHelper;
import app.analytics.Logger;
import app.base.BaseActivity;
import app.ui.binding.PagerScreenBinding;
import dagger.android.AndroidInjection;
import network.ApiConfig;
import app.res.ColorIds;
import app.session.ChatViewModel;
import app.session.FirebaseAuthManager;
import app.session.NetworkConnectionManager;
import app.session.SessionManager;
import app.onboarding.EmailFragment;
import app.ui.FragmentNavigator;

import com.google.firebase.auth.FirebaseAuth;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Onboarding screen with a four-page walkthrough that advances on its own while in front, plus
 * sign-up and sign-in entry points.
 */
public final class OnboardingActivity extends BaseActivity implements WalkThroughFragment.IWalkthroughListener {

    public OnboardingActivity() {
        super();
    }

    public static final Companion Companion = new Companion();
    /**
     * These four are public and non-final, and nothing in this class assigns them, so they hold
     * what AndroidInjection.inject sets in onCreate.
     */
    public ChatViewModel chatViewModel;
    public SessionManager accountManager;
    public FirebaseAuthManager firebaseManager;
    public NetworkConnectionManager networkConnectionManager;
    /**
     * Set in onCreate; the pager, the buttons, the indicators and the timer task all read it, so
     * none may run earlier.
     */
    private PagerScreenBinding binding;
    /**
     * Null until the first onResume; after a cancel it still refers to the dead Timer, which
     * cannot be rescheduled, so start always builds a new one.
     */
    private Timer autoScrollTimer;

    public final SessionManager getAccountManager() {
        return accountManager;
    }

    public final FirebaseAuthManager getFirebaseManager() {
        return firebaseManager;
    }

    public final NetworkConnectionManager getNetworkConnectionManager() {
        return networkConnectionManager;
    }

    /**
     * When offline this returns silently, with no message and no navigation; sign-up below does
     * the same.
     */
    private final void openSignIn() {
        if (getNetworkConnectionManager().isConnected()) {
            FragmentNavigator.showFragment(this, new EmailFragment(), true, false);
        }
    }

    private final void openSignUp() {
        if (getNetworkConnectionManager().isConnected()) {
            FragmentNavigator.showFragment(this, new LoginPhoneFragment(), true, false);
        }
    }

    /**
     * Unlike sign-in and sign-up, this entry has no connectivity check and hands off to
     * LoginPhoneFragment's own show.
     */
    private final void openGetStarted() {
        LoginPhoneFragment.Companion.show(this);
    }

    private final void setupViewPager() {
        ViewPager viewPager = binding.pager;
        FragmentManager fragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new OnboardingPagerAdapter(fragmentManager));
        try {
            // Swap the pager's private scroller for a slower one
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            Context context = binding.pager.getContext();
            SlowScroller scroller = new SlowScroller(context);
            scrollerField.setAccessible(true);
            scrollerField.set(binding.pager, scroller);
        } catch (Exception e) {
            // Any reflection failure, such as a missing field or refused access, is only logged;
            // the pager keeps its stock scroller and setup carries on.
            Logger.logException(e);
        }
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Each branch sets all four views, so the previously active indicator is reset.
            // Selecting page 2, for example, makes dateView active and the other three inactive.
            @Override
            public void onPageSelected(int position) {
                // Highlight the indicator of the current page
                if (position == 0) {
                    binding.titleView.setBackgroundResource(ColorIds.indicatorActive);
                    binding.subtitleView.setBackgroundResource(ColorIds.indicatorInactive);
                    binding.dateView.setBackgroundResource(ColorIds.indicatorInactive);
                    binding.countView.setBackgroundResource(ColorIds.indicatorInactive);
                } else if (position == 1) {
                    binding.titleView.setBackgroundResource(ColorIds.indicatorInactive);
                    binding.subtitleView.setBackgroundResource(ColorIds.indicatorActive);
                    binding.dateView.setBackgroundResource(ColorIds.indicatorInactive);
                    binding.countView.setBackgroundResource(ColorIds.indicatorInactive);
                } else if (position == 2) {
                    binding.titleView.setBackgroundResource(ColorIds.indicatorInactive);
                    binding.subtitleView.setBackgroundResource(ColorIds.indicatorInactive);
                    binding.dateView.setBackgroundResource(ColorIds.indicatorActive);
                    binding.countView.setBackgroundResource(ColorIds.indicatorInactive);
                } else if (position == 3) {
                    binding.titleView.setBackgroundResource(ColorIds.indicatorInactive);
                    binding.subtitleView.setBackgroundResource(ColorIds.indicatorInactive);
                    binding.dateView.setBackgroundResource(ColorIds.indicatorInactive);
                    binding.countView.setBackgroundResource(ColorIds.indicatorActive);
                }
            }
        });
    }

    /**
     * Stopping first ensures that a repeated onResume never leaves two timers firing; the first
     * tick comes after 3000 ms, then one every 4500 ms after the previous tick.
     */
    private final void startAutoScroll() {
        stopAutoScroll();
        autoScrollTimer = new Timer();
        AutoScrollTask task = new AutoScrollTask();
        Timer timer = autoScrollTimer;
        if (timer != null) {
            timer.schedule(task, 3000L, 4500L);
        }
    }

    /**
     * Cancel drops any pending ticks but keeps the reference; a tick already running may still
     * post its page change.
     */
    private final void stopAutoScroll() {
        Timer timer = autoScrollTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onWalkthroughNext() {
        // A manual next goes to the next page and ends auto-advance until the next onResume.
        stopAutoScroll();
        // ViewPager clamps the index to its item count, so from the last page (3) the request for
        // 4 stays on page 3 rather than wrapping like the timer does.
        binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("OnboardingActivity", "Sign in onActivityResult: " + requestCode + ", " + resultCode);
        // Every result, whatever its request code, goes to FirebaseAuthManager with this callback;
        // which codes it acts on is decided there.
        getFirebaseManager().onActivityResult(this, requestCode, resultCode, data, new FirebaseAuthManager.AuthCallback() {
            @Override
            public void onError(Exception e) {
                Logger.error("OnboardingActivity", "Sign into Firebase error: " + e.getMessage());
                DialogHelper dialogHelper = DialogHelper.INSTANCE;
                DialogHelper.showMessageDialogWithDefaults(dialogHelper, OnboardingActivity.this, "Sign in failed: " + e.getMessage(), null, null, 12, null);
                // On error the message dialog is shown before the progress dialog is hidden.
                dialogHelper.hideProgress();
            }

            @Override
            public void onSuccess() {
                Logger.info("OnboardingActivity", "Sign into Firebase success");
                SessionManager sessionManager = OnboardingActivity.this.getAccountManager();
                OnboardingActivity activity = OnboardingActivity.this;
                // On success the progress dialog is not hidden here; LoginCallback hides it after
                // opening the phone screen.
                SessionManager.signInAndLaunch$default(sessionManager, activity, new LoginCallback(activity), null, null, false, 28, null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With no fragment pushed, back closes the activity; otherwise super pops the top sign-in
        // or sign-up fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the fields are set before any fragment restored
        // there reaches the activity.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        binding = PagerScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The constant is compared first, so a null flavor takes the sign-up/sign-in branch rather
        // than throwing.
        if (!"roboclicker".equals(ApiConfig.INSTANCE.getFlavor())) {
            OnboardingActivity activity = this;
            binding.actionView.setOnClickListener(view -> onSignUpClick(activity, view));
            binding.nameView.setOnClickListener(view -> onSignInClick(activity, view));
        } else {
            // Only this flavor shows priceView; in the other branch its visibility is left as the
            // layout sets it.
            binding.priceView.setVisibility(View.VISIBLE);
            OnboardingActivity activity = this;
            binding.priceView.setOnClickListener(view -> onGetStartedClick(activity, view));
        }
        setupViewPager();
        // A missing extras bundle or a missing or null "intentExtraError" shows no dialog.
        if (getIntent().getExtras() != null) {
            String error = getIntent().getStringExtra("intentExtraError");
            if (error != null) {
                DialogHelper.showMessageDialogWithDefaults(DialogHelper.INSTANCE, this, error, null, null, 12, null);
            }
        }
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // With a user already signed in, sign-in starts without a callback, after any error
            // dialog above has been requested.
            SessionManager.signInAndLaunch$default(getAccountManager(), this, null, null, null, false, 30, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, so the timer runs only while the activity is in front.
        stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAutoScroll();
    }

    /**
     * Static helpers give the click lambdas a fixed activity reference to call the private open
     * methods on.
     */
    private static final void onSignUpClick(OnboardingActivity activity, View view) {
        activity.openSignUp();
    }

    private static final void onSignInClick(OnboardingActivity activity, View view) {
        activity.openSignIn();
    }

    private static final void onGetStartedClick(OnboardingActivity activity, View view) {
        activity.openGetStarted();
    }

    public static final class Companion {

        private Companion() {
            super();
        }
    }

    /**
     * Both startScroll overloads replace the caller's duration with DECELERATION_TIME, so every
     * scroll the pager starts through this scroller, swipe or programmatic, takes 1.5 s.
     */
    private static final class SlowScroller extends Scroller {
        public static final Companion Companion = new Companion();
        /**
         * Scroller durations are in milliseconds, so this is 1.5 s.
         */
        private static final int DECELERATION_TIME = 1500;

        public SlowScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, DECELERATION_TIME);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, DECELERATION_TIME);
        }

        public static final class Companion {

            private Companion() {
                super();
            }
        }
    }

    private static final class OnboardingPagerAdapter extends FragmentPagerAdapter {

        public OnboardingPagerAdapter(FragmentManager fm) {
            // Only the visible page's fragment reaches RESUMED; the others stay at most STARTED.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // Fixed at 4, matching the four indicator views and the wrap at 4 in AutoScrollTask;
            // change all three together.
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position, so
            // each page is built once and learns its index from "position".
            Fragment fragment = new WalkThroughFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * An inner class so it can read binding and post to its activity; its run method executes on
     * the Timer's background thread.
     */
    public final class AutoScrollTask extends TimerTask {

        @Override
        public void run() {
            int next = binding.pager.getCurrentItem() + 1;
            // Wraps after the last page: current 3 gives next 4 and then page 0, while current 1
            // gives page 2.
            int page = next == 4 ? 0 : next;
            OnboardingActivity activity = OnboardingActivity.this;
            // Only while no sign-up or sign-in screen is over it: a page attached under one would
            // take that screen's back press.
            activity.runOnUiThread(() -> {
                // A tick skipped because a screen is pushed is not retried; the next tick works
                // out its page again from the current item.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) binding.pager.setCurrentItem(page, true);
            });
        }
    }
}
