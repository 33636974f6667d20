/*
 * A scroll listener that asks the contacts view model for another page once the list's last item
 * is on screen. Nothing is requested while either loading flag is true. For the current contact
 * type, loadMore runs only when that type's last-page flag is false, and other types never load
 * more.
 */
package dust.app.ui.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dust.app.ui.adapters.DustContactsRecyclerAdapter
import dust.app.viewmodel.DustContactsViewModel

class PaginationListener(private val viewModel: DustContactsViewModel,
                         private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // A null flag value counts as not loading; checking both flags stops a second request
        // while one is in progress.
        if (viewModel.isLoading.value == true || viewModel.isInitialLoading.value == true) return

        // Example: 10 children shown from position 40 in a 50-item list give 50 >= 50, so a page
        // is requested. findFirstVisibleItemPosition returns -1 when nothing is laid out, and the
        // second check rejects that.
        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
            // Each type checks its own last-page flag, but all of them call the same loadMore.
            when (viewModel.contactType) {
                DustContactsRecyclerAdapter.ContactType.FOLLOWING -> {
                    if (!viewModel.followingLastPage)
                        viewModel.loadMore()
                }
                DustContactsRecyclerAdapter.ContactType.FOLLOWERS -> {
                    if (!viewModel.followersLastPage)
                        viewModel.loadMore()
                }
                DustContactsRecyclerAdapter.ContactType.BLOCKED -> {
                    if (!viewModel.blockedLastPage)
                        viewModel.loadMore()
                }
                else -> {
                }
            }
        }
    }
}
