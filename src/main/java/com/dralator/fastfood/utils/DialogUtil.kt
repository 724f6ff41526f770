/*
 * Keeps at most one uncancelable progress dialog in a shared field. displayProgress dismisses any
 * dialog already held before making a new one, and stopProgressDisplay dismisses it and forgets
 * it.
 */
package com.dralator.fastfood.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * One modal progress spinner at a time, shown over an activity while data loads.
 */
object DialogUtil {
    private var progress: Dialog? = null

    fun displayProgress(activity: Activity) {
        stopProgressDisplay()
        progress = Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Back presses and outside touches cannot close it; only stopProgressDisplay does.
            setCancelable(false)
            show()
        }
    }

    fun stopProgressDisplay() {
        progress?.let { if (it.isShowing) it.dismiss() }
        progress = null
    }
}
