/*
 * One subcategory item record, with string fields and an active flag. Because every parameter has
 * a default, the class can be built empty and filled in afterwards. toMap turns the record into a
 * map whose keys match the property names.
 */
package com.dralator.fastfood.ui.subcategory

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class SubCatItemModel(var itemCatId:String?="", var itemCatName:String?="", var itemName:String?="",
                var itemId:String?="", var itemImage:String?="",var isActive:Boolean=true,var createBy:String?="",
                var createDate:String?="",var updateDate:String?="",)
{
    override fun toString(): String {
        // String concatenation turns a null itemName into the text "null".
        return ""+itemName
    }
    fun getIsActive(): Boolean {
        return isActive
    }
    @Exclude
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "itemCatId" to itemCatId,
            "itemCatName" to itemCatName,
            "itemName" to itemName,
            "itemId" to itemId,
            "itemImage" to itemImage,
            "isActive" to isActive,
            "createBy" to createBy,
            "createDate" to createDate,
            "updateDate" to updateDate
        )
    }
}
