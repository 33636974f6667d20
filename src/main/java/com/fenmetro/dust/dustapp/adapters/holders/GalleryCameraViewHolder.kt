/*
 * Holds a fixed grid tile that opens either the camera or a directory, chosen once by the camera
 * flag, and sizes the tile as a cellSize square.
 */
package com.fenmetro.dust.dustapp.adapters.holders

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.adapters.GalleryAdapter

class GalleryCameraViewHolder(v: View, private val clickListener: GalleryAdapter.GalleryClickListener, cellSize: Int, camera: Boolean) : RecyclerView.ViewHolder(v) {

    init {
        v.setOnClickListener {
            if (camera) clickListener.onCameraClick() else clickListener.onDirectoryClick()
        }
        // cellSize goes into the layout params in pixels, and assigning the params back makes the
        // view request a new layout.
        v.findViewById<FrameLayout>(R.id.holder_gallery).layoutParams = v.findViewById<FrameLayout>(R.id.holder_gallery).layoutParams.apply {
            width = cellSize
            height = cellSize
        }
    }
}
