/*
 * Shows a list of link previews, each with a title, an optional description and an image. A tap on
 * a preview's link is reported to the listener given at construction. The data lives in an
 * internal list that setData replaces and that onBindViewHolder reads by position, loading each
 * image through the media repository.
 */
package com.fenmetro.dust.dustapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenmetro.cyberdust.R
import dust.domain.data.UrlMetadata
import dust.domain.repositories.MediaRepository

class UrlPreviewAdapter(
    private val mediaRepository: MediaRepository,
    private val clickListener: ViewHolderClickListener
) : RecyclerView.Adapter<UrlPreviewAdapter.ViewHolder>() {
    /**
     * Only setData changes this list; getItemCount and onBindViewHolder both read it.
     */
    private val urlMetadataList = mutableListOf<UrlMetadata>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_url_preview, parent, false)
        return ViewHolder(view, clickListener)
    }

    override fun getItemCount(): Int {
        return urlMetadataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val urlMetadata = urlMetadataList[position]
        holder.itemView.findViewById<TextView>(R.id.url_preview_title).text = urlMetadata.title

        if (!urlMetadata.description.isNullOrEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.url_preview_description).text = urlMetadata.description
            holder.itemView.findViewById<TextView>(R.id.url_preview_description).visibility = View.VISIBLE
        } else {
            // Clearing the text as well as hiding the view keeps a recycled row from showing an
            // earlier item's description.
            holder.itemView.findViewById<TextView>(R.id.url_preview_description).text = ""
            holder.itemView.findViewById<TextView>(R.id.url_preview_description).visibility = View.GONE
        }

        val imageUrl = urlMetadata.image
        val imageViewUrlPreview = holder.itemView.findViewById<ImageView>(R.id.url_preview_image)
        // The image view is made visible only inside the callback handed to the repository, which
        // also gets the URL and a raw resource.
        mediaRepository.loadBlastImage(imageUrl, imageViewUrlPreview, R.raw.url_preview_default) {
            holder.itemView.findViewById<ImageView>(R.id.url_preview_image).visibility = View.VISIBLE
        }

        holder.itemView.findViewById<LinearLayout>(R.id.url_preview).visibility = View.VISIBLE
        // The listener is set again on every bind, so a recycled row reports the link of the item
        // it now shows.
        holder.itemView.findViewById<LinearLayout>(R.id.url_preview).setOnClickListener {
            holder.clickListener.onUrlPreviewClick(urlMetadata.link)
        }
    }

    /**
     * Replaces the contents in place, so the adapter keeps the same list object; no change
     * notification is sent here.
     */
    fun setData(urlMetadataList: List<UrlMetadata>) {
        this.urlMetadataList.clear()
        this.urlMetadataList.addAll(urlMetadataList)
    }

    class ViewHolder(view: View, val clickListener: ViewHolderClickListener) : RecyclerView.ViewHolder(view)

    interface ViewHolderClickListener {
        fun onUrlPreviewClick(url: String)
    }
}
