package com.dralator.fastfood.async.utils

import android.view.View
import android.widget.Toast

/**
 * Toasts need a Looper thread, so call this from the main thread.
 */
fun View.toast(message: String){
  Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show()
}
