/*
 * Callbacks that carry an order status string, one for selection and one for update.
 */
package com.dralator.fastfood.listner

interface OnOrderStatusSelect {
    fun onOrderStatusSelectListner(strStatus : String)
    fun onOrderStatusUpdate(strStatus : String)
}
