/*
 * Renders SMS history rows with an optional status block, a shortened time, a truncated message
 * and a title taken from the contact name or the phone number. Two adapter-wide flags control
 * whether every row shows a checkbox and whether those checkboxes are ticked. The update methods
 * change a flag and redraw all rows. Taps on a row and taps on its checkbox go to separate
 * callbacks, each receiving that row's item.
 */
package com.evvodex.caller.ui.sms

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvodex.caller.R
import java.text.SimpleDateFormat
import java.util.Locale

class SmsAdapter(
    internal var dataList: ArrayList<SmsHistoryData>,
    private val onClick: (SmsHistoryData) -> Unit,
    private val onCheck: (SmsHistoryData) -> Unit
) :
    RecyclerView.Adapter<SmsAdapter.ViewHolderClass>() {


    /**
     * One value applies to all rows, so every visible checkbox shows the same state; no per-item
     * selection is kept here.
     */
    private var checked: Boolean = false
    private var isCheckBoxVisible: Boolean = false


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolderClass {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_sms_history, parent, false)
        return ViewHolderClass(
            itemView
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(
        holder: ViewHolderClass,
        position: Int
    ) {
        val currentItem = dataList[position]

        // Only an exact empty string hides the status block, and both branches set all three texts
        // so a recycled row never keeps the previous item's values.
        if (currentItem.status == "") {
            holder.dot.visibility = View.GONE
            holder.dot2.visibility = View.GONE
            holder.data_order.visibility = View.GONE

            holder.id.text = ""
            holder.status.text = ""
            holder.date.text = ""
        } else {
            holder.dot.visibility = View.VISIBLE
            holder.dot2.visibility = View.VISIBLE
            holder.data_order.visibility = View.VISIBLE

            holder.id.text = "#" + currentItem.statusId
            holder.status.text = currentItem.status
            // Keeps the part before the first space, and a value without a space is shown whole;
            // the fallback applies only when statusDate is null.
            holder.date.text = currentItem.statusDate?.split(" ")?.get(0) ?: currentItem.statusDate
        }

        // A time such as "14:05:33" becomes "14:05"; if parsing fails, the raw time string is
        // shown unchanged.
        val inputFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        var preparedTime: String = currentItem.time

        try {
            val timeDate = inputFormat.parse(currentItem.time)
            preparedTime = outputFormat.format(timeDate)

        } catch (_: Exception) {
        }
        holder.time.text = preparedTime
        // Messages over 80 characters are cut to their first 80 plus "...", so at most 83
        // characters are shown.
        holder.content.text = if (currentItem.message.length > 80) {
            currentItem.message.take(80) + "..."
        } else {
            currentItem.message
        }

        // An empty or missing name falls back to the phone number; a missing surname is left out.
        if (currentItem.name.isNullOrEmpty()) {
            holder.title.text = currentItem.phone_number
        } else {
            holder.title.text = currentItem.name + " " + currentItem.surname.orEmpty()
        }
        // Both checkbox properties are set on every bind from the shared flags, so recycled rows
        // follow the current mode.
        holder.check.visibility = if (isCheckBoxVisible) View.VISIBLE else View.GONE
        holder.check.isChecked = checked

        holder.itemView.setOnClickListener {
            onClick(currentItem)
        }
        // Only checkbox clicks reach onCheck; row taps go to onClick.
        holder.check.setOnClickListener {
            onCheck(currentItem)
        }
    }

    fun updateCheckBoxVisibility(visibility: Boolean) {
        isCheckBoxVisible = visibility
        // Every row depends on this flag, so the whole list is rebound.
        notifyDataSetChanged()
    }

    fun updateCheckBoxCheck(check: Boolean) {
        checked = check
        notifyDataSetChanged()
    }


    class ViewHolderClass(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val date: TextView = itemView.findViewById(R.id.date)
        val time: TextView = itemView.findViewById(R.id.time)
        val check: CheckBox = itemView.findViewById(R.id.checkbox)

        val title: TextView = itemView.findViewById(R.id.title)
        val content: TextView = itemView.findViewById(R.id.content)

        val id: TextView = itemView.findViewById(R.id.id)
        val status: TextView = itemView.findViewById(R.id.status)
        val dot: TextView = itemView.findViewById(R.id.dot)
        val dot2: TextView = itemView.findViewById(R.id.dot2)

        val data_order: LinearLayout = itemView.findViewById(R.id.data_order)
    }
}
