/*
 * Covers the profile screen opened from MainActivity's side menu. The screen is filled from the
 * stored user, and a photo is taken through the image picker's camera path. The update writes
 * name, mobile, address and image to Users/<uid> and the name to Prefs, then returns to the
 * dashboard fragment. The picker runs as its own activity, so intents and results are relayed by
 * hand: main to picker, picker to camera, then each result back the other way. Two further cases
 * check that an update survives leaving the screen before idle(), and that an empty name is
 * refused.
 */
package com.dralator.fastfood.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import com.dralator.fastfood.AppTest
import com.dralator.fastfood.MainActivity
import com.dralator.fastfood.R
import com.dralator.fastfood.fragment.DashboardFragment
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.google.firebase.auth.FirebaseAuth
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

class ProfileTest : AppTest() {
    private fun profile(): MainActivity {
        val main = fromStart(MainActivity::class.java)
        main.onNavigationItemSelected(RoboMenuItem(R.id.side_menu_Profile))
        idle()
        return main
    }

    @Test
    fun updateWritesNameMobileAddressAndCameraPhoto() {
        val uid = account("eve@example.com", name = "Eve Stone")
        val main = profile()
        assertEquals("Eve Stone", main.findViewById<EditText>(R.id.edittextname).text.toString())

        // Tapping the photo starts the picker for a result; its intent is captured so the picker
        // activity can be built from it.
        main.findViewById<View>(R.id.profilepic).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, pick).setup().get()
        // The picker in turn asks for an image capture, and the reply carries the bitmap under the
        // "data" extra.
        val camera = shadowOf(picker).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("data", photo))
        // The picker's own result code and intent are handed back to the main activity under the
        // original request.
        shadowOf(main).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()

        main.findViewById<EditText>(R.id.edittextname).setText("Eve Rivers")
        main.findViewById<EditText>(R.id.mobiletext).setText("9000000001")
        main.findViewById<EditText>(R.id.addressEdit).setText("4 Lake Road")
        main.findViewById<View>(R.id.updateProfile).performClick()
        idle()

        val user = db.child("Users").child(uid).get().also { idle() }.result
        assertEquals("Eve Rivers", user.child("userName").value)
        assertEquals("9000000001", user.child("userMobile").value)
        assertEquals("4 Lake Road", user.child("userAddress").value)
        // Only that the stored image is non-empty is checked, not its encoding.
        assertTrue((user.child("userImage").value as String).isNotEmpty())
        assertEquals("Eve Rivers", Prefs.getString("userName", ""))
        // A successful update switches the main container to DashboardFragment.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_main) is DashboardFragment)
    }

    @Test
    fun updateIsKeptWhenTheScreenIsLeftBeforeItIsSaved() {
        val uid = account("eve@example.com", name = "Eve Stone")
        val main = profile()
        main.findViewById<EditText>(R.id.edittextname).setText("Eve Rivers")
        main.findViewById<View>(R.id.updateProfile).performClick()
        // Back is pressed before idle(), so the write must still complete after the profile screen
        // is gone.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals("Eve Rivers", db.child("Users").child(uid).child("userName").get().also { idle() }.result.value)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_main) is DashboardFragment)
    }

    @Test
    fun emptyNameIsRefused() {
        val uid = account("eve@example.com", name = "Eve Stone")
        val main = profile()
        main.findViewById<EditText>(R.id.edittextname).setText("")
        main.findViewById<View>(R.id.updateProfile).performClick()
        idle()
        assertEquals("Enter Full name", ShadowToast.getTextOfLatestToast())
        assertEquals("Eve Stone", db.child("Users").child(uid).child("userName").get().also { idle() }.result.value)
    }
}
