/*
 * Exercises the saved-address screen reached from MainActivity's side menu. It adds an address
 * typed by hand and one filled from the device location, edits and removes through a row's popup
 * menu, and refuses an address that cannot be placed. KnownPlaces.place ties an address text to
 * coordinates, city, state and pin, and deviceAt sets where the device is. Each sheet opened by
 * txtAddNewAddress is read back through ShadowDialog. Results are checked in db under
 * Address/<uid> with saved(), so every assertion follows an idle() that lets the write land.
 */
package com.dralator.fastfood.ui

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.dralator.fastfood.AppTest
import com.dralator.fastfood.KnownPlaces
import com.dralator.fastfood.MainActivity
import com.dralator.fastfood.R
import com.dralator.fastfood.dataModel.Address
import com.google.firebase.database.DataSnapshot
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

class AddressTest : AppTest() {
    private lateinit var uid: String

    /**
     * Creates the account first, so uid is set before saved() or any sheet uses it.
     */
    private fun addresses(): MainActivity {
        uid = account("eve@example.com")
        val main = fromStart(MainActivity::class.java)
        main.onNavigationItemSelected(RoboMenuItem(R.id.side_saved_address))
        idle()
        return main
    }

    /**
     * Returns the children of Address/<uid>; the read itself needs idle() before its result is
     * ready.
     */
    private fun saved(): List<DataSnapshot> =
        db.child("Address").child(uid).get().also { idle() }.result.children.toList()

    private fun Dialog.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Fills every field with text that matches the "12 Lake Road, Old Town, Ranchi" place, so the
     * typed address can be placed.
     */
    private fun Dialog.fillTyped() {
        type(R.id.edtName, "Eve Stone")
        type(R.id.edtPhone, "9876543210")
        type(R.id.edtYourAddress1, "12 Lake Road")
        type(R.id.edtYourAddress2, "Old Town")
        type(R.id.edtPin, "834001")
        type(R.id.edtCity, "Ranchi")
        type(R.id.edtState, "Jharkhand")
    }

    /**
     * Each call opens a fresh sheet and returns the latest dialog.
     */
    private fun openNewSheet(main: MainActivity): Dialog {
        main.findViewById<View>(R.id.txtAddNewAddress).performClick()
        idle()
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun addTypedAndFromGpsThenEditAndRemove() {
        KnownPlaces.place("12 Lake Road, Old Town, Ranchi", 23.36, 85.33, "Ranchi", "Jharkhand", "834001")
        KnownPlaces.place("7 Hill View, Doranda, Ranchi, Jharkhand 834002", 23.34, 85.31, "Ranchi", "Jharkhand", "834002")
        val main = addresses()

        val typed = openNewSheet(main)
        typed.fillTyped()
        typed.findViewById<View>(R.id.btnSave).performClick()
        idle()
        // The typed address takes its coordinates from the matching place, stored as the string
        // "23.36", and its type defaults to "Home".
        val first = saved().single().getValue(Address::class.java)!!
        assertEquals("12 Lake Road", first.AddressUserAddress1)
        assertEquals("23.36", first.AddressUserLat)
        assertEquals("Home", first.AddressUserAddressType)

        deviceAt(23.34, 85.31)
        val gps = openNewSheet(main)
        gps.findViewById<View>(R.id.getLocGPS).performClick()
        // The location lookup gets one second on the main looper before the form is read; pin
        // 834002 comes from the place at the device position 23.34, 85.31.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals("834002", gps.findViewById<EditText>(R.id.edtPin).text.toString())
        gps.type(R.id.edtName, "Eve at work")
        gps.type(R.id.edtPhone, "9876543210")
        gps.findViewById<View>(R.id.txtTypeOffice).performClick()
        gps.findViewById<View>(R.id.btnSave).performClick()
        idle()
        // Picked by name rather than by position, since two addresses are now stored.
        val atWork = saved().map { it.getValue(Address::class.java)!! }.single { it.AddressUserName == "Eve at work" }
        assertEquals("23.34", atWork.AddressUserLat)
        assertEquals("Office", atWork.AddressUserAddressType)

        val list = main.findViewById<ListView>(R.id.listAddList)
        shadowOf(list).populateItems()
        // Finds the typed address's row by its name; the same row view is used again for removal
        // below.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.txtUserName).text == "Eve Stone" }
        row.findViewById<View>(R.id.menuImg).performClick()
        // menu1 opens the edit sheet, filled in from the row.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).onMenuItemClickListener.onMenuItemClick(RoboMenuItem(R.id.menu1))
        val edit = ShadowDialog.getLatestDialog()
        assertEquals("Eve Stone", edit.findViewById<EditText>(R.id.edtName).text.toString())
        edit.type(R.id.edtYourAddress2, "New Town")
        edit.findViewById<View>(R.id.btnSave).performClick()
        idle()
        // The edit rewrites the record under its own AddressId, so the count stays at two instead
        // of growing.
        val edited = saved().single { it.key == first.AddressId }.getValue(Address::class.java)!!
        assertEquals("New Town", edited.AddressUserAddress2)
        assertEquals(2, saved().size)

        row.findViewById<View>(R.id.menuImg).performClick()
        // menu2 asks for confirmation before removing the address.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).onMenuItemClickListener.onMenuItemClick(RoboMenuItem(R.id.menu2))
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf("Eve at work"), saved().map { it.child("AddressUserName").value })
    }

    @Test
    fun typedAddressAfterAGpsOneKeepsNoneOfItsPlaceOrType() {
        KnownPlaces.place("7 Hill View, Doranda, Ranchi, Jharkhand 834002", 23.34, 85.31, "Ranchi", "Jharkhand", "834002")
        KnownPlaces.place("12 Lake Road, Old Town, Ranchi", 23.36, 85.33, "Ranchi", "Jharkhand", "834001")
        val main = addresses()
        deviceAt(23.34, 85.31)
        val gps = openNewSheet(main)
        gps.findViewById<View>(R.id.getLocGPS).performClick()
        gps.findViewById<View>(R.id.txtTypeOther).performClick()
        gps.findViewById<View>(R.id.cancelQuestion).performClick()

        // The GPS sheet above was set to Other and then canceled, yet the next typed sheet gets
        // 23.36 from its own text, not 23.34 from the device, and keeps the default Home type.
        val typed = openNewSheet(main)
        typed.fillTyped()
        typed.findViewById<View>(R.id.btnSave).performClick()
        idle()
        val address = saved().single().getValue(Address::class.java)!!
        assertEquals("23.36", address.AddressUserLat)
        assertEquals("Home", address.AddressUserAddressType)
    }

    @Test
    fun unknownTypedAddressIsNotSaved() {
        val main = addresses()
        val typed = openNewSheet(main)
        typed.fillTyped()
        typed.findViewById<View>(R.id.btnSave).performClick()
        idle()
        assertEquals(emptyList<DataSnapshot>(), saved())
    }
}
