/*
 * Shows call history rows from HistoryData items, each with a name or title, a bracketed time or
 * number, an optional day header and an optional order block. As a ListAdapter, it diffs submitted
 * lists with HistoryDiffCallback and rebinds only the rows that changed. onBindViewHolder hands
 * each row's title to bind, and tapping the row dials that value through makeCall.
 */
package com.evvodex.caller.ui.history

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evvodex.caller.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class HistoryAdapter(private val context2: Context) : ListAdapter<HistoryData, HistoryAdapter.ViewHolderClass>(HistoryDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderClass {
        val context = parent.context
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_call_history, parent, false)
        return ViewHolderClass(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolderClass, position: Int) {
        // A tap dials the title, not the name. Since this runs on every bind, a recycled row's
        // click listener is replaced with the new item's.
        holder.bind(getItem(position).title)
        val currentItem = getItem(position)
        holder.rvImage.setImageResource(currentItem.image)
        // An empty name falls back to the title; otherwise the name and surname are joined with a
        // space.
        if (currentItem.name == ""){
            holder.title.text = currentItem.title
        } else {
            holder.title.text = currentItem.name + " " + currentItem.surname
        }

        // Non-empty values are wrapped in parentheses, so 12:30 shows as (12:30), while an empty
        // value shows nothing.
        val time_or_num = if (currentItem.time_or_num !="") "(" + currentItem.time_or_num + ")" else ""

        holder.time_or_num.text = time_or_num

        // A dash marks a full dd-MM-yyyy HH:mm timestamp: the header gets its day label and
        // time_call gets the part after the first space. Any other string hides the header and
        // goes to time_call whole. Visibility is set in both branches because rows are recycled.
        if (currentItem.date.contains("-")){
            holder.header.visibility = View.VISIBLE
            holder.header.text = isTodayYesterdayElse(currentItem.date, "dd-MM-yyyy HH:mm")
            holder.time_call.text = if (currentItem.date.split(" ").size > 1) currentItem.date.split(" ")[1] else ""
        } else {
            holder.header.visibility = View.GONE

            holder.time_call.text = currentItem.date
        }

        if (currentItem.statusId == ""){
            holder.orderData.visibility = View.GONE

        } else {
            holder.orderData.visibility = View.VISIBLE
            holder.id.text = "#"+currentItem.statusId
            holder.date.text = currentItem.statusDate.split(" ")[0]
            holder.status.text = currentItem.status
        }
    }

    /**
     * Parses the string with the given pattern, throwing DateTimeParseException if it does not
     * match, and compares its date with LocalDate.now() in the system zone. Today and yesterday
     * each map to a fixed label. Any other day returns the text before the first space, which is
     * the dd-MM-yyyy part for the pattern used here.
     */
    fun isTodayYesterdayElse(dateString: String, pattern: String): String {
        val formatter = DateTimeFormatter.ofPattern(pattern)
        Log.d("HomeFragment", "dateString: ${dateString}")
        val date = LocalDate.parse(dateString.trim(), formatter)
        val today = LocalDate.now()
        val yesterday = today.minusDays(1)

        return when (date) {
            today -> "Dzisiaj"
            yesterday -> "Wczoraj"
            else -> dateString.split(" ")[0]
        }
    }

    /**
     * Rows count as the same item only when title, date and id all match. A change in any of them
     * is treated as a removal plus an insertion rather than an update.
     */
    class HistoryDiffCallback : DiffUtil.ItemCallback<HistoryData>() {
        override fun areItemsTheSame(oldItem: HistoryData, newItem: HistoryData): Boolean {
            // Sprawdź, czy obiekty przedstawiają ten sam element na podstawie unikalnego identyfikatora lub właściwości
            return oldItem.title == newItem.title && oldItem.date == newItem.date && oldItem.id == newItem.id
        }

        /**
         * Every shown field counts, so a change of icon or order data rebinds the row.
         */
        override fun areContentsTheSame(oldItem: HistoryData, newItem: HistoryData): Boolean {
            // Sprawdź, czy zawartość obiektów jest taka sama
            return oldItem.title == newItem.title && oldItem.time_or_num == newItem.time_or_num
                    && oldItem.status == newItem.status && oldItem.name == newItem.name && oldItem.surname == newItem.surname
                    && oldItem.image == newItem.image && oldItem.statusId == newItem.statusId && oldItem.statusDate == newItem.statusDate
        }
    }
    class ViewHolderClass(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rvImage: ImageView = itemView.findViewById(R.id.image)
        val title: TextView = itemView.findViewById(R.id.title)
        val time_or_num: TextView = itemView.findViewById(R.id.time)
        val time_call : TextView = itemView.findViewById(R.id.time_call)
        val header : TextView = itemView.findViewById(R.id.header)
        val orderData : LinearLayout = itemView.findViewById(R.id.order_data)

        val id : TextView = itemView.findViewById(R.id.id)
        val date : TextView =itemView.findViewById(R.id.date)
        val status : TextView =itemView.findViewById(R.id.status)


        /**
         * If CALL_PHONE is granted, this dials at once with ACTION_CALL. Otherwise it only
         * requests the permission with request code 1, which needs itemView's context to be an
         * Activity, and places no call.
         */
        private fun makeCall(phoneNumber: String) {
            if (ActivityCompat.checkSelfPermission(itemView.context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                val uri = Uri.parse("tel:$phoneNumber")
                val callIntent = Intent(Intent.ACTION_CALL, uri)
                itemView.context.startActivity(callIntent)
            } else {
                // Permission has not been granted. You should request it or show a message to the user
                ActivityCompat.requestPermissions(itemView.context as Activity, arrayOf(Manifest.permission.CALL_PHONE), 1)
            }
        }

        fun bind(number: String) {
            itemView.setOnClickListener {
                Log.d("HistoryAdapter", "Call $number")
                makeCall(number)
            }
        }
    }
}
