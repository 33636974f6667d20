/*
 * Acts on whichever activity the app object reports as current, and does nothing or answers false
 * when there is none. start shows the rating fragment, stop opens the app's store listing through
 * a VIEW intent, and isActive reports whether the chat list is what the user currently sees. Every
 * call looks up the current activity again, so results follow the foreground screen rather than
 * any activity captured at construction. getName returns a fixed string constant.
 */
package app.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fenmetro.dust.component.DustAndroidApp;

import java.util.List;

import app.base.RatingFragment;
import app.chat.ChatCache;
import app.chat.screen.ChatListFragment;

import kotlin.jvm.internal.Intrinsics;
public final class AppNavigationHelper implements ChatCache {
    private final DustAndroidApp app;

    public AppNavigationHelper(DustAndroidApp dustAndroidApp) {
        Intrinsics.checkNotNullParameter(dustAndroidApp, "dustAndroidApp");
        this.app = dustAndroidApp;
    }

    @Override
    public void start() {
        // The current activity must be a FragmentActivity, because the cast on the next line
        // throws ClassCastException otherwise.
        Activity currentActivity = this.app.getCurrentActivity();
        if (currentActivity != null) {
            RatingFragment.Companion.show((FragmentActivity) currentActivity);
        }
    }

    @Override
    public void stop() {
        Activity currentActivity = this.app.getCurrentActivity();
        if (currentActivity != null) {
            // Falls back to the web listing when the store app cannot handle the market link
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("market://details?id=com.example.messenger"));
                intent.setPackage("com.android.vending");
                ContextCompat.startActivity(currentActivity, intent, null);
            } catch (ActivityNotFoundException unused) {
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.messenger"));
                intent2.setPackage("com.android.vending");
                ContextCompat.startActivity(currentActivity, intent2, null);
            }
        }
    }

    @Override
    public boolean isActive() {
        Activity currentActivity = this.app.getCurrentActivity();
        // Activities without fragment support answer false, where start would cast them without a
        // check.
        FragmentActivity fragmentActivity = currentActivity instanceof FragmentActivity ? (FragmentActivity) currentActivity : null;
        if (fragmentActivity == null) {
            return false;
        }
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        if (supportFragmentManager != null) {
            List<Fragment> fragments = supportFragmentManager.getFragments();
            Intrinsics.checkNotNullExpressionValue(fragments, "getFragments(...)");
            // The loop returns at the first ChatListFragment it finds, so any later instances in
            // the list are never examined.
            for (Fragment fragment : fragments) {
                if (fragment instanceof ChatListFragment) {
                    ChatListFragment chatListFragment = (ChatListFragment) fragment;
                    // Both conditions must hold. A visible chat list with one back-stack entry,
                    // for example, still yields false, because another screen is stacked above it.
                    return chatListFragment.isVisible() && supportFragmentManager.getBackStackEntryCount() == 0;
                }
            }
        }
        return false;
    }

    @Override
    public String getName() {
        return "6.6.2";
    }
}
