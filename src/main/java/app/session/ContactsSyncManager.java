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
        String[] projection = {"_id", "display_name", "data1", "photo_uri"};
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        return queryContacts(uri, projection, callback);
    }

    private final ContactSnapshot queryContacts(Uri uri, String[] strArr, Callback callback) {
        Cursor cursor = getApplication().getContentResolver().query(uri, strArr, null, null, "display_name ASC");
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        SparseArray sparseArray = new SparseArray();
        if (cursor != null) {
            int count = cursor.getCount();
            cursor.moveToFirst();
            if (count > 0) {
                float f10 = 100.0f / count;
                int i10 = 0;
                do {
                    String string = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                    String string2 = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                    String string3 = cursor.getString(cursor.getColumnIndexOrThrow("data1"));
                    if (string3 == null) {
                        continue;
                    } else {
                        String string4 = cursor.getString(cursor.getColumnIndexOrThrow("photo_uri"));
                        String format = CountryListHelper.INSTANCE.formatPhoneNumber(getApplication(), string3);
                        if (!StringsKt.isBlank(format)) {
                            string = com.fenmetro.dust.utils.extensions.StringExtensionsKt.toHex(com.fenmetro.dust.utils.extensions.StringExtensionsKt.sha256(format));
                            hashSet.add(new Contact(string, string, null, null, string, string2));
                        }
                        hashSet2.add(new Contact(string, string, null, string4, string3, string2));
                        sparseArray.put(Math.abs(string.hashCode()), string2);
                        i10++;
                        if (callback != null && string2 != null && !StringsKt.isBlank(string2)) {
                            callback.onProgress((int) (i10 * f10), string2);
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            Logger.info("ContactService", "**** Finished Parsing Address Book ****");
        }
        return new ContactSnapshot(hashSet, hashSet2, sparseArray);
    }

    // ========== Sync ==========

    /**
     * Full sync with options for upload behavior.
     */
    public static /* synthetic */ void startContactSync$default(ContactsSyncManager contactsSyncManager, ChatViewModel chatViewModel, boolean z10, Function0 function0, Function0 function02, int i10, Object obj) {
        if ((i10 & 2) != 0) {
            z10 = true;
        }
        if ((i10 & 4) != 0) {
            function0 = null;
        }
        if ((i10 & 8) != 0) {
            function02 = null;
        }
        contactsSyncManager.startContactSync(chatViewModel, z10, function0, function02);
    }

    /**
     * Partitions contacts into batches of 100.
     */
    private final List<List<Contact>> partitionIntoBatches(HashSet<Contact> hashSet) {
        List<List<Contact>> arrayList;
        ArrayList arrayList2 = new ArrayList(hashSet);
        int size = arrayList2.size();
        arrayList = new ArrayList();
        for (int i10 = 0; i10 < size; i10 += 100) {
            arrayList.add(arrayList2.subList(i10, Math.min(100, size - i10) + i10));
        }
        return arrayList;
    }

    /**
     * Uploads contacts for the logged-in account via DustApiPort.uploadContacts().
     * On success: notifies the use cases, calls onComplete and tracks the contact count.
     * On error: only calls onComplete.
     */
    private final void uploadContacts(final HashSet<Contact> hashSet, String str, final ChatViewModel chatViewModel, final Function0 function0) {
        String accountId = getAccountStore().getAccountId();
        if (accountId == null) {
            if (function0 != null) {
                function0.invoke();
            }
            return;
        }
        DustApiPortKt.uploadContacts(getDustApiProvider().getDustApi(), accountId, getDeviceManager().getDeviceUuid(), str, hashSet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Success>() {
                    @Override
                    public void onError(Throwable th) {
                        Function0 function02 = function0;
                        if (function02 != null) {
                            function02.invoke();
                        }
                    }

                    @Override
                    public void onSuccess(Success success) {
                        chatViewModel.onAddressBookSynced(getContactsRepository());
                        Function0 function02 = function0;
                        if (function02 != null) {
                            function02.invoke();
                        }
                        getMixpanelRepository().trackSyncContacts(hashSet.size());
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

    public final void startContactSync(final ChatViewModel chatViewModel, final boolean z10, final Function0 function0, final Function0 function02) {
        syncContacts(new Callback() {
            @Override
            public void onBatchReady(BatchedContactContainer batchedContactContainer, HashSet<Contact> hashSet) {
                if (batchedContactContainer.getContactClientObjectsList().isEmpty()) {
                    Function0 function03 = function02;
                    if (function03 != null) {
                        function03.invoke();
                    }
                    chatViewModel.onAddressBookSynced(getContactsRepository());
                    return;
                }
                Iterator<List<Contact>> it = batchedContactContainer.getContactClientObjectsList().iterator();
                while (it.hasNext()) {
                    getContactsRepository().saveContacts(it.next());
                }
                if (z10) {
                    String string = getApplication().getFilesDir().toString();
                    uploadContacts(hashSet, string, chatViewModel, function0);
                }
            }

            @Override
            public void onProgress(int i10, String str) {
            }
        });
    }

    /**
     * Syncs phone contacts by reading via ContentResolver,
     * partitioning in batches of 100, and notifying via Callback.
     */
    private final void syncContacts(Callback callback) {
        ContactSnapshot snapshot = readPhoneContacts(callback);
        List<List<Contact>> batches = partitionIntoBatches(snapshot.getContactClientObjects());
        BatchedContactContainer batched = new BatchedContactContainer(batches, snapshot.getContactIdMapping());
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
        void onBatchReady(BatchedContactContainer batchedContactContainer, HashSet<Contact> hashSet);

        void onProgress(int i10, String str);
    }

    private static final class ContactSnapshot {
        private final HashSet<Contact> contactClientObjects;
        private final SparseArray<String> contactIdMapping;
        private final HashSet<Contact> contactUploadObjects;

        public ContactSnapshot(HashSet<Contact> hashSet, HashSet<Contact> hashSet2, SparseArray<String> sparseArray) {
            this.contactUploadObjects = new HashSet<>(hashSet);
            this.contactClientObjects = new HashSet<>(hashSet2);
            SparseArray<String> sparseArrayClone = sparseArray.clone();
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
