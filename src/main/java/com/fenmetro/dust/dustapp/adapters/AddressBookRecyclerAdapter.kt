/*
 * Lists the phone address book so the user can invite contacts. Rows come from the view model's
 * addressBookList, a TreeSet read by position, and assigning viewModel subscribes to it so each
 * emission rebinds every row. Binding loads a contact photo through the media repository, or else
 * draws the name's first character onto a generated avatar, or falls back to a default drawable.
 * Tapping a row passes that contact's phone number to useCases.invite. viewModel must be assigned
 * before the list asks for counts or items, because the lookup asserts it is non-null.
 */
package com.fenmetro.dust.dustapp.adapters

import android.content.Context
import android.graphics.Typeface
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
import com.fenmetro.dust.dustapp.widget.drawText
import com.fenmetro.dust.dustcore.utils.helpers.getFirstCharacter

import dust.app.viewmodel.AddressBookViewModel
import dust.domain.UseCases
import dust.domain.data.Contact

import java.lang.ref.WeakReference
import java.util.TreeSet

import javax.inject.Inject

class AddressBookRecyclerAdapter @Inject constructor(
    context: Context,
    private val useCases: UseCases,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<AddressBookRecyclerAdapter.ViewHolder>() {

    private var contacts : TreeSet<Contact>? = null

    companion object {
        private const val ITEM_TYPE_PHONE_CONTACT = 0
    }

    /**
     * Each assignment adds an observer tied to lifecycleOwner, and the assigned value must not be
     * null because of the assertion that follows.
     */
    var viewModel: AddressBookViewModel? = null
        set(value) {
            field = value
            field!!.addressBookList.observe(
                lifecycleOwner) {
                    notifyDataSetChanged()
                System.out.println("lifecycle notifyDataSetChanged")

            }
        }

    /**
     * This is null until the LiveData has a value, which makes the count 0 and getItem return
     * null.
     */
    private fun getContacts(): TreeSet<Contact>? {
        return viewModel!!.addressBookList.value
    }

    private val defaultImageWidth: Int
    private val defaultImageHeight: Int
    private val defaultImageTextSize: Float
    private val defaultImageTextColor: Int
    private val defaultImageBackgroundColor: Int
    private val defaultImageTextTypeface: Typeface

    /**
     * Avatar size, text size, colours and font are resolved once from display metrics. For
     * example, at density 2 the 50dp width becomes 100 pixels.
     */
    init {
        defaultImageWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.getResources().getDisplayMetrics()).toInt()
        defaultImageHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.getResources().getDisplayMetrics()).toInt()
        defaultImageTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, context.getResources().getDisplayMetrics())
        defaultImageTextColor = ContextCompat.getColor(context, R.color.gray_dark)
        defaultImageBackgroundColor = ContextCompat.getColor(context, R.color.bg_light_gray)
        defaultImageTextTypeface = ResourcesCompat.getFont(context, R.font.recklesstrial_medium_)!!
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ):ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.listitem_address_book, parent, false)
        // The holder gets no click listener; the row's click is handled by the listener set here
        // instead.
        val viewHolder = ViewHolder(view, null, ITEM_TYPE_PHONE_CONTACT)
        view.setOnClickListener {
            // The position is read at click time rather than bind time, so the click follows the
            // row after items shift; a row tapped before the next layout after a change has none.
            val position = viewHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION) useCases.invite(getItem(position)?.phoneNumber)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.apply {
            holder.name.text =  contactName
            // This stays false unless both a URL and a media repository exist, which sends the row
            // to the initial-letter or default-image fallback.
            var isPhotoUrl = false
            photoURL?.let { url ->
                viewModel?.mediaRepository?.let { mediaRepository ->
                    mediaRepository.loadImageFromUrl(url, WeakReference(holder.profilePic), R.drawable.ic_default_dark_profile_pic)
                    isPhotoUrl = true
                }
            }
            if (!isPhotoUrl) {
                // A named contact gets its first character drawn as an avatar, and a contact with
                // no name gets the default picture.
                contactName?.apply {
                    drawText(
                        holder.profilePic,
                        getFirstCharacter(this),
                        defaultImageWidth,
                        defaultImageHeight,
                        defaultImageTextSize,
                        defaultImageTextColor,
                        defaultImageTextTypeface,
                        defaultImageBackgroundColor
                    )
                } ?: holder.profilePic.setImageResource(R.drawable.ic_default_dark_profile_pic)
            }
        }

    }

    override fun getItemCount(): Int = getContacts()?.size ?: 0

    /**
     * Every row is a phone contact, so there is only one layout type.
     */
    override fun getItemViewType(position: Int): Int {
        return ITEM_TYPE_PHONE_CONTACT
    }

    /**
     * elementAt walks the set from its start in its sort order, so fetching position n takes n
     * steps on each bind or click.
     */
    private fun getItem(position: Int) = getContacts()?.elementAt(position)


    /**
     * Looks up the picture and name views once when the row is created; the listener and type
     * arguments are not kept.
     */
    class ViewHolder(itemView: View, clickListener: ViewHolderClickListener?, type: Int) :
        RecyclerView.ViewHolder(itemView) {
        var container: RelativeLayout? = null
        var profilePic: ImageView = itemView.findViewById(R.id.profile_picture)
        var name: TextView = itemView.findViewById(R.id.contact_name)
    }

    interface ViewHolderClickListener {
        fun onClick(position: Int)
    }
}
