/*
 * Handles a broadcast by opening OrderPenActivity in a fresh task, unless the saved userType is
 * User.
 */
package com.dralator.fastfood.api.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.pixplicity.easyprefs.library.Prefs
import com.dralator.fastfood.ui.manage.OrderPenActivity
import com.dralator.fastfood.utils.Constant

class MyBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("FirebaseWorker", "MyBroadcastReceiver called:")

        // A missing userType preference reads as "User", so nothing opens.
        val userType = Prefs.getString("userType", "User")
        if (userType != "User") {
            Constant.onViewName = "Pending Order"
            val orderIntent = Intent(context, OrderPenActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // show_order is copied from the incoming intent and is false when absent, which is
                // the case for FirebaseWorker's broadcast carrying only orderSerial.
                putExtra("show_order", intent?.getBooleanExtra("show_order", false) ?: false) // Pass extras
            }

            context?.startActivity(orderIntent)
        }
    }
}
