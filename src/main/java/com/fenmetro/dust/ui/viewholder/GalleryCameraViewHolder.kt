/*
 * Shapes a square gallery tile that opens either the camera or a directory picker. The camera
 * flag, fixed at construction, picks which callback a click calls.
 */
package com.fenmetro.dust.ui.viewholder

import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.ui.adapter.GalleryAdapter

class GalleryCameraViewHolder(private val v: View, private val clickListener: GalleryAdapter.GalleryClickListener, cellSize: Int, camera: Boolean) : RecyclerView.ViewHolder(v) {

  init {
    v.setOnClickListener {
      if (camera) {
        clickListener.onCameraClick()
      } else {
        clickListener.onDirectoryClick()
      }
    }

    val layoutParams = v.findViewById<FrameLayout>(R.id.holder_gallery).layoutParams
    layoutParams.width = cellSize
    layoutParams.height = cellSize
    // Reassigning the params makes the frame request a new layout as a cellSize square.
    v.findViewById<FrameLayout>(R.id.holder_gallery).layoutParams = layoutParams
  }
}
