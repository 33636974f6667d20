/*
 * Runs the contact upload on an AsyncTask worker thread, turning the asynchronous service call
 * into a blocking one per packet with a CountDownLatch, so packets go out in order and each waits
 * for its reply. Only the reply to the last packet is returned. onPostExecute, on the UI thread,
 * stores that reply's invites in the contact store and passes them to the fragment, or passes null
 * when the upload did not finish.
 */
package unnamed;

import android.os.AsyncTask;

import com.fenmetro.cyberdust.common.completionhandlers.ContactSectionCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.ContactStore;
import com.fenmetro.cyberdust.common.dtos.ContactClientContainer;
import com.fenmetro.cyberdust.common.dtos.ContactSectionContainer;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenEmailInviteFragment;
import com.fenmetro.cyberdust.service.ContactService;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Uploads the address book packets one after the other and lists the contacts to invite from the
 * last reply. A failed packet ends the upload.
 */
public class ContactUploadTask extends AsyncTask<Void, Void, ContactSectionContainer> {

    private final OnboardingScreenEmailInviteFragment fragment;
    private final List<ContactClientContainer> packets;

    public ContactUploadTask(OnboardingScreenEmailInviteFragment.UploadContactsTask task, List<ContactClientContainer> packets) {
        this.fragment = OnboardingScreenEmailInviteFragment.getHostFragment(task);
        this.packets = packets;
    }

    @Override
    protected ContactSectionContainer doInBackground(Void... params) {
        // A one-element array lets the anonymous callback write a result the loop can read, since
        // captured locals must be effectively final.
        final ContactSectionContainer[] reply = new ContactSectionContainer[1];
        for (ContactClientContainer packet : packets) {
            // A fresh latch per packet is needed: a latch at zero stays open, so reusing one would
            // let the next await return at once.
            final CountDownLatch answered = new CountDownLatch(1);
            // Clearing the slot before each call means a failed packet leaves null, not the
            // previous packet's reply.
            reply[0] = null;
            ContactService.uploadContactInformation(OnboardingScreenEmailInviteFragment.getNetworkClient(fragment),
                    AuxiliaryHelper.getLoggedInAccountId(), packet, new ContactSectionCompletionHandler() {
                        @Override
                        public void onComplete(boolean success, ContactSectionContainer container, CustomError customError, CustomWarning customWarning) {
                            if (success && customError == null) {
                                reply[0] = container;
                            }
                            // countDown runs on failure too, so an answered request always
                            // releases the wait.
                            answered.countDown();
                        }
                    });
            try {
                // Waiting here keeps the next packet from being sent before this one is answered.
                answered.await();
            } catch (InterruptedException e) {
                // An interrupt, as from cancel(true), ends the upload with a null result.
                return null;
            }
            // A failed packet or a cancelled task stops the loop, so later packets are not sent.
            if (reply[0] == null || isCancelled()) {
                return null;
            }
        }
        // With an empty packet list the loop never runs and null is returned, the same as a
        // failure.
        return reply[0];
    }

    @Override
    protected void onPostExecute(ContactSectionContainer container) {
        // Invites are stored only when there is a reply and it carries an invite list.
        if (container != null && container.getInvites() != null) {
            ContactStore.getInstance().addInvites(container.getInvites());
        }
        // The fragment is told in every case, with null when a packet failed, the wait was
        // interrupted or there were no packets.
        OnboardingScreenEmailInviteFragment.showContacts(fragment, container == null ? null : container.getInvites());
    }
}
