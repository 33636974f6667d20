/*
 * Shows AddFriendsFragment in one container and lets it, or screens opened from it, swap other
 * fragments into that container through openFragment. Back, from the system or from the toolbar's
 * home button, pops whatever was pushed with backstack set.
 */
package com.fenmetro.cyberdust.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.racomponents.RABaseActivity;
import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsFragment;

/**
 * Hosts the add-friends tabs, and the screens opened from them.
 */
public class AddFriendsActivity extends RABaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the layout is inflated with this theme.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_add_friends);
        // On recreation the fragment manager restores the fragment that was showing; replacing it
        // here would discard the restored one and its state.
        if (savedInstanceState == null) {
            openFragment(new AddFriendsFragment(), false, false);
        }
    }

    public void openFragment(Fragment fragment, boolean backstack, boolean anim) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (anim) {
            // Only enter and exit animations are given, so popping the back stack runs no custom
            // animation.
            transaction.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_right);
        }
        transaction.replace(R.id.container, fragment);
        if (backstack) {
            transaction.addToBackStack(null);
        }
        // Does not throw if the activity's state is already saved, but a change made then can be
        // lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
