package com.evvodex.caller.ui.smschat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvodex.caller.R
import com.evvodex.caller.database.SmsHistoryItem

/**
 * One chat row per message: outgoing messages use outgoing_chat_layout, all others
 * incoming_chat_layout.
 */
class SmsChatAdapter(private val messages: List<SmsHistoryItem>) : RecyclerView.Adapter<SmsChatAdapter.ViewHolderClass>() {

    override fun getItemViewType(position: Int): Int {
        return if (messages[position].type == "outgoing") R.layout.outgoing_chat_layout else R.layout.incoming_chat_layout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderClass {
        return ViewHolderClass(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
    }

    override fun getItemCount(): Int = messages.size

    override fun onBindViewHolder(holder: ViewHolderClass, position: Int) {
        holder.content.text = messages[position].content
        holder.time.text = "${messages[position].sms_date} ${messages[position].sms_time}"
    }

    class ViewHolderClass(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val content: TextView = itemView.findViewById(R.id.content)
        val time: TextView = itemView.findViewById(R.id.time)
    }
}
