/*
 * Shows a list of Blast items in a RecyclerView, each row filled from listitem_blast with text or
 * a link preview, an optional image, the poster's avatar, name and time, a reblast marker and a
 * popup menu. setData diffs the new list against the held copy and then dispatches the changes,
 * which leads to onBindViewHolder for changed rows. Each bind first hides the optional views, then
 * shows only those the blast needs, because rows are recycled between blasts. Avatar, row, preview
 * and menu clicks all go to the ViewHolderClickListener carried by each holder, and images load
 * through MediaRepository.
 */
package com.fenmetro.dust.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.data.store.AccountStorePort
import com.fenmetro.dust.model.Blast
import com.fenmetro.dust.ui.view.ChatAvatarView
import com.fenmetro.dust.utils.extensions.getFormattedTimestamp

class BlastsAdapter(
    private val mediaRepository: MediaRepository,
    private val accountStorePort: AccountStorePort,
    private val clickListener: ViewHolderClickListener
) : RecyclerView.Adapter<BlastsAdapter.ViewHolder>() {

    /**
     * The adapter's own copy of the list: setData clears and refills it, so the caller's list
     * object is not kept.
     */
    private val blasts = mutableListOf<Blast>()
    /**
     * Set by setData and left null when omitted. When it is non-null, setupMenu hides the menu
     * items at positions 1 and 2.
     */
    private var profileUserId: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.listitem_blast, parent, false)
        return ViewHolder(view, clickListener)
    }

    override fun getItemCount(): Int = blasts.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val blast: Blast = blasts[position]

        // A recycled row may still show views from an earlier blast, so every optional view is
        // hidden and the preview text cleared before this blast decides what to show.
        fun View.reset() {
            findViewById<TextView>(R.id.blast_text).visibility = View.GONE
            findViewById<ImageView>(R.id.blast_image).visibility = View.GONE
            findViewById<ProgressBar>(R.id.image_progress_bar).visibility = View.GONE
            findViewById<TextView>(R.id.url_preview_text).visibility = View.GONE
            findViewById<LinearLayout>(R.id.url_preview).visibility = View.GONE
            findViewById<TextView>(R.id.url_preview_description).visibility = View.GONE
            findViewById<TextView>(R.id.url_preview_title).text = ""
            findViewById<TextView>(R.id.url_preview_description).text = ""
        }

        holder.itemView.apply {
            reset()

            // A blast with at least one URL is shown as a preview built only from its first URL,
            // with its text in url_preview_text, and blast_text stays hidden. Only blasts without
            // URLs use blast_text.
            if (blast.urls.isNullOrEmpty().not()) {
                findViewById<TextView>(R.id.url_preview_text).apply {
                    text = blast.text
                    visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.url_preview_title).text = blast.urls?.get(0)?.title
                val description = blast.urls?.get(0)?.description
                // A null or empty description keeps its view hidden. For example, a URL whose
                // description is "" shows only the title.
                if (description.isNullOrEmpty().not()) {
                    findViewById<TextView>(R.id.url_preview_description).apply {
                        text = blast.urls?.get(0)?.description
                        visibility = View.VISIBLE
                    }
                }
                // INVISIBLE keeps the view's space in the layout, and afterLoad makes it visible
                // once loadBlastImage calls it.
                findViewById<ImageView>(R.id.url_preview_image).visibility = View.INVISIBLE
                mediaRepository.loadBlastImage(
                    mediaMessageUrl = blast.urls?.get(0)?.image,
                    container = findViewById(R.id.url_preview_image),
                    placeHolderRes = R.raw.url_preview_default,
                    afterLoad = {
                        findViewById<ImageView>(R.id.url_preview_image).visibility = View.VISIBLE
                    }
                )
                findViewById<LinearLayout>(R.id.url_preview).apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        // Reads the first URL's link from the blast captured at this bind.
                        holder.clickListener.onUrlPreviewClick(blast.urls!![0].link)
                    }
                }
            } else if (blast.text != null) {
                findViewById<TextView>(R.id.blast_text).apply {
                    text = blast.text
                    visibility = View.VISIBLE
                }
            }

            // Checked after the text branch, so a blast with media hides blast_text even if it was
            // just shown. The URL preview is left alone here, so a blast with both URLs and media
            // shows both.
            if (blast.mediaRef != null) {
                findViewById<TextView>(R.id.blast_text).visibility = View.GONE
                findViewById<ImageView>(R.id.blast_image).visibility = View.INVISIBLE
                // The progress bar stays shown until afterLoad swaps it for the loaded image.
                findViewById<ProgressBar>(R.id.image_progress_bar).visibility = View.VISIBLE
                mediaRepository.loadBlastImage(
                    mediaMessageUrl = blast.mediaRef,
                    container = findViewById(R.id.blast_image),
                    placeHolderRes = R.color.background_black,
                    afterLoad = {
                        findViewById<ProgressBar>(R.id.image_progress_bar).visibility = View.GONE
                        findViewById<ImageView>(R.id.blast_image).visibility = View.VISIBLE
                    }
                )
            }

            findViewById<ChatAvatarView>(R.id.profile_pic).showAvatar(
                userId = blast.blasterId,
                mediaRepository = mediaRepository
            )

            findViewById<TextView?>(R.id.username).text = blast.blasterUsername
            findViewById<TextView?>(R.id.subtext).text =
                blast.createdAt.getFormattedTimestamp()
            findViewById<ChatAvatarView>(R.id.profile_pic).setOnClickListener {
                holder.clickListener.onProfileClick(blast.blasterId)
            }
            findViewById<RelativeLayout?>(R.id.blast_container).setOnClickListener {
                holder.clickListener.onBlastClick(blast)
            }

            // A reblast is recognised by blasterId differing from originalBlasterId. Both branches
            // set visibility because the row may be recycled from the other case.
            if (blast.blasterId != blast.originalBlasterId) {
                findViewById<TextView?>(R.id.reblast_username).text =
                    blast.originalBlasterUsername
                findViewById<TextView?>(R.id.reblast_username).visibility = View.VISIBLE
                findViewById<ImageView?>(R.id.reblast_icon).visibility = View.VISIBLE
            } else {
                findViewById<TextView?>(R.id.reblast_username).visibility = View.GONE
                findViewById<ImageView?>(R.id.reblast_icon).visibility = View.GONE
            }

            // The popup is rebuilt on every bind, so its visible items match this blast and the
            // profileUserId held at bind time.
            setupMenu(context, holder, blast)
        }
    }

    fun setData(blasts: List<Blast>, profileUserId: String? = null) {
        // The diff must run before the list is cleared, because BlastsDiffUtil is given
        // this.blasts itself, not a copy. Clearing first would make the old list look empty.
        val diffResult = DiffUtil.calculateDiff(BlastsDiffUtil(this.blasts, blasts))
        this.blasts.clear()
        this.blasts.addAll(blasts)
        this.profileUserId = profileUserId
        // Blasts with the same id that compare equal get no change notification, so their rows
        // keep the menu built at their last bind.
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Menu items are addressed by position in blast_menu, while clicks are matched by item id.
     * Reordering that menu therefore changes which items these rules hide.
     */
    private fun setupMenu(context: Context, holder: ViewHolder, blast: Blast) {
        holder.itemView.apply {
            val popup =
                PopupMenu(context, findViewById(R.id.menu))
            popup.menuInflater
                .inflate(R.menu.blast_menu, popup.menu)
            // Item 1 starts hidden for every blast. The later rules only hide items, except that
            // item 4 is made visible for the signed-in account's own blasts.
            popup.menu.getItem(1).isVisible = false

            // For example, an own, non-reblasted blast on a profile list ends with items 0 to 3
            // hidden and item 4 visible.
            if (accountStorePort.getLoggedInAccountId() == blast.blasterId) {
                popup.menu.getItem(0).isVisible = false
                popup.menu.getItem(2).isVisible = false
                popup.menu.getItem(3).isVisible = false
                popup.menu.getItem(4).isVisible = true
            }

            if (blast.blasterId != blast.originalBlasterId) {
                popup.menu.getItem(0).isVisible = false
            }

            // On a profile list, items 1 and 2 are hidden whatever the earlier rules set.
            if (profileUserId != null) {
                popup.menu.getItem(1).isVisible = false
                popup.menu.getItem(2).isVisible = false
            }

            // The listener always returns true, marking the click as handled. Item ids not listed
            // here do nothing.
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.reblast -> {
                        holder.clickListener.onReblastClick(blast)
                    }
                    R.id.report -> {
                        holder.clickListener.onReportClick(blast.id)
                    }
                    R.id.block_user -> {
                        holder.clickListener.onBlockClick(blast)
                    }
                    R.id.delete -> {
                        holder.clickListener.onDeleteClick(blast.id)
                    }
                }

                true
            }

            // The popup is created during bind and only shown when the menu icon is tapped.
            findViewById<ImageView>(R.id.menu).setOnClickListener {
                popup.show()
            }
        }
    }

    /**
     * Identity is the blast id, and content is Blast equality. A blast whose fields changed under
     * the same id is therefore a change in place, not a removal and insert.
     */
    class BlastsDiffUtil(
        private val oldData: List<Blast>,
        private val newData: List<Blast>
    ) :
        DiffUtil.Callback() {
        override fun getOldListSize() = oldData.size

        override fun getNewListSize() = newData.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldData[oldItemPosition].id == newData[newItemPosition].id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldData[oldItemPosition] == newData[newItemPosition]
    }

    /**
     * Carries the listener so the click lambdas set during bind reach it through the holder.
     */
    class ViewHolder(view: View, val clickListener: ViewHolderClickListener) :
        RecyclerView.ViewHolder(view)

    interface ViewHolderClickListener {
        fun onProfileClick(userId: String)
        fun onUrlPreviewClick(url: String)
        fun onFollowClick(userId: String)
        fun onBlastClick(blast: Blast)
        fun onReblastClick(blast: Blast)
        fun onDeleteClick(blastId: String)
        fun onBlockClick(blast: Blast)
        fun onReportClick(blastId: String)
    }
}
