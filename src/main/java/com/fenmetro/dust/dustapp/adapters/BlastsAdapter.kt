/*
 * Shows blasts in a RecyclerView, drawing each row as a link preview, plain text or an image, plus
 * the author's avatar, name, timestamp, reblast attribution and a popup menu. setData compares the
 * held list with the new one by id and by content, swaps the contents and sends only the changes
 * to the RecyclerView, so unchanged rows are not rebound. Each ViewHolder carries the
 * ViewHolderClickListener, and every click in a row, menu choices included, is sent to it. Which
 * menu items show depends on the logged-in account from accountStorePort, on whether the blast is
 * a reblast, and on profileUserId from the last setData call.
 */
package com.fenmetro.dust.dustapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.widget.getFormattedTimestamp

import dust.domain.AccountStorePort
import dust.domain.data.Blast
import dust.domain.repositories.MediaRepository

import kotlinx.android.synthetic.main.listitem_blast.view.*

class BlastsAdapter(
        private val mediaRepository: MediaRepository,
        private val accountStorePort: AccountStorePort,
        private val clickListener: ViewHolderClickListener) : RecyclerView.Adapter<BlastsAdapter.ViewHolder>() {

    // Backing list for getItemCount and onBindViewHolder; setData changes it in place rather than
    // replacing it.
    private val blasts: MutableList<Blast> = mutableListOf()
    // Non-null marks the list as shown on a profile page, which hides more items in each row's
    // menu.
    private var profileUserId: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.listitem_blast, parent, false)
        return ViewHolder(view, clickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data: Blast = blasts[position]
        holder.itemView.run {
            // Holders are recycled, so every optional view is hidden and the preview texts are
            // cleared first; without this a row could keep the previous blast's text or image.
            blast_text.visibility = View.GONE
            blast_image.visibility = View.GONE
            image_progress_bar.visibility = View.GONE
            url_preview_text.visibility = View.GONE
            url_preview.visibility = View.GONE
            url_preview_description.visibility = View.GONE
            url_preview_title.text = ""
            url_preview_description.text = ""
            // Only the first URL is previewed. A blast with two URLs shows urls[0], and its text
            // goes into url_preview_text, not blast_text.
            if (data.urls != null && data.urls!!.isNotEmpty()) {
                url_preview_text.text = data.text
                url_preview_text.visibility = View.VISIBLE
                url_preview_title.text = data.urls!![0].title
                data.urls!![0].description?.let {
                    if (it.isNotEmpty()) {
                        url_preview_description.text = data.urls!![0].description
                        url_preview_description.visibility = View.VISIBLE
                    }
                }
                // INVISIBLE keeps the preview's layout space; only the callback given to
                // loadBlastImage makes it visible again.
                url_preview_image.visibility = View.INVISIBLE

                val imageUrl = data.urls!![0].image
                mediaRepository.loadBlastImage(imageUrl, url_preview_image, R.raw.url_preview_default, {
                    url_preview_image.visibility = View.VISIBLE
                })
                url_preview.visibility = View.VISIBLE
                url_preview.setOnClickListener {
                    holder.clickListener.onUrlPreviewClick(data.urls!![0].link)
                }
            } else if (data.text != null) {
                blast_text.text = data.text
                blast_text.visibility = View.VISIBLE
            }

            // A media reference takes precedence over plain text: blast_text is hidden again, and
            // the progress bar shows until the load callback swaps it for the image.
            data.mediaRef?.let {
                blast_text.visibility = View.GONE
                blast_image.visibility = View.INVISIBLE
                image_progress_bar.visibility = View.VISIBLE
                mediaRepository.loadBlastImage(it, blast_image, R.color.background_black, {
                    image_progress_bar.visibility = View.GONE
                    blast_image.visibility = View.VISIBLE
                })
            }
            profile_pic.showAvatar(data.blasterId, mediaRepository)
            username.text = data.blasterUsername
            subtext.text = getFormattedTimestamp(data.createdAt)
            profile_pic.setOnClickListener { holder.clickListener.onProfileClick(data.blasterId) }
            blast_container.setOnClickListener { holder.clickListener.onBlastClick(data) }

            // A differing original blaster marks a reblast. Both branches set visibility, so a
            // recycled row never keeps a stale reblast label.
            if (data.blasterId != data.originalBlasterId) {
                reblast_username.text = data.originalBlasterUsername
                reblast_username.visibility = View.VISIBLE
                reblast_icon.visibility = View.VISIBLE
            } else {
                reblast_username.visibility = View.GONE
                reblast_icon.visibility = View.GONE
            }
            // A new PopupMenu is built on every bind, so the menu always matches the current blast
            // and account.
            setupMenu(context, holder, data)
        }
    }

    override fun getItemCount(): Int {
        return blasts.size
    }

    fun setData(blasts: List<Blast>, profileUserId: String? = null) {
        // The diff must run before the clear, because BlastsDiffUtil keeps a reference to
        // this.blasts itself. Cleared first, the old and new lists would be identical and no
        // change would be sent.
        val result: DiffUtil.DiffResult = DiffUtil.calculateDiff(BlastsDiffUtil(this.blasts, blasts))
        this.blasts.clear()
        this.blasts.addAll(blasts)
        // Set before the updates are sent, so rows rebound by the dispatch see the new value.
        this.profileUserId = profileUserId
        result.dispatchUpdatesTo(this)
    }

    private fun setupMenu(context: Context, holder: ViewHolder, model: Blast) {
        holder.itemView.run {
            PopupMenu(context, menu).apply {
                menuInflater.inflate(R.menu.blast_menu, menu)
                // Menu items are picked by position in blast_menu, so reordering that menu changes
                // which item each index hides. Index 1 is hidden for every blast.
                menu.getItem(1).isVisible = false

                // For the user's own blast, items 0, 2 and 3 are hidden and item 4 is shown.
                if (accountStorePort.loggedInAccountId == model.blasterId) {
                    menu.getItem(0).isVisible = false
                    menu.getItem(2).isVisible = false
                    menu.getItem(3).isVisible = false
                    menu.getItem(4).isVisible = true
                }

                // Reblasts also hide item 0, whoever is logged in.
                if (model.blasterId != model.originalBlasterId) {
                    menu.getItem(0).isVisible = false
                }

                // On a profile page hide menu items 1 and 2
                if (profileUserId != null) {
                    menu.getItem(1).isVisible = false
                    menu.getItem(2).isVisible = false
                }

                // Returning true marks the click as handled; an item id that is not listed does
                // nothing.
                setOnMenuItemClickListener { item ->
                    when(item.itemId){
                        R.id.block_user -> holder.clickListener.onBlockClick(model)
                        R.id.delete -> holder.clickListener.onDeleteClick(model.id)
                        R.id.reblast -> holder.clickListener.onReblastClick(model)
                        R.id.report -> holder.clickListener.onReportClick(model.id)
                    }
                    true
                }
                // Tapping the row's menu view opens the popup built above.
                holder.itemView.menu.setOnClickListener { show() }
            }
        }
    }

    // Keeps the listener so the click lambdas set during binding can reach it through the holder.
    class ViewHolder(view: View, val clickListener: ViewHolderClickListener) : RecyclerView.ViewHolder(view)

    class BlastsDiffUtil(private val oldData: List<Blast>, private val newData: List<Blast>) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows are the same item when their ids match, so DiffUtil can detect moves and rebind
            // changed content in place.
            return oldData[oldItemPosition].id == newData[newItemPosition].id
        }

        override fun getOldListSize(): Int {
            return oldData.size
        }

        override fun getNewListSize(): Int {
            return newData.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Uses Blast's equals; any difference it detects makes the row rebind.
            return oldData[oldItemPosition] == newData[newItemPosition]
        }
    }

    // Receives every user action on a row; ids or whole blasts are passed, as each callback needs.
    interface ViewHolderClickListener {
        fun onReportClick(blastId: String)
        fun onDeleteClick(blastId: String)
        fun onProfileClick(userId: String)
        fun onFollowClick(userId: String)
        fun onReblastClick(blast: Blast)
        fun onBlockClick(blast: Blast)
        fun onBlastClick(blast: Blast)
        fun onUrlPreviewClick(url: String)
    }

}
