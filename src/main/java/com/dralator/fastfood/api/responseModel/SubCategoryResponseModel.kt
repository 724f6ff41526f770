package com.dralator.fastfood.api.responseModel

/**
 * The GetSubCategory answer: a JSON array of products.
 */
class SubCategoryResponseModel : ArrayList<SubCategoryResponseItem>()
