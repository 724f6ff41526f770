/*
 * Holds the shop's settings as one Firebase Realtime Database record. The mapper reads it back
 * into this class, and toMap writes it out field by field. A default value on every parameter
 * gives Kotlin a no-argument constructor, which the mapper needs to create the object before it
 * fills the fields. @IgnoreExtraProperties makes stored keys that have no matching field get
 * skipped instead of raising an error.
 */
package com.dralator.fastfood.ui.manage

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class SetAppModel(
    var notifyToken: String? = "",
    var closeTime: String? = "",
    var openTime: String? = "",
    var openTimeDur: String? = "",
    var resAddress: String? = "",
    var resAddressPinCode: String? = "",
    var resLat: String? = "",
    var resLong: String? = "",
    var onlineDiscountAmt: String? = "",
    var perKmCharge: String? = "",
    var notifyImg: String? = "",
    var maxDeliveryRangeKm: Int? = 10,
    var onlinePayDis: Int? = 0,
    var isOpen: Boolean = false,
    var isTakeAway: Boolean = false,
    var isDeliveryCharge: Boolean = false,
    var isOnlinePay: Boolean = false,
    var isPayDisCharge: Boolean = false,


) {
    // notifyImg is not part of the written map
    @Exclude
    fun toMap(): Map<String, Any?> {
        // Each key matches its property name, so a map written here reads back into the same
        // fields. maxDeliveryRangeKm and onlinePayDis go out as Int values, and the rest as String
        // or Boolean.
        return mapOf(
            "notifyToken" to notifyToken,
            "closeTime" to closeTime,
            "openTime" to openTime,
            "openTimeDur" to openTimeDur,
            "resAddress" to resAddress,
            "resAddressPinCode" to resAddressPinCode,
            "resLat" to resLat,
            "resLong" to resLong,
            "onlineDiscountAmt" to onlineDiscountAmt,
            "perKmCharge" to perKmCharge,
            "maxDeliveryRangeKm" to maxDeliveryRangeKm,
            "onlinePayDis" to onlinePayDis,
            "isOpen" to isOpen,
            "isTakeAway" to isTakeAway,
            "isDeliveryCharge" to isDeliveryCharge,
            "isOnlinePay" to isOnlinePay,
            "isPayDisCharge" to isPayDisCharge

        )
    }

    /**
     * The get prefix means that a bean-style mapper, once it drops the prefix, finds the property
     * name isOpen, which is the same key toMap writes. The four getters below follow the same
     * pattern for their flags.
     */
    fun getIsOpen(): Boolean {
        return isOpen
    }

    fun getIsOnlinePay(): Boolean {
        return isOnlinePay
    }

    fun getIsTakeAway(): Boolean {
        return isTakeAway
    }

    fun getIsDeliveryCharge(): Boolean {
        return isDeliveryCharge
    }

    fun getIsPayDisCharge(): Boolean {
        return isPayDisCharge
    }
}
