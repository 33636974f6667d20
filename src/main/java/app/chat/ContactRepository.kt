/*
 * Keeps an ordered set of contacts in LiveData, filled by one asynchronous database query started
 * in the constructor, plus a Boolean LiveData seeded from the settings. Callers observe contacts
 * through a read-only view, and clear swaps in a new empty set.
 */
package app.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AppSettings
import app.analytics.Logger
import app.dao.ContactDao
import io.reactivex.disposables.Disposable
import io.reactivex.SingleObserver as ResultObserver
import io.reactivex.schedulers.Schedulers
import app.ui.LiveDataUtils
import com.fenmetro.dust.model.Contact
import java.util.TreeSet

/**
 * Repository holding the stored contacts, loaded once from the database, and the
 * preference flag read from the settings.
 */
class ContactRepository(private val contactsDao: ContactDao, sharedPreferencesPort: AppSettings) : Clearable {
    /**
     * TreeSet orders contacts by their natural ordering, so contacts that compare equal collapse
     * into one entry.
     */
    private val mutableContacts = MutableLiveData<TreeSet<Contact>>()
    private val contacts : LiveData<TreeSet<Contact>> = mutableContacts
    private var favorites = MutableLiveData<Boolean>()

    init {
        // Seeding an empty set first lets onSuccess cast the current value to a non-null TreeSet.
        LiveDataUtils.setValue(mutableContacts, TreeSet<Contact>())
        LiveDataUtils.setValue(favorites, sharedPreferencesPort.isVibrationEnabled())

        contactsDao.all
            .subscribeOn(Schedulers.io())
            .subscribe(object : ResultObserver<List<Contact>>{
                override fun onSuccess(t: List<Contact>) {
                    // Adds to whatever set is current, so a result arriving after clear fills the
                    // new set. Setting it again notifies observers of the in-place change.
                    val set = mutableContacts.value as TreeSet<Contact>
                    set.addAll(t)
                    LiveDataUtils.setValue(mutableContacts, set)
                }

                // A failed load leaves the contacts empty, and is logged.
                override fun onError(e: Throwable) {
                    Logger.error("Failed to load contacts", e)
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    fun getContacts() : LiveData<TreeSet<Contact>> {
        return contacts
    }

    fun getFavorites() : MutableLiveData<Boolean> {
        return favorites
    }

    override fun clear() {
        LiveDataUtils.setValue(mutableContacts, TreeSet<Contact>())
    }
}
