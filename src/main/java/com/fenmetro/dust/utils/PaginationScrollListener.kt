/*
 * Abstract scroll listener that calls loadMoreItems once the end of a linear list scrolls into
 * view, unless loading is in progress or the last page has been reached. Subclasses supply those
 * three methods.
 */
package com.fenmetro.dust.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class PaginationScrollListener(
        val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // This check runs on every scroll event, so isLoading must turn true as soon as
        // loadMoreItems starts, or one page is requested several times.
        if (!isLoading() && !isLastPage()) {
            if (isNearToLastItem(layoutManager)) {
                loadMoreItems()
            }
        }
    }

    private fun isNearToLastItem(layoutManager: LinearLayoutManager) : Boolean {
        val visibleItemCount = layoutManager.childCount
        val totalItemCount  = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // Example: 10 visible items with the first at position 40 and a total of 50 gives 50 >=
        // 50, which triggers a load. A first position of -1 means nothing is laid out, and it
        // never triggers a load.
        return (visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0
    }

    protected abstract fun loadMoreItems()
    abstract fun isLastPage(): Boolean
    abstract fun isLoading(): Boolean
}
