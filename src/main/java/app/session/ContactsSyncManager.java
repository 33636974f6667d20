/*
 * Reads every phone entry from the device contacts provider, saves the resulting Contact objects
 * in batches of 100 through ContactsViewModel and, if asked, uploads a hashed copy to the server.
 * startContactSync runs syncContacts, which reads a ContactSnapshot via queryContacts, partitions
 * the client contacts and passes the batches and the upload set to a Callback once. The
 * address-book read runs on the calling thread; only the upload moves to the io scheduler, with
 * results delivered on the main thread. ContactsSyncManagerInjector must set the dependency fields
 * before a sync starts, or the getters throw.
 */
package app.session;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.SparseArray;

import app.ui.Base64Codec;

import com.fenmetro.dust.component.DustAndroidApp;
import com.fenmetro.dust.data.manager.DeviceManager;
import com.fenmetro.dust.model.BatchedContactContainer;
import com.fenmetro.dust.model.Contact;
import com.fenmetro.dust.model.Success;
import com.fenmetro.dust.network.DustApiPortKt;
import com.fenmetro.dust.network.DustApiProvider;

import account.AccountManager;
import account.SessionTimeout;

import app.analytics.Logger;
import com.fenmetro.dust.utils.CountryListHelper;

import app.chat.AnalyticsTracker;
import app.chat.ContactsViewModel;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Syncs the local phone address book.
 *
 * Workflow:
 * 1. Read device contacts via ContentResolver
 * 2. Format phone numbers via CountryListHelper
 * 3. Create BatchedContactContainer (100 per batch)
 * 4. Save the batches via ContactsViewModel
 * 5. Optionally upload the set of Contact objects to the server
 */
public final class ContactsSyncManager {
    public static final Companion Companion = new Companion(null);
    /**
     * These fields are public so ContactsSyncManagerInjector can assign them; each one read during
     * a sync goes through a getter below that throws while the field is still null.
     */
    public AccountManager accountStore;
    public SessionTimeout userRepository;
    public DustAndroidApp application;
    public DustApiProvider dustApiProvider;
    public ContactsViewModel contactsRepository;
    public DeviceManager deviceManager;
    public AnalyticsTracker mixpanelRepository;

    // ========== Contact Reading ==========

    /**
     * Reads all device contacts with phone numbers.
     */
    private final ContactSnapshot readPhoneContacts(final Callback callback) {
        // For rows of the Phone content URI, data1 holds the phone number. The query returns one
        // row per number, so a contact with two numbers is read twice.
        String[] projection = {"_id", "display_name", "data1", "photo_uri"};
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        return queryContacts(uri, projection, callback);
    }

    private final ContactSnapshot queryContacts(Uri uri, String[] projection, Callback callback) {
        // The rows are sorted by display_name, but they land in HashSets, so that order does not
        // survive into the snapshot or the batches.
        Cursor cursor = getApplication().getContentResolver().query(uri, projection, null, null, "display_name ASC");
        HashSet uploadObjects = new HashSet();
        HashSet clientObjects = new HashSet();
        SparseArray idMapping = new SparseArray();
        // A null cursor is not treated as an error: the method returns an empty snapshot and logs
        // nothing.
        if (cursor != null) {
            int count = cursor.getCount();
            // moveToFirst runs before the count check; with zero rows the loop is skipped and the
            // cursor is just closed.
            cursor.moveToFirst();
            if (count > 0) {
                // Each counted row advances progress by 100/count percent. With 4 rows that is 25
                // per row, giving 25, 50, 75 and 100.
                float progressPerContact = 100.0f / count;
                int readCount = 0;
                do {
                    String contactId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                    String phoneNumber = cursor.getString(cursor.getColumnIndexOrThrow("data1"));
                    // Inside a do-while, continue still evaluates cursor.moveToNext, so a row
                    // without a number is skipped without ending the loop. Such a row also does
                    // not increase readCount, so with 4 rows and one of them numberless, progress
                    // tops out at 75.
                    if (phoneNumber == null) {
                        continue;
                    } else {
                        String photoUri = cursor.getString(cursor.getColumnIndexOrThrow("photo_uri"));
                        String format = CountryListHelper.INSTANCE.formatPhoneNumber(getApplication(), phoneNumber);
                        // Only numbers that format to something non-blank are hashed and added to
                        // the upload set. For the rest, the client copy keeps the provider's _id
                        // as its id and nothing is sent.
                        if (!StringsKt.isBlank(format)) {
                            // The id becomes the hex SHA-256 of the formatted number. The upload
                            // Contact repeats that hash in the slot where the client copy holds
                            // the raw number, so the raw number stays on the device.
                            contactId = com.fenmetro.dust.utils.extensions.StringExtensionsKt.toHex(com.fenmetro.dust.utils.extensions.StringExtensionsKt.sha256(format));
                            uploadObjects.add(new Contact(contactId, contactId, null, null, contactId, displayName));
                        }
                        clientObjects.add(new Contact(contactId, contactId, null, photoUri, phoneNumber, displayName));
                        // Keys are the absolute hash code of the id, so two ids with the same key
                        // keep only the later name. Math.abs leaves Integer.MIN_VALUE negative.
                        idMapping.put(Math.abs(contactId.hashCode()), displayName);
                        readCount++;
                        // Progress is reported only for rows with a non-blank name, although
                        // readCount counts every row that has a number.
                        if (callback != null && displayName != null && !StringsKt.isBlank(displayName)) {
                            callback.onProgress((int) (readCount * progressPerContact), displayName);
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            Logger.info("ContactService", "**** Finished Parsing Address Book ****");
        }
        // The snapshot copies all three collections, so the local sets and array here can be
        // discarded.
        return new ContactSnapshot(uploadObjects, clientObjects, idMapping);
    }

    // ========== Sync ==========

    /**
     * Full sync with options for upload behavior.
     */
    public static /* synthetic */ void startContactSync$default(ContactsSyncManager contactsSyncManager, ChatViewModel chatViewModel, boolean upload, Function0 onComplete, Function0 onEmpty, int mask, Object obj) {
        // Bit 2 marks upload as omitted (default true), bit 4 marks onComplete and bit 8 marks
        // onEmpty (both default null). The first argument has no default.
        if ((mask & 2) != 0) {
            upload = true;
        }
        if ((mask & 4) != 0) {
            onComplete = null;
        }
        if ((mask & 8) != 0) {
            onEmpty = null;
        }
        contactsSyncManager.startContactSync(chatViewModel, upload, onComplete, onEmpty);
    }

    /**
     * Partitions contacts into batches of 100.
     */
    private final List<List<Contact>> partitionIntoBatches(HashSet<Contact> contacts) {
        List<List<Contact>> batches;
        ArrayList contactList = new ArrayList(contacts);
        int size = contactList.size();
        batches = new ArrayList();
        // Cuts the list into subList views of at most 100, not copies. For 250 contacts the ranges
        // are 0 to 100, 100 to 200 and 200 to 250.
        for (int start = 0; start < size; start += 100) {
            batches.add(contactList.subList(start, Math.min(100, size - start) + start));
        }
        return batches;
    }

    /**
     * Uploads contacts for the logged-in account via DustApiPort.uploadContacts().
     * On success: notifies the use cases, calls onComplete and tracks the contact count.
     * On error: only calls onComplete.
     */
    private final void uploadContacts(final HashSet<Contact> uploadObjects, String filesDir, final ChatViewModel chatViewModel, final Function0 onComplete) {
        // With no account id nothing is uploaded, but onComplete still runs so the caller still
        // gets its completion signal.
        String accountId = getAccountStore().getAccountId();
        if (accountId == null) {
            if (onComplete != null) {
                onComplete.invoke();
            }
            return;
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, so
        // onSuccess and onError may touch UI state.
        DustApiPortKt.uploadContacts(getDustApiProvider().getDustApi(), accountId, getDeviceManager().getDeviceUuid(), filesDir, uploadObjects)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Success>() {
                    @Override
                    public void onError(Throwable th) {
                        // A failed upload only signals completion: contacts already saved locally
                        // stay, and neither onAddressBookSynced nor tracking runs.
                        Function0 function02 = onComplete;
                        if (function02 != null) {
                            function02.invoke();
                        }
                    }

                    @Override
                    public void onSuccess(Success success) {
                        // On success the order is: notify the view model, run onComplete, then
                        // report the size of the hashed upload set to the analytics tracker.
                        chatViewModel.onAddressBookSynced(getContactsRepository());
                        Function0 function02 = onComplete;
                        if (function02 != null) {
                            function02.invoke();
                        }
                        getMixpanelRepository().trackSyncContacts(uploadObjects.size());
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    public final AccountManager getAccountStore() {
        AccountManager accountManager = this.accountStore;
        if (accountManager != null) {
            return accountManager;
        }
        // The Kotlin helper always throws, so the return null below is never reached; every getter
        // in this class follows the same pattern.
        Intrinsics.throwUninitializedPropertyAccessException("accountStore");
        return null;
    }

    public final DustAndroidApp getApplication() {
        DustAndroidApp dustAndroidApp = this.application;
        if (dustAndroidApp != null) {
            return dustAndroidApp;
        }
        Intrinsics.throwUninitializedPropertyAccessException("application");
        return null;
    }

    public final ContactsViewModel getContactsRepository() {
        ContactsViewModel contactsViewModel = this.contactsRepository;
        if (contactsViewModel != null) {
            return contactsViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("contactsRepository");
        return null;
    }

    public final DeviceManager getDeviceManager() {
        DeviceManager deviceManager = this.deviceManager;
        if (deviceManager != null) {
            return deviceManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("deviceManager");
        return null;
    }

    public final DustApiProvider getDustApiProvider() {
        DustApiProvider dustApiProvider = this.dustApiProvider;
        if (dustApiProvider != null) {
            return dustApiProvider;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dustApiProvider");
        return null;
    }

    public final AnalyticsTracker getMixpanelRepository() {
        AnalyticsTracker analyticsTracker = this.mixpanelRepository;
        if (analyticsTracker != null) {
            return analyticsTracker;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mixpanelRepository");
        return null;
    }

    public final void startContactSync(final ChatViewModel chatViewModel, final boolean upload, final Function0 onComplete, final Function0 onEmpty) {
        syncContacts(new Callback() {
            @Override
            public void onBatchReady(BatchedContactContainer batchedContactContainer, HashSet<Contact> uploadObjects) {
                // An empty address book runs onEmpty and still tells the view model the sync
                // finished. In that case onComplete is not called and nothing is uploaded.
                if (batchedContactContainer.getContactClientObjectsList().isEmpty()) {
                    Function0 function03 = onEmpty;
                    if (function03 != null) {
                        function03.invoke();
                    }
                    chatViewModel.onAddressBookSynced(getContactsRepository());
                    return;
                }
                Iterator<List<Contact>> it = batchedContactContainer.getContactClientObjectsList().iterator();
                while (it.hasNext()) {
                    // Every batch is saved locally before any upload starts, so a failed upload
                    // leaves the saved contacts in place.
                    getContactsRepository().saveContacts(it.next());
                }
                // With upload false, onComplete is never invoked for a non-empty address book;
                // only the local save happens.
                if (upload) {
                    String string = getApplication().getFilesDir().toString();
                    uploadContacts(uploadObjects, string, chatViewModel, onComplete);
                }
            }

            // Progress updates are ignored on this path.
            @Override
            public void onProgress(int percent, String contactName) {
            }
        });
    }

    /**
     * Syncs phone contacts by reading via ContentResolver,
     * partitioning in batches of 100, and notifying via Callback.
     */
    private final void syncContacts(Callback callback) {
        // Reading, partitioning and the callback all run synchronously on the caller's thread, so
        // a large address book blocks that thread until onBatchReady returns.
        ContactSnapshot snapshot = readPhoneContacts(callback);
        List<List<Contact>> batches = partitionIntoBatches(snapshot.getContactClientObjects());
        BatchedContactContainer batched = new BatchedContactContainer(batches, snapshot.getContactIdMapping());
        // With a null callback the contacts are still read and batched, but the result is dropped.
        if (callback != null) {
            callback.onBatchReady(batched, snapshot.getContactUploadObjects());
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Callback for contact reading.
     * onBatchReady: batches and upload objects are ready
     * onProgress: progress update while reading contacts
     */
    public static interface Callback {
        /**
         * Called once per sync with the batched client contacts and, separately, the set of hashed
         * upload contacts.
         */
        void onBatchReady(BatchedContactContainer batchedContactContainer, HashSet<Contact> uploadObjects);

        /**
         * percent is cumulative from 0 to 100, and contactName is never blank when queryContacts
         * calls this.
         */
        void onProgress(int percent, String contactName);
    }

    private static final class ContactSnapshot {
        private final HashSet<Contact> contactClientObjects;
        private final SparseArray<String> contactIdMapping;
        private final HashSet<Contact> contactUploadObjects;

        public ContactSnapshot(HashSet<Contact> uploadObjects, HashSet<Contact> clientObjects, SparseArray<String> idMapping) {
            // Copies both sets and clones the SparseArray so the snapshot shares no storage with
            // the collections queryContacts built. Note that the arguments arrive in the order
            // upload, client, mapping.
            this.contactUploadObjects = new HashSet<>(uploadObjects);
            this.contactClientObjects = new HashSet<>(clientObjects);
            SparseArray<String> sparseArrayClone = idMapping.clone();
            this.contactIdMapping = sparseArrayClone;
        }

        public final HashSet<Contact> getContactClientObjects() {
            return this.contactClientObjects;
        }

        public final SparseArray<String> getContactIdMapping() {
            return this.contactIdMapping;
        }

        public final HashSet<Contact> getContactUploadObjects() {
            return this.contactUploadObjects;
        }
    }
}
