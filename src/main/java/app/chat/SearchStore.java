package app.chat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenmetro.dust.model.SearchResult;
import com.fenmetro.dust.network.DustApiPort;

import app.ui.LiveDataUtils;

import io.reactivex.Single;

import uc.k_2;

/**
 * Publishes pairs of search term and result, so observers can tell which search a result belongs
 * to.
 */
public final class SearchStore implements Clearable {
  private final DustApiPort dustApiPort;
  private final MutableLiveData resultsSubject;
  private final LiveData results;

  public SearchStore(DustApiPort dustApiPort) {
    this.dustApiPort = dustApiPort;
    this.resultsSubject = new MutableLiveData();
    this.results = (LiveData)this.resultsSubject;
  }

  private final void postResult(String searchTerm, SearchResult result) {
    LiveDataUtils.postValue(this.resultsSubject, new k_2(searchTerm, result));
  }

  @Override
  public void clear() {
    // Resets to an empty term paired with an empty SearchResult.
    this.resultsSubject.q(new k_2("", new SearchResult()));
  }

  public final void search(String searchTerm) {
    final String term = this.stripMentionPrefix(searchTerm);
    // When pd.l_2.w holds for the stripped term, an empty result is posted and no request is made.
    if (pd.l_2.w(term)) {
      this.postResult(term, new SearchResult());
    } else {
      Single request = this.dustApiPort.search(term).t(cc.a_2.b()).n(jb.a_2.a());
      // Results of overlapping searches may arrive in any order. The term in each pair tells them
      // apart.
      request.q(result -> SearchStore.this.postResult(term, (SearchResult) result));
    }
  }

  public final LiveData getResults() {
    return this.results;
  }

  private final String stripMentionPrefix(String searchTerm) {
    return pd.l_2.T0(searchTerm, '@');
  }
}
