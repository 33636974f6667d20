/*
 * Runs contact searches through the API port and publishes each result through one LiveData,
 * paired with the term that produced it. doSearch strips '@' from both ends of the term. A blank
 * term is answered at once with an empty result. Any other term is searched on the IO scheduler
 * and delivered on the main thread. clear resets the pair to an empty term and result.
 */
package dust.domain.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import dust.domain.DustApiPort
import dust.domain.data.SearchResult
import dust.domain.viewmodel.accept

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SearchContactsRepository @Inject constructor(val dustApiPort: DustApiPort) : Repository {
  val mutableSearchResults = MutableLiveData<Pair<String, SearchResult>>()
  /**
   * Read-only view of the same object, for observers.
   */
  val searchResults = mutableSearchResults as LiveData<Pair<String, SearchResult>>

  override fun clear() {
    // Assigning value directly means clear has to run on the main thread, as LiveData requires.
    mutableSearchResults.value = "" to SearchResult()
  }

  private fun accept(searchTerm: String, searchResult: SearchResult) = mutableSearchResults.accept(searchTerm to searchResult)

  fun doSearch(searchTerm: String) {
    val searchTermRefined = refineSearch(searchTerm)
    // A term that is empty or only whitespace after trimming, such as "@", skips the API and
    // publishes an empty SearchResult under that term.
    if(searchTermRefined.isBlank()) {
      accept(searchTermRefined, SearchResult())
    } else {
      dustApiPort.search(searchTermRefined)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe({ it -> accept(searchTermRefined, it) }, {
                // A failed search leaves the last posted result in place.
              })
    }
  }

  private fun refineSearch(searchTerm: String) = searchTerm.trim('@')
}
