/*
 * Holds the search text for the stealth search screen as LiveData that the view can observe and
 * set.
 */
package dust.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dust.domain.repositories.WatchdogRepository

import javax.inject.Inject

class StealthSearchViewModel @Inject constructor(private val watchdogRepository: WatchdogRepository) : ViewModel() {
    val searchText = MutableLiveData<String>()
}
