/*
 * Reads phone-number rows from the device contacts provider and turns them into two contact sets:
 * one for local storage, merged into the contacts repository in batches, and one keyed by a
 * SHA-256 hash of the formatted number, uploaded to the server. The public parseContacts drives
 * the flow: it calls getBatchedContactContainer, which runs the private cursor walk, splits the
 * local set with partition, and hands both results to a completion handler. The handler merges the
 * batches and may start uploadContacts. The provider query runs on the calling thread; only the
 * upload is moved to the io scheduler, with results delivered on the main thread.
 */
package com.fenmetro.dust.data.manager

import android.net.Uri
import android.provider.ContactsContract
import android.util.SparseArray
import com.fenmetro.dust.component.DustAndroidApp
import com.fenmetro.dust.data.repository.DustContactsRepository
import com.fenmetro.dust.data.repository.MixpanelRepository
import com.fenmetro.dust.data.store.AccountStore
import com.fenmetro.dust.data.store.TokenStore
import com.fenmetro.dust.model.BatchedContactContainer
import com.fenmetro.dust.model.Contact
import com.fenmetro.dust.model.Success
import com.fenmetro.dust.network.DustApiProvider
import com.fenmetro.dust.network.uploadContacts
import com.fenmetro.dust.utils.CountryListHelper
import com.fenmetro.dust.utils.Log
import com.fenmetro.dust.utils.extensions.sha256
import com.fenmetro.dust.utils.extensions.toHex
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ContactManager @Inject constructor() {
    /**
     * Each injected lateinit field must be filled by the injector before any method runs, or the
     * first access throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var accountStore: AccountStore

    @Inject
    lateinit var application: DustAndroidApp

    @Inject
    lateinit var contactsRepository: DustContactsRepository

    @Inject
    lateinit var deviceManager: DeviceManager

    @Inject
    lateinit var dustApiProvider: DustApiProvider

    @Inject
    lateinit var mixpanelRepository: MixpanelRepository

    @Inject
    lateinit var tokenStore: TokenStore
    private fun uploadContacts(contacts: HashSet<Contact>, filesDir: String, useCases: UseCases,
                               syncedCallback: (() -> Unit)? = null) {
        // With no logged-in account nothing is uploaded and syncedCallback is invoked at once.
        accountStore.getLoggedInAccountId()?.let {
            val uploadSingle = uploadContacts(
                dustApiProvider.dustApi,
                it,
                deviceManager.deviceUuid, filesDir,
                contacts
            )

            // The network call runs on the io scheduler, and the observer callbacks run on the
            // Android main thread.
            uploadSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object : SingleObserver<Success> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        // A failed upload still invokes syncedCallback, so callers learn the sync
                        // ended either way, but onContactsUploadCompleted is not called.
                        override fun onError(e: Throwable) {
                            syncedCallback?.invoke()
                        }

                        // Only a successful upload marks completion in useCases and records the
                        // number of contacts sent, which is the size of the hashed upload set.
                        override fun onSuccess(t: Success) {
                            useCases.onContactsUploadCompleted(contactsRepository)
                            syncedCallback?.invoke()

                            mixpanelRepository.trackSyncedContacts(contacts.size)
                        }
                    })
        } ?: syncedCallback?.invoke()
    }

    /**
     * The projection columns are the raw names of the Phone _ID, DISPLAY_NAME, NUMBER and
     * PHOTO_URI constants that the cursor walk looks up by constant.
     */
    private fun getContactParsingObject(parsingContactsCompletionHandler: ParsingContactsCompletionHandler?) =
        parseContacts(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf("_id", "display_name", "data1", "photo_uri"),
            parsingContactsCompletionHandler
        )

    /**
     * Returns empty sets and an empty mapping when the query yields a null cursor or no rows.
     */
    private fun parseContacts(uri: Uri, projection: Array<String>, completionHandler: ParsingContactsCompletionHandler?)
            : ContactParsingObject {

        val cursor = application.contentResolver.query(uri, projection, null, null, "display_name ASC")

        val contactUploadObjects = HashSet<Contact>()
        val contactClientObjects = HashSet<Contact>()
        val contactIdMapping = SparseArray<String>()

        cursor?.let {
            val count = it.count
            it.moveToFirst()

            if (count > 0) {
                var cursorCount = 0
                // Percentage added per row, for example 100f / 4 = 25f, so the third counted row
                // reports 75. Rows without a number are counted in count but never advance
                // cursorCount, so progress can end below 100.
                val progressIncrement = (100f / count)

                do {
                    var id =
                        it.getString(it.getColumnIndexOrThrow(
                            ContactsContract.CommonDataKinds.Phone._ID))
                    var contactName =
                        it.getString(it.getColumnIndexOrThrow(
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))

                    val phoneNumberString =
                        it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))

                    //some contact-phone objects will have no phone number, these will be filtered out
                    if (phoneNumberString != null) {
                        val photoUri =
                            it.getString(it.getColumnIndexOrThrow(ContactsContract.Data.PHOTO_URI))

                        val formattedPhoneNumberString =
                            CountryListHelper.formatPhoneNumber(application, phoneNumberString)

                        //numbers that could not be formatted are never uploaded to the API
                        if (formattedPhoneNumberString.isNotBlank()) {
                            // A formattable number replaces the row id with the hex SHA-256 of the
                            // formatted number. Both sets then use that hash as the id, and rows
                            // sharing a formatted number share an id.
                            id = formattedPhoneNumberString.sha256().toHex()

                            contactUploadObjects.add(
                                Contact(
                                    id,
                                    id,
                                    null,
                                    null,
                                    id,
                                    contactName
                                )
                            )
                        }

                        // Every row with a number is kept locally, including unformattable ones,
                        // which keep the provider _ID. This entry stores the raw number and photo,
                        // unlike the upload entry.
                        contactClientObjects.add(
                            Contact(
                                id,
                                id,
                                null,
                                photoUri,
                                phoneNumberString,
                                contactName
                            )
                        )

                        // The mapping is keyed by the absolute hash code of the id; put
                        // overwrites, so a later row with the same id replaces the earlier name.
                        contactIdMapping.put(kotlin.math.abs(id.hashCode()), contactName)
                        cursorCount++

                        completionHandler?.let {
                            // Progress is only reported for rows with a non-blank display name, so
                            // the handler may see gaps in the percentage.
                            if (!contactName.isNullOrBlank()) {
                                it.onProgress(
                                    (cursorCount * progressIncrement).toInt(),
                                    contactName!!
                                )
                            }
                        }
                    }
                } while (it.moveToNext())
            }
            it.close()
            Log.i("ContactService", "**** Finished Parsing Address Book ****")
        }

        // The container copies the sets and clones the mapping, so it holds its own collections
        // rather than these locals.
        return ContactParsingObject(
            contactUploadObjects,
            contactClientObjects,
            contactIdMapping
        )
    }

    /**
     * Splits the set into consecutive sublists of at most CONTACT_BATCH_SIZE. For example, 250
     * contacts yield ranges 0–100, 100–200 and 200–250, and an empty set yields an empty list. The
     * order follows HashSet iteration, not the name-sorted cursor order.
     */
    private fun partition(set: HashSet<Contact>): List<List<Contact>> {
        val list = set.toList()
        val listSize = list.size
        val mutableList = mutableListOf<List<Contact>>()

        for (i in 0 until listSize step CONTACT_BATCH_SIZE) {
            val newList = list.subList(i, Math.min(CONTACT_BATCH_SIZE, listSize - i) + i)
            mutableList.add(newList)
        }

        return mutableList
    }

    /**
     * Only the local contacts are batched; the upload set is passed whole. onParsingComplete runs
     * synchronously before this returns.
     */
    private fun getBatchedContactContainer(completionHandler: ParsingContactsCompletionHandler?) {
        val contactParsingObject = getContactParsingObject(completionHandler)
        val batchedContactClientObjects = partition(contactParsingObject.contactClientObjects)

        val batchedContactContainer = BatchedContactContainer(batchedContactClientObjects, contactParsingObject.contactIdMapping)

        completionHandler?.let{
            it.onParsingComplete(batchedContactContainer, contactParsingObject.contactUploadObjects)
        }
    }

    /**
     * Parses contacts with progress reporting ignored. Blocking work happens on the caller's
     * thread until the upload starts.
     */
    fun parseContacts(
        useCases: UseCases,
        doUpload: Boolean = true,
        syncedCallback: (() -> Unit)? = null,
        syncedCallbackIfEmptyContactList: (() -> Unit)? = null
    ) {
        getBatchedContactContainer(object : ParsingContactsCompletionHandler {
            override fun onProgress(totalProgress: Int, contactName: String) {}

            override fun onParsingComplete(
                batchedContactContainer: BatchedContactContainer,
                contactsUploadObjects: HashSet<Contact>
            ) {
                // No batches means no provider row had a phone number. Here only
                // syncedCallbackIfEmptyContactList is invoked, not syncedCallback, and completion
                // is marked without any upload.
                if (batchedContactContainer.contactClientObjectsList.isEmpty()) {
                    syncedCallbackIfEmptyContactList?.invoke()
                    useCases.onContactsUploadCompleted(contactsRepository)
                    return
                }

                batchedContactContainer.contactClientObjectsList.forEach {
                    contactsRepository.merge(it)
                }

                // With doUpload false, neither syncedCallback nor onContactsUploadCompleted is
                // called. The upload set may be empty if no number could be formatted, and it is
                // still passed to uploadContacts.
                if (doUpload) {
                    val userFileDirectory = application.filesDir.toString()

                    uploadContacts(contactsUploadObjects, userFileDirectory, useCases, syncedCallback)
                }
            }
        })
    }

    /**
     * Holds the parse results: the hashed upload set, the local set, and the id-hash-to-name
     * mapping. Its constructor makes shallow copies of the two sets and a clone of the mapping.
     */
    private class ContactParsingObject(
        contactUploadObjects: HashSet<Contact>,
        contactClientObjects: HashSet<Contact>,
        contactIdMapping: SparseArray<String>
    ) {
        val contactUploadObjects: HashSet<Contact> = HashSet(contactUploadObjects)
        val contactClientObjects: HashSet<Contact> = HashSet(contactClientObjects)
        val contactIdMapping: SparseArray<String> = contactIdMapping.clone()
    }

    /**
     * Callback for parse results. onProgress gives a percentage from 0 to 100 with the current
     * name, and onParsingComplete is called once after the cursor walk.
     */
    interface ParsingContactsCompletionHandler {
        fun onProgress(totalProgress: Int, contactName: String)
        fun onParsingComplete(
            batchedContactContainer: BatchedContactContainer,
            contactsUploadObjects: HashSet<Contact>
        )
    }

    companion object {
        /**
         * Largest number of contacts in one batch passed to contactsRepository.merge.
         */
        private const val CONTACT_BATCH_SIZE = 100
    }
}
