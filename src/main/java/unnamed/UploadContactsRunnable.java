/*
 * Sends the contact packets in order, blocking its thread on a latch for each reply before sending
 * the next. Matched accounts from each successful reply are appended to the shared list, and
 * progress is posted to the main thread after each packet. When the loop ends, the network client
 * is released. Unless the task was cancelled, the list and the task's names-by-id map then go to
 * the listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.fenmetro.cyberdust.common.completionhandlers.BasicContactContainerCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.BasicContact;
import com.fenmetro.cyberdust.common.dtos.BasicContactWrapper;
import com.fenmetro.cyberdust.common.dtos.ContactClientContainer;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.service.ContactService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.tasks.UploadContactsMapperTask;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Uploads the address book packets one after the other and collects the matched accounts, then
 * hands them with the contact names to the task's listener on the UI thread. Progress runs from
 * the 90 that reading reached to 100.
 */
public class UploadContactsRunnable implements Runnable {

    private final UploadContactsMapperTask task;
    private final List<ContactClientContainer> packets;
    private final NetworkClient networkClient;
    /**
     * Filled from the reply callbacks and handed to the listener at the end; any entries already
     * in it are kept.
     */
    private final List<BasicContact> contactCompleteList;

    public UploadContactsRunnable(UploadContactsMapperTask task, List<ContactClientContainer> packets,
                                  NetworkClient networkClient, List<BasicContact> contactCompleteList) {
        this.task = task;
        this.packets = packets;
        this.networkClient = networkClient;
        this.contactCompleteList = contactCompleteList;
    }

    @Override
    public void run() {
        final UploadContactsMapperTask.ResultListener listener = UploadContactsMapperTask.getResultListener(task);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        String accountId = AuxiliaryHelper.getLoggedInAccountId();

        // Cancellation is checked before each packet, so a cancel takes effect after the packet in
        // flight.
        for (int i = 0; i < packets.size() && !task.isCancelled(); i++) {
            final CountDownLatch answered = new CountDownLatch(1);
            ContactService.uploadContactInformation(networkClient, accountId, packets.get(i), new BasicContactContainerCompletionHandler() {
                @Override
                public void onComplete(boolean success, BasicContactWrapper wrapper, CustomError customError, CustomWarning customWarning) {
                    if (success && customError == null && wrapper != null && wrapper.getBasicContacts() != null) {
                        contactCompleteList.addAll(wrapper.getBasicContacts());
                    }
                    answered.countDown();
                }
            });
            try {
                // Waiting here makes the uploads strictly one at a time; the latch is counted down
                // on every reply, failed or not, so a failed packet is simply skipped.
                answered.await();
            } catch (InterruptedException e) {
                // An interrupt stops further packets; the contacts gathered so far are still
                // delivered unless the task was cancelled.
                break;
            }
            // Integer division: with 4 packets the steps are 92, 95, 97 and 100. An empty packet
            // list never reaches this line.
            final int progress = 90 + 10 * (i + 1) / packets.size();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.setProgress(progress);
                }
            });
        }
        networkClient.release();

        if (!task.isCancelled()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.setProgress(100);
                    listener.onTaskCompleted(contactCompleteList, UploadContactsMapperTask.getNamesById(task));
                }
            });
        }
    }
}
