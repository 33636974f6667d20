/*
 * Shows the user's blocked contacts in a list configured for the blocked contact type, and asks
 * for confirmation before unblocking a tapped contact through a view model shared with the host
 * activity. Dagger injection in onAttach supplies the factory that the lazily built view model
 * needs. The list's scroll listener is switched on while the fragment is started and off once it
 * stops.
 */
package com.fenmetro.dust.ui.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.viewmodel.DustContactsViewModel
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.ui.adapter.DustContactsRecyclerAdapter
import com.fenmetro.dust.utils.AlertHelper
import com.fenmetro.dust.utils.extensions.pressBackButton

import dagger.android.support.AndroidSupportInjection

import kotlinx.android.synthetic.main.fragment_blocked_users.view.*

import javax.inject.Inject

class BlockedUsersFragment : RABaseFragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the activity, so other fragments of the same activity get the same instance. It is
     * built on first use, which here happens only inside a click callback, after onAttach has
     * injected the factory.
     */
    private val viewModel: DustContactsViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(DustContactsViewModel::class.java) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_blocked_users, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().blocked_users_view.setScrollListenerActive(true)
        requireView().blocked_users_view.contactType = DustContactsRecyclerAdapter.ContactType.BLOCKED
        // Unblocking runs only from the dialog's positive action; the negative action is an empty
        // lambda, so cancelling just closes the dialog.
        requireView().blocked_users_view.setOnContactClickListener { contact ->
            AlertHelper.showUnblockUserDialog(requireContext(), { _, _ ->
                viewModel.unblockUser(contact)
            }, { _, _ ->
            })
        }

        requireView().back_button.setOnClickListener {
            pressBackButton()
        }
    }

    override fun onStart() {
        super.onStart()

        // Paired with onStop, so the listener is active only between start and stop; onViewCreated
        // also sets it before the first onStart.
        requireView().blocked_users_view.setScrollListenerActive(true)
    }

    override fun onStop() {
        super.onStop()

        requireView().blocked_users_view.setScrollListenerActive(false)
    }

}
