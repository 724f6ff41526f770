/*
 * Takes the manager through delivery partners: adding one on DeliveryUserActivity, toggling
 * availability, editing, setting a new password and sending a reset, each from the row's popup
 * menu. Partner records under DeliveryUser are read back with partners(). FirebaseAuth is checked
 * after each account change to show the manager is still the one signed in. The first test opens
 * the screen with login = true; the second opens it without and expects adding to end at the login
 * screen.
 */
package com.dralator.fastfood.ui.manage

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.dralator.fastfood.ManagerTest
import com.dralator.fastfood.R
import com.dralator.fastfood.dataModel.DeliveryUserData
import com.dralator.fastfood.ui.LoginNewActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

class DeliveryTest : ManagerTest() {
    private fun partners() = db.child("DeliveryUser").get().also { idle() }.result.children.map { it.getValue(DeliveryUserData::class.java)!! }

    /**
     * Opens the popup on the first row and picks the given item: menu1 edits, menu2 sets a new
     * password and menu3 sends a reset.
     */
    private fun DeliveryActivity.menu(item: Int) {
        val list = findViewById<ListView>(R.id.listSub)
        shadowOf(list).populateItems()
        list.getChildAt(0).findViewById<View>(R.id.menuImg).performClick()
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).onMenuItemClickListener.onMenuItemClick(RoboMenuItem(item))
    }

    @Test
    fun addEditSwitchChangePasswordAndResetPartners() {
        val screen = tile("Delivery Partner", DeliveryActivity::class.java, login = true)
        screen.findViewById<View>(R.id.btnAddMenu).performClick()
        // Adding opens a separate activity, not a sheet.
        val add = started(screen, DeliveryUserActivity::class.java)
        add.findViewById<EditText>(R.id.edittextname).setText("Ravi Rider")
        add.findViewById<EditText>(R.id.mobiletext).setText("9000012345")
        add.findViewById<EditText>(R.id.emailEdit).setText("ravi@example.com")
        add.findViewById<EditText>(R.id.editPassword).setText("ride123")
        add.findViewById<View>(R.id.addProfileBtn).performClick()
        idle()
        val partner = partners().single()
        assertEquals(listOf("Ravi Rider", "ravi@example.com", "ride123"), listOf(partner.userName, partner.userEmail, partner.userPass))
        assertTrue(partner.isAvailable)
        // Creating the partner's auth account leaves the manager signed in, not the new partner.
        assertEquals(managerId, FirebaseAuth.getInstance().uid)

        val list = screen.findViewById<ListView>(R.id.listSub)
        shadowOf(list).populateItems()
        assertEquals("Ravi Rider", list.getChildAt(0).findViewById<TextView>(R.id.txtActivity).text.toString())
        list.getChildAt(0).findViewById<View>(R.id.simpleSwitchSub).performClick()
        idle()
        assertEquals(false, partners().single().isAvailable)

        screen.menu(R.id.menu1)
        // Editing reuses DeliveryUserActivity, filled in from the row.
        val edit = started(screen, DeliveryUserActivity::class.java)
        assertEquals("Ravi Rider", edit.findViewById<EditText>(R.id.edittextname).text.toString())
        edit.findViewById<EditText>(R.id.mobiletext).setText("9000099999")
        edit.findViewById<View>(R.id.addProfileBtn).performClick()
        idle()
        // There is still a single record, so the edit updated it in place.
        assertEquals("9000099999", partners().single().userMobile)

        screen.menu(R.id.menu2)
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.price).setText("newride1")
        sheet.findViewById<View>(R.id.btnSave).performClick()
        idle()
        assertEquals("newride1", partners().single().userPass)
        // The new password reaches both the stored record and the partner's auth account while the
        // manager stays signed in; the sign-in below proves the auth side.
        assertEquals(managerId, FirebaseAuth.getInstance().uid)
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("ravi@example.com", "newride1").also { idle() }.isSuccessful)

        screen.menu(R.id.menu3)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The reset goes to the partner's email.
        assertEquals(listOf("ravi@example.com"), FirebaseAuth.getInstance().sentPasswordResetEmails)
    }

    @Test
    fun addingWithoutTheLoginCredentialAsksToLogInAgain() {
        val screen = tile("Delivery Partner", DeliveryActivity::class.java)
        // Opened without login = true, adding asks to log in again; confirming signs out and opens
        // the login screen.
        screen.findViewById<View>(R.id.btnAddMenu).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        started(screen, LoginNewActivity::class.java)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }
}
