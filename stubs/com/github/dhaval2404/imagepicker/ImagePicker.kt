// Stand-in for the ImagePicker library (not served here): the intent it makes opens
// ImagePickerActivity, which takes a picture from the camera or the gallery, crops and
// compresses it, and returns the file's Uri.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.github.dhaval2404.imagepicker.constant.ImageProvider

class ImagePicker {
    companion object {
        internal const val EXTRA_PROVIDER = "provider"
        internal const val EXTRA_CROP_X = "cropX"
        internal const val EXTRA_CROP_Y = "cropY"
        internal const val EXTRA_MAX_SIZE = "maxSize"
        internal const val EXTRA_MIME_TYPES = "mimeTypes"

        @JvmStatic
        fun with(activity: Activity): Builder = Builder(activity)

        @JvmStatic
        fun with(fragment: Fragment): Builder = Builder(fragment.requireActivity())
    }

    class Builder(private val activity: Activity) {
        private var provider = ImageProvider.BOTH
        private var cropX = 0f
        private var cropY = 0f
        private var maxSize = 0
        private var mimeTypes = emptyArray<String>()
        private var interceptor: ((ImageProvider) -> Unit)? = null

        fun cameraOnly(): Builder = apply { provider = ImageProvider.CAMERA }
        fun galleryOnly(): Builder = apply { provider = ImageProvider.GALLERY }
        /**
         * A free crop here leaves both ratios at 0, which ImagePickerActivity reads as "keep the
         * whole picture", whereas the library opens its crop screen with a free ratio.
         */
        fun crop(): Builder = apply { cropX = 0f; cropY = 0f }
        fun crop(x: Float, y: Float): Builder = apply { cropX = x; cropY = y }
        fun cropSquare(): Builder = crop(1f, 1f)
        fun galleryMimeTypes(mimeTypes: Array<String>): Builder = apply { this.mimeTypes = mimeTypes }
        fun setImageProviderInterceptor(interceptor: (ImageProvider) -> Unit): Builder =
            apply { this.interceptor = interceptor }

        /** The largest file to return, in KB. */
        fun compress(maxSize: Int): Builder = apply { this.maxSize = maxSize }

        fun createIntent(onResult: (Intent) -> Unit) {
            // BOTH goes straight to the gallery, whereas the library first shows a dialog that
            // lets the user choose the camera or the gallery.
            val chosen = if (provider == ImageProvider.BOTH) ImageProvider.GALLERY else provider
            interceptor?.invoke(chosen)
            onResult(
                Intent(activity, ImagePickerActivity::class.java)
                    .putExtra(EXTRA_PROVIDER, chosen.name)
                    .putExtra(EXTRA_CROP_X, cropX)
                    .putExtra(EXTRA_CROP_Y, cropY)
                    .putExtra(EXTRA_MAX_SIZE, maxSize)
                    .putExtra(EXTRA_MIME_TYPES, mimeTypes)
            )
        }
    }
}
