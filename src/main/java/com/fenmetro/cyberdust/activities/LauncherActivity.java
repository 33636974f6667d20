package com.fenmetro.cyberdust.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.businessutils.CustomURLHandler;
import com.fenmetro.cyberdust.common.racomponents.RABaseActivity;
import com.fenmetro.cyberdust.fragments.login.SplashScreenFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.utils.common.helpers.PixelHelper;
import com.fenmetro.cyberdust.utils.common.helpers.StringHelper;

/**
 * Start screen. A logged-in account goes straight on to the main screen (handing on an add-friend
 * link it was opened with); otherwise the splash screen leads to login or sign-up, whose
 * fragments this activity hosts.
 */
public class LauncherActivity extends RABaseActivity {

    public static final String TAG = "CyberDust - LauncherActivity";

    /**
     * Set by BusinessUtils when the account was logged out because it logged in elsewhere.
     */
    public static final String EXTRA_AUTO_LOGOUT = "autoLogout";

    private static boolean softKeyboardOpen = false;

    private boolean inOnboarding = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!StringHelper.isEmpty(AuxiliaryHelper.getLoggedInAccountId())) {
            Uri data = getIntent().getData();
            if (data != null) {
                CustomURLHandler.getInstance().handlerAddFriend(data);
            }
            startActivity(new Intent(this, MessagingActivity.class));
            finish();
            return;
        }

        setTheme(R.style.AppTheme);
        setContentView(R.layout.cyberdust_activity_layout);

        final View rootView = findViewById(R.id.cyberdust_frag_container);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The keyboard is taken to be open when it takes more than 100 dp of the window.
                int heightDifference = rootView.getRootView().getHeight() - rootView.getHeight();
                softKeyboardOpen = heightDifference > PixelHelper.convertDpToPixel(100, LauncherActivity.this);
            }
        });

        if (savedInstanceState == null) {
            openFragment(new SplashScreenFragment(), false, false);
        }
    }

    public static boolean isSoftKeyboardOpen() {
        return softKeyboardOpen;
    }

    public boolean isInOnboarding() {
        return inOnboarding;
    }

    public void setInOnboarding(boolean inOnboarding) {
        this.inOnboarding = inOnboarding;
    }

    /**
     * Shows the fragment in place of the current one, optionally on the back stack and sliding
     * in from the right.
     */
    public void openFragment(Fragment fragment, boolean backstack, boolean anim) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (anim) {
            transaction.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_right);
        }
        transaction.replace(R.id.cyberdust_frag_container, fragment);
        if (backstack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }
}
