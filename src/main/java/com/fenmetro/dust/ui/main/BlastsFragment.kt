/*
 * Hosts the blast feed. A compose button pushes ComposeBlastFragment, and a BlastListView is
 * initiated with the host activity and reloads when pulled to refresh. The injected fields are set
 * in onAttach, before super.onAttach runs.
 */
package com.fenmetro.dust.ui.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.store.AccountStorePort
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.ui.view.BlastListView
import com.fenmetro.dust.utils.ViewHelper
import com.fenmetro.dust.utils.extensions.openFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class BlastsFragment : RABaseFragment() {
  @Inject
  lateinit var accountStorePort: AccountStorePort

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The soft keyboard is hidden each time the view is created, so it does not cover the feed.
    ViewHelper.hideSoftKeyboard(requireActivity())
    return inflater.inflate(R.layout.fragment_blasts, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireView().findViewById<AppCompatImageView>(R.id.compose).setOnClickListener {
      activity?.let { activity ->
        openFragment(
          activity,
          ComposeBlastFragment(),
          true,
          false
        )
      }
    }

    // The list is initiated before its refresh listener is set.
    requireView().findViewById<BlastListView>(R.id.blasts_list)
      .initiate(requireActivity())

    requireView().findViewById<BlastListView>(R.id.blasts_list)
      .setOnRefreshListener {
        // setRefreshing(false) runs as soon as refreshBlasts returns, so the pull spinner is
        // cleared at that point.
        requireView().findViewById<BlastListView>(R.id.blasts_list).refreshBlasts()
        requireView().findViewById<BlastListView>(R.id.blasts_list).setRefreshing(false);
      }
  }
}
