/*
 * Drives paging for a RecyclerView. On each scroll callback it asks the subclass whether a load is
 * running or no pages remain, and if neither, calls loadMore once the end of the list is on
 * screen. Subclasses should report isLoading as true as soon as loadMore starts, because scroll
 * events keep arriving while the load runs.
 */
package app.analytics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
public abstract class EndlessScrollListener
extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager linearLayoutManager) {
        Intrinsics.checkNotNullParameter(linearLayoutManager, "layoutManager");
        this.layoutManager = linearLayoutManager;
    }

    private final boolean isLastItemVisible(LinearLayoutManager linearLayoutManager) {
        int n = linearLayoutManager.getChildCount();
        int n2 = linearLayoutManager.getItemCount();
        int n3 = linearLayoutManager.findFirstVisibleItemPosition();
        // Example: 10 attached children starting at position 40 with 50 items gives 10 + 40 >= 50,
        // so true. The n3 >= 0 check rejects the -1 returned when nothing is visible.
        boolean bl = n + n3 >= n2 && n3 >= 0;
        return bl;
    }

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    protected abstract void loadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int n, int n2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, n, n2);
        if (!this.isLoading() && !this.isLastPage() && this.isLastItemVisible(this.layoutManager)) {
            this.loadMore();
        }
    }
}
