/*
 * Holds one food order as a Firebase Realtime Database record. Every constructor parameter has a
 * default, so Firebase can create the object with no arguments and then fill in stored values. The
 * `getIs*` methods expose the boolean flags to Firebase's getter-based mapping. `cartItems` turns
 * the raw nested cart maps into `CartModel` objects for app code, and `toMap` builds the key/value
 * form used for writing.
 */
package com.dralator.fastfood.dataModel

import android.util.Log
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import com.dralator.fastfood.fragment.CartModel

/**
 * Keys in stored data that match no property are skipped instead of failing deserialization.
 */
@IgnoreExtraProperties
data class OrderProModel(
    val userId: String="",
    val orderId: String="",
    val orderSerial: Int=0,
    val orderStatus: String="Pending",
    val orderDateTime: String="",
    val orderDate: String="",
    val orderToken: Int=0,
    val orderUserMobile: String="",
    val orderUserName: String="",
    val totalItemQty: Int=0,
    val totalAmount: Double=0.00,
    val deliveryCharge: Double=0.00,
    val discountAmount: Double=0.00,
    val isDelivery: Boolean = false,
    val orderDeliveryBy: String="",
    val orderDeliveryDateTime: String="",
    var address: String?="",
    var addressLat: String?="",
    var addressLong: String?="",
    var isTakeAway: Boolean? = false,
    var isPayment: Boolean = false,
    var payAmount: Double? = 0.00,
    var payMode: String? = "",
    var transactionId: String? = "",
    var payOrderId: String? = "",
    var payBy: String? = "",
    var driverId: String? = "",
    var driverName: String? = "",
    var assignDriverDateTime: String? = "",
    var isAssignCall: Boolean = false,
    var isCancel: Boolean = false,
    var cancelBy: String = "",
    var cancelDateTime: String = "",
    var cancelReason: String = "",var cartProductList: Map<String, Map<String, Any>> = emptyMap(),
    var isRate: Boolean = false,
    var rateValue: String? = "",
    var rateDateTime: String? = ""
) {
    /**
     * Firebase derives the property name from the getter, so `getIsDelivery` maps to the key
     * "isDelivery". These keys match the ones written by `toMap`.
     */
    fun getIsDelivery(): Boolean {
        return this.isDelivery
    }
    fun getIsRate(): Boolean {
        return this.isRate
    }

    fun getIsPayment(): Boolean {
        return this.isPayment
    }

    /**
     * `!!` throws if `isTakeAway` has been set to null.
     */
    fun getIsTakeAway(): Boolean {
        return this.isTakeAway!!
    }
    fun getIsCancel(): Boolean {
        return this.isCancel
    }

    fun getIsAssignCall(): Boolean {
        return this.isAssignCall
    }

    /**
     * The list is rebuilt from `cartProductList` on every read, and the map keys are discarded. An
     * entry for which `CartModel.fromMap` throws is logged and dropped, so the list can hold fewer
     * items than the map.
     */
    @Suppress("UNCHECKED_CAST")
    val cartItems: ArrayList<CartModel> get() {
        return cartProductList.values.mapNotNull { cartItemMap ->
            try {
                CartModel.fromMap(cartItemMap)
            } catch (e: Exception) {
                Log.e("CartConversion", "Error converting cart item: ${e.message}")
                null
            }
        }.toCollection(ArrayList())
    }



    /**
     * Marked so Firebase's object mapper leaves this method out of serialization.
     */
    @Exclude
    fun toMap(): Map<String, Any?> {
        // Each inner cart map is copied, and the outer keys are kept unchanged.
        val cartItemsMap = cartProductList.mapValues { (_, value) ->
            value.toMap()
        }

        // The keys mirror the property names, with the "is" flags spelled as the getters expose
        // them. The `isTakeAway as Boolean` cast throws if the field is null, so writing an order
        // with a null take-away flag fails here.
        return hashMapOf(
            "userId" to userId,
            "orderId" to orderId,
            "orderSerial" to orderSerial,
            "orderToken" to orderToken,
            "orderStatus" to orderStatus,
            "orderUserMobile" to orderUserMobile,
            "orderUserName" to orderUserName,
            "orderDateTime" to orderDateTime,
            "orderDate" to orderDate,
            "isDelivery" to isDelivery,
            "orderDeliveryDateTime" to orderDeliveryDateTime,
            "orderDeliveryBy" to orderDeliveryBy,
            "isPayment" to isPayment,
            "isTakeAway" to (isTakeAway as Boolean),
            "totalItemQty" to totalItemQty,
            "totalAmount" to totalAmount,
            "deliveryCharge" to deliveryCharge,
            "payAmount" to payAmount,
            "discountAmount" to discountAmount,
            "payMode" to payMode,
            "transactionId" to transactionId,
            "payOrderId" to payOrderId,
            "payBy" to payBy,
            "driverId" to driverId,
            "assignDriverDateTime" to assignDriverDateTime,
            "driverName" to driverName,
            "isAssignCall" to isAssignCall,
            "address" to address,
            "addressLat" to addressLat,
            "addressLong" to addressLong,
            "isCancel" to isCancel,
            "cancelBy" to cancelBy,
            "cancelDateTime" to cancelDateTime,
            "cancelReason" to cancelReason,
            "cartProductList" to cartItemsMap,
            "isRate" to isRate,
            "rateValue" to rateValue,
            "rateDateTime" to rateDateTime
        )
    }
}
