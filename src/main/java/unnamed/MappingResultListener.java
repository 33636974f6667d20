/*
 * Receives the contact upload task's progress and result and drives the onboarding flow from them.
 * Progress values go to the fragment's progress bar and the current contact name to its text view.
 * The final list decides which onboarding screen opens next.
 */
package unnamed;

import android.util.SparseArray;

import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.common.dtos.BasicContact;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenFindingFriendsFragment;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenResultsFragment;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenValidateNumberFragment;
import com.fenmetro.cyberdust.tasks.UploadContactsMapperTask;

import java.util.List;

/**
 * Shows the address book scan on the finding-friends screen, then offers the contacts found, or
 * goes on to phone verification when none of them uses the app.
 */
public class MappingResultListener implements UploadContactsMapperTask.ResultListener {

    private final OnboardingScreenFindingFriendsFragment fragment;

    public MappingResultListener(OnboardingScreenFindingFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setProgress(int currentProgress) {
        OnboardingScreenFindingFriendsFragment.getProgressBar(fragment).setProgress(currentProgress);
    }

    /**
     * Called from the scanning thread, so the text is set on the UI thread.
     */
    @Override
    public void setProgressText(final String name) {
        OnboardingScreenFindingFriendsFragment.getHostActivity(fragment).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OnboardingScreenFindingFriendsFragment.getNameText(fragment).setText(name);
            }
        });
    }

    @Override
    public void onTaskCompleted(List<BasicContact> contactCompleteList, SparseArray<String> namesById) {
        LauncherActivity activity = OnboardingScreenFindingFriendsFragment.getHostActivity(fragment);
        // A null list is treated like an empty one: both lead to the phone-number screen, which is
        // marked through setNoFriends.
        if (contactCompleteList != null && !contactCompleteList.isEmpty()) {
            OnboardingScreenResultsFragment resultsFragment = new OnboardingScreenResultsFragment();
            // The contacts found and the id-to-name map are handed to the results screen before it
            // opens.
            resultsFragment.setResults(contactCompleteList, namesById);
            activity.openFragment(resultsFragment, false, true);
        } else {
            OnboardingScreenValidateNumberFragment validateNumberFragment = new OnboardingScreenValidateNumberFragment();
            validateNumberFragment.setNoFriends();
            activity.openFragment(validateNumberFragment, false, true);
        }
    }
}
