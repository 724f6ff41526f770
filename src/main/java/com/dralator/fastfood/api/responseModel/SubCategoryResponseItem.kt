package com.dralator.fastfood.api.responseModel

/**
 * One product of the GetSubCategory answer; quantity is the count the user picked.
 */
data class SubCategoryResponseItem(
    val productName: String = "",
    var quantity: Int = 0,
    val productPrice: Double = 0.0,
    val productPriceAfterDiscount: Double = 0.0
)
