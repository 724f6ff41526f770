/*
 * Asks the payment status API about txnId, then on the main thread either hands the success data
 * to activity.callPayList as JSON or shows a toast. Only a successful reply whose code is
 * PAYMENT_SUCCESS reaches callPayList. Any other reply shows the server's message. The status call
 * runs in the caller's coroutine context before the switch to Main.
 */
package com.dralator.fastfood.ui.manage

import android.util.Log
import com.google.gson.Gson
import com.dralator.fastfood.api.methods.PhoneApiUtilities
import com.dralator.fastfood.api.methods.models.status.CheckStatusModel
import com.dralator.fastfood.utils.Constant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkStatusAndShow(
    activity: OrderMainActivity,
    txnId: String,
    headers: Map<String, String>
) {
    // No answer (no network, a timeout) gets the same retry hint as an empty one.
    val res = PhoneApiUtilities.checkStatusOrNull(txnId, headers)
    withContext(Dispatchers.Main) {
        Log.d("phonepe", "lifecycleScope res: $res")
        Log.d("phonepe", "lifecycleScope: " + res?.body())

        // A null response and a null body both lead to the retry toast below.
        val checkStatusModel: CheckStatusModel? = res?.body()
        if (checkStatusModel != null) {
            if (checkStatusModel.success) {
                Log.d("phonepe", "onCreate: success")

                // A successful reply can still carry another code; that case shows the server's
                // message instead.
                if (checkStatusModel.code == "PAYMENT_SUCCESS") {
                    val statusData =
                        checkStatusModel.data!!
                    Log.d("phonepe", "CheckStatusModel data\n$statusData")

                    val gson = Gson()
                    val data = gson.toJson(statusData)

                    activity.callPayList(data)
                } else {
                    Constant.toast(activity, checkStatusModel.message)
                }
            } else {
                Constant.toast(activity, checkStatusModel.message)
            }
        } else {
            Constant.toast(activity, "Transaction Details error, Re-try again")
        }
    }
}
