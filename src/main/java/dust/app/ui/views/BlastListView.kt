/*
 * A pull-to-refresh container that lists blasts, either the general feed or one user's blasts,
 * using a BlastsViewModel shared across the hosting FragmentActivity. Construction inflates the
 * layout, injects the factory and builds an adapter whose click callbacks forward to the view
 * model or open other fragments. initiate must then be called to pick the LiveData to observe:
 * list data goes into the adapter, SUCCESS or EMPTY goes back to the view model, and the view
 * model's per-user state map decides which panel is shown. Scrolling near the end asks for the
 * next page.
 */
package dust.app.ui.views

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.adapters.BlastsAdapter
import com.fenmetro.dust.dustapp.fragments.main.BlastFragment
import com.fenmetro.dust.dustapp.utils.helpers.PaginationScrollListener
import com.fenmetro.dust.dustcore.components.DustAndroidApp

import dust.app.ui.fragments.ProfileFragment
import dust.app.viewmodel.BlastsViewModel
import dust.domain.data.Blast

import javax.inject.Inject

class BlastListView : SwipeRefreshLayout {

  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * Created on first use, at the adapter construction in init, after the injection; if injection
   * did not happen, reading the lateinit factory throws.
   */
  private val viewModel by lazy {
    ViewModelProvider(context as FragmentActivity, viewModelFactory).get(BlastsViewModel::class.java)
  }
  /**
   * Null means the general feed; initiate sets it only when given a non-empty user id.
   */
  internal var profileUserId: String? = null

  private val blastsAdapter: BlastsAdapter
  /**
   * Declared before the init block, so it already exists when the adapter observer and the
   * recycler view use it.
   */
  private val linearLayoutManager = LinearLayoutManager(context)

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  init {
    LayoutInflater.from(context as FragmentActivity).inflate(R.layout.view_blast_list, this, true)
    DustAndroidApp.weakRef?.get()?.appComponent?.inject(this)

    blastsAdapter = BlastsAdapter(
      viewModel.mediaRepository,
      viewModel.accountStore,
      object : BlastsAdapter.ViewHolderClickListener {
        override fun onBlastClick(blast: Blast) {
          // The last argument tells the blast screen whether it was opened from a profile list.
          BlastFragment.openBlast(blast, context as FragmentActivity, profileUserId != null)
        }

        override fun onProfileClick(userId: String) {
          // Profile taps are ignored inside a profile list, so a profile does not open another
          // profile from its own list; taps on the logged-in account open the self profile.
          if (profileUserId == null) {
            if (userId == viewModel.accountStore.loggedInAccountId) {
              viewModel.openSelfProfile()
            } else {
              ProfileFragment.openProfileForUserId(userId, context as FragmentActivity)
            }
          }
        }

        override fun onReblastClick(blast: Blast) {
          viewModel.sendReblast(blast)
        }

        override fun onFollowClick(userId: String) {
          viewModel.addOrRemoveFriend(userId)
        }

        override fun onBlockClick(blast: Blast) {
          viewModel.blockOrUnblockUser(blast.blasterId, blast.id)
        }

        override fun onReportClick(blastId: String) {
          viewModel.reportBlast(blastId)
        }

        override fun onDeleteClick(blastId: String) {
          viewModel.deleteBlast(blastId)
        }

        override fun onUrlPreviewClick(url: String) {
          viewModel.openUrl(context, url)
        }
      }
    )

    findViewById<RecyclerView>(R.id.blasts_recycler_view).let {
      it.layoutManager = linearLayoutManager
      it.adapter = blastsAdapter
    }
    // Pull-to-refresh is turned off on the layout with this id.
    findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_blasts).isEnabled = false

    blastsAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
      override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        // Newly inserted items are scrolled to only if the user is already near the end of the
        // first page. With pageSize 20, a last visible position of 19 or more scrolls to
        // positionStart, while 12 leaves the list where it is.
        if (linearLayoutManager.findLastVisibleItemPosition() >= viewModel.pageSize - 1) {
          val recyclerView = findViewById<RecyclerView?>(R.id.blasts_recycler_view)
          recyclerView?.smoothScrollToPosition(positionStart)
        }
      }
    })
  }

  fun initiate(activity: FragmentActivity, userId: String? = "") {
    val stateObserver = Observer<MutableMap<String?, BlastsViewModel.BlastListState>> {
      // Looks up this list's entry by the key given to initiate. A missing key gives null, which
      // setState shows as the empty panel.
      setState(it[userId])
    }

    // Both null and the default "" select the general feed.
    if (userId.isNullOrEmpty()) {
      viewModel.blasts.observe(activity, Observer {
        blastsAdapter.setData(it)
        if (it.isNotEmpty()) {
          viewModel.updateState(BlastsViewModel.BlastListState.SUCCESS)
        } else {
          viewModel.updateState(BlastsViewModel.BlastListState.EMPTY)
        }
      })

      viewModel.blastsState.observe(activity, stateObserver)
    } else {
      profileUserId = userId
      // The empty message differs for the logged-in user's own profile and for other users.
      if (userId == viewModel.accountStore.loggedInAccountId) {
        findViewById<TextView>(R.id.blasts_empty_body).text =
          activity.getString(R.string.blasts_list_empty_body3)
      } else {
        findViewById<TextView>(R.id.blasts_empty_body).text =
          activity.getString(R.string.blasts_list_empty_body2)
      }

      viewModel.userBlasts.observe(activity, Observer {
        // The map holds lists for several users; only this user's entry is used, and emissions
        // without it change nothing.
        it[userId]?.let { userBlasts ->
          blastsAdapter.setData(userBlasts, userId)
          if (userBlasts.isNotEmpty()) {
            viewModel.updateState(BlastsViewModel.BlastListState.SUCCESS, userId)
          } else {
            viewModel.updateState(BlastsViewModel.BlastListState.EMPTY, userId)
          }
        }
      })

      viewModel.blastsState.observe(activity, stateObserver)
      viewModel.getBlastsForUser(userId, true)
    }

    viewModel.scrollToState.observe(activity, Observer { scrollToPosition ->
      Handler().postDelayed({
        val recyclerView = findViewById<RecyclerView>(R.id.blasts_recycler_view)
        recyclerView.smoothScrollToPosition(scrollToPosition)
      }, 100)
    })
    findViewById<RecyclerView>(R.id.blasts_recycler_view).addOnScrollListener(OnScrollListener())
  }

  // Reloads the general feed, or the profile user's blasts when a profile is shown
  fun refreshBlasts() {
    // let keeps one read of the var, so isNullOrEmpty can smart-cast it to a non-null String in
    // the else branch.
    profileUserId.let {
      if (it.isNullOrEmpty()) {
        viewModel.getBlasts(true)
      } else {
        viewModel.getBlastsForUser(it, true)
      }
    }
  }

  private fun setState(blastState: BlastsViewModel.BlastListState?) {
    // LOADING, SUCCESS and ERROR each show a single panel; EMPTY and null fall to the else branch
    // and show the empty panel.
    when (blastState) {
      BlastsViewModel.BlastListState.LOADING -> {
        findViewById<RecyclerView>(R.id.blasts_recycler_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.blasts_empty).visibility = View.GONE
        findViewById<LinearLayout>(R.id.blasts_error).visibility = View.GONE
        findViewById<View>(R.id.blasts_loading).visibility = View.VISIBLE
      }
      BlastsViewModel.BlastListState.SUCCESS -> {
        findViewById<View>(R.id.blasts_loading).visibility = View.GONE
        findViewById<LinearLayout>(R.id.blasts_empty).visibility = View.GONE
        findViewById<LinearLayout>(R.id.blasts_error).visibility = View.GONE
        findViewById<RecyclerView>(R.id.blasts_recycler_view).visibility = View.VISIBLE
      }
      BlastsViewModel.BlastListState.ERROR -> {
        findViewById<View>(R.id.blasts_loading).visibility = View.GONE
        findViewById<RecyclerView>(R.id.blasts_recycler_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.blasts_empty).visibility = View.GONE
        findViewById<LinearLayout>(R.id.blasts_error).visibility = View.VISIBLE
      }
      else -> {
        findViewById<View>(R.id.blasts_loading).visibility = View.GONE
        findViewById<RecyclerView>(R.id.blasts_recycler_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.blasts_error).visibility = View.GONE
        findViewById<LinearLayout>(R.id.blasts_empty).visibility = View.VISIBLE
      }
    }
  }

  /**
   * Pagination stays off while the view model is fetching a page or while this list's own state is
   * LOADING. The last-page flag comes from the feed or the profile depending on profileUserId.
   */
  inner class OnScrollListener : PaginationScrollListener(linearLayoutManager) {
    override fun isLoading() =
      viewModel.loadingPage || viewModel.blastsState.value?.get(profileUserId) == BlastsViewModel.BlastListState.LOADING
    override fun isLastPage() =
      if (profileUserId == null) viewModel.lastPage else viewModel.userLastPage

    override fun loadMoreItems() {
      // Passes profileUserId as it is, so null requests the feed's next page.
      viewModel.getNextPage(profileUserId)
    }
  }
}
