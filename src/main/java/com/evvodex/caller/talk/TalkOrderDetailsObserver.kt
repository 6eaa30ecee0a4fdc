/*
 * Fills the order section from a TalkData.OrderDetails value, hiding order_title and order_info
 * when the id is "none". Otherwise it shows both and writes the shipping status, order number,
 * date and status into their labels.
 */
package com.evvodex.caller.talk

import android.util.Log
import android.view.View
import android.view.ViewGroup

internal class TalkOrderDetailsObserver(private val activity: TalkActivity) :
    (TalkData.OrderDetails) -> Unit {
    override fun invoke(orderDetails: TalkData.OrderDetails) {
        Log.d("TalkActivity", "orderDetails $orderDetails")
        if (orderDetails.id == "none") {
            activity.order_title.visibility = View.GONE
            activity.order_info.visibility = View.GONE
        } else {
            activity.order_title.visibility = View.VISIBLE
            activity.order_info.visibility = View.VISIBLE
            activity.ship_status_main.text = orderDetails.statusShip
            // An empty shipping status hides its label and sets the bottom margin of order_status
            // to 0; the else branch leaves that margin as it is.
            if (orderDetails.statusShip == "") {
                activity.ship_status_main.visibility = View.GONE

                // order_status margin change
                val params = activity.order_status.layoutParams as
                        ViewGroup.MarginLayoutParams
                params.bottomMargin = 0
                activity.order_status.layoutParams = params
            } else {
                activity.ship_status_main.text = orderDetails.statusShip
                activity.ship_status_main.visibility = View.VISIBLE
            }
            // The id gets a leading "#", so "42" shows as "#42".
            activity.order_id.text = "#" + orderDetails.id
            // Keeps the part before the first space, so "A B" shows as "A"; a value without a
            // space stays whole.
            activity.order_date.text = orderDetails.date.split(" ")[0]
            activity.order_status.text = orderDetails.status
        }
    }
}
