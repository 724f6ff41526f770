/*
 * Holds a user's profile as a Firebase Realtime Database record; every property has a default, so
 * the SDK can build it with no arguments when reading, and toMap gives a keyed map for writes.
 */
package com.dralator.fastfood.dataModel

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

/**
 * Stored keys with no matching property are skipped on read.
 */
@IgnoreExtraProperties
data class UserData(
    var userName  : String? = "",
    var userMobile: String? = "",
    var userEmail: String? = "",
    var userAddress: String? = "",
    var userImage: String? = "",
    var userPassword: String?= "",
    var userType: String? = "User",
    var deviceToken: String? = "",
    var verified: String? = "",
    var deviceName: String? = "",
    var deviceId: String? = "",
    var createdAt: Long? = 0,
    var createdTime: String? = "",
    var Address: Address? = null,
) {
    /**
     * Keeps toMap from being serialized as a property.
     */
    @Exclude
    fun toMap(): Map<String, Any?> {
        // Keys copy the property names; userPassword is not included, so writes through this map
        // never carry it.
        return mapOf(
            "userName" to userName,
            "userMobile" to userMobile,
            "userEmail" to userEmail,
            "userAddress" to userAddress,
            "userImage" to userImage,
            "userType" to userType,
            "deviceToken" to deviceToken,
            "verified" to verified,
            "deviceName" to deviceName,
            "deviceId" to deviceId,
            "createdAt" to createdAt,
            "createdTime" to createdTime,
            "Address" to Address

        )
    }
}
