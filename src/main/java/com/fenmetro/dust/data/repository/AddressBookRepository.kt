/*
 * Keeps a sorted, in-memory address book of contacts, exposed as read-only LiveData. It is seeded
 * from the contacts DAO on the IO scheduler at construction and extended by merge, which also
 * persists the new contacts. Both the load and merge add to the same TreeSet under a lock on the
 * LiveData object, then republish it. clear swaps in a fresh empty set and does not touch the
 * database.
 */
package com.fenmetro.dust.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenmetro.dust.dao.ContactsDao
import com.fenmetro.dust.model.Contact
import com.fenmetro.dust.utils.Log
import com.fenmetro.dust.utils.SharedPreferencesPort
import com.fenmetro.dust.utils.extensions.accept
import com.fenmetro.dust.utils.ioThread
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
) : Repository {

    /**
     * Seeded with an empty set so the casts below have a set to add to. It is declared above the
     * first init block because initializers and init blocks run in declaration order.
     */
    private val mutableAddressBookList = MutableLiveData<TreeSet<Contact>>().apply {
        accept(TreeSet<Contact>())
    }

    val addressBookList: LiveData<TreeSet<Contact>> = mutableAddressBookList

    init {
        contactsDao.getContacts()
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<List<Contact>> {
                override fun onSuccess(t: List<Contact>) {
                    // The TreeSet has no comparator, so Contact's natural ordering decides both
                    // the sort order and which contacts count as duplicates. The same instance is
                    // mutated and then republished.
                    synchronized(mutableAddressBookList) {
                        val list = mutableAddressBookList.value as TreeSet<Contact>
                        list.addAll(t)
                        mutableAddressBookList accept list
                    }
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    Log.logException("Failed to load contacts", e)
                }
            })
    }

    var hasCompletedContactsUpload: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    init {
        hasCompletedContactsUpload accept sharedPreferencesPort.hasCompletedContactsUpload
    }

    override fun clear() {
        mutableAddressBookList accept TreeSet<Contact>()
    }

    fun merge(contacts: List<Contact>) {
        synchronized(mutableAddressBookList) {
            val list = mutableAddressBookList.value as TreeSet<Contact>
            list.addAll(contacts)
            mutableAddressBookList accept list
        }

        ioThread {
            contactsDao.insert(contacts)
        }
    }
}
