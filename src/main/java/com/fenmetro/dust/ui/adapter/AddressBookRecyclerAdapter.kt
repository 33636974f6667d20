/*
 * Lists phone contacts taken from the view model's addressBookList, a TreeSet, using one row type,
 * and a tap on a row passes that contact's phone number to useCases.invite. viewModel must be set
 * before the adapter is asked for rows, because the contacts getter dereferences it with !!.
 * Setting it also starts observing the list with lifecycleOwner, and each emission redraws every
 * row. A row shows a photo loaded from its URL through the view model's media repository. Without
 * that, it shows the contact's first character drawn with sizes and colours computed once from the
 * context, or the default picture.
 */
package com.fenmetro.dust.ui.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.manager.UseCases
import com.fenmetro.dust.data.viewmodel.AddressBookViewModel
import com.fenmetro.dust.model.Contact
import com.fenmetro.dust.utils.getFirstCharacter
import com.fenmetro.dust.utils.extensions.drawText
import java.lang.ref.WeakReference
import java.util.TreeSet
import javax.inject.Inject

class AddressBookRecyclerAdapter @Inject constructor(
    context: Context,
    private val useCases: UseCases,
    private val lifecycleOwner: LifecycleOwner) : RecyclerView.Adapter<AddressBookRecyclerAdapter.ViewHolder>() {

    /**
     * 50dp is converted to pixels, so at a density of 2 this gives 100 px.
     */
    private val defaultImageWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f , context.resources.displayMetrics).toInt()
    private val defaultImageHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.resources.displayMetrics).toInt()
    /**
     * 20sp is scaled by the font scale, so a scaled density of 3 gives 60 px.
     */
    private val defaultImageTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, context.resources.displayMetrics)
    private val defaultImageTextColor = ContextCompat.getColor(context, R.color.gray_dark)
    private val defaultImageBackgroundColor = ContextCompat.getColor(context,R.color.bg_light_gray)
    /**
     * The !! throws if the font cannot be loaded.
     */
    private val defaultImageTextTypeface = ResourcesCompat.getFont(context, R.font.recklesstrial_medium_)!!

    /**
     * The backing field is never read, because every access goes to the view model's current set.
     * That access throws while viewModel is null.
     */
    private var contacts: TreeSet<Contact>? = null
        get() = viewModel!!.addressBookList.value

    companion object {
        private const val ITEM_TYPE_PHONE_CONTACT = 0
    }

    var viewModel: AddressBookViewModel? = null
        set(value) {
            field = value
            // The value given must be non-null, or the !! throws.
            value!!.addressBookList.observe(lifecycleOwner) {
                notifyDataSetChanged()
                println("lifecycle notifyDataSetChanged")
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int):
            AddressBookRecyclerAdapter.ViewHolder {

        val inflater =
            LayoutInflater.from(parent.context)

        val view =
            inflater.inflate(
                R.layout.listitem_address_book,
                parent, false)

        // No listener is passed here, because clicks are wired directly on the row below.
        val holder = ViewHolder(view, null, ITEM_TYPE_PHONE_CONTACT)

        holder.itemView.setOnClickListener {
            // The position is read when the click happens, so it matches the list as it is at that
            // moment; a row tapped before the next layout after a change has none.
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) useCases.invite(getItem(position)?.phoneNumber)
        }

        return holder
    }

    override fun onBindViewHolder(holder: AddressBookRecyclerAdapter.ViewHolder,
                                  position: Int) {
        val contact = getItem(position)
        contact?.let {
            holder.name.text = it.contactName

            val photoURL = it.photoURL
            // The photo path needs both a URL and a repository, and the default picture resource
            // is passed along with the load.
            if (photoURL != null && viewModel?.mediaRepository != null) {
                viewModel?.mediaRepository?.loadImageFromUrl(photoURL, WeakReference(holder.profilePic), R.drawable.ic_default_dark_profile_pic)
            } else {
                val firstCharacter = it.contactName?.getFirstCharacter()
                // The default picture is shown when the contact has no name.
                firstCharacter?.let { _firstCharacter ->
                    holder.profilePic.drawText(_firstCharacter, defaultImageWidth,defaultImageHeight,
                        defaultImageTextSize, defaultImageTextColor, defaultImageTextTypeface,
                        defaultImageBackgroundColor)
                } ?: holder.profilePic.setImageResource(R.drawable.ic_default_dark_profile_pic)
            }
        }
    }

    override fun getItemCount(): Int {
        // The count is zero while the view model's list holds no value.
        return contacts?.size?:0
    }

    override fun getItemViewType(position: Int): Int {
        return ITEM_TYPE_PHONE_CONTACT
    }

    /**
     * elementAt walks the set in its sorted order, so each lookup costs time in proportion to the
     * position. It throws if the position is past the end.
     */
    private fun getItem(position: Int): Contact? = contacts?.elementAt(position)

    /**
     * An interface for handling view click events
     */
    interface ViewHolderClickListener {
        fun onClick(position: Int)
    }

    /**
     * The picture and name views are looked up once, when the holder is created.
     */
    class ViewHolder(itemView: View,
                     clickListener: ViewHolderClickListener?,
                     type: Int):
        RecyclerView.ViewHolder(itemView) {
        var container: RelativeLayout? = null
        var profilePic: ImageView = itemView.findViewById(R.id.profile_picture)
        var name: TextView = itemView.findViewById(R.id.contact_name)
    }
}
