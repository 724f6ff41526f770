/*
 * Rebuilds the activity's order list from a Firebase snapshot. An order is kept when its date
 * falls in the searched days and, if filterByStatus is set, its trimmed status equals
 * selectedStatus. A non-empty result gets a new YourOrderAdapter on recManageCategory, a sale
 * total on the Reports view, and then callClickListener. An empty result hides the list and shows
 * a toast. The progress dialog is stopped on every path, including cancellation.
 */
package com.dralator.fastfood.ui.manage

import android.util.Log
import android.view.View
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.dralator.fastfood.dataModel.OrderProModel
import com.dralator.fastfood.fragment.yourorders.YourOrderAdapter
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.DialogUtil

class LoadOrderAllListener(
    private val activity: OrderMainActivity,
    private val filterByStatus: Boolean
) : ValueEventListener {
    override fun onCancelled(error: DatabaseError) {
        Log.w("TAG", "onCancelled", error.toException())
        DialogUtil.stopProgressDisplay()
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        if (dataSnapshot.exists()) {
            Log.i("TAG", "Got order snapshot size " + dataSnapshot.childrenCount)
            Log.i("TAG", "Got order snapshot selectedStatus " + activity.selectedStatus)

            //Clear Existing data
            activity.arrOrder = java.util.ArrayList()
            if (activity.arrOrder!!.isNotEmpty()) {
                activity.arrOrder!!.clear()
            }

            // Iterate through each order object
            for (snapshot in dataSnapshot.children) {
                val orderModel = snapshot.getValue(OrderProModel::class.java)
                // A date search keeps only the chosen days: the query's text range also takes in
                // the same day numbers of other months.
                if (!activity.inSearchedDays(orderModel!!.orderDateTime)) {
                    continue
                }

                // With filterByStatus set, keep only orders whose trimmed status text equals
                // selectedStatus; otherwise keep every order.
                if (filterByStatus) {
                    if (orderModel.orderStatus.trim() == activity.selectedStatus) {
                        activity.arrOrder?.add(orderModel)
                    }
                } else {
                    //fetch all data
                    activity.arrOrder?.add(orderModel)
                }

                // The JSON is only logged, and every order that passes the date check is logged,
                // whether or not the status filter kept it.
                val orderData = Gson().toJson(orderModel)
                Log.i("TAG", "Order : $orderData")
            }

            if (activity.arrOrder!!.size > 0) {
                // A new adapter is built on each snapshot, because a value listener fires again
                // whenever the queried data changes. It also receives orderDBReference.
                activity.adapter = YourOrderAdapter(
                    activity,
                    activity.arrOrder!!,
                    activity.orderDBReference
                )

                activity.binding.recManageCategory.adapter = activity.adapter
                activity.binding.recManageCategory.visibility = View.VISIBLE
                // The total is computed only on the Reports view, as the sum of totalAmount over
                // the kept orders. For example, 120.0 and 80.5 give 200.5, shown after a rupee
                // sign through Constant.formatter. The label names selectedStatus even when
                // filterByStatus is false.
                if (Constant.onViewName == "Reports") {
                    var totalSale = 0.0
                    for (i in 0 until activity.arrOrder!!.size) {
                        totalSale += activity.arrOrder!![i].totalAmount
                    }
                    activity.binding.txtSale.text = "Total (" + activity.selectedStatus + ")"
                    activity.binding.txtTotalSale.text =
                        "\u20B9 " + Constant.formatter.format(totalSale)
                    activity.binding.llLayoutTotalSale.visibility = View.VISIBLE
                    activity.binding.searchLyt.visibility = View.VISIBLE
                }
                DialogUtil.stopProgressDisplay()
                // Click handling is wired only after a non-empty list has been shown.
                activity.callClickListener()
            } else {
                // A list left empty by filtering takes the same path as a missing snapshot: the
                // view is hidden and the earlier adapter is not replaced.
                activity.binding.recManageCategory.visibility = View.GONE
                Constant.toastShort(activity, "No any order found")
                DialogUtil.stopProgressDisplay()
            }
        } else {
            activity.binding.recManageCategory.visibility = View.GONE
            Constant.toastShort(activity, "No any order found")
            DialogUtil.stopProgressDisplay()
        }
    }
}
