/*
 * Shows one square gallery thumbnail in a RecyclerView and reports a tap with that image's path.
 */
package com.fenmetro.dust.dustapp.adapters.holders

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.adapters.GalleryAdapter

class GalleryImageViewHolder(v: View, private val clickListener: GalleryAdapter.GalleryClickListener, cellSize: Int): RecyclerView.ViewHolder(v) {

    private val image: ImageView = v.findViewById(R.id.image)
    private lateinit var path: String

    init {
        // The path is read at tap time, so a tap sends the path from the latest bind, and bind
        // must run before any tap.
        v.setOnClickListener { clickListener.onImageClick(path) }
        image.layoutParams = image.layoutParams.apply {
            height = cellSize
            width = cellSize
        }
    }

    fun bind(path: String) {
        this.path = path
        Glide.with(image.context).load(path).into(image)
    }

}
