package com.fenmetro.dust.dustapp.adapters.holders

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R

import dust.domain.data.Message

import com.fenmetro.dust.utils.Log

class MessageSystemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(message: Message) {
        val messagePayload = message.messagePayload
        // A missing payload is logged rather than thrown, and the text view is cleared so it
        // does not show text from a previous bind.
        if (messagePayload == null) {
            Log.logException(MissingMessagePayloadException())
            itemView.findViewById<RelativeLayout>(R.id.rl_main).findViewById<TextView>(R.id.tv_text).text = ""
        } else {
            itemView.findViewById<RelativeLayout>(R.id.rl_main).findViewById<TextView>(R.id.tv_text).text = messagePayload.content
        }
    }
}
