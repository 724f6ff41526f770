/*
 * Shows a short toast with the message, using the view's context.
 */
package com.dralator.fastfood.async.utils

import android.view.View
import android.widget.Toast

fun toast(view: View, message: String){
  Toast.makeText(view.context, message, Toast.LENGTH_SHORT).show()
}
