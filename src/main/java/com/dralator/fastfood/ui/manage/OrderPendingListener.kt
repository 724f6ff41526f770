/*
 * Shows the pending orders from a Firebase Realtime Database snapshot in the activity's recycler.
 * Each snapshot replaces the activity's order list and keeps only orders whose trimmed status
 * contains neither "Delivered" nor "Canceled". It then builds a new adapter and shows the list, or
 * hides the list and shows a toast. The listener writes straight into the activity's fields and
 * binding.
 */
package com.dralator.fastfood.ui.manage

import android.util.Log
import android.view.View
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.dralator.fastfood.dataModel.OrderProModel
import com.dralator.fastfood.fragment.yourorders.YourOrderAdapter
import com.dralator.fastfood.utils.Constant

class OrderPendingListener(private val activity: OrderMainActivity) : ValueEventListener {

    override fun onCancelled(error: DatabaseError) {
        Log.w("TAG", "onCancelled", error.toException())
        // Hides the loader so the screen does not stay in a loading state after a failed read.
        activity.binding.psLoadCurrent.visibility = View.INVISIBLE
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        activity.binding.psLoadCurrent.visibility = View.INVISIBLE
        if (dataSnapshot.exists()) {
            Log.i("TAG", "Got order snapshot size " + dataSnapshot.childrenCount)
            // A fresh list for each snapshot, so repeated updates replace the earlier result
            // instead of appending to it.
            activity.arrOrder = ArrayList<OrderProModel>()
            if (activity.arrOrder!!.isNotEmpty()) {
                activity.arrOrder!!.clear()
            }
            for (postSnapshot in dataSnapshot.children) {
                //Getting the data from snapshot
                val order = postSnapshot.getValue(OrderProModel::class.java)
                Log.i("TAG", "Order orderStatus : " + order!!.orderStatus.toString().trim())
                // Only orders that are neither delivered nor canceled are pending
                if (!order.orderStatus.trim().contains("Delivered") && !order.orderStatus.trim().contains("Canceled")) {
                    activity.arrOrder?.add(order)
                }
            }
            if (activity.arrOrder!!.size > 0) {
                // The adapter is rebuilt on every change, and callClickListener runs only after
                // the new adapter is attached.
                activity.adapter = YourOrderAdapter(activity, activity.arrOrder!!, activity.orderDBReference)
                activity.binding.recManageCategory.setAdapter(activity.adapter)
                activity.binding.recManageCategory.visibility = View.VISIBLE
                activity.callClickListener()
            } else {
                activity.binding.recManageCategory.visibility = View.GONE
                Constant.toastShort(activity, "No any order found")
            }
        } else {
            // A path with no children gets the same empty state as a snapshot whose orders are all
            // delivered or canceled.
            activity.binding.recManageCategory.visibility = View.GONE
            Constant.toastShort(activity, "No any order found")
        }
    }
}
