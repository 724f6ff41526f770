/*
 * Holds a user's address as nullable strings for the Firebase Realtime Database. Every field
 * defaults to an empty string, so the class has the no-argument constructor that Firebase needs to
 * read records back, and toMap gives a key-value map of all fields for writes.
 */
package com.dralator.fastfood.dataModel

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

/**
 * Keys in stored data that match no property are skipped on read instead of causing warnings.
 */
@IgnoreExtraProperties
data class Address(

    var AddressId :String? = "",

    var AddressUserAddress1 :String? = "",

    var AddressUserAddress2 :String? = "",

    var AddressUserAddressType  :String? = "",

    var AddressUserCity :String? = "",

    var AddressUserMobile :String? = "",

    var AddressUserName :String? = "",

    var AddressUserNearBy :String? = "",

    var AddressUserPinCode :String? = "",

    var AddressUserState :String? = "",

     var AddressUserLat :String? = "",

    var AddressUserLong :String? = "",

    var createDate : String? = "",

    var updateDate :String? = ""

)
{


    @Exclude
    fun toMap(): Map<String, Any?> {
        // Keys match the property names exactly, so a map written here reads back into the same
        // fields.
        return mapOf(

            "AddressId" to AddressId,


            "AddressUserAddress1" to AddressUserAddress1,


            "AddressUserAddress2" to AddressUserAddress2,

            "AddressUserAddressType" to AddressUserAddressType,

            "AddressUserCity" to AddressUserCity,

            "AddressUserMobile" to AddressUserMobile,

            "AddressUserName" to AddressUserName,


            "AddressUserNearBy" to AddressUserNearBy,


            "AddressUserPinCode" to AddressUserPinCode,

            "AddressUserState" to AddressUserState,

            "AddressUserLat" to AddressUserLat,

            "AddressUserLong" to AddressUserLong,


            "createDate" to createDate,


            "updateDate" to updateDate
        )
    }
}
