// Stand-in for the ImagePicker library (not served here): asks the camera or the gallery for a
// picture, crops it to the requested ratio around its centre, writes it as a JPEG in the cache
// and returns that file's Uri.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import java.io.File

class ImagePickerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val request = if (intent.getStringExtra(ImagePicker.EXTRA_PROVIDER) == ImageProvider.CAMERA.name) {
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        } else {
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, intent.getStringArrayExtra(ImagePicker.EXTRA_MIME_TYPES))
        }
        startActivityForResult(request, 1)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val picture: Bitmap? = when {
            resultCode != RESULT_OK || data == null -> null
            data.data != null -> contentResolver.openInputStream(data.data!!)?.use { BitmapFactory.decodeStream(it) }
            else -> data.extras?.get("data") as? Bitmap
        }
        if (picture == null) {
            setResult(RESULT_CANCELED)
        } else {
            val file = File(cacheDir, "IMG_${System.currentTimeMillis()}.jpg")
            val cropped = crop(picture)
            val maxBytes = intent.getIntExtra(ImagePicker.EXTRA_MAX_SIZE, 0) * 1024L
            var quality = 100
            do {
                file.outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, quality, it) }
                quality -= 10
            } while (maxBytes > 0 && file.length() > maxBytes && quality > 0)
            setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        finish()
    }

    private fun crop(bitmap: Bitmap): Bitmap {
        val x = intent.getFloatExtra(ImagePicker.EXTRA_CROP_X, 0f)
        val y = intent.getFloatExtra(ImagePicker.EXTRA_CROP_Y, 0f)
        if (x <= 0f || y <= 0f) return bitmap
        var width = bitmap.width
        var height = (width * y / x).toInt()
        if (height > bitmap.height) {
            height = bitmap.height
            width = (height * x / y).toInt()
        }
        // The picture is cut to the largest centred box of the requested ratio without showing any
        // screen, whereas the library opens a crop screen for the user; for example, a 1000×600
        // picture at ratio 1:1 keeps the centred 600×600.
        return Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
    }
}
