/*
 * Runs searches against the API and publishes each outcome as a (term, result) pair through one
 * LiveData. search strips leading '@' characters and answers a blank term at once with an empty
 * result. Otherwise it requests on the io scheduler and posts the reply it receives on the main
 * thread. clear resets the pair to an empty term and an empty result.
 */
package app.chat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenmetro.dust.model.SearchResult;
import com.fenmetro.dust.network.DustApiPort;

import app.ui.LiveDataUtils;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class SearchStore implements Clearable {
  private final DustApiPort dustApiPort;
  private final MutableLiveData<Pair<String, SearchResult>> resultsSubject;
  private final LiveData<Pair<String, SearchResult>> results;

  public SearchStore(DustApiPort dustApiPort) {
    this.dustApiPort = dustApiPort;
    this.resultsSubject = new MutableLiveData<>();
    this.results = this.resultsSubject;
  }

  private final void postResult(String searchTerm, SearchResult result) {
    LiveDataUtils.postValue(this.resultsSubject, new Pair<>(searchTerm, result));
  }

  @Override
  public void clear() {
    // Unlike postValue, setValue must be called on the main thread, and it updates observers
    // synchronously.
    this.resultsSubject.setValue(new Pair<>("", new SearchResult()));
  }

  public final void search(String searchTerm) {
    final String term = this.stripMentionPrefix(searchTerm);
    // When the stripped term is blank, an empty result is posted and no request is made.
    if (StringsKt.isBlank(term)) {
      this.postResult(term, new SearchResult());
    } else {
      Single<SearchResult> request = this.dustApiPort.search(term).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      // The term travels with the result, so observers can tell which query each result answers.
      request.subscribe(result -> SearchStore.this.postResult(term, result));
    }
  }

  public final LiveData<Pair<String, SearchResult>> getResults() {
    return this.results;
  }

  private final String stripMentionPrefix(String searchTerm) {
    // trimStart removes every leading '@': "@@abc" gives "abc", and "@" gives "", which search
    // treats as blank.
    return StringsKt.trimStart(searchTerm, '@');
  }
}
