/*
 * Shows the user's contacts as two switchable panels, following and followers, plus invite and
 * search controls. The activity-scoped ContactsTabViewModel says which panel is active:
 * onViewCreated observes it and calls showFollowing or showFollowers, which toggle visibility,
 * button selection and each panel's scroll listener together. Granting the contacts permission
 * starts a sync through ContactService, whose callbacks refresh the following list or fall back to
 * goToDustContacts. onPause turns off both scroll listeners and onResume turns back on the one for
 * whichever panel is visible. Error messages from UseCases appear as dialogs, and a message
 * containing "deleted" also reloads contacts.
 */
package com.fenmetro.dust.dustapp.fragments.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustcore.components.RABaseFragment
import com.fenmetro.dust.dustcore.service.ContactService
import com.fenmetro.dust.dustcore.utils.helpers.AlertHelper
import com.fenmetro.dust.dustcore.utils.helpers.PermissionHelper

import dagger.android.support.AndroidSupportInjection

import dust.app.ui.adapters.DustContactsRecyclerAdapter
import dust.app.ui.views.DustContactsView
import dust.app.viewmodel.ContactsTabViewModel
import dust.domain.SharedPreferencesPort
import dust.domain.UseCases
import dust.domain.constants.AppConstants
import dust.domain.repositories.DustContactsRepository
import dust.domain.utils.uiThread
import dust.domain.viewmodel.accept

import javax.inject.Inject

class ContactsFragment : RABaseFragment() {

    @Inject
    lateinit var useCases: UseCases

    @Inject
    lateinit var contactService: ContactService

    @Inject
    lateinit var preferences: SharedPreferencesPort

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so other fragments of the same activity get the same instance; it
     * must not be read before onAttach has injected viewModelFactory.
     */
    private val viewModel: ContactsTabViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(ContactsTabViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs after super.onAttach but before onViewCreated, which is the first place
        // the injected fields are used.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_contacts, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.following_button).setOnClickListener { viewModel.showFollowing() }
        requireView().findViewById<Button>(R.id.followers_button).setOnClickListener { viewModel.showFollowers() }

        requireView().findViewById<AppCompatImageView>(R.id.invite_button).setOnClickListener { useCases.invite() }
        // Only gaining focus starts a search; losing focus does nothing.
        requireView().findViewById<EditText>(R.id.search_field).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) useCases.startSearch(false)
        }

        // Any value other than FOLLOWERS, including null, falls through to the following panel.
        viewModel.followingOrFollowers.observe(viewLifecycleOwner, Observer {
            when (it) {
                DustContactsRepository.PeopleTabSubPanel.FOLLOWERS -> {
                    showFollowers()
                }
                else -> {
                    showFollowing()
                }
            }
        })

        useCases.showOnErrorDialog.observe(viewLifecycleOwner, Observer {
            if (!it.isNullOrEmpty()) {
                showErrorDialog(it)

                // Setting the value back to the empty string means a later delivery of it is
                // skipped by the isNullOrEmpty check, so one error shows one dialog.
                useCases.showOnErrorDialog.accept("")
                // The check is a case-sensitive substring match on the message text.
                if (it.contains("deleted")) {
                    viewModel.dustContactsRepository.refreshContacts()
                }
            }
        })

        refreshDustContacts()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for this request code are handled here and are not passed on to super.
        if (requestCode == AppConstants.PERMISSION_REQUEST_CONTACTS) {
            if (PermissionHelper.hasPermission(requireContext(), Manifest.permission.READ_CONTACTS)) {
                PermissionHelper.requestContactsPermission(requireActivity())
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == AppConstants.PERMISSION_REQUEST_READ_CONTACTS &&
                grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The callbacks may run after the fragment's view is gone, so each checks view before
            // touching it; requireView would throw otherwise.
            viewModel.onContactSyncStart()
            contactService.parseContacts(
                    useCases = useCases,
                    successCallBack = { if (view != null) refreshDustContacts() },
                    failCallBack = { if (view != null) goToDustContacts() else viewModel.onContactSyncStop() })
        } else if (!preferences.isDeniedContactPermissionFirstTime) {
            preferences.isDeniedContactPermissionFirstTime = true
        } else {
            viewModel.onContactSyncStop()
        }
    }

    override fun onResume() {
        super.onResume()
        // For example, if followers_view is GONE, followers gets false and following gets true, so
        // only the shown panel listens.
        val followersVisible = requireView().findViewById<View>(R.id.followers_view).visibility == View.VISIBLE
        requireView().findViewById<DustContactsView>(R.id.followers_view).setScrollListenerActive(followersVisible)
        requireView().findViewById<DustContactsView>(R.id.following_view).setScrollListenerActive(!followersVisible)
    }

    /**
     * Both listeners are turned off here. onResume turns the visible panel's one back on.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<DustContactsView>(R.id.following_view).setScrollListenerActive(false)
        requireView().findViewById<DustContactsView>(R.id.followers_view).setScrollListenerActive(false)
    }

    private fun showFollowing() {
        // The other panel's listener is turned off before this one's is turned on, so at most one
        // is active once the method returns.
        requireView().findViewById<DustContactsView>(R.id.followers_view).setScrollListenerActive(false)
        requireView().findViewById<DustContactsView>(R.id.following_view).setContactType(DustContactsRecyclerAdapter.ContactType.FOLLOWING)
        requireView().findViewById<DustContactsView>(R.id.following_view).setScrollListenerActive(true)
        requireView().findViewById<Button>(R.id.followers_button).isSelected = false
        requireView().findViewById<Button>(R.id.following_button).isSelected = true
        requireView().findViewById<DustContactsView>(R.id.following_view).visibility = View.VISIBLE
        requireView().findViewById<DustContactsView>(R.id.followers_view).visibility = View.GONE
    }

    private fun showFollowers() {
        requireView().findViewById<DustContactsView>(R.id.following_view).setScrollListenerActive(false)
        requireView().findViewById<DustContactsView>(R.id.followers_view).setContactType(DustContactsRecyclerAdapter.ContactType.FOLLOWERS)
        requireView().findViewById<DustContactsView>(R.id.followers_view).setScrollListenerActive(true)
        requireView().findViewById<Button>(R.id.followers_button).isSelected = true
        requireView().findViewById<Button>(R.id.following_button).isSelected = false
        requireView().findViewById<DustContactsView>(R.id.followers_view).visibility = View.VISIBLE
        requireView().findViewById<DustContactsView>(R.id.following_view).visibility = View.GONE
    }

    private fun goToDustContacts() {
        // Used when contact parsing fails: it ends the sync state, forces the following panel, and
        // reloads it after marking it as a synced empty list.
        viewModel.onContactSyncStop()
        showFollowing()
        requireView().findViewById<DustContactsView>(R.id.following_view).setSyncedEmptyListFirstTime()
        requireView().findViewById<DustContactsView>(R.id.following_view).refreshDustContactsList()
    }

    private fun refreshDustContacts() {
        requireView().findViewById<DustContactsView>(R.id.following_view).refreshDustContactsList()
    }

    private fun showErrorDialog(errorMessage: String) {
        AlertHelper.showErrorDialog(requireContext(), errorMessage) { dialog, _ ->
            dialog.dismiss()
        }
    }

    fun scrollUp() {
        // Smoothly scrolls the first RecyclerView with id dust_contacts_recycler_view to position
        // 0; requireView throws if the view is gone when the block runs.
        uiThread {
            requireView().findViewById<RecyclerView>(R.id.dust_contacts_recycler_view).smoothScrollToPosition(0)
        }
    }

}
