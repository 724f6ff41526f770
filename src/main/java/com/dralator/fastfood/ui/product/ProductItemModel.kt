/*
 * Holds one product record that is read from and written to Firebase Realtime Database. Every
 * field has a default, so the mapper can build an empty instance and then fill it. Keys in stored
 * data that match no field are ignored on read, and toMap gives the same fields as a key-value map
 * for writing.
 */
package com.dralator.fastfood.ui.product

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class ProductItemModel(
    var subCatID: String? = "",
    var catID: String? = "",
    var catName: String? = "",
    var productId: String? = "",
    var productName: String? = "",
    var productPrice: Double? = 0.0,
    var productDetails: String? = "",
    var productImage: String? = "",
    var isDiscount: Boolean = false,
    var isAvailable: Boolean = true,
    var offerPercentage: Int? = 0,
    var offerPrice: Double? = 0.0,
    var isVegOrNonVeg: String? = "",
    var productQtyName: String? = "",
    var quantity: Int = 0,
    var createBy: String? = "",
    var createDate: String? = "",
    var updateDate: String? = "",
    var rateValue: String? = "0",
) {
    /**
     * Joining with an empty string turns a null productName into the text null instead of failing.
     */
    override fun toString(): String {
        return "" + productName
    }

    // Getter for isDiscount
    fun getIsDiscount(): Boolean {
        // Kotlin names this property's own getter isDiscount(), which the Firebase mapper reads as
        // a property called discount. This method exposes the value under the isDiscount key that
        // toMap writes.
        return isDiscount
    }

    // Getter for isAvailable
    fun getIsAvailable(): Boolean {
        // Same reason as getIsDiscount, so the value keeps the isAvailable key.
        return isAvailable
    }

    // Getter under the "isVegOrNonVeg" key that toMap writes
    fun getIsVegOrNonVeg(): String? {
        return isVegOrNonVeg
    }

    /**
     * Marked so the database mapper skips this method when serializing the object.
     */
    @Exclude
    fun toMap(): Map<String, Any?> {
        // Keys match the field names, so a map written with this reads back into the same fields;
        // null values stay in the map as nulls.
        return mapOf(
            "subCatID" to subCatID,
            "catID" to catID,
            "catName" to catName,
            "productId" to productId,
            "productName" to productName,
            "productPrice" to productPrice,
            "productDetails" to productDetails,
            "productImage" to productImage,
            "isDiscount" to isDiscount,
            "isAvailable" to isAvailable,
            "isVegOrNonVeg" to isVegOrNonVeg,
            "offerPercentage" to offerPercentage,
            "offerPrice" to offerPrice,
            "productQtyName" to productQtyName,
            "quantity" to quantity,
            "createBy" to createBy,
            "createDate" to createDate,
            "updateDate" to updateDate,
            "rateValue" to rateValue
        )
    }
}
