/*
 * Derives an AddressBookState from the repository's upload flag, the contact list and the stored
 * permission flag, and publishes it in addressBookState. An observer registered in init calls
 * refresh each time the repository's upload flag emits, and onCleared removes it so the repository
 * stops holding this view model.
 */
package dust.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import dust.domain.SharedPreferencesPort
import dust.domain.data.Contact
import dust.domain.repositories.AddressBookRepository
import dust.domain.repositories.MediaRepository
import dust.domain.viewmodel.accept

import java.util.TreeSet

import javax.inject.Inject

class AddressBookViewModel @Inject constructor(
    private val addressBookRepository: AddressBookRepository,
    private val preferences: SharedPreferencesPort,
    val mediaRepository: MediaRepository
): ViewModel() {

    val addressBookList: LiveData<TreeSet<Contact>> = addressBookRepository.addressBookList
    val addressBookState = MutableLiveData<AddressBookState>()

    fun hasCompletedContactsUpload(): Boolean = preferences.hasCompletedContactsUpload

    private val uploadObserver = Observer<Boolean> {
        // Expects a non-null flag; a null emission throws here.
        refresh(it!!)
    }

    init {
        addressBookRepository.hasCompletedContactsUpload.observeForever(uploadObserver)
    }

    override fun onCleared() {
        super.onCleared()
        addressBookRepository.hasCompletedContactsUpload.removeObserver(uploadObserver)
    }

    fun refresh(hasCompletedUpload: Boolean) {
        if (hasCompletedUpload) {
            // Requires addressBookList to already hold a value once the upload is reported
            // complete; a missing value throws.
            if (addressBookList.value!!.size > 0)
                addressBookState.accept(AddressBookState.CONTACTS_FOUND)
            else
                addressBookState.accept(AddressBookState.NO_CONTACTS_FOUND)
        } else {
            // Before the upload completes, a missing permission is reported ahead of the need to
            // sync.
            if (!preferences.hasContactsPermission())
                addressBookState.accept(AddressBookState.NEED_PERMISSION)
            else
                addressBookState.accept(AddressBookState.NEED_SYNC)
        }
    }
}
