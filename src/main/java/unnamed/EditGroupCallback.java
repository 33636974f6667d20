/*
 * Parses a group-change reply as a ServerResponse of Boolean and acts in one of three roles, set
 * by the constructor. Each role uses its own onComplete overload and its own fields. The boxed
 * overload unboxes the result and forwards it to the completion handler. The store overload
 * replaces the old group under the store's lock on confirmed success and then reports to its
 * listener. The screen overload posts the outcome to the fragment's activity UI thread.
 */
package unnamed;

import android.app.Activity;

import com.fenmetro.cyberdust.common.completionhandlers.BooleanCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.GroupStore;
import com.fenmetro.cyberdust.common.dtos.BlastGroup;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.fenmetro.cyberdust.fragments.blast.groups.CreateEditBlastGroupFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Three roles. Built with a completion handler, it reads the reply of a group change
 * (accounts/edit/friends/tag). Built by GroupStore, it replaces the edited group in the store with
 * its new name and members. Built with the group screen, it is that screen's listener.
 */
public class EditGroupCallback extends ServerReply<Boolean>
        implements BooleanCompletionHandler, GroupStore.GroupStoreDataChangeListener {

    /**
     * Set only by the handler constructor; the boxed onComplete forwards to it.
     */
    private BooleanCompletionHandler completion;

    /**
     * Store-role fields: the group being replaced, the name to give it (null keeps the old name),
     * the full new member list, and the listener told of the outcome.
     */
    private GroupStore store;
    private BlastGroup group;
    private String newName;
    private List<Friend> members;
    private GroupStore.GroupStoreDataChangeListener listener;

    /**
     * Screen role: the group screen whose activity shows the result.
     */
    private CreateEditBlastGroupFragment fragment;

    public EditGroupCallback(BooleanCompletionHandler completion) {
        super(new TypeToken<ServerResponse<Boolean>>() {});
        this.completion = completion;
    }

    public EditGroupCallback(GroupStore store, BlastGroup group, String newName, List<Friend> members, GroupStore.GroupStoreDataChangeListener listener) {
        super(new TypeToken<ServerResponse<Boolean>>() {});
        this.store = store;
        this.group = group;
        this.newName = newName;
        this.members = members;
        this.listener = listener;
    }

    public EditGroupCallback(CreateEditBlastGroupFragment fragment) {
        super(new TypeToken<ServerResponse<Boolean>>() {});
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean success, Boolean result, CustomError customError, CustomWarning customWarning) {
        // A null result counts as false; for example, success with a null body reaches the handler
        // as result=false.
        completion.onComplete(success, result != null && result, customError, customWarning);
    }

    /**
     * The store's role: once the server agrees, the store's groups change to match.
     */
    @Override
    public void onComplete(boolean success, boolean result, CustomError customError, CustomWarning customWarning) {
        // done requires a successful call, a server result of true and no error.
        boolean done = success && result && customError == null;
        if (done) {
            // Removal and insertion happen under the store's monitor, so code that also
            // synchronizes on the store never sees the group missing between the two steps.
            synchronized (store) {
                GroupStore.accessGroups(store).remove(group);
                // A fresh group is built instead of changing the old one. For example, a null
                // newName with an old name of "Family" gives a group named "Family" that holds
                // only the passed members.
                BlastGroup edited = new BlastGroup(newName != null ? newName : group.getName());
                edited.addFriends(members);
                edited.setPersisted(true);
                // A group for which isEmpty() is true is not re-added, so the old group is removed
                // with no replacement.
                if (!edited.isEmpty()) {
                    GroupStore.accessGroups(store).add(edited);
                }
            }
        }
        // The listener hears the outcome whether or not the store changed; done is false on any
        // failure.
        if (listener != null) {
            listener.onComplete(done, customError, customWarning);
        }
    }

    /**
     * The group screen's role: it closes once the change is saved, and shows why otherwise.
     */
    @Override
    public void onComplete(final boolean success, final CustomError customError, CustomWarning customWarning) {
        final Activity activity = fragment.getActivity();
        // A fragment that is no longer attached has no activity, so the result is dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    // Success goes back, which closes the group screen.
                    activity.onBackPressed();
                } else {
                    // On failure the create button is re-enabled for a retry, and the server's
                    // message, or a generic one, is shown.
                    CreateEditBlastGroupFragment.getCreateButton(fragment).setEnabled(true);
                    AlertHelper.showInformationMessage(activity, customError != null ? customError.getMessage() : "The group could not be saved");
                }
            }
        });
    }
}
