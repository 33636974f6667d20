/*
 * Shows a system message by putting its payload's content into the text view nested in the row's
 * rl_main layout; bind keeps no state, so every call rewrites that text.
 */
package com.fenmetro.dust.ui.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.model.Message
import com.fenmetro.dust.utils.Log

class MessageSystemViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {

     fun bind(message: Message) {
         // A message with no payload is logged, and the row's text is cleared.
         val messagePayload = message.messagePayload ?: kotlin.run {
             Log.logException(MissingMessagePayloadException())
             itemView.findViewById<RelativeLayout>(R.id.rl_main).findViewById<TextView>(R.id.tv_text).text = ""
             return
         }
         // Both paths write to the same nested view, so a reused row never keeps an earlier
         // message's text.
         val holder = itemView.findViewById<RelativeLayout>(R.id.rl_main).findViewById<TextView>(R.id.tv_text)
         holder.text = messagePayload.content
    }
}
