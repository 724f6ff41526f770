/*
 * Callbacks that report a product count and a chosen category with its isVegId.
 */
package com.dralator.fastfood.listner

interface OnListItem {
    fun onListItemSelected(productCount : Int)
    fun onCategorySelected(catId : String, isVegId : String)
}
