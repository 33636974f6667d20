package com.fenmetro.dust.dustcore.service

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.SparseArray
import com.fenmetro.dust.dustcore.components.DustAndroidApp
import com.fenmetro.dust.dustcore.coordinators.DeviceCoordinator
import com.fenmetro.dust.dustcore.datastore.AccountStore
import com.fenmetro.dust.dustcore.datastore.TokenStore
import com.fenmetro.dust.dustcore.manager.SecurityManager
import com.fenmetro.dust.dustcore.utils.helpers.ValidationHelper
import dust.domain.DustApiProvider
import dust.domain.UseCases
import dust.domain.data.BatchedContactContainer
import dust.domain.data.Contact
import dust.domain.data.Success
import dust.domain.repositories.DustContactsRepository
import dust.domain.repositories.MixpanelRepository
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.math.absoluteValue
import kotlin.math.min

class ContactService @Inject constructor() {

    private class ContactParsingObject(contactUploadObjects : HashSet<Contact>, contactClientObjects: HashSet<Contact>, contactIdMapping: SparseArray<String>) {
        /**
         * The sets and the mapping are copied, so later changes to the caller's collections don't
         * reach this object.
         */
        internal val contactUploadObjects = HashSet(contactUploadObjects)
        internal val contactClientObjects = HashSet(contactClientObjects)
        internal val contactIdMapping = contactIdMapping.clone()
    }

    @Inject
    lateinit var contactsRepository: DustContactsRepository

    @Inject
    lateinit var mixpanelRepository: MixpanelRepository

    @Inject
    lateinit var dustApiProvider: DustApiProvider

    @Inject
    lateinit var deviceCoordinator: DeviceCoordinator

    @Inject
    lateinit var accountStore: AccountStore

    @Inject
    lateinit var tokenStore: TokenStore

    @Inject
    lateinit var application: DustAndroidApp

    // Contacts Functions
    internal fun uploadContacts(contacts: HashSet<Contact>, filesDir: String, useCases: UseCases, syncedCallback: (() -> Unit)? = null) {

        // Without a logged-in account nothing is uploaded and the callback runs at once.
        val loggedInAccountId = accountStore.loggedInAccountId ?: run {
            syncedCallback?.invoke()
            return
        }

        // The request runs on the io scheduler, and results are delivered on the main thread.
        dust.domain.uploadContacts(dustApiProvider.dustApi,
                                   loggedInAccountId,
                                   deviceCoordinator.deviceId,
                                   filesDir,
                                   contacts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Success> {
                               override fun onSuccess(success: Success) {

                                   useCases.onContactsUploadCompleted(contactsRepository)

                                   syncedCallback?.invoke()

                                   mixpanelRepository.trackSyncedContacts(contacts.size)
                               }

                               override fun onError(e: Throwable) {

                                   // The error is not reported. The callback still fires so
                                   // callers continue either way, but onContactsUploadCompleted
                                   // and tracking run only on success.
                                   if (syncedCallback != null) {

                                       syncedCallback.invoke()

                                   }

                               }

                    // The Disposable is not kept, so the upload cannot be cancelled from here.
                    override fun onSubscribe(d: Disposable) = Unit
                           }
                          )

    }

    private fun getContactParsingObject (parsingContactsCompletionHandler : ParsingContactsCompletionHandler? = null) : ContactParsingObject {

        val projection =
                arrayOf(ContactsContract.CommonDataKinds.Phone._ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_URI)

        val phoneContentUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI

        return parseContacts(phoneContentUri, projection, parsingContactsCompletionHandler)

    }
    private fun parseContacts(phoneContentUri: Uri, projection: Array<out String>, parsingContactsCompletionHandler: ParsingContactsCompletionHandler?) : ContactParsingObject {

        val cursor =
                application.contentResolver.query(phoneContentUri, projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")

        val contacts = HashSet<Contact>()

        val contactsUploadObjects = HashSet<Contact>()

        val contactIdMapping = SparseArray<String>()

        if (cursor != null) {
            val contactCount = cursor.count

            cursor.moveToFirst()

            var completedCount : Int = 0

            // Progress step per row. For example, 250 rows give 0.4, so the 100th counted row
            // reports 40. Only rows with a number are counted, so reported progress can stop below
            // 100.
            val contactCountPercentageFactor = 100.0f.div(contactCount)

            // Rows with a null number are skipped but still advance the cursor. The loop ends when
            // moveToNext() reports no further row.
            while (contactCount > 0) {
                var id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID))

                val name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))

                var phoneNumberString = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))

                if (phoneNumberString != null) {

                    var phoneNumber: String? = phoneNumberString

                    val photoUriString = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI))

                    // Numbers the platform can format are hashed and used as the contact id;
                    // otherwise the raw contact id and original number are kept
                    var isUS = false
                    val tm = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    val attempt = ValidationHelper.formatPhoneNumber(tm, phoneNumberString)

                    if (!TextUtils.isEmpty(attempt)) {
                        phoneNumber = attempt
                        isUS = true
                    }

                    if (isUS) {

                        id = SecurityManager.hashPhoneNumber(phoneNumber!!)

                        // The phone field holds the hash, not the number, so contacts merged into
                        // the repository carry no raw number.
                        val phoneNumberClientObject = Contact(id = id, hash = id, phone = id, name = name)

                        contacts.add(phoneNumberClientObject)
                    }

                    // The upload object keeps the number as read from the cursor, not the
                    // formatted one. Its id and hash are the phone hash when formatting succeeded,
                    // otherwise the row _ID.
                    val phoneNumberUploadObject = Contact(id = id, hash = id, name = name, phone = phoneNumberString, profilePictureUrl = photoUriString)

                    contactsUploadObjects.add(phoneNumberUploadObject)

                    // Key is the absolute value of the id's String hashCode, so ids with equal
                    // hash codes share one entry and the later name replaces the earlier one.
                    // Int.MIN_VALUE stays negative under absoluteValue.
                    contactIdMapping.put(id.hashCode().absoluteValue, name)

                    completedCount++

                    if (parsingContactsCompletionHandler != null) {
                        if (!(name == null || name.isBlank())) {

                            // Progress is reported only for rows with a non-blank name, though
                            // every row with a number advances the counter.
                            parsingContactsCompletionHandler?.onProgress((completedCount.times(contactCountPercentageFactor)).toInt(), name)

                        }
                    }

                }

                if (cursor.moveToNext() == false) {
                    break
                }
            }

            cursor.close()

            trikita.log.Log.i("ContactService", "**** Finished Parsing Address Book ****")

        }

        return ContactParsingObject(contactUploadObjects,contacts,contactIdMapping)

    }
    private fun partition(items: HashSet<Contact>): MutableList<List<Contact>> {

        val contactList = ArrayList(items)

        val size = contactList.size
        val result = mutableListOf<List<Contact>>()
        var index = 0

        while (index < size) {
            // Splits into chunks of CONTACT_BATCH_SIZE. For example, 250 contacts give sublists
            // 0-100, 100-200 and 200-250. All are views over one ArrayList copy, in HashSet
            // iteration order.
            result.add(contactList.subList(index, min(CONTACT_BATCH_SIZE, size - index) + index))
            index += CONTACT_BATCH_SIZE
        }

        return result

    }
    /**
     * Parsing runs synchronously on the calling thread. Without a handler the query still runs but
     * the result is discarded.
     */
    private fun getBatchedContactContainer(completionHandler : ParsingContactsCompletionHandler? = null): Unit {

        val parsingObject = getContactParsingObject(completionHandler)

        val partition = partition(parsingObject.contactClientObjects)

        val batchedContainer = BatchedContactContainer(partition, parsingObject.contactIdMapping)

        if (completionHandler != null) {

            completionHandler?.onParsingComplete(batchedContainer, parsingObject.contactUploadObjects)

        }

    }
    fun parseContacts (useCases: UseCases, doUpload: Boolean = true, syncedCallback : (() -> Unit)? = null, syncedCallbackIfEmptyContactList : (() -> Unit)? = null  ) {

        getBatchedContactContainer(object : ParsingContactsCompletionHandler {

            override fun onProgress(totalProgress: Int, contactName: String) {



            }

            override fun onParsingComplete(batchedContactContainer: BatchedContactContainer, contactsUploadObjects: HashSet<Contact>) {

                // Emptiness is judged only on client objects, which exist only for numbers that
                // formatted. If none formatted, the upload objects are never sent.
                if (batchedContactContainer.contactClientObjectsList.isEmpty()) {

                    // On this path syncedCallback is never invoked, only
                    // syncedCallbackIfEmptyContactList, and nothing is merged or uploaded.
                    syncedCallbackIfEmptyContactList?.invoke()

                    useCases.onContactsUploadCompleted(contactsRepository)

                } else {

                    batchedContactContainer.contactClientObjectsList.forEach { contactList ->

                        contactsRepository.merge(contactList)

                    }

                    // With doUpload false, contacts are merged locally but syncedCallback never
                    // fires.
                    if (doUpload == true) {

                        val filesDir = application.filesDir.toString()
                        uploadContacts(contactsUploadObjects, filesDir, useCases, syncedCallback)

                    }

                }

            }

        })

    }

    interface ParsingContactsCompletionHandler {

        fun onParsingComplete (batchedContactContainer : BatchedContactContainer, contactsUploadObjects: HashSet<Contact>)

        fun onProgress (totalProgress: Int, contactName : String)

    }

    companion object {
        private const val CONTACT_BATCH_SIZE = 100
    }

}
