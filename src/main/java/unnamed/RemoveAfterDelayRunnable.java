/*
 * When run, calls the animation manager's finishRemoval for the added-row listener it holds; any
 * delay comes from whoever posts it.
 */
package unnamed;

import com.fenmetro.cyberdust.fragments.addfriends.SetAddedAndRemoveListItemAnimationManager;

/**
 * After the pause, the added row collapses and leaves the list.
 */
public class RemoveAfterDelayRunnable implements Runnable {

    private final SetAddedAndRemoveListItemAnimationManager<?>.AddedAnimationListener listener;

    public RemoveAfterDelayRunnable(SetAddedAndRemoveListItemAnimationManager<?>.AddedAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SetAddedAndRemoveListItemAnimationManager.finishRemoval(listener);
    }
}
