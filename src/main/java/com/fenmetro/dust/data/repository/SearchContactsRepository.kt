/*
 * Runs contact searches against the API and publishes each result through searchResults, paired
 * with the term that produced it. doSearch queries on the io scheduler and delivers on the main
 * thread. clear resets the stream to an empty term and result.
 */
package com.fenmetro.dust.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenmetro.dust.model.SearchResult
import com.fenmetro.dust.network.DustApiPort
import com.fenmetro.dust.utils.extensions.accept
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SearchContactsRepository @Inject constructor(
    val dustApiPort: DustApiPort
) : Repository {

    val mutableSearchResults: MutableLiveData<Pair<String, SearchResult>> =
        MutableLiveData()

    val searchResults: LiveData<Pair<String, SearchResult>> = mutableSearchResults

    override fun clear() {
        // Assigning value directly must happen on the main thread.
        mutableSearchResults.value = Pair("", SearchResult())
    }

    private fun accept(searchTerm: String, searchResult: SearchResult) {
        mutableSearchResults.accept(Pair(searchTerm, searchResult))
    }

    fun doSearch(searchTerm: String) {
        val refinedSearch = refineSearch(searchTerm)

        // A term such as "@@" trims to empty and is answered locally without a network call.
        if (refinedSearch.isBlank()) {
            accept(refinedSearch, SearchResult())
            return
        }

        dustApiPort.search(refinedSearch)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ searchResult ->
                accept(refinedSearch, searchResult)
            }, {
                // A failed search leaves the last posted result in place.
            })
    }

    private fun refineSearch(searchTerm: String) = searchTerm.trim('@')
}
