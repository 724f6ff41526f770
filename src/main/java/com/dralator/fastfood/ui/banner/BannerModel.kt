/*
 * Holds one banner record mapped to and from Firebase Realtime Database. The all-default
 * constructor lets snapshots build instances, and unknown stored fields are ignored. toMap gives
 * the key/value form for writes, and Serializable lets an instance be passed whole.
 */
package com.dralator.fastfood.ui.banner

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import java.io.Serializable

@IgnoreExtraProperties
data class BannerModel(
  var bannerName: String? = "",
  var bannerUrl: String? = "",
  var bannerId: String? = "",
  var bannerImage: String? = "",
  var isActive: Boolean = true,
  var createBy: String? = "",
  var createDate: String? = "",
  var updateDate: String? = ""
) : Serializable {

  override fun toString(): String {
    // Concatenating with "" means a null bannerImage prints as "null" instead of throwing.
    return "" + this.bannerImage;
  }

  /**
   * The explicit getter exposes the flag under the name "isActive", the same key toMap writes.
   */
  fun getIsActive(): Boolean {
    return isActive
  }

  @Exclude
  fun toMap(): Map<String, Any?> {
    return mapOf(
      "bannerName" to bannerName,
      "bannerUrl" to bannerUrl,
      "bannerId" to bannerId,
      "bannerImage" to bannerImage,
      "isActive" to isActive,
      "createBy" to createBy,
      "createDate" to createDate,
      "updateDate" to updateDate
    )
  }
}
