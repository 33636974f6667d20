/*
 * Fills a gallery grid from a list of `GalleryItem`s, using each item's `Type` ordinal as the view
 * type. `Camera` and `Directory` items share one holder class and layout, with a flag telling them
 * apart. Binding then shows the matching icon. All other types get an image holder bound to the
 * item's path. Every holder receives the shared click listener and a fixed cell size.
 */
package com.fenmetro.dust.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.model.GalleryItem
import com.fenmetro.dust.model.Type
import com.fenmetro.dust.ui.viewholder.GalleryCameraViewHolder
import com.fenmetro.dust.ui.viewholder.GalleryImageViewHolder

class GalleryAdapter(private val clickListener: GalleryClickListener, private val cellSize: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced wholesale by `setData`. Both the row count and each row's type are read from it.
     */
    private var messages: List<GalleryItem> = listOf()

    interface GalleryClickListener {
        fun onCameraClick()
        fun onDirectoryClick()
        fun onImageClick(path: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        val listItem = LayoutInflater.from(parent.context)
        return when (itemType) {
            // View types are enum ordinals, so these branches must match what `getItemViewType`
            // returns from `type.ordinal`.
            Type.Camera.ordinal -> {
                GalleryCameraViewHolder(
                    listItem.inflate(R.layout.listitem_gallery_camera, parent, false),
                    clickListener,
                    cellSize,
                    true
                )
            }
            Type.Directory.ordinal -> {
                GalleryCameraViewHolder(
                    listItem.inflate(R.layout.listitem_gallery_camera, parent, false),
                    clickListener,
                    cellSize,
                    false
                )
            }
            else -> {
                GalleryImageViewHolder(
                    listItem.inflate(R.layout.listitem_gallery_image, parent, false),
                    clickListener,
                    cellSize
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both icons live in the shared layout. Each bind hides one and shows the other, so a
        // reused holder never shows both.
        when (holder) {
            is GalleryCameraViewHolder -> {
                when (holder.itemViewType) {
                    Type.Camera.ordinal -> {
                        holder.itemView.findViewById<ImageView>(R.id.open_file)
                            .visibility = View.GONE

                        holder.itemView.findViewById<ImageView>(R.id.open_camera)
                            .visibility = View.VISIBLE
                    }
                    Type.Directory.ordinal -> {
                        holder.itemView.findViewById<ImageView>(R.id.open_camera)
                            .visibility = View.GONE

                        holder.itemView.findViewById<ImageView>(R.id.open_file)
                            .visibility = View.VISIBLE
                    }
                }
            }
            is GalleryImageViewHolder -> {
                // Only image rows read the item's path. Camera and directory rows ignore their
                // item's data.
                holder.bind(messages[position].path)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The item's enum ordinal serves as the view type. For example, a `Directory` item maps to
        // `Type.Directory.ordinal` and so to the directory branch in `onCreateViewHolder`.
        return messages[position].type.ordinal
    }

    /**
     * Stores the caller's list as given and calls no notify method. Shown rows change only when
     * the adapter is told to refresh.
     */
    fun setData(list: List<GalleryItem>) {
        messages = list
    }

}
