/*
 * Shows gallery entries in a RecyclerView, using each GalleryItem's Type ordinal as the view type.
 * Directory and camera tiles share one layout, and image entries use another. setData replaces the
 * list that getItemCount, getItemViewType and onBindViewHolder all read. The click listener and
 * cell size are passed into every holder this adapter creates.
 */
package com.fenmetro.dust.dustapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.adapters.holders.GalleryCameraViewHolder
import com.fenmetro.dust.dustapp.adapters.holders.GalleryImageViewHolder

import dust.domain.data.GalleryItem
import dust.domain.data.Type

class GalleryAdapter(private val clickListener: GalleryClickListener, private val cellSize: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<GalleryItem> = emptyList()

    /**
     * itemType is the Type ordinal returned by getItemViewType. Directory and Camera both inflate
     * the camera layout and differ only in the last boolean given to the holder. Every other Type
     * value falls through to the image holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (itemType) {
            Type.Directory.ordinal -> GalleryCameraViewHolder(
                inflater.inflate(
                    R.layout.listitem_gallery_camera,
                    parent,
                    false
                ), clickListener, cellSize, false
            )
            Type.Camera.ordinal -> GalleryCameraViewHolder(
                inflater.inflate(
                    R.layout.listitem_gallery_camera,
                    parent,
                    false
                ), clickListener, cellSize, true
            )
            else -> GalleryImageViewHolder(
                inflater.inflate(
                    R.layout.listitem_gallery_image,
                    parent,
                    false
                ), clickListener, cellSize
            )
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A camera-layout holder can be reused for either tile kind, so each bind sets both icons.
        // For example, a Camera row shows open_camera and hides open_file, and a Directory row
        // does the reverse.
        if (holder is GalleryCameraViewHolder) {
            if (holder.itemViewType == Type.Camera.ordinal) {
                holder.itemView.findViewById<ImageView>(R.id.open_file).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.open_camera).visibility = View.VISIBLE
            } else if (holder.itemViewType == Type.Directory.ordinal) {
                holder.itemView.findViewById<ImageView>(R.id.open_camera).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.open_file).visibility = View.VISIBLE
            }
        } else if (holder is GalleryImageViewHolder) {
            // Only image rows read item data; camera-layout rows need nothing beyond their view
            // type.
            holder.bind(items[position].path)
        }
    }

    /**
     * The ordinal picks the layout in onCreateViewHolder and the icon in onBindViewHolder, so the
     * Type order must match these checks.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type.ordinal
    }

    fun setData(list: List<GalleryItem>) {
        items = list
    }

    /**
     * Callbacks handed to each holder when it is created; onImageClick carries the path of an
     * image entry.
     */
    interface GalleryClickListener {
        fun onDirectoryClick()
        fun onCameraClick()
        fun onImageClick(path: String)
    }

}
