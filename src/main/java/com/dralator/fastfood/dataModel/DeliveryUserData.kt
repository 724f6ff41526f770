/*
 * Holds one delivery user's profile, device and order-assignment fields as a Firebase Realtime
 * Database model. Firebase can build it through the no-argument constructor that the all-defaulted
 * parameters give, while toMap returns the same fields as a key-value map for writing.
 */
package com.dralator.fastfood.dataModel

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

/**
 * Keys in a stored record that match no property are skipped on read rather than failing the
 * mapping; every String field is nullable and starts as an empty string.
 */
@IgnoreExtraProperties
data class DeliveryUserData(
    var userId: String? = "",
    var userName: String? = "",
    var userMobile: String? = "",
    var userPass: String? = "",
    var userEmail: String? = "",
    var userAddress: String? = "",
    var userLat: String? = "",
    var userLong: String? = "",
    var userImage: String? = "",
    var userType: String? = "",
    var deviceToken: String? = "",
    var verified: String? = "",
    var deviceName: String? = "",
    var deviceId: String? = "",
    var createdAt: String? = "",
    var updateAt: String? = "",
    var updateBy: String? = "",
    var createdBy: String? = "",
    var assignOrderId: String? = "",
    var isAssignOrder: Boolean = false,
    var assignDateTime: String? = "",
    var isAvailable: Boolean = false,
) {

    /**
     * Bean naming reads this as property isAvailable, matching the toMap key, whereas the Kotlin
     * getter alone is isAvailable(), which bean rules read as available.
     */
    fun getIsAvailable(): Boolean {
        return isAvailable
    }

    /**
     * Same pattern as getIsAvailable, exposing the key isAssignOrder.
     */
    fun getIsAssignOrder(): Boolean {
        return isAssignOrder
    }

    /**
     * Kept out of Firebase's object mapping; the keys repeat the property names, so a stored map
     * reads back into the same fields.
     */
    @Exclude
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "userId" to userId,
            "userName" to userName,
            "userMobile" to userMobile,
            "userEmail" to userEmail,
            "userPass" to userPass,
            "userAddress" to userAddress,
            "userLat" to userLat,
            "userLong" to userLong,
            "userImage" to userImage,
            "userType" to userType,
            "deviceToken" to deviceToken,
            "verified" to verified,
            "deviceName" to deviceName,
            "deviceId" to deviceId,
            "createdAt" to createdAt,
            "updateAt" to updateAt,
            "updateBy" to updateBy,
            "createdBy" to createdBy,
            "assignOrderId" to assignOrderId,
            "isAssignOrder" to isAssignOrder,
            "assignDateTime" to assignDateTime,
            "isAvailable" to isAvailable,
        )
    }
}
