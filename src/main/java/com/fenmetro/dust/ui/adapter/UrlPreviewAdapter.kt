/*
 * Shows a list of link previews, each with a title, an optional description and an image, and
 * hands the tapped preview's link to the click listener. Callers replace the whole list through
 * setData, and binding reads the adapter's own copy by position. Images are loaded through the
 * media repository, which also receives a default raw resource.
 */
package com.fenmetro.dust.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.model.UrlMetadata

class UrlPreviewAdapter(
    private val mediaRepository: MediaRepository,
    private val clickListener: ViewHolderClickListener
) : RecyclerView.Adapter<UrlPreviewAdapter.ViewHolder>() {

    /**
     * The adapter's own copy: setData clears and refills it rather than keeping the caller's list.
     */
    private val urlMetadataList = mutableListOf<UrlMetadata>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.listitem_url_preview, parent, false)
        return ViewHolder(view, clickListener)
    }

    override fun getItemCount(): Int {
        return urlMetadataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val metadata = urlMetadataList[position]
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.url_preview_title).text = metadata.title
        // A null or empty description hides the description view.
        if (!metadata.description.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.url_preview_description).text =
                metadata.description
            itemView.findViewById<TextView>(R.id.url_preview_description).visibility =
                View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.url_preview_description).visibility = View.GONE
        }
        mediaRepository.loadBlastImage(
            metadata.image, itemView.findViewById(R.id.url_preview_image), R.raw.url_preview_default
        ) {
            itemView.findViewById<ImageView>(R.id.url_preview_image).visibility = View.VISIBLE
        }
        itemView.findViewById<LinearLayout>(R.id.url_preview).visibility = View.VISIBLE
        // The listener captures this position's metadata, so a rebound holder gets a new listener
        // with its own link.
        itemView.findViewById<LinearLayout>(R.id.url_preview).setOnClickListener {
            holder.clickListener.onUrlPreviewClick(metadata.link)
        }
    }

    /**
     * Sends no change notification to the RecyclerView, so the caller must notify it afterwards
     * for the list to redraw.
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
