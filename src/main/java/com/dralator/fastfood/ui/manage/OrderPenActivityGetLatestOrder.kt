/*
 * Finds the highest order token among the Firebase orders dated on the same day as orderDateTime
 * and sets nextToken one above it, or to 1 when there are none. A live listener stays on the day's
 * query, so nextToken is recomputed and updateUI is called on every change. Errors while setting
 * up the query go to handleError on the main thread, and a database cancellation hides the
 * progress bar and re-enables the button.
 */
package com.dralator.fastfood.ui.manage

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dralator.fastfood.dataModel.OrderProModel
import com.dralator.fastfood.utils.Constant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OrderPenActivity.runGetLatestOrder(orderDateTime:String, progressbar:ProgressBar,updateButton:AppCompatButton,txtToken: TextView) {
    try {

        val startOfDay = Constant.convertDateStr(orderDateTime)
        // Create a query to fetch the orders placed on the given date
        val databaseRef = Firebase.database.reference.child("Orders")
        // The range compares strings, so stored orderDateTime values must begin with the same day
        // text that convertDateStr returns, followed by a time from 00:00:00 to 23:59:59.
        val query = databaseRef.orderByChild("orderDateTime")
            .startAt(startOfDay+" 00:00:00").endAt(startOfDay+" 23:59:59")
        // Each call overwrites currentQuery and currentListener with the new pair.
        currentQuery = query
        // Use addValueEventListener to keep receiving updates for the date's orders
        currentListener = query.addValueEventListener(object : ValueEventListener{
            override fun onCancelled(error: DatabaseError) {
                // Query failed, log a message
                Log.w("TAG", "onCancelled", error.toException())
                // nextToken keeps its previous value here.
                progressbar.visibility = View.GONE
                updateButton.isEnabled=true
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Find the order with the highest token and use it to update the UI
                if (dataSnapshot.exists()) {

                    Log.i("TAG", "Got Date size "+dataSnapshot.childrenCount)
                    // Retrieve the latest order for the date
                    var latestOrder: OrderProModel? = null
                    // Because the count starts at 0 and uses a strict >, a token of 0 or below is
                    // never chosen, and among equal tokens the first one read wins; for example,
                    // tokens 3, 7, 7 pick the first 7, so nextToken becomes 8.
                    var maxToken=0
                    for(snapshot:DataSnapshot in dataSnapshot.children){
                        val order = snapshot.getValue(OrderProModel::class.java)
                        if (order != null) {
                            val orderToken=order.orderToken
                            val dateTime=order.orderDateTime
                            // Orders without a date are skipped even if their token is higher.
                            if(dateTime != null){
                                Log.d("Data", "orderDateTimeG : "+dateTime )
                                Log.d("Data", "orderToken : "+orderToken )
                                if(orderToken > maxToken){
                                    maxToken=orderToken
                                    latestOrder=order
                                }
                            }
                        }

                    }
                    // If no order qualified, numbering restarts at 1.
                    if (latestOrder != null) {
                        println("Latest Order: $latestOrder")
                        nextToken = (latestOrder.orderToken) + 1
                    } else nextToken = 1
                    updateUI(txtToken,progressbar,updateButton)

                } else {
                    println("No orders found for 3 $startOfDay.")
                    nextToken=1
                    updateUI(txtToken,progressbar,updateButton)

                }
            }
        })
    } catch (e: Exception) {
        // Handle any errors that occur during order retrieval
        withContext(Dispatchers.Main) {
            // Only exceptions thrown while the query and listener are being built reach this
            // point; later failures arrive through onCancelled instead.
            handleError(e,progressbar,updateButton)
        }
    }
}
