/*
 * Handles the result of a payment status check for PaymentFragment. An order is placed through
 * callOrder only when the body reports success and the code PAYMENT_SUCCESS. Every other outcome
 * drops takeaway and restores the delivery charge and total, showing a toast except when a
 * successful body has a different code.
 */
package com.dralator.fastfood.fragment.payment

import android.text.TextUtils
import android.util.Log

import com.dralator.fastfood.api.methods.models.status.CheckStatusModel
import com.dralator.fastfood.utils.Constant

import retrofit2.Response

fun PaymentFragment.handleCheckStatus(res: Response<CheckStatusModel>?,) {
    Log.d("phonepe", "lifecycleScope res: $res")
    Log.d("phonepe", "lifecycleScope: ${res?.body().toString()}")
    if (res?.body()!=null){
        if (res.body()!!.success){
            Log.d("phonepe", "onCreate: success")
            // This toast is shown for any successful body, even when the code is not
            // PAYMENT_SUCCESS.
            Constant.toast(ctx!!,res.body()!!.message)
            if (res.body()!!.code == "PAYMENT_SUCCESS") {
                // utr is preferred; if it is null or empty, pgTransactionId is used as the
                // reference instead.
                val referenceNo = if (!TextUtils.isEmpty(res.body()!!.data!!.paymentInstrument.utr)) {
                    res.body()!!.data!!.paymentInstrument.utr
                } else {
                    res.body()!!.data!!.paymentInstrument.pgTransactionId
                }
                callOrder(
                    res.body()!!.data!!.paymentInstrument.type,
                    totalPayableAmount,
                    true,
                    isTakeAway,
                    txnId,
                    res.body()!!.data!!.transactionId,
                    referenceNo
                )
            }else{
                // Example: with totalProductPrice 300 and rsDeliveryCharge 40, the total goes back
                // to 340.
                isTakeAway = false
                deliveryCharge = rsDeliveryCharge
                totalPayableAmount = totalProductPrice + rsDeliveryCharge
            }

        }
        else{
            isTakeAway = false
            deliveryCharge = rsDeliveryCharge
            totalPayableAmount = totalProductPrice + rsDeliveryCharge
            Constant.toast(ctx!!,res.body()!!.message)
        }
    }
    else{
        isTakeAway = false
        deliveryCharge = rsDeliveryCharge
        totalPayableAmount = totalProductPrice + rsDeliveryCharge
        // A null response or a null body is reported to the user as a cancelled transaction.
        Constant.toast(ctx!!,"Transaction Canceled, Re-try again")
    }
}
