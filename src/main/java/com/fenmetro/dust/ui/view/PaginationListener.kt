/*
 * Asks DustContactsViewModel for the next page when the user scrolls to the end of a list laid out
 * by the given LinearLayoutManager. It does so only if no load is running and the current contact
 * type has not reached its last page.
 */
package com.fenmetro.dust.ui.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.dust.data.viewmodel.DustContactsViewModel
import com.fenmetro.dust.ui.adapter.DustContactsRecyclerAdapter

class PaginationListener(
    private val viewModel: DustContactsViewModel,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    /**
     * onScrolled fires repeatedly during a scroll, so no page is requested while isLoading or
     * isInitialLoading is true; a null flag counts as not loading.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // With 10 rows shown from position 40 of 50 items, 10 + 40 >= 50 triggers a load. When
        // nothing is visible, findFirstVisibleItemPosition returns -1, which the position check
        // rejects.
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // Check if not loading and not initial loading
        if (viewModel.isLoading.value != true && viewModel.isInitialLoading.value != true) {
            // If we've scrolled to the end of the list
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {

                // Load next page based on the current contact type
                when (viewModel.getContactType()) {
                    // Each contact type has its own last-page flag, so reaching the end of one
                    // list stops loading only for that type. Types outside these three never load
                    // more.
                    DustContactsRecyclerAdapter.ContactType.FOLLOWING -> {
                        if (!viewModel.getFollowingLastPage()) {
                            viewModel.loadMore()
                        }
                    }
                    DustContactsRecyclerAdapter.ContactType.FOLLOWERS -> {
                        if (!viewModel.getFollowersLastPage()) {
                            viewModel.loadMore()
                        }
                    }
                    DustContactsRecyclerAdapter.ContactType.BLOCKED -> {
                        if (!viewModel.getBlockedLastPage()) {
                            viewModel.loadMore()
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
