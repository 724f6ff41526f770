/*
 * Runs the manager's banner screen over the two banners that Shop.menu seeds. It switches one on,
 * deletes one after confirmation and adds a new one from the gallery through the image picker.
 * banners() reads every Banner record back as BannerModel after idle(), so each assertion sees the
 * stored state rather than the list.
 */
package com.dralator.fastfood.ui.banner

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ListView
import com.dralator.fastfood.ManagerTest
import com.dralator.fastfood.R
import com.dralator.fastfood.Shop
import com.dralator.fastfood.utils.ImageUtil
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File

class BannerTest : ManagerTest() {
    private fun banners() = db.child("Banner").get().also { idle() }.result.children.map { it.getValue(BannerModel::class.java)!! }

    @Test
    fun listActivateDeleteAndAddFromTheGallery() {
        Shop.menu(db)
        val screen = tile("Banner", BannerActivity::class.java)
        val list = screen.findViewById<ListView>(R.id.listSub)
        shadowOf(list).populateItems()
        assertEquals(2, list.childCount)
        // After the second row's switch is toggled, both banners are active.
        list.getChildAt(1).findViewById<View>(R.id.simpleSwitchSub).performClick()
        idle()
        assertEquals(listOf(true, true), banners().map { it.isActive })
        list.getChildAt(0).findViewById<View>(R.id.deleteButton).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Deleting row 0 leaves only b2.
        assertEquals(listOf("b2"), banners().map { it.bannerId })

        screen.findViewById<View>(R.id.btnAddMenu).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, pick).setup().get()
        val gallery = shadowOf(picker).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        // A 320 by 320 PNG is written to the picker's cache and returned as a file Uri, the way a
        // gallery pick would return it.
        val photo = File(picker.cacheDir, "gallery.png")
        photo.outputStream().use { Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        shadowOf(screen).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSave).performClick()
        idle()
        // The new banner is the one whose id is not b2.
        val added = banners().single { it.bannerId != "b2" }
        val image = ImageUtil.convert(added.bannerImage!!)!!
        // The square pick is stored at 320 by 180, a 16:9 frame: 320 × 9 / 16 = 180.
        assertEquals(320 to 180, image.width to image.height)
        assertEquals(true, added.isActive)
    }
}
