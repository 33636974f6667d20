/*
 * Hosts the contacts tab, which switches between a following panel and a followers panel and runs
 * the contact-permission and contact-sync flow. The two header buttons only notify the
 * activity-scoped ContactsTabViewModel; the panel actually switches when its followingOrFollowers
 * LiveData emits and the observer calls showFollowing or showFollowers. Each switch moves the
 * active scroll listener to the visible DustContactsView. A granted permission starts a sync
 * through ContactManager, and its callbacks refresh the following list and end the sync state.
 * Errors from UseCases are shown in a dialog, then either trigger a contact refresh or get logged.
 */
package com.fenmetro.dust.ui.main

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
import com.fenmetro.dust.data.manager.ContactManager
import com.fenmetro.dust.data.manager.UseCases
import com.fenmetro.dust.data.repository.DustContactsRepository
import com.fenmetro.dust.data.viewmodel.ContactsTabViewModel
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.ui.adapter.DustContactsRecyclerAdapter
import com.fenmetro.dust.ui.view.DustContactsView
import com.fenmetro.dust.utils.AlertHelper
import com.fenmetro.dust.utils.Log
import com.fenmetro.dust.utils.PermissionHelper
import com.fenmetro.dust.utils.SharedPreferencesPort
import com.fenmetro.dust.utils.extensions.accept
import com.fenmetro.dust.utils.uiThread
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ContactsFragment : RABaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance;
     * lazy, so viewModelFactory must already be injected when it is first read.
     */
    private val viewModel : ContactsTabViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(ContactsTabViewModel::class.java)
    }

    @Inject
    lateinit var contactManager: ContactManager

    @Inject
    lateinit var preferences: SharedPreferencesPort

    @Inject
    lateinit var useCases: UseCases

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here so all @Inject fields are set before onViewCreated reads
        // viewModel, useCases or preferences.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contacts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These clicks never change the views directly; the followingOrFollowers observer below
        // does.
        requireView().findViewById<Button>(R.id.following_button)!!.setOnClickListener { viewModel.showFollowing() }
        requireView().findViewById<Button>(R.id.followers_button)!!.setOnClickListener { viewModel.showFollowers() }

        // Invite Button
        requireView().findViewById<AppCompatImageView>(R.id.invite_button)!!.setOnClickListener { useCases.invite() }

        // Search field
        requireView().findViewById<EditText>(R.id.search_field)!!.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) useCases.startSearch(false) }

        // Any value other than FOLLOWERS, null included, shows the following panel.
        viewModel.followingOrFollowers.observe(viewLifecycleOwner, Observer {
            when (it) {
                DustContactsRepository.PeopleTabSubPanel.FOLLOWERS -> showFollowers()
                else -> showFollowing()
            }
        })

        useCases.showOnErrorDialog.observe(viewLifecycleOwner, Observer { errorMessage ->
            if (errorMessage != null && errorMessage.isNotEmpty()) {
                showErrorDialog(errorMessage)
                // Hands an empty string back to showOnErrorDialog, which the check above ignores,
                // so the same message is not acted on twice.
                useCases.showOnErrorDialog.accept("")
                // A message containing "deleted" reloads the contacts instead of being logged as
                // an exception.
                if (errorMessage.contains("deleted")) {
                    viewModel.dustContactsRepository.refreshContacts()
                } else {
                    Log.logException(Exception(errorMessage))
                }
            }
        })

        // Only the following list is loaded here; the followers list loads when its panel is
        // shown.
        refreshDustContacts()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result for request code 130 stops here and never reaches super; it asks for the
        // contacts permission again only when the permission is already held.
        if (requestCode == 130) {
            if (PermissionHelper.hasPermission(requireContext(), Manifest.permission.READ_CONTACTS)) {
                PermissionHelper.requestContactsPermission(requireActivity())
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only a grant for request code 100 starts a sync. The callbacks check view because
        // parsing can finish after the view is gone; without a view, onComplete still stops the
        // sync state.
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            viewModel.onContactSyncStart()
            contactManager.parseContacts(useCases, onSuccess = { if (view != null) refreshDustContacts() }, onComplete = { if (view != null) goToDustContacts() else viewModel.onContactSyncStop() })
        } else {
            // On the first denial this only stores the flag and returns, leaving the sync state as
            // it was; later denials stop it.
            if (!preferences.isDeniedContactPermissionFirstTime()) {
                preferences.setDeniedContactPermissionFirstTime(true)
                return
            }
            viewModel.onContactSyncStop()
        }
    }

    override fun onPause() {
        super.onPause()
        // Both listeners stay off until onResume turns the visible panel's one back on.
        requireView().findViewById<DustContactsView>(R.id.following_view)!!.setScrollListenerActive(false)
        requireView().findViewById<DustContactsView>(R.id.followers_view)!!.setScrollListenerActive(false)
    }

    override fun onResume() {
        super.onResume()
        // The visible panel is judged by followers_view alone: when it is GONE, the following
        // listener is the one turned back on.
        val followersVisible = requireView().findViewById<View>(R.id.followers_view)!!.visibility == View.VISIBLE
        requireView().findViewById<DustContactsView>(R.id.followers_view)!!.setScrollListenerActive(followersVisible)
        requireView().findViewById<DustContactsView>(R.id.following_view)!!.setScrollListenerActive(!followersVisible)
    }

    private fun showFollowing() {
        // The other panel's listener is turned off before this one is turned on, so at most one of
        // the two is active at any time.
        requireView().findViewById<DustContactsView>(R.id.followers_view)!!.setScrollListenerActive(false)
        requireView().findViewById<DustContactsView>(R.id.following_view)!!.setContactType(DustContactsRecyclerAdapter.ContactType.FOLLOWING)
        requireView().findViewById<DustContactsView>(R.id.following_view)!!.setScrollListenerActive(true)
        requireView().findViewById<Button>(R.id.followers_button)!!.isSelected = false
        requireView().findViewById<Button>(R.id.following_button)!!.isSelected = true
        requireView().findViewById<View>(R.id.following_view)!!.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.followers_view)!!.visibility = View.GONE
    }

    private fun showFollowers() {
        requireView().findViewById<DustContactsView>(R.id.following_view)!!.setScrollListenerActive(false)
        requireView().findViewById<DustContactsView>(R.id.followers_view)!!.setContactType(DustContactsRecyclerAdapter.ContactType.FOLLOWERS)
        requireView().findViewById<DustContactsView>(R.id.followers_view)!!.setScrollListenerActive(true)
        requireView().findViewById<Button>(R.id.followers_button)!!.isSelected = true
        requireView().findViewById<Button>(R.id.following_button)!!.isSelected = false
        requireView().findViewById<View>(R.id.followers_view)!!.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.following_view)!!.visibility = View.GONE
    }

    /**
     * Runs when contact parsing completes: ends the sync state, shows the following panel and
     * marks it as synced before reloading its list.
     */
    private fun goToDustContacts() {
        viewModel.onContactSyncStop()

        showFollowing()
        requireView().findViewById<DustContactsView>(R.id.following_view)!!.setSyncedEmptyListFirstTime()
        requireView().findViewById<DustContactsView>(R.id.following_view)!!.refreshDustContactsList()
    }

    private fun refreshDustContacts() {
        requireView().findViewById<DustContactsView>(R.id.following_view)!!.refreshDustContactsList()
    }

    /**
     * Posted to the UI thread; requireView throws if the view has been destroyed by the time this
     * runs.
     */
    fun scrollUp() {
        uiThread {
            requireView().findViewById<RecyclerView>(R.id.dust_contacts_recycler_view)!!.smoothScrollToPosition(0)
        }
    }

    private fun showErrorDialog(message: String) {
        AlertHelper.showErrorDialog(requireContext(), message)
    }
}
