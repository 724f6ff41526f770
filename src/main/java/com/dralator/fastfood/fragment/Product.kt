/*
 * Holds one product record for a Firebase Realtime Database. Every constructor parameter has a
 * default, so on the JVM the class also gets the no-argument constructor that Firebase needs to
 * build objects from snapshots. toMap turns the same fields into a key-value map for writing them
 * back.
 */
package com.dralator.fastfood.fragment

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

/**
 * Keys in a database snapshot that have no matching property are ignored when the record is
 * mapped.
 */
@IgnoreExtraProperties
data class Product  (  val catID: String  ="" ,
                       val catName: String  ="" ,
                       val createBy: String  ="" ,
                       val createDate: String  ="" ,
                       val isAvailable: Boolean  = false,
                        val isDiscount: Boolean=false ,
                       val isVegOrNonVeg: String  ="" ,
                       val offerPercentage: Int=0 , val offerPrice: Long?=0

                       , val productDetails: String  ="" ,
                       val productId: String  =""  ,
                       val productImage: String  ="" ,
                       val productName: String  ="" ,
                       val productPrice: Long?  = 0,
                       val productQtyName: String  ="" ,
                       var quantity: Int=0 ,
                       var quantityCart:Int=0 ,
                       val subCatID: String  ="",

                      val updateDate: String  ="" ,
                      var cartId: String  ="" ,
                      var rateValue: String?  = "5.0"

                      ) {


   /**
    * Returns the non-null isAvailable value under a nullable type, so callers never actually
    * receive null.
    */
   fun getisAvailable(): Boolean? {
    return isAvailable
}

    /**
     * Widens isDiscount to Boolean? in the same way; the result is never null.
     */
    fun getisDiscount(): Boolean? {
        return isDiscount
    }

    /**
     * Returns isVegOrNonVeg unchanged, which defaults to an empty string rather than null.
     */
    fun getisVegOrNonVeg(): String? {
        return isVegOrNonVeg
    }
    @Exclude
    fun toMap(): Map<String, Any?> {
        // Keys repeat the property names exactly. offerPrice, productPrice and rateValue can be
        // null and are then stored as null entries.
        return mapOf(
            "catID" to catID,
            "catName" to catName,
            "createBy" to createBy,
            "createDate" to createDate,
            "isAvailable" to getisAvailable(),
            "isDiscount" to isDiscount,
            "isVegOrNonVeg" to getisVegOrNonVeg(),
            "offerPercentage" to offerPercentage,
            "offerPrice" to offerPrice,

            "productDetails" to productDetails,
            "productId" to productId,
            "productImage" to productImage,
            "productName" to productName,
            "productPrice" to productPrice,
            "productQtyName" to productQtyName,
            "quantity" to quantity,
            "quantityCart" to quantityCart,
            "subCatID" to subCatID,

            "updateDate" to updateDate,

            "cartId" to cartId,
            "rateValue" to rateValue


            )


    }
}
