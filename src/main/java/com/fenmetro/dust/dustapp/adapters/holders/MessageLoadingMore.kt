/*
 * Wraps a row view as a holder with no bind step or state.
 */
package com.fenmetro.dust.dustapp.adapters.holders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class MessageLoadingMore(view: View) : RecyclerView.ViewHolder(view)
