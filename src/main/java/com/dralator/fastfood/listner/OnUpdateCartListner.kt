/*
 * Callback that reports a new cart quantity so the basket can update.
 */
package com.dralator.fastfood.listner

interface OnUpdateCartListner {
    fun updateBasket(cartQuantity : Int)
}
