/*
 * Shows the user's address book inside a FrameLayout. It inflates its layout, takes its
 * dependencies from the app component, and attaches a recycler adapter that shares a view model
 * scoped to the host activity. The visible panel then follows the view model's address-book state
 * LiveData. The host context must be a FragmentActivity that is also a LifecycleOwner, or the
 * casts in init throw. The host calls changeVisibilityNeedPermissionView and onCompletedUpload to
 * recheck the permission and to reload after contacts are uploaded.
 */
package dust.app.ui.views

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.activities.main.MessengerActivity
import com.fenmetro.dust.dustapp.adapters.AddressBookRecyclerAdapter
import com.fenmetro.dust.dustcore.components.DustAndroidApp
import com.fenmetro.dust.dustcore.utils.helpers.PermissionHelper
import dust.app.viewmodel.AddressBookState
import dust.app.viewmodel.AddressBookViewModel
import dust.domain.AccountStorePort
import dust.domain.UseCases
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_address_book.view.*

class AddressBookView @JvmOverloads constructor(
                                                context: Context,
                                                attrs: AttributeSet? = null
                                               ) : FrameLayout(context, attrs) {

  @Inject
  lateinit var accountStore: AccountStorePort

  @Inject
  lateinit var useCases: UseCases

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  private lateinit var addressBookRecyclerAdapter: AddressBookRecyclerAdapter
  private val viewModel: AddressBookViewModel

  init {
    LayoutInflater.from(context).inflate(R.layout.view_address_book, this, true)
    // Injection must run before useCases is read on the adapter line; reading a lateinit field
    // earlier throws.
    DustAndroidApp.weakRef!!.get()!!.appComponent.inject(this)

    address_book_recycler_view.layoutManager = LinearLayoutManager(context)
    // The context is cast to LifecycleOwner, so a non-lifecycle context fails here with
    // ClassCastException.
    addressBookRecyclerAdapter = AddressBookRecyclerAdapter(context, useCases, context as LifecycleOwner)
    address_book_recycler_view.adapter = addressBookRecyclerAdapter

    // ViewModelProviders.of scopes the instance to the activity, so other views in the same
    // activity with the same factory get this same AddressBookViewModel.
    viewModel = ViewModelProviders.of(
            context as FragmentActivity, viewModelFactory).get(AddressBookViewModel::class.java)
    // The safe cast makes the click do nothing when the host is not a MessengerActivity.
    sync_contacts_button.setOnClickListener {
      (context as? MessengerActivity)?.syncContacts()
    }

    addressBookRecyclerAdapter.setViewModel(viewModel)

    (this.findViewById(R.id.address_book_invite_button) as TextView).setOnClickListener {
      useCases.invite(null)
    }
    (this.findViewById(R.id.address_book_sync_contacts_button) as TextView)
            .setOnClickListener {
              (context as? MessengerActivity)?.syncContacts()
            }

    // The observer follows the host's lifecycle, so updates arrive only while it is active.
    // NEED_PERMISSION and NEED_SYNC share the empty panel.
    viewModel.getAddressBookState().observe(context as LifecycleOwner,
                                            Observer { state ->
                                              when (state) {
                                                AddressBookState.NEED_PERMISSION,
                                                AddressBookState.NEED_SYNC ->
                                                  showContactsPermissionDenied()
                                                AddressBookState.NO_CONTACTS_FOUND ->
                                                  showNoContactsView()
                                                AddressBookState.CONTACTS_FOUND ->
                                                  showAddressBookList()
                                              }
                                            })
  }

  /**
   * Need permission layout visibility
   */
  fun changeVisibilityNeedPermissionView() {

    // Both branches need a finished contacts upload; without one, nothing changes. A missing
    // READ_CONTACTS permission shows only the permission text and hides every other panel.
    if (viewModel.hasCompletedContactsUpload() && !PermissionHelper.hasPermission(context, Manifest.permission.READ_CONTACTS)) {
      tv_no_contact_permission.visibility = View.VISIBLE
      address_book_empty_sv.visibility = View.GONE
      address_book_recycler_view.visibility = View.GONE
      address_book_no_contacts.visibility = View.GONE
      return
    }

    if (viewModel.hasCompletedContactsUpload() && PermissionHelper.hasPermission(context, Manifest.permission.READ_CONTACTS)) {
      tv_no_contact_permission.visibility = View.GONE
      address_book_empty_sv.visibility = View.GONE
      address_book_recycler_view.visibility = View.VISIBLE
      address_book_no_contacts.visibility = View.GONE
      // Contacts are parsed only once permission is held and the upload is done, after the list is
      // made visible.
      useCases.parseContacts()
    }
  }

  // These three panel helpers never touch tv_no_contact_permission, so that text stays shown until
  // changeVisibilityNeedPermissionView hides it.
  private fun showAddressBookList() {
    address_book_empty_sv.visibility = View.GONE
    address_book_recycler_view.visibility = View.VISIBLE
    address_book_no_contacts.visibility = View.GONE
  }

  private fun showContactsPermissionDenied() {
    address_book_empty_sv.visibility = View.VISIBLE
    address_book_recycler_view.visibility = View.GONE
    address_book_no_contacts.visibility = View.GONE
  }

  private fun showNoContactsView() {
    address_book_empty_sv.visibility = View.GONE
    address_book_recycler_view.visibility = View.GONE
    address_book_no_contacts.visibility = View.VISIBLE
  }

  // Refreshing the view model makes it emit a new state, and the observer in init then picks the
  // panel.
  fun onCompletedUpload() {
    viewModel.refresh(true)
  }
}
