/*
 * Binds a list of SmsData to rows that show each item's text, and reports a tapped row's item
 * through the onClick callback.
 */
package com.evvodex.caller.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvodex.caller.R

class SmsAdapter(private var dataList: ArrayList<SmsData>, private val onClick: (SmsData) -> Unit) : RecyclerView.Adapter<SmsAdapter.ViewHolderClass>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmsAdapter.ViewHolderClass {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.reject_sms_layout, parent, false)
        return ViewHolderClass(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolderClass, position: Int) {
        val currentItem = dataList[position]

        holder.sms.text = currentItem.sms

        // The listener is set again on every bind, so a recycled row reports the item it now
        // shows.
        holder.itemView.setOnClickListener {
            onClick(currentItem)
        }


    }

    /**
     * The count reads the list passed in, so items added to it later appear only after the adapter
     * is notified.
     */
    override fun getItemCount(): Int {
        return dataList.size
    }

    class ViewHolderClass(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sms: TextView = itemView.findViewById(R.id.sms)
    }
}
