/*
 * Shows the user's address book in one of three panels: address_book_empty_sv for the
 * NEED_PERMISSION and NEED_SYNC states, the contact list, or the no-contacts scroll view. All
 * setup happens in init: it inflates the layout, injects dependencies, builds the adapter, fetches
 * an activity-scoped AddressBookViewModel and observes its state, switching panels through the
 * three show methods. The host calls onCompletedUpload to refresh the model and
 * changeVisibilityNeedPermissionView to re-check the contacts permission. The context must be a
 * FragmentActivity, because it is cast to both FragmentActivity and LifecycleOwner.
 */
package com.fenmetro.dust.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.component.DustAndroidApp
import com.fenmetro.dust.data.manager.UseCases
import com.fenmetro.dust.data.store.AccountStorePort
import com.fenmetro.dust.data.viewmodel.AddressBookState
import com.fenmetro.dust.data.viewmodel.AddressBookViewModel
import com.fenmetro.dust.ui.adapter.AddressBookRecyclerAdapter
import com.fenmetro.dust.ui.main.MainActivity
import com.fenmetro.dust.utils.PermissionHelper

import javax.inject.Inject

class AddressBookView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Set by appComponent.inject in init; if weakRef, its referent or the component is null, these
     * stay unset and the first use, when the adapter is created, throws.
     */
    @Inject lateinit var accountStore: AccountStorePort
    @Inject lateinit var useCases: UseCases
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private var addressBookRecyclerAdapter: AddressBookRecyclerAdapter
    private val viewModel: AddressBookViewModel

    init {
        LayoutInflater.from(context).inflate(R.layout.view_address_book, this, true)

        // Inject dependencies
        DustAndroidApp.weakRef?.get()?.appComponent?.inject(this)

        // Setup list
        findViewById<RecyclerView>(R.id.address_book_recycler_view).layoutManager =
            LinearLayoutManager(context)

        // The cast to LifecycleOwner here and in the observer below throws ClassCastException if
        // the view is inflated with a context that is not a lifecycle owner.
        addressBookRecyclerAdapter = AddressBookRecyclerAdapter(context, useCases, (context as LifecycleOwner))
        findViewById<RecyclerView>(R.id.address_book_recycler_view).adapter = addressBookRecyclerAdapter
        // Setup view model
        viewModel =
            ViewModelProvider(context as FragmentActivity, viewModelFactory).get(
                AddressBookViewModel::class.java)
        // Both sync buttons do nothing unless the host is a MainActivity.
        findViewById<TextView>(R.id.sync_contacts_button).setOnClickListener {
            (context as? MainActivity)?.syncContacts()
        }
        // The view model comes from the activity's ViewModelProvider, so other views in the same
        // activity that ask for AddressBookViewModel get this same instance. The adapter receives
        // it only after both exist.
        addressBookRecyclerAdapter.setViewModel(viewModel)
        findViewById<TextView>(R.id.address_book_invite_button).setOnClickListener {
            useCases.invite(null)
        }
        findViewById<TextView>(R.id.address_book_sync_contacts_button).setOnClickListener {
            (context as? MainActivity)?.syncContacts()
        }

        // Observe state
        viewModel.getAddressBookState().observe((context as LifecycleOwner)) { addressBookState: AddressBookState? ->
            when (addressBookState) {
                // NEED_PERMISSION and NEED_SYNC are not told apart here; both show
                // address_book_empty_sv.
                AddressBookState.NEED_PERMISSION, AddressBookState.NEED_SYNC -> {
                    showContactsPermissionDenied()
                }
                AddressBookState.NO_CONTACTS_FOUND -> {
                    showNoContactsView()
                }
                AddressBookState.CONTACTS_FOUND -> {
                    showAddressBookList()
                }
                // A null state is shown like an empty address book rather than leaving the
                // previous panel up.
                null -> {
                    showNoContactsView()
                }
                else -> {}
            }
        }
    }

    /**
     * Each of the three show methods makes exactly one of the three panels visible and hides the
     * other two. None of them touches tv_no_contact_permission, which only
     * changeVisibilityNeedPermissionView sets.
     */
    private fun showAddressBookList() {
        findViewById<ScrollView>(R.id.address_book_empty_sv).visibility = View.GONE
        findViewById<RecyclerView>(R.id.address_book_recycler_view).visibility = View.VISIBLE
        findViewById<ScrollView>(R.id.address_book_no_contacts).visibility = View.GONE
    }

    private fun showContactsPermissionDenied() {
        findViewById<ScrollView>(R.id.address_book_empty_sv).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.address_book_recycler_view).visibility = View.GONE
        findViewById<ScrollView>(R.id.address_book_no_contacts).visibility = View.GONE
    }

    private fun showNoContactsView() {
        findViewById<ScrollView>(R.id.address_book_empty_sv).visibility = View.GONE
        findViewById<RecyclerView>(R.id.address_book_recycler_view).visibility = View.GONE
        findViewById<ScrollView>(R.id.address_book_no_contacts).visibility = View.VISIBLE
    }

    /**
     * Any state the refresh posts reaches the panels through the observer set up in init.
     */
    fun onCompletedUpload() {
        viewModel.refresh(true)
    }

    /**
     * Acts only once the contacts upload has completed; before that, visibility is left as it is.
     * Without READ_CONTACTS it shows only the permission notice. With the permission it hides the
     * notice, shows the list and calls parseContacts, so a grant made after the upload is followed
     * by parsing.
     */
    fun changeVisibilityNeedPermissionView(){
        if (viewModel.hasCompletedContactsUpload()
            && !PermissionHelper.hasPermission(context, android.Manifest.permission.READ_CONTACTS)) {
            findViewById<TextView>(R.id.tv_no_contact_permission).visibility = View.VISIBLE
            findViewById<ScrollView>(R.id.address_book_empty_sv).visibility = View.GONE
            findViewById<RecyclerView>(R.id.address_book_recycler_view).visibility = View.GONE
            findViewById<ScrollView>(R.id.address_book_no_contacts).visibility = View.GONE
        } else if (viewModel.hasCompletedContactsUpload()) {
            if(PermissionHelper.hasPermission(context, android.Manifest.permission.READ_CONTACTS)){
                findViewById<TextView>(R.id.tv_no_contact_permission).visibility = View.GONE
                findViewById<ScrollView>(R.id.address_book_empty_sv).visibility = View.GONE
                findViewById<RecyclerView>(R.id.address_book_recycler_view).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.address_book_no_contacts).visibility = View.GONE
                useCases.parseContacts() // parse contacts if user allow permission on screen
            }
        }
    }
}
