/*
 * Shows order details in both the toolbar and the order section of SmsChatActivity, but only when
 * the date and status are both non-empty. Otherwise the toolbar info, order title and other info
 * are hidden. SmsChatErrorObserver also hides toolbar_info, and a later valid order here shows it
 * again.
 */
package com.evvodex.caller.ui.smschat

import android.util.Log
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.lifecycle.Observer
import com.evvodex.caller.talk.TalkData

class OrderDetailsObserver (private val activity: SmsChatActivity) : Observer<TalkData.OrderDetails> {
    override fun onChanged(orderDetails: TalkData.OrderDetails) {
        Log.d("TalkActivity", "orderDetails $orderDetails")
        if (!orderDetails?.date.isNullOrEmpty() && !orderDetails?.status.isNullOrEmpty()) {
            activity.toolbar_id.text = "#" + orderDetails?.id
            // The !! cannot fail, because the check above rules out a null date. The date is cut
            // at the first space once and reused in both places.
            val date = orderDetails?.date!!.split(" ").get(0)
            activity.toolbar_date.text = date
            activity.toolbar_status.text = orderDetails.status

            activity.toolbar_info.visibility = View.VISIBLE

            activity.order_id.text = "#" + orderDetails.id
            activity.order_date.text= date
            activity.order_status.text= orderDetails.status
            // Only an exactly empty statusShip hides the shipping line. The bottom margin of
            // order_status is then set to 0, and reassigning layoutParams makes the view apply it.
            if (orderDetails.statusShip == "") {
                activity.ship_status.visibility= View.GONE
                val params = activity.order_status.layoutParams as MarginLayoutParams
                params.bottomMargin = 0
                activity.order_status.layoutParams = params
            } else {
                activity.ship_status.text = orderDetails.statusShip
                activity.ship_status.visibility= View.VISIBLE
            }

            activity.other_info.visibility = View.VISIBLE
            activity.order_title.visibility = View.VISIBLE
        } else {
            activity.toolbar_info.visibility = View.GONE
            activity.order_title.visibility = View.GONE
            activity.other_info.visibility = View.GONE
        }
    }

}
