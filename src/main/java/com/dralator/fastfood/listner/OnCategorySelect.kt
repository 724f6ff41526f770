/*
 * Callback that passes a chosen Category to the implementing class.
 */
package com.dralator.fastfood.listner

import com.dralator.fastfood.fragment.Category

interface OnCategorySelect {
    fun onCategorySelectedListner(model : Category)
}
