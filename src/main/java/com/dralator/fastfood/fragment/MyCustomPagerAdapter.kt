/*
 * Feeds a ViewPager with banner pages, one per BannerModel, each showing an image decoded from a
 * Base64 string. instantiateItem inflates a page, adds it to the container and returns the view
 * itself as the page key. That is why isViewFromObject compares the view with the key and
 * destroyItem removes that same object.
 */
package com.dralator.fastfood.fragment

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.dralator.fastfood.R
import com.dralator.fastfood.ui.banner.BannerModel

class MyCustomPagerAdapter(
    internal var context: Context,
    internal var images: ArrayList<BannerModel>?
) : PagerAdapter() {

    internal var layoutInflater: LayoutInflater

    init {
        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        // Throws when images is null; an empty list gives zero pages.
        return images!!.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The cast expects the item layout's root to be a LinearLayout.
        return view == `object` as LinearLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = layoutInflater.inflate(R.layout.item, container, false)

        val imageView: ImageView = view.findViewById<ImageView>(R.id.imageView)
        // A null or empty bannerImage skips decoding, so the page keeps whatever image the layout
        // sets.
        if(!images?.get(position)?.bannerImage.isNullOrEmpty()){
            // DEFAULT decoding accepts standard Base64 and ignores line breaks.
            val decodedString: ByteArray = Base64.decode(images?.get(position)?.bannerImage, Base64.DEFAULT)
            imageView.setImageBitmap(
                BitmapFactory.decodeByteArray(
                    decodedString,
                    0,
                    decodedString.size
                )
            )
            imageView.invalidate()
        }

        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as LinearLayout)
    }
}
