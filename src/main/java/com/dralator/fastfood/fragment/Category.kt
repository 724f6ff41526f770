/*
 * Holds one category record for Firebase Realtime Database. Every field has a default, so a
 * no-argument constructor exists for the database mapper, and stored keys with no matching
 * property are ignored when reading.
 */
package com.dralator.fastfood.fragment

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import com.google.gson.annotations.SerializedName

@IgnoreExtraProperties
data class Category(
    val createBy: String? = "",
    val createDate: String? = "",
    @SerializedName("isActive") val isActive : Boolean? = true,
    val itemId: String? = "",
    val itemImage: String? = "",
    val itemName: String? = "",
    val updateDate: String? = ""
) {
    fun getIsActive(): Boolean{
        // Throws NullPointerException when isActive was stored or built as null.
        return isActive!!
    }
    /**
     * Exclude keeps Firebase from treating toMap as a property to serialize.
     */
    @Exclude
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "createBy" to createBy,
            "createDate" to createDate,
            "isActive" to isActive!!,
            "itemId" to itemId,
            "itemImage" to itemImage,
            "itemName" to itemName,
            "updateDate" to updateDate
        )
    }


}
