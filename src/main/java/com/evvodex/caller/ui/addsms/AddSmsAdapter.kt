/*
 * Shows each AddSmsData entry as one row inflated from layout_sms_add, copying its id, date,
 * number and status into the row's text views. The name and surname are not shown.
 */
package com.evvodex.caller.ui.addsms

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvodex.caller.R

class AddSmsAdapter (private var dataList : ArrayList<AddSmsData>) : RecyclerView.Adapter<AddSmsAdapter.ViewHolderClass>()
{

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderClass {
        val itemView= LayoutInflater.from(parent.context).inflate(R.layout.layout_sms_add,parent,false)
        return AddSmsAdapter.ViewHolderClass(itemView)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Rows are reused, so all four texts are set on every bind to replace the values left from the
     * previous item.
     */
    override fun onBindViewHolder(holder: ViewHolderClass, position: Int) {
        val currentItem = dataList[position]
        holder.id.text = currentItem.id
        holder.date.text = currentItem.date
        holder.phone_number.text = currentItem.number
        holder.status.text = currentItem.status
    }

    /**
     * Looks up the four text views once per inflated row, so binding needs no further findViewById
     * calls.
     */
    class ViewHolderClass (itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        var phone_number :TextView = itemView.findViewById(R.id.number)
        var status : TextView =  itemView.findViewById(R.id.status)
        var date : TextView = itemView.findViewById(R.id.date)
        var id : TextView = itemView.findViewById(R.id.id)
    }
}
