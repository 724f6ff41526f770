package com.dralator.fastfood.api.responseModel

import com.dralator.fastfood.fragment.Category

/**
 * The GetCategory answer: a JSON array of categories.
 */
class CategoryResponseModel : ArrayList<Category>()
