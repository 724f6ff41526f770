/*
 * Holds one category item record mapped to and from Firebase Realtime Database, ignoring unknown
 * stored fields. toMap supplies the key set for writes. Unlike the banner model, it is not
 * Serializable.
 */
package com.dralator.fastfood.ui.category

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class CatItemModel(
  var itemName: String? = "",
  var itemId: String? = "",
  var itemImage: String? = "",
  var isActive: Boolean = true,
  var createBy: String? = "",
  var createDate: String? = "",
  var updateDate: String? = ""
) {

  override fun toString(): String {
    // A null itemName prints as "null".
    return "" + this.itemName;
  }

  fun getIsActive(): Boolean {
    return isActive
  }

  /**
   * Keys mirror the property names, so maps written here read back into the same fields.
   */
  @Exclude
  fun toMap(): Map<String, Any?> {
    return mapOf(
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
