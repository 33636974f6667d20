/*
 * Lists blasts in a RecyclerView, either as a general feed or as one user's blasts, and switches
 * between shimmer, list, empty and loading layouts from per-key states held in an activity-scoped
 * BlastsViewModel. The member query separates the two modes: it stays null for the feed and holds
 * the user id once loadBlasts is called with a non-empty one. refresh, LoadMoreController and
 * BlastActionListener all branch on it. The init block injects viewModelFactory before the lazy
 * viewModel is first read, and loadBlasts must be called to wire up the observers and paging.
 */
package com.fenmetro.dust.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.alerts.BlastAdapter
import app.analytics.EndlessScrollListener
import app.blast.BlastDetailFragment
import app.blasts.BlastsViewModel
import app.profile.ProfileFragment2
import app.res.StringValueIds
import app.ui.binding.BlastListBinding
import com.fenmetro.dust.component.DustAndroidApp
import com.fenmetro.dust.model.Blast
import javax.inject.Inject

class BlastListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs)  {
    /**
     * Inflated with attachToRoot set to true, so the list layout becomes a child of this
     * SwipeRefreshLayout.
     */
    private val binding = BlastListBinding.inflate(LayoutInflater.from(context), this, true)
    private val layoutManager = LinearLayoutManager(context)
    private val adapter: BlastAdapter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the hosting activity, so any view or fragment in that activity that asks for it
     * the same way shares this instance. The context must be a FragmentActivity, or the cast
     * throws.
     */
    private val viewModel: BlastsViewModel by lazy {
        ViewModelProvider(context as FragmentActivity, viewModelFactory)[BlastsViewModel::class.java]
    }

    private var query: String? = null

    init {
        // Must run before the adapter line below, which is the first read of viewModel and needs
        // viewModelFactory to be set already.
        DustAndroidApp.getInstance()?.get()?.appComponent?.inject(this)
        adapter = BlastAdapter(viewModel.mediaRepository,
            viewModel.session, BlastActionListener(context, this))
        binding.blastList.layoutManager = layoutManager
        binding.blastList.adapter = adapter
        // Pull to refresh is turned off on the inner refresh layout; reloading goes through
        // refresh().
        binding.swipeRefresh.isEnabled = false
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // The list jumps to the new items only when the last visible position has reached
                // at least a full page. With pageSize 20, a last visible position of 19 or more
                // scrolls to positionStart, while a position of 10 leaves the list where it is.
                if (layoutManager.findLastVisibleItemPosition() >= viewModel.pageSize - 1) {
                    binding.blastList.scrollToPosition(positionStart)
                }
            }
        })
    }

    /**
     * A null state, as when no entry exists yet for the key, and any state other than LOADING,
     * SUCCESS or ERROR fall to the last branch, which shows loadingLayout.
     */
    private fun setState(state: BlastsViewModel.BlastState?) {
        when (state) {
            BlastsViewModel.BlastState.LOADING -> {
                binding.blastList.visibility = View.GONE
                binding.loadingLayout.visibility = View.GONE
                binding.emptyLayout.visibility = View.GONE
                binding.shimmer.root.visibility = View.VISIBLE
            }
            BlastsViewModel.BlastState.SUCCESS -> {
                binding.shimmer.root.visibility = View.GONE
                binding.loadingLayout.visibility = View.GONE
                binding.emptyLayout.visibility = View.GONE
                binding.blastList.visibility = View.VISIBLE
            }
            BlastsViewModel.BlastState.ERROR -> {
                binding.shimmer.root.visibility = View.GONE
                binding.blastList.visibility = View.GONE
                binding.loadingLayout.visibility = View.GONE
                binding.emptyLayout.visibility = View.VISIBLE
            }
            else -> {
                binding.shimmer.root.visibility = View.GONE
                binding.blastList.visibility = View.GONE
                binding.emptyLayout.visibility = View.GONE
                binding.loadingLayout.visibility = View.VISIBLE
            }
        }
    }

    fun loadBlasts(activity : FragmentActivity, query : String? = "") {
        // Looks up the state under the query parameter as given, not under the member. With the
        // default argument "", this is the key that the feed branch writes.
        val blastStateObserver = Observer<Map<String?, BlastsViewModel.BlastState>> { blastStates ->
            setState(blastStates[query])
        }

        // The member query is assigned only here, so the feed path leaves it null.
        if(!query.isNullOrEmpty()) {
            this.query = query

            if(query == viewModel.session.accountId) {
                binding.emptyText.text = activity.getString(StringValueIds.status_own_blasts)
            } else {
                binding.emptyText.text = activity.getString(StringValueIds.status_user_blasts)
            }

            // Messages are keyed by user id. The state for that id is set to SUCCESS or EMPTY
            // depending on whether the list is empty, and blastStateObserver then maps it to the
            // layouts.
            viewModel.messages.observe(activity) { messages ->
                messages[query]?.let {
                    adapter.setBlasts(it, query)
                    if(it.isNotEmpty()) {
                        viewModel.setBlastState(BlastsViewModel.BlastState.SUCCESS, query)
                    } else {
                        viewModel.setBlastState(BlastsViewModel.BlastState.EMPTY, query)
                    }
                }
            }
            viewModel.blastStates.observe(activity, blastStateObserver)
            // The user path starts its own first load; the feed path below only observes, and its
            // loads come from refresh() or elsewhere.
            viewModel.loadUserBlasts(query, true)
        } else {
            viewModel.blasts.observe(activity) { blastList ->
                adapter.setBlasts(blastList, null)
                if(blastList.isNotEmpty()) {
                    viewModel.setBlastState(BlastsViewModel.BlastState.SUCCESS, "")
                } else {
                    viewModel.setBlastState(BlastsViewModel.BlastState.EMPTY, "")
                }
            }
            viewModel.blastStates.observe(activity, blastStateObserver)
        }

        // The scroll is posted to the main thread to run 100 ms later rather than being applied
        // inside the observer.
        viewModel.scrollPosition.observe(activity) {
            Handler(Looper.getMainLooper()).postDelayed({
                binding.blastList.scrollToPosition(it)
            }, 100)
        }

        // Each call to loadBlasts adds new observers and another scroll listener; none are removed
        // here.
        binding.blastList.addOnScrollListener(LoadMoreController())
    }

    fun refresh() {
        if(!query.isNullOrEmpty()) {
            // Both branches pass true, the same flag that loadBlasts uses for a user's first load.
            viewModel.loadUserBlasts(query!!, true)
        } else {
            viewModel.loadBlasts(true)
        }
    }

    /**
     * Paging hook built on the view's own layoutManager. loadMore asks the view model for the next
     * page of the feed when query is null, and for that user's next page otherwise.
     */
    inner class LoadMoreController : EndlessScrollListener(layoutManager) {
        override fun isLoading(): Boolean {
            return if(query == null) viewModel.reachedEnd else viewModel.partialPage
        }

        override fun isLastPage(): Boolean {
            return if(!viewModel.loadingMore) {
                viewModel.blastStates.value?.get(query) == BlastsViewModel.BlastState.LOADING
            } else true
        }

        override fun loadMore() {
            viewModel.loadNextPage(query)
        }
    }

    /**
     * Holds the list view rather than the view model, so it can read the view's private viewModel
     * and query, which a nested class of BlastListView may access.
     */
    private class BlastActionListener(private val context: Context, private val listView: BlastListView): BlastAdapter.BlastActionListener {

        override fun onUrlClick(url: String) {
            listView.viewModel.openLink(context, url)
        }

        override fun onReblast(blast: Blast) {
            listView.viewModel.reshareBlast(blast)
        }

        override fun onDelete(blastId: String) {
            listView.viewModel.reportBlast(blastId)
        }

        override fun onReport(blastId: String) {
            listView.viewModel.deleteBlast(blastId)
        }

        override fun onShare(blast: Blast) {
            listView.viewModel.deleteBlastForUser(blast.blasterId, blast.id)
        }

        override fun onEdit(blast: Blast) {
            // The last argument is true when the list shows a single user's blasts.
            BlastDetailFragment.companion.open(blast, context as FragmentActivity,
                listView.query != null)
        }

        override fun onProfileClick(userId: String) {
            // ignore onProfileClick if user profile
            if(listView.query == null) {
                // A tap on the current account's own id calls navigateToStart instead of opening
                // ProfileFragment2 for that id.
                if(userId == listView.viewModel.session.accountId) {
                    listView.viewModel.navigateToStart()
                } else {
                    ProfileFragment2.launcher.launchWithBlockState(userId, context as FragmentActivity, false)
                }
            }
        }
    }
}
