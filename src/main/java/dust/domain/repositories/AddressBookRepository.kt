/*
 * Keeps the address book as a sorted set of contacts exposed through LiveData, with the set
 * created empty at construction and then filled asynchronously from the contacts DAO on the io
 * scheduler. merge adds new contacts to the same set and then persists them on a background
 * thread. Both the initial load and merge mutate the set under a lock on the MutableLiveData and
 * then pass the same instance back through accept. hasCompletedContactsUpload is seeded from the
 * stored preference value when the repository is built.
 */
package dust.domain.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import dust.domain.SharedPreferencesPort
import dust.domain.dao.ContactsDao
import dust.domain.data.Contact
import dust.domain.utils.ioThread
import dust.domain.viewmodel.accept

import com.fenmetro.dust.utils.Log

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeSet

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AddressBookRepository @Inject constructor(
    private val contactsDao: ContactsDao,
    sharedPreferencesPort: SharedPreferencesPort
) : dust.domain.repositories.Repository {
    /**
     * Because this is a TreeSet, contacts that compare as equal under Contact's ordering collapse
     * into one entry.
     */
    private val mutableAddressBookList = MutableLiveData<TreeSet<Contact>>()
    val addressBookList: LiveData<TreeSet<Contact>> get() = mutableAddressBookList
    var hasCompletedContactsUpload: MutableLiveData<Boolean>

    init {
        // The empty set must be in place before the DAO load or merge runs, because both of them
        // dereference value with !!.
        mutableAddressBookList.accept(TreeSet<Contact>())

        hasCompletedContactsUpload = MutableLiveData()
        hasCompletedContactsUpload.accept(sharedPreferencesPort.hasCompletedContactsUpload)

        // Read from db and initial list of contacts
        contactsDao.getContacts()
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<List<Contact>> {
                override fun onSuccess(t: List<Contact>) {
                    // This lock keeps the initial load and merge from calling addAll on the same
                    // TreeSet at the same time.
                    synchronized(mutableAddressBookList) {
                        val set = mutableAddressBookList.value!!.apply {
                            addAll(t)
                        }
                        // The same mutated set instance is handed back, so observers receive the
                        // object they may already hold, now with extra entries.
                        mutableAddressBookList.accept(set)
                    }
                }

                override fun onError(e: Throwable) {
                    // If loading fails, the set just stays as it was, either empty or holding
                    // whatever merge added.
                    Log.logException("Failed to load contacts", e)
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    override fun clear() {
        // This swaps in a fresh empty set rather than emptying the old one, and the database is
        // left untouched.
        mutableAddressBookList.accept(TreeSet<Contact>())
    }

    fun merge(contacts: List<Contact>) {
        // Notify ui
        synchronized(mutableAddressBookList) {
            val set = mutableAddressBookList.value!!.apply {
                addAll(contacts)
            }
            mutableAddressBookList.accept(set)
        }

        // Update db
        ioThread {
            contactsDao.insert(contacts)
        }
    }
}
