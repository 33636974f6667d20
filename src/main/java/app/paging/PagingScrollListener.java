package app.paging;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.alerts.ContactsAdapter;
import app.analytics.EndlessScrollListener;
import app.blasts.ContactsViewModel;

/**
 * Loads the next page of the contacts tab on show once the list's end comes into view, until a
 * short page has come and while no load is running.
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
        // The view model sets these flags when a page came back shorter than its limit.
        if (tab == ContactsAdapter.ContactFilter.FOLLOWERS) return viewModel.isFollowersLastPage();
        if (tab == ContactsAdapter.ContactFilter.BLOCKED) return viewModel.isBlockedLastPage();
        return viewModel.isFollowingLastPage();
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
