/*
 * Shows one gallery image as a square of cellSize pixels, loaded from its path with Glide, and
 * reports that path to the gallery listener when tapped.
 */
package com.fenmetro.dust.ui.viewholder

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.ui.adapter.GalleryAdapter

class GalleryImageViewHolder(private val v: View, private val clickListener: GalleryAdapter.GalleryClickListener, cellSize: Int) : RecyclerView.ViewHolder(v) {

  private val image = v.findViewById<ImageView>(R.id.image)
  /**
   * Set by bind and read by the click listener, so a click before the first bind would throw.
   */
  private lateinit var path: String

  init {
    v.setOnClickListener {
      clickListener.onImageClick(path)
    }

    val layoutParams = image.layoutParams
    layoutParams.width = cellSize
    layoutParams.height = cellSize
    image.layoutParams = layoutParams
  }

  fun bind(p: String) {
    path = p
    Glide.with(image.context)
        .load(path)
        .into(image)
  }
}
