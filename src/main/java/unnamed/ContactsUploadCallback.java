/*
 * Receives the address-book upload task's callbacks for the add-friends screen. Progress goes to
 * the fragment's progress bar. The finished contact list, with its id-to-name map, is handed to
 * the fragment to load.
 */
package unnamed;

import android.util.SparseArray;

import com.fenmetro.cyberdust.common.dtos.BasicContact;
import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsAddressBookFragment;
import com.fenmetro.cyberdust.tasks.UploadContactsMapperTask;

import java.util.List;

/**
 * Shows how far the address book upload got, and lists the contacts it matched.
 */
public class ContactsUploadCallback implements UploadContactsMapperTask.ResultListener {

    private final AddFriendsAddressBookFragment fragment;

    public ContactsUploadCallback(AddFriendsAddressBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setProgress(int currentProgress) {
        // The progress bar can be null; in that case the progress update is dropped.
        if (AddFriendsAddressBookFragment.getProgressBar(fragment) != null) {
            AddFriendsAddressBookFragment.getProgressBar(fragment).setProgress(currentProgress);
        }
    }

    /**
     * Progress text is not shown anywhere.
     */
    @Override
    public void setProgressText(String name) {
    }

    @Override
    public void onTaskCompleted(List<BasicContact> contactCompleteList, SparseArray<String> namesById) {
        AddFriendsAddressBookFragment.loadContactsOf(fragment, contactCompleteList, namesById);
    }
}
