/*
 * Lists blocked contacts in a DustContactsView and lets the user unblock one after a confirmation
 * dialog. The view model is scoped to the activity, so unblocking goes through the same
 * DustContactsViewModel that other screens in that activity obtain. The view's scroll listener is
 * switched on in onViewCreated and onStart and off in onStop, tying it to the started part of the
 * lifecycle.
 */
package dust.app.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.fragments.pressBackButton
import com.fenmetro.dust.dustcore.components.RABaseFragment
import com.fenmetro.dust.dustcore.utils.helpers.AlertHelper
import dagger.android.support.AndroidSupportInjection
import dust.app.ui.adapters.DustContactsRecyclerAdapter
import dust.app.ui.views.DustContactsView
import dust.app.viewmodel.DustContactsViewModel
import dust.domain.data.Contact
import javax.inject.Inject

class BlockedUsersFragment : RABaseFragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The view model is lazy and bound to requireActivity(), so first use must come after onAttach
     * has injected viewModelFactory and while the fragment is attached. Its first use is in the
     * dialog's positive callback.
     */
    private val viewModel: DustContactsViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)
                .get(DustContactsViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Here injection follows super.onAttach. The factory is still set before onViewCreated,
        // the earliest point it is needed.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_blocked_users, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<DustContactsView>(R.id.blocked_users_view)!!.setScrollListenerActive(true)
        // ContactType.BLOCKED is handed to the view, putting its adapter in the blocked-contacts
        // mode.
        view.findViewById<DustContactsView>(R.id.blocked_users_view)!!.setContactType(
                DustContactsRecyclerAdapter.ContactType.BLOCKED)
        // Tapping a contact asks for confirmation. Only the positive button calls unblockUser; the
        // negative callback is an empty lambda.
        view.findViewById<DustContactsView>(R.id.blocked_users_view)!!.setOnContactClickListener { contact: Contact ->
            AlertHelper.showUnblockUserDialog(requireContext(), { _, _ ->
                viewModel.unblockUser(contact)
            }) { _, _ -> }
        }
        view.findViewById<ImageView>(R.id.back_button)!!.setOnClickListener {
            pressBackButton()
        }
    }

    override fun onStart() {
        super.onStart()
        // A safe call is used here, unlike in onStop, so a missing view is skipped. On the first
        // start this repeats the call made in onViewCreated.
        view?.findViewById<DustContactsView>(R.id.blocked_users_view)?.setScrollListenerActive(true)
    }

    override fun onStop() {
        super.onStop()
        // The view still exists in onStop, before onDestroyView, so the non-null assertion holds
        // here. Scrolling is active from onViewCreated or onStart until this call.
        view?.findViewById<DustContactsView>(R.id.blocked_users_view)!!.setScrollListenerActive(false)
    }
}
