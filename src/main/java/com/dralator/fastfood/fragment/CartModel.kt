/*
 * Holds one cart entry for a food-ordering app and converts it to and from the plain key-value
 * maps used with Firebase Realtime Database. toMap writes every field under a key named after the
 * property, and fromMap reads the same keys back. fromMap replaces missing or mistyped values with
 * defaults, so a partial map still yields a complete object. Every constructor parameter has a
 * default, which also gives Firebase the no-argument constructor it needs.
 */
package com.dralator.fastfood.fragment

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

/**
 * Firebase skips stored keys that have no matching property here instead of failing, so extra keys
 * in a node do not block reading it.
 */
@IgnoreExtraProperties
data class CartModel(
    var catID: String = "",
    var isDiscount: Boolean? = null,
    var offerPercentage: String = "",
    var offerPrice: Long? = 0L,

    var productId: String = "",
    var productName: String="",
    var productPrice: Long? = 0L,
    var totalProductPrice: String="",
    var totalOfferPrice: String="",
    var quantity: Int = 1,
    var productQty: String? = "",
    var productQtyName: String? = "",
    var isVegOrNonVeg: String = "",

    var subCatID: String = "",
    var cartID: String = "",
    var userID: String = "",
    var productImage: String = ""
) {

    // Convert CartModel to a Map
    @Exclude
    fun toMap(): Map<String, Any?> {
        // Nullable fields go in as null rather than being defaulted, so a null productQty written
        // here comes back as an empty string through fromMap.
        return mapOf(
            "catID" to catID,
            "isDiscount" to isDiscount,
            "offerPercentage" to offerPercentage,
            "offerPrice" to offerPrice,
            "productId" to productId,
            "productName" to productName,
            "productImage" to productImage,
            "productPrice" to productPrice,
            "totalProductPrice" to totalProductPrice,
            "totalOfferPrice" to totalOfferPrice,
            "quantity" to quantity,
            "productQty" to productQty,
            "productQtyName" to productQtyName,
            "isVegOrNonVeg" to isVegOrNonVeg,

            "subCatID" to subCatID,
            "cartID" to cartID,
            "userID" to userID
        )
    }

    /**
     * Null means the flag was unset, for example when fromMap found no Boolean under "isDiscount".
     */
    fun getisDiscount(): Boolean? {
        return isDiscount
    }

    fun getIsVegOrNonVeg(): String{
        return isVegOrNonVeg
    }

    companion object {
        // Converts a loosely typed value to Int, using the fallback when it can't be read as a number
        private fun toSafeInt(value: Any?, fallback: Int = 1): Int {
            // Examples: 4L gives 4, 2.9 gives 2 because the fraction is truncated, "3" gives 3,
            // and "three" or null give the fallback of 1.
            return when (value) {
                is Int -> value
                is Long -> value.toInt()
                is Double -> value.toInt()
                is String -> value.toIntOrNull() ?: fallback
                else -> fallback
            }
        }

        /**
         * Each value is read with a safe cast, so a key holding the wrong type falls back to its
         * default rather than throwing.
         */
        fun fromMap(map: Map<String, Any>): CartModel {
            // Prices must arrive as Long. An Int or Double under "offerPrice" or "productPrice"
            // fails the cast and becomes 0L, while "quantity" is more lenient through toSafeInt.
            return CartModel(
               catID = map["catID"] as? String ?: "",
               isDiscount = map["isDiscount"] as? Boolean,

               offerPercentage = map["offerPercentage"] as? String ?: "",
               offerPrice = map["offerPrice"] as? Long ?: 0L,
               productId = map["productId"] as? String ?: "",

               productName = map["productName"] as? String ?: "",
               productPrice = map["productPrice"] as? Long ?: 0L,
               totalProductPrice = map["totalProductPrice"] as? String ?: "",
               totalOfferPrice = map["totalOfferPrice"] as? String ?: "",
               quantity = toSafeInt(map["quantity"]),
                productQty = map ["productQty"] as? String ?: "",
                productQtyName = map ["productQtyName"] as? String ?: "",
               isVegOrNonVeg = map ["isVegOrNonVeg"] as? String ?: "",

               subCatID = map["subCatID"] as? String ?: "",
               cartID = map["cartID"] as? String ?: "",
               userID = map["userID"] as? String ?: "",
               productImage = map["productImage"] as? String ?: ""
            )
        }
    }
}
