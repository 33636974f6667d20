/*
 * Handles the server's contact-section reply for the onboarding invite screen. A successful reply
 * whose container is not yet uploaded starts the fragment's upload task instead of showing
 * anything. Any other successful reply stores the invites and shows them. A failure shows the list
 * with null.
 */
package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.ContactSectionCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.ContactStore;
import com.fenmetro.cyberdust.common.dtos.ContactSectionContainer;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenEmailInviteFragment;

/**
 * Lists the contacts the server already knows. When the address book was never uploaded, it is
 * read and uploaded first (UploadContactsTask, then ContactUploadTask).
 */
public class ContactsLoadCallback implements ContactSectionCompletionHandler {

    private final OnboardingScreenEmailInviteFragment fragment;

    public ContactsLoadCallback(OnboardingScreenEmailInviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(final boolean success, final ContactSectionContainer container, final CustomError customError, CustomWarning customWarning) {
        // Every branch runs on the host activity's UI thread, whatever thread delivers the reply,
        // because each one touches the fragment.
        OnboardingScreenEmailInviteFragment.getHostActivity(fragment).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The not-uploaded test comes first; the next branch repeats the same success
                // checks, so it only sees containers already uploaded.
                if (success && customError == null && container != null && !container.isUploaded()) {
                    fragment.new UploadContactsTask().execute();
                } else if (success && customError == null && container != null) {
                    // Null invites are not added to ContactStore but are still passed on to
                    // showContacts.
                    if (container.getInvites() != null) {
                        ContactStore.getInstance().addInvites(container.getInvites());
                    }
                    OnboardingScreenEmailInviteFragment.showContacts(fragment, container.getInvites());
                } else {
                    // A failed call, an error or a null container all end here with null contacts.
                    OnboardingScreenEmailInviteFragment.showContacts(fragment, null);
                }
            }
        });
    }
}
