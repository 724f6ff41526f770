/*
 * Drives the customer home screen, MainActivity, against the database in db. Each test creates an
 * account, starts the activity through fromStart, then writes records and calls idle so listeners
 * deliver before asserting. The tests cover the name saved to Prefs, the live cart badge and
 * closed notice, drawer navigation checked by fragment tag, logout, and sign-out when the account
 * has no record under Users.
 */
package com.dralator.fastfood

import android.app.AlertDialog
import android.view.View
import com.dralator.fastfood.fragment.CartFragment
import com.dralator.fastfood.fragment.DashboardFragment
import com.dralator.fastfood.fragment.yourorders.YourOrderFragment
import com.dralator.fastfood.ui.LoginNewActivity
import com.dralator.fastfood.ui.ProfileFragment
import com.dralator.fastfood.ui.address.UserAddressFragment
import com.dralator.fastfood.ui.manage.SetAppModel
import com.dralator.fastfood.utils.Constant
import com.google.firebase.auth.FirebaseAuth
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog

class MainActivityTest : AppTest() {
    /**
     * Each test creates its account before calling this, so the activity starts signed in.
     */
    private fun home(): MainActivity {
        return fromStart(MainActivity::class.java)
    }

    @Test
    fun homeKeepsProfileCartBadgeAndClosedNotice() {
        val uid = account("eve@example.com", name = "Eve Stone")
        // The restaurant starts closed, so the closed image resImg must be visible at first; the
        // later write to isOpen alone hides it, which shows the screen listens live.
        db.child("SettingApp").setValue(SetAppModel(isOpen = false, openTime = "09:00", closeTime = "22:00").toMap())
        val main = home()
        assertEquals("Eve Stone", Prefs.getString("userName", ""))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.resImg).visibility)
        assertTrue(main.supportFragmentManager.findFragmentByTag("1") is DashboardFragment)

        // One cart line with quantity 3 gives a badge of 3, so the badge counts quantities rather
        // than lines.
        db.child("Cart").child(uid).child("p1").setValue(Shop.cartLine("p1", "Veg Pizza", 200, 3).toMap())
        idle()
        assertEquals("3", main.findViewById<android.widget.TextView>(R.id.textCartItem).text.toString())

        db.child("SettingApp").child("isOpen").setValue(true)
        idle()
        assertEquals(View.GONE, main.findViewById<View>(R.id.resImg).visibility)
    }

    @Test
    fun drawerItemsSwitchFragmentsAndCartIconOpensCart() {
        account("eve@example.com")
        val main = home()
        // Maps each menu item id to its fragment tag and expected class; mapOf keeps this order,
        // so the loop ends back on the dashboard before the cart icon is tried.
        val screens = mapOf(
            R.id.side_menu_Profile to ("2" to ProfileFragment::class.java),
            R.id.side_saved_address to ("7" to UserAddressFragment::class.java),
            R.id.side_menu_my_order to ("8" to YourOrderFragment::class.java),
            R.id.side_menu_Cartlist to ("3" to CartFragment::class.java),
            R.id.side_menu_home to ("1" to DashboardFragment::class.java),
        )
        for ((item, screen) in screens) {
            main.onNavigationItemSelected(RoboMenuItem(item))
            idle()
            assertTrue(screen.second.isInstance(main.supportFragmentManager.findFragmentByTag(screen.first)))
        }
        main.findViewById<View>(R.id.cartClick).performClick()
        idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_main) is CartFragment)
    }

    @Test
    fun logoutSignsOutAndOpensLogin() {
        val uid = account("eve@example.com")
        // The controller is kept so the activity can be taken through pause, stop and destroy
        // later in the test.
        val home = fromStartControlled(MainActivity::class.java)
        val main = home.get()
        // Log out asks for confirmation in an AlertDialog; only its positive button performs the
        // sign-out.
        main.findViewById<View>(R.id.log_out).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        started(main, LoginNewActivity::class.java)
        assertNull(FirebaseAuth.getInstance().currentUser)

        // The closed home no longer follows the signed-out customer's cart
        home.pause().stop().destroy()
        // Constant.cartCount is a shared static, so a cart listener left alive after destroy would
        // raise it to 3 here.
        db.child("Cart").child(uid).child("p1").setValue(Shop.cartLine("p1", "Veg Pizza", 200, 3).toMap())
        idle()
        assertEquals(0, Constant.cartCount)
    }

    @Test
    fun accountWithoutUserRecordIsSignedOut() {
        val uid = account("eve@example.com")
        // The auth account stays but its Users record is deleted; idle lets the removal land
        // before the home screen reads it.
        db.child("Users").child(uid).removeValue()
        idle()
        val main = home()
        started(main, LoginNewActivity::class.java)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }
}
