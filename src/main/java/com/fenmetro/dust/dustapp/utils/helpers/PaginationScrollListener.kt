/*
 * Scroll listener that calls loadMoreItems once the list reaches its end, unless the subclass
 * reports isLoading or isLastPage.
 */
package com.fenmetro.dust.dustapp.utils.helpers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class PaginationScrollListener(
		val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {
	override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
		super.onScrolled(recyclerView, dx, dy)

		// Runs on every scroll event, so a subclass should set isLoading true as soon as
		// loadMoreItems starts or it will be called repeatedly.
		if (!isLoading && !isLastPage) {
			if (isNearToLastItem(layoutManager)) {
				loadMoreItems()
			}
		}
	}

	protected abstract fun loadMoreItems()
	abstract val isLastPage: Boolean
	abstract val isLoading: Boolean

	private fun isNearToLastItem(layoutManager: LinearLayoutManager): Boolean {
		val visibleItemCount: Int = layoutManager.childCount
		val totalItemCount: Int = layoutManager.itemCount
		val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()

		// E.g. 5 visible from position 15 of 20 gives 20 >= 20, so true; position -1 (nothing
		// visible) is excluded.
		return (visibleItemCount + firstVisibleItemPosition >= totalItemCount
				&& firstVisibleItemPosition >= 0)
	}
}
