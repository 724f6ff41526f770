/*
 * Tests SetupActivity, opened from the Setting tile, by driving its switches and bottom-sheet
 * dialogs and then reading the single SettingApp record back from the database. The first test
 * flips five switches and changes the opening hours through the time range picker. It then saves
 * charges, delivery range and online discount, with an empty range refused on the way, and saves
 * the shop's location from a device position registered with an address. The second test checks
 * the hours offered and saved when no settings were seeded.
 */
package com.dralator.fastfood.ui.manage

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dralator.fastfood.KnownPlaces
import com.dralator.fastfood.ManagerTest
import com.dralator.fastfood.R
import com.dralator.fastfood.Shop
import nl.joery.timerangepicker.TimeRangePicker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SetupTest : ManagerTest() {
    /**
     * !! fails when the record is missing; in the second test it exists only because saving the
     * hours writes it.
     */
    private fun settings() = db.child("SettingApp").get().also { idle() }.result.getValue(SetAppModel::class.java)!!

    private fun SetupActivity.sheet(button: Int): Dialog {
        // Returns whichever dialog opened last, so if the button opened none, an earlier sheet
        // comes back.
        findViewById<View>(button).performClick()
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun switchesHoursChargesRangeDiscountAndLocationAreSaved() {
        Shop.settings(db) { openTime = "09:00"; closeTime = "22:00" }
        val screen = tile("Setting", SetupActivity::class.java)
        // One click per switch; the expected values below are each switch's state after a single
        // flip.
        for (id in listOf(R.id.openSwitch, R.id.takeSwitch, R.id.paySwitch, R.id.deliverySwitch, R.id.payDisSwitch)) {
            screen.findViewById<View>(id).performClick()
        }
        idle()
        val switched = settings()
        assertEquals(listOf(false, true, true, false, true),
            listOf(switched.isOpen, switched.isTakeAway, switched.isOnlinePay, switched.isDeliveryCharge, switched.isPayDisCharge))

        val hours = screen.sheet(R.id.addTimeBtn)
        val picker = hours.findViewById<TimeRangePicker>(R.id.picker)
        // The sheet opens on the seeded close time, 22:00.
        assertEquals("22:00", hours.findViewById<TextView>(R.id.end_time).text.toString())
        // Only the start moves, so the close time must still be 22:00 after saving.
        picker.startTime = TimeRangePicker.Time(10, 30)
        hours.findViewById<View>(R.id.updateButton).performClick()
        idle()
        assertEquals("10:30" to "22:00", settings().openTime to settings().closeTime)

        val charges = screen.sheet(R.id.updateDiscountBtn)
        charges.findViewById<EditText>(R.id.price).setText("25")
        charges.findViewById<EditText>(R.id.edtKmPrice).setText("12")
        // There is no idle between these saves; the idle after the last one settles all of the
        // writes before they are read.
        charges.findViewById<View>(R.id.btnSave).performClick()
        val range = screen.sheet(R.id.maxDeliveryRangeBtn)
        // An empty range is refused with a toast, and the same sheet is then reused for the retry
        // with 7.
        range.findViewById<EditText>(R.id.price).setText("")
        range.findViewById<View>(R.id.btnSave).performClick()
        assertEquals("Please Enter Valid Maximum delivery Range", ShadowToast.getTextOfLatestToast())
        range.findViewById<EditText>(R.id.price).setText("7")
        range.findViewById<View>(R.id.btnSave).performClick()
        val discount = screen.sheet(R.id.updatePayDisBtn)
        discount.findViewById<EditText>(R.id.price).setText("15")
        discount.findViewById<View>(R.id.btnSave).performClick()
        idle()
        val saved = settings()
        // Charge and per-km values come back as the strings typed, while range and discount are
        // stored as numbers.
        assertEquals(listOf("25", "12", 7, 15), listOf(saved.onlineDiscountAmt, saved.perKmCharge, saved.maxDeliveryRangeKm, saved.onlinePayDis))

        KnownPlaces.place("1 Main Road, Ranchi, Jharkhand 834001", 23.35, 85.32, "Ranchi", "Jharkhand", "834001")
        // The device is placed at the coordinates registered with this address, so the location
        // button saves that address and its pin code, with the coordinates stored as strings.
        deviceAt(23.35, 85.32)
        screen.findViewById<View>(R.id.updatePickLoc).performClick()
        idle()
        val place = settings()
        assertEquals(listOf("23.35", "85.32", "1 Main Road, Ranchi, Jharkhand 834001", "834001"),
            listOf(place.resLat, place.resLong, place.resAddress, place.resAddressPinCode))
    }

    @Test
    fun shopWithoutSavedHoursStartsFromTheDefaults() {
        val screen = tile("Setting", SetupActivity::class.java)
        val hours = screen.sheet(R.id.addTimeBtn)
        // With nothing seeded the picker starts at 12:00, and saving it unchanged gives 12:00 to
        // 21:00.
        assertEquals("12:00", hours.findViewById<TextView>(R.id.start_time).text.toString())
        hours.findViewById<View>(R.id.updateButton).performClick()
        idle()
        assertEquals("12:00" to "21:00", settings().openTime to settings().closeTime)
    }
}
