/*
 * Top-level helpers for an Android app: window inset padding, hiding the keyboard, timestamp
 * strings, business-hours checks and cancelling the unique "FirebaseWorker" job. comImgByQuality
 * relies on getBase64SizeKB to measure each attempt. stopWorker relies on the observeOnce
 * extension so that the work list is read only once.
 */
package com.dralator.fastfood.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.max

/**
 * Draws the activity edge to edge and then pads the content view so it clears the system bars and
 * the keyboard.
 */
fun callScreen(activity: AppCompatActivity){

        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        ViewCompat.setOnApplyWindowInsetsListener(activity.findViewById(android.R.id.content)) { view, insets ->

            // Get keyboard (IME) insets
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

            // Get system bars insets (status, navigation bars)
            val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Calculate bottom padding = max of keyboard or navigation bars insets
            val bottomPadding = max(imeInsets.bottom, navInsets.bottom)

            // Apply padding to the content view
            view.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                bottomPadding
            )
            // Returning CONSUMED stops these insets from reaching child views, so they don't add
            // the same padding again.
            WindowInsetsCompat.CONSUMED
        }
    }

 fun hideKeyboard(context: Context, view: View) {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The view must be attached to a window for its token to identify the keyboard's target.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

 fun getCurDateTime(): String {
    // Produces a 15-digit string: a two-digit year down to milliseconds, with no separators.
    val sdf = SimpleDateFormat("yyMMddHHmmssSSS", Locale.getDefault())
    return sdf.format(Date(System.currentTimeMillis()))
}


/**
 * Decodes the base64 image and re-encodes it at falling quality until it fits maxSizeKB, then
 * returns it as single-line base64.
 */
fun comImgByQuality(
        base64Str: String,maxSizeKB: Double = 10.0, // keep target file size ≤ 10 KB
        compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG)
: String {
        return try {
        // 1. Decode input base64 to bitmap
        val decodedBytes = Base64.decode(base64Str, Base64.DEFAULT)
        // This returns null when the bytes are not an image; the failing compress call is then
        // caught below and yields "".
        val originalBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)

        val byteArrayOutputStream = ByteArrayOutputStream()

        var quality = 100
        var compressedBase64 = ""

// 2. Try reducing quality until target size met or quality too low
        do {
        // The buffer is reset so that each attempt holds only its own output.
        byteArrayOutputStream.reset()
            originalBitmap.compress(compressFormat, quality, byteArrayOutputStream)
            compressedBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)
        println("Compressed size: ${String.format("%.2f",getBase64SizeKB(compressedBase64))} KB at quality $quality")
        // Quality steps 100, 95, … down to 5, which is at most 20 attempts. The result from
        // quality 5 is returned even if it is still above the limit.
        quality -= 5
        } while (quality >= 5 && getBase64SizeKB(compressedBase64) > maxSizeKB)

            return compressedBase64
        } catch (e: Exception) {
        e.printStackTrace()
            return "" // empty result if an error occurs
        }
        }

/**
 * Returns true only when the current time is strictly between today's open and close times. For
 * example, with open 09:00 and close 17:00, a time of 12:30 gives true, while exactly 09:00:00.000
 * gives false.
 */
fun isWithinBusinessHours(openTime: String?, closeTime: String?): Boolean {
    if (openTime.isNullOrEmpty() || closeTime.isNullOrEmpty()) return false
    val format = SimpleDateFormat("HH:mm", Locale.getDefault())
    val now = Calendar.getInstance()

    val startTime = Calendar.getInstance().apply {
        // parse yields only a time of day, so today's date is copied in; a malformed string throws
        // a ParseException to the caller.
        time = format.parse(openTime)!!
        set(Calendar.YEAR, now.get(Calendar.YEAR))
        set(Calendar.MONTH, now.get(Calendar.MONTH))
        set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH))
    }

    val endTime = Calendar.getInstance().apply {
        time = format.parse(closeTime)!!
        set(Calendar.YEAR, now.get(Calendar.YEAR))
        set(Calendar.MONTH, now.get(Calendar.MONTH))
        set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH))
    }
    return now.after(startTime) && now.before(endTime)

}





/**
 * Reads the unique work "FirebaseWorker" once and cancels it if any entry is running or enqueued.
 */
fun stopWorker(context: Context) {
    val instance = WorkManager.getInstance(context)
    //----------Stop Worker Work----------
    instance.getWorkInfosForUniqueWorkLiveData("FirebaseWorker")
            .observeOnce { workInfos ->
            if (workInfos.isEmpty()) return@observeOnce

             for (info in workInfos) {
                if (info.state == WorkInfo.State.RUNNING || info.state == WorkInfo.State.ENQUEUED) {
                    instance.cancelUniqueWork("FirebaseWorker")
                    println("🔥 FireWork Cancel!")
                // The loop stops after one cancel, because cancelUniqueWork already covers the
                // whole unique work.
                break
                    }
                }
            }
    }


fun getBase64SizeKB(base64Str: String): Double {
    return try {
        val decodedBytes = Base64.decode(base64Str, Base64.DEFAULT)
        // Measures the decoded bytes, not the base64 text; for example, 15360 bytes gives 15.0.
        // Invalid input gives 0.0.
        decodedBytes.size / 1024.0
    } catch (e: Exception) {
        e.printStackTrace()
        0.0
    }
}

/**
 * Uses observeForever, so no lifecycle owner is needed. The wrapper removes itself after
 * delivering its first value.
 */
fun <T> LiveData<T>.observeOnce(observer: Observer<T>) {
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            observer.onChanged(value)
            removeObserver(this)
        }
    })
}
