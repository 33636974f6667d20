/*
 * Switches one container between a composing fragment and the recipient chooser. In text mode,
 * callers pass the text through setMessageText, then show the chooser with commitChooseRecipients.
 * In photo mode, CameraFragment reports through onPictureTaken, which hands the image to the
 * chooser and shows it. Both paths end at onSentClicked, which opens MessagingActivity and closes
 * this one.
 */
package com.fenmetro.cyberdust.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.racomponents.RABaseActivity;
import com.fenmetro.cyberdust.fragments.blast.BlastChooseFriendsFragment;
import com.fenmetro.cyberdust.fragments.blast.BlastTextFragment;
import com.fenmetro.cyberdust.fragments.camera.CameraFragment;
import com.fenmetro.cyberdust.locationmodule.response.SimpleLocationInfo;

/**
 * A blast: a text (BlastTextFragment) or a photo (CameraFragment), then the recipients
 * (BlastChooseFriendsFragment). The photo mode is chosen with the extra EXTRA_PHOTO.
 */
public class BlastActivity extends RABaseActivity implements CameraFragment.OnPictureTakenListener {

    public static final String EXTRA_PHOTO = "photo";

    /**
     * Created with each activity instance, and filled by setMessageText or onPictureTaken before
     * it is shown.
     */
    private final BlastChooseFriendsFragment chooseFriendsFragment = new BlastChooseFriendsFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.cyberdust_activity_layout);
        if (savedInstanceState != null) {
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.cyberdust_frag_container);
            // A restored CameraFragment is a new object built by the fragment manager, so the
            // listener is set on it again here.
            if (current instanceof CameraFragment) {
                ((CameraFragment) current).setOnPictureTakenListener(this);
            }
        } else if (getIntent().getBooleanExtra(EXTRA_PHOTO, false)) {
            CameraFragment cameraFragment = new CameraFragment();
            // The listener is set before the fragment is shown, so a picture taken right away is
            // delivered.
            cameraFragment.setOnPictureTakenListener(this);
            showFragment(cameraFragment, false);
        } else {
            showFragment(new BlastTextFragment(), false);
        }
    }

    public void setMessageText(String text, SimpleLocationInfo locationInfo) {
        // Only stores text and location on the chooser; nothing is shown until
        // commitChooseRecipients.
        chooseFriendsFragment.setMessageText(text, locationInfo);
    }

    public void commitChooseRecipients() {
        // Pushed onto the back stack, so back returns to the text screen.
        showFragment(chooseFriendsFragment, true);
    }

    /**
     * The blast is sent: back to the main screen.
     */
    public void onSentClicked() {
        startActivity(new Intent(this, MessagingActivity.class));
        finish();
    }

    @Override
    public void onPictureTaken(Bitmap bitmap, byte[] imageBytes) {
        // A null bitmap ends the activity without showing the chooser.
        if (bitmap == null) {
            finish();
        } else {
            chooseFriendsFragment.setMessageImage(bitmap, imageBytes, null);
            // Not on the back stack, so the chooser replaces the camera, and back leaves the
            // activity rather than returning to the camera.
            showFragment(chooseFriendsFragment, false);
        }
    }

    /**
     * No per-fragment work on pause or resume here.
     */
    @Override
    public void onFragmentPaused(Fragment fragment) {
    }

    @Override
    public void onFragmentResumed(Fragment fragment) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * commitAllowingStateLoss lets the switch happen even after state is saved, at the risk of the
     * change being lost on restore.
     */
    private void showFragment(Fragment fragment, boolean backstack) {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.cyberdust_frag_container, fragment);
        if (backstack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }
}
