/*
 * Whenever the fragment back stack changes, asks the activity's fragment manager which fragment
 * now sits in the main container and records it as the activity's current fragment.
 */
package unnamed;

import android.support.v4.app.FragmentManager;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.MessagingActivity;

/**
 * Keeps the activity's current fragment in step with the back stack.
 */
public class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {

    private final MessagingActivity activity;

    public BackStackChangeListener(MessagingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        // findFragmentById returns null when no fragment is in the container, and that null is
        // passed on as is.
        activity.setCurrentFragment(MessagingActivity.getFragmentManagerOf(activity).findFragmentById(R.id.cyberdust_frag_container));
    }
}
