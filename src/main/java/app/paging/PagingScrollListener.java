package app.paging;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.alerts.ContactsAdapter;
import app.analytics.EndlessScrollListener;
import app.blasts.ContactsViewModel;

/**
 * Loads the next page of the contacts tab on show once the list's end comes into view, while the
 * tab has more and no load is running.
 */
public final class PagingScrollListener extends EndlessScrollListener {
    private final ContactsViewModel viewModel;

    public PagingScrollListener(ContactsViewModel viewModel, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.viewModel = viewModel;
    }

    @Override
    public boolean isLastPage() {
        ContactsAdapter.ContactFilter tab = viewModel.getSelectedTab();
        if (tab == ContactsAdapter.ContactFilter.FOLLOWERS) return !viewModel.isFollowersHasMore();
        if (tab == ContactsAdapter.ContactFilter.BLOCKED) return !viewModel.isBlockedHasMore();
        return !viewModel.isFollowingHasMore();
    }

    @Override
    public boolean isLoading() {
        return Boolean.TRUE.equals(viewModel.getLoading().getValue());
    }

    @Override
    protected void loadMore() {
        viewModel.loadSelectedTab();
    }
}
