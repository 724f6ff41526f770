/*
 * Works out the next order token from a Firebase snapshot of orders. It finds the order with the
 * highest orderToken, shows that number plus one, padded to four digits, in txtToken, and stores
 * it in activity.nextToken. When nothing usable is found it falls back to 1. Both callbacks hide
 * the progress bar on every path.
 */
package com.dralator.fastfood.ui.manage

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.dralator.fastfood.dataModel.OrderProModel

class LatestOrderListener(
    private val progressBar: ProgressBar,
    private var token: Int,
    private val txtToken: TextView,
    private val activity: OrderMainActivity,
    private val specificDate: String
) : ValueEventListener {
    override fun onCancelled(error: DatabaseError) {
        Log.w("TAG", "onCancelled", error.toException())
        progressBar.visibility = View.GONE
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        if (dataSnapshot.exists()) {
            Log.i("TAG", "Got Date size " + dataSnapshot.childrenCount)
            var latestOrder: OrderProModel? = null

            // Starting at 0 means orders whose token is 0 or less never count, so a snapshot
            // holding only such orders leaves latestOrder null and resets the token to 1.
            var maxOrderToken = 0

            // Iterate through each order object
            for (snapshot in dataSnapshot.children) {
                val order = snapshot.getValue(OrderProModel::class.java)
                if (order != null) {
                    val orderToken = order.orderToken
                    // An order with no orderDateTime is skipped entirely, even if its token is the
                    // highest.
                    val orderDateTime = order.orderDateTime ?: continue
                    Log.d("Data", "orderDateTimeG : $orderDateTime")
                    Log.d("Data", "orderToken : $orderToken")
                    // Check if this order's orderToken is greater than the current maximum
                    if (orderToken > maxOrderToken) {
                        maxOrderToken = orderToken
                        latestOrder = order
                    }
                }
            }
            if (latestOrder != null) {
                println("Latest Order: $latestOrder")
                token = latestOrder.orderToken + 1
                // For example, a highest token of 41 gives 42, shown as "Next Token : 0042";
                // values above 9999 print in full without padding.
                val formattedToken = String.format("%04d", token)
                txtToken.text = "Next Token : $formattedToken"
                activity.nextToken = token
            } else {
                println("No orders found for 1 $specificDate.")
                txtToken.text = "Next Token : 0001"
                activity.nextToken = 1
            }
            progressBar.visibility = View.GONE
        } else {
            println("No orders found for 3 $specificDate.")
            txtToken.text = "Next Token : 0001"
            activity.nextToken = 1
            progressBar.visibility = View.GONE
        }
    }
}
