/*
 * Drives the customer's order history, opened from MainActivity's My Order menu entry, against
 * orders seeded with Shop.order. It checks what the list shows, how the from/to date search
 * narrows it, the items dialog, rating a delivered order and canceling a pending one. Rows are
 * read through shown() or rows(), and stored orders are read back from db, with idle() each time
 * so queued work and listeners finish before asserting. All steps share one activity and run in
 * order: the last search restores the 05-11 to 10-11 range, so row 0 is O2 and row 1 is O3 for the
 * steps after it.
 */
package com.dralator.fastfood.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralator.fastfood.AppTest
import com.dralator.fastfood.MainActivity
import com.dralator.fastfood.R
import com.dralator.fastfood.Shop
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

class YourOrderTest : AppTest() {
    private lateinit var uid: String

    /**
     * Seeds an order owned by the current uid, with dates written day-month-year; the delivered
     * flag alone decides between the "Delivered" and "Pending" status.
     */
    private fun order(id: String, dateTime: String, delivered: Boolean = false) =
        Shop.order(db, id, uid, dateTime, status = if (delivered) "Delivered" else "Pending")

    private fun myOrders(): MainActivity {
        val main = fromStart(MainActivity::class.java)
        main.onNavigationItemSelected(RoboMenuItem(R.id.side_menu_my_order))
        idle()
        return main
    }

    /**
     * Reads the order ID label of every row, giving strings such as "Order ID #O2".
     */
    private fun MainActivity.shown(): List<String> =
        rows(findViewById<RecyclerView>(R.id.recyYourOrder)).map { it.findViewById<TextView>(R.id.txtOrderID).text.toString() }

    @Test
    fun listsLastOrdersFiltersByDayShowsItemsAndRates() {
        uid = account("eve@example.com")
        order("O1", "06-10-2026 12:00:00")
        order("O2", "05-11-2026 09:00:00")
        order("O3", "10-11-2026 23:00:00", delivered = true)
        order("O4", "11-11-2026 10:00:00")
        order("O5", "12-11-2026 10:00:00")
        order("O6", "13-11-2026 10:00:00")
        val main = myOrders()
        // O1, dated in October, is not listed, while the five November orders appear oldest first.
        assertEquals(listOf("O2", "O3", "O4", "O5", "O6").map { "Order ID #$it" }, main.shown())
        // Pending orders can be canceled; only the delivered one tells when it came, on reused rows too
        assertEquals(listOf(VISIBLE to GONE, GONE to VISIBLE, VISIBLE to GONE, VISIBLE to GONE, VISIBLE to GONE),
            eachRow(main.findViewById(R.id.recyYourOrder)) { it.findViewById<View>(R.id.btnCancel).visibility to it.findViewById<View>(R.id.orderDeliveryDate).visibility })

        main.findViewById<TextView>(R.id.txtFromDate).text = "05-11-2026"
        main.findViewById<TextView>(R.id.txtToDate).text = "10-11-2026"
        main.findViewById<View>(R.id.btnSearch).performClick()
        idle()
        // The to-date covers its whole day: O3 at 23:00 on 10-11 still matches, and O4 on 11-11
        // does not.
        assertEquals(listOf("Order ID #O2", "Order ID #O3"), main.shown())
        main.findViewById<TextView>(R.id.txtToDate).text = "05-11-2026"
        main.findViewById<View>(R.id.btnSearch).performClick()
        idle()
        // With from and to both set to 05-11, only O2, at 09:00 that day, remains.
        assertEquals(listOf("Order ID #O2"), main.shown())
        main.findViewById<TextView>(R.id.txtToDate).text = "10-11-2026"
        main.findViewById<View>(R.id.btnSearch).performClick()
        idle()

        // Row 1 of the restored range is O3, the only delivered order.
        val delivered = rows(main.findViewById(R.id.recyYourOrder))[1]
        delivered.performClick()
        val items: Dialog = ShadowDialog.getLatestDialog()
        val line = rows(items.findViewById(R.id.recView)).single()
        assertEquals("Qty : 2", line.findViewById<TextView>(R.id.txtTotalQty).text.toString())
        items.findViewById<View>(R.id.btnSave).performClick()

        delivered.findViewById<View>(R.id.btnRate).performClick()
        val rating: Dialog = ShadowDialog.getLatestDialog()
        rating.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        rating.findViewById<View>(R.id.rateButton).performClick()
        idle()
        // The 4f from the rating bar is stored as the string "4.0", next to an isRate flag.
        val rated = db.child("Orders").child("O3").get().also { idle() }.result
        assertEquals(true, rated.child("isRate").value)
        assertEquals("4.0", rated.child("rateValue").value)

        Prefs.putString("currentUserID", uid) // as the login screen keeps it
        // Row 0 is the pending O2, and its cancel button asks for confirmation before anything
        // changes.
        rows(main.findViewById(R.id.recyYourOrder))[0].findViewById<View>(R.id.btnCancel).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val canceled = db.child("Orders").child("O2").get().also { idle() }.result
        assertEquals(listOf("Canceled", "Customer", true), listOf("orderStatus", "cancelBy", "isCancel").map { canceled.child(it).value })
    }
}
