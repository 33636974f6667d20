/*
 * A view holder with no binding logic, so the row shows its view as inflated.
 */
package com.fenmetro.dust.ui.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class MessageLoadingMore(view: View) : RecyclerView.ViewHolder(view)
