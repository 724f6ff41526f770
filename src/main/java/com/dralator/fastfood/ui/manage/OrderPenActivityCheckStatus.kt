/*
 * Checks a payment transaction's status on the server and reports the result on the activity: a
 * confirmed payment passes its data on as JSON to callPayList, and any other outcome shows a
 * toast.
 */
package com.dralator.fastfood.ui.manage

import android.util.Log

import com.google.gson.Gson
import com.dralator.fastfood.api.methods.PhoneApiUtilities
import com.dralator.fastfood.utils.Constant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OrderPenActivity.runCheckStatus(txnId: String, headers: Map<String, String>) {
    // No answer (no network, a timeout) gets the same retry message as an empty one.
    val res= PhoneApiUtilities.checkStatusOrNull(txnId, headers)
    // The network call runs on the caller's context, and only the handling of its result moves to
    // the main thread, where the toasts are shown.
    withContext(Dispatchers.Main) {
        Log.d("phonepe", "lifecycleScope res: $res")
        Log.d("phonepe", "lifecycleScope: ${res?.body()}")
        val model= res?.body()
        if(model != null){
            if(model.success){

                Log.d("phonepe", "onCreate: success")
                // A successful response is not enough on its own; only the code PAYMENT_SUCCESS
                // forwards the data, and other codes show the server's message.
                if(model.code.equals("PAYMENT_SUCCESS")){
                    Log.d("phonepe", "CheckStatusModel data\n" + model.data!!)
                    val data=Gson().toJson(model.data)
                    callPayList(data)
                }
                else{
                    Constant.toast(this@runCheckStatus,model.message)

                }

            }else{
                Constant.toast(this@runCheckStatus,model.message)

            }
        }else{
            Constant.toast(this@runCheckStatus,"Transaction Details error, Re-try again")
        }
    }
}
