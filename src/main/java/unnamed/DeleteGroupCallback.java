package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.BooleanCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.GroupStore;
import com.fenmetro.cyberdust.common.dtos.BlastGroup;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Two roles. Built with a completion handler, it reads the reply of a group change
 * (accounts/edit/friends/tag). Built by GroupStore, it removes the deleted group from the store.
 */
public class DeleteGroupCallback extends ServerReply<Boolean>
        implements BooleanCompletionHandler {

    private BooleanCompletionHandler completion;

    private GroupStore store;
    private BlastGroup group;
    private GroupStore.GroupStoreDataChangeListener listener;

    public DeleteGroupCallback(BooleanCompletionHandler completion) {
        super(new TypeToken<ServerResponse<Boolean>>() {});
        this.completion = completion;
    }

    public DeleteGroupCallback(GroupStore store, BlastGroup group, GroupStore.GroupStoreDataChangeListener listener) {
        super(new TypeToken<ServerResponse<Boolean>>() {});
        this.store = store;
        this.group = group;
        this.listener = listener;
    }

    @Override
    public void onComplete(boolean success, Boolean result, CustomError customError, CustomWarning customWarning) {
        completion.onComplete(success, result != null && result, customError, customWarning);
    }

    /**
     * The store's role: once the server agrees, the store's groups change to match.
     */
    @Override
    public void onComplete(boolean success, boolean result, CustomError customError, CustomWarning customWarning) {
        boolean done = success && result && customError == null;
        if (done) {
            synchronized (store) {
                GroupStore.accessGroups(store).remove(group);
            }
        }
        if (listener != null) {
            listener.onComplete(done, customError, customWarning);
        }
    }
}
