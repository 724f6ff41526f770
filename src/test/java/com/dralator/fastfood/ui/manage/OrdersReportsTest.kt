/*
 * Drives OrderMainActivity against orders seeded with Shop.order, opening it once from the Orders
 * tile and once from the Reports tile. Small extensions read the screen through its views: status
 * tab rows are keyed by label, the order list is read as bare IDs, and every click is followed by
 * idle() so loads settle before the next read. The tests check which tabs each entry offers, which
 * orders a tab and a date search list, and the next token the status sheet shows and saves. They
 * also check the sales total of the selected tab and which rows offer payment details.
 */
package com.dralator.fastfood.ui.manage

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralator.fastfood.ManagerTest
import com.dralator.fastfood.R
import com.dralator.fastfood.Shop
import com.dralator.fastfood.dataModel.OrderProModel
import com.dralator.fastfood.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class OrdersReportsTest : ManagerTest() {
    /**
     * associateBy keeps row order in its keys, which the tab-order asserts rely on; two tabs with
     * the same label would leave only the last one.
     */
    private fun OrderMainActivity.tabs() = rows(findViewById(R.id.recyOrdStatus)).associateBy { it.findViewById<TextView>(R.id.txtStatus).text.toString() }

    /**
     * A hidden order list counts as no orders, so a tab with nothing to show compares equal to an
     * empty list.
     */
    private fun OrderMainActivity.ids() = (findViewById<RecyclerView>(R.id.recManageCategory).takeIf { it.visibility == View.VISIBLE }
        ?.let { rows(it) } ?: emptyList()).map { it.findViewById<TextView>(R.id.txtOrderID).text.toString().removePrefix("Order ID #") }

    private fun OrderMainActivity.tab(name: String) {
        // getValue throws for a label that is not a tab, so a renamed tab fails here instead of
        // clicking nothing.
        tabs().getValue(name).performClick()
        idle()
    }

    private fun OrderMainActivity.search(from: String, to: String) {
        // Both dates are written straight into the text views in dd-MM-yyyy form, the same
        // day-first form the seeded orders carry, with no picker involved.
        findViewById<TextView>(R.id.txtFromDate).text = from
        findViewById<TextView>(R.id.txtToDate).text = to
        findViewById<View>(R.id.btnSearch).performClick()
        idle()
    }

    /** Picks "Accepted" on an order's status sheet; gives the token the sheet showed and the one saved. */
    private fun OrderMainActivity.accept(id: String, meanwhile: () -> Unit = {}): Pair<String, Int> {
        // single fails unless exactly one listed row carries this ID.
        rows(findViewById(R.id.recManageCategory)).single { it.findViewById<TextView>(R.id.txtOrderID).text == "Order ID #$id" }
            .findViewById<View>(R.id.btnStatus).performClick()
        // Waits for the sheet's progress bar to go away before any status is picked.
        waitFor { ShadowDialog.getLatestDialog().findViewById<View>(R.id.progressbar).visibility == View.GONE }
        val shown = pickStatus(ShadowDialog.getLatestDialog(), "Accepted", meanwhile)
        // The order is read back from Orders/<id> after the pick, so the second value is the token
        // actually stored, not the one shown; !! fails if the order is missing.
        return shown to db.child("Orders").child(id).get().also { idle() }.result.getValue(OrderProModel::class.java)!!.orderToken
    }

    @Test
    fun statusTabsDaySearchAndRowUpdate() {
        val today = Constant.getCurrentDate()
        Shop.order(db, "O1", "u1", "05-11-2026 09:00:00", serial = 1, status = "Delivered")
        Shop.order(db, "O2", "u1", "10-11-2026 23:00:00", serial = 2, status = "Delivered")
        Shop.order(db, "O3", "u1", "06-10-2026 12:00:00", serial = 3, status = "Delivered")
        Shop.order(db, "O4", "u1", "11-11-2026 10:00:00", serial = 4, status = "Delivered")
        // Only O5 is seeded without a status, and it is the one order the Pending tab is expected
        // to list.
        Shop.order(db, "O5", "u1", "$today 10:00:00", serial = 5)
        val screen = tile("Orders", OrderMainActivity::class.java)
        // Orders offers seven status tabs in this fixed order, and the list first shows the four
        // Delivered orders.
        assertEquals(listOf("Delivered", "Pending", "Canceled", "Accepted", "Cooking", "Ready", "OnThe Way"), screen.tabs().keys.toList())
        assertEquals(listOf("O1", "O2", "O3", "O4"), screen.ids().sorted())

        screen.tab("Pending")
        assertEquals(listOf("O5"), screen.ids())
        // O6 is Delivered, so adding it while the Pending tab is open must leave that tab's list
        // as it was.
        Shop.order(db, "O6", "u1", "12-11-2026 10:00:00", serial = 6, status = "Delivered")
        idle()
        assertEquals(listOf("O5"), screen.ids())

        screen.tab("Delivered")
        // 05-11-2025 and 10-11-2026 are both in November but in different years, which still
        // counts as different months, so the search is refused with a toast.
        screen.search("05-11-2025", "10-11-2026")
        assertEquals("Please select same months.", ShadowToast.getTextOfLatestToast())
        // This range takes O1 and O2, O2 at 23:00 on the end day, so the end date counts in full;
        // O3 (06-10) and O4 (11-11) fall outside.
        screen.search("05-11-2026", "10-11-2026")
        assertEquals(listOf("O1", "O2"), screen.ids().sorted())
        // From and To on the same day narrow the list to O1 alone.
        screen.search("05-11-2026", "05-11-2026")
        assertEquals(listOf("O1"), screen.ids())

        // Each sheet saves the token it shows, across days and while new orders come in.
        screen.findViewById<TextView>(R.id.txtFromDate).text = ""
        // accept() below needs rows for O5 and Y1 on the Pending tab, neither on the day searched
        // last, which is why the From date is emptied first; O7 holds today's token 3.
        Shop.order(db, "O7", "u1", "$today 11:00:00", serial = 7, status = "Accepted") { copy(orderToken = 3) }
        Shop.order(db, "Y1", "u1", "01-12-2026 21:00:00", serial = 8)
        screen.tab("Pending")
        // O7's 3 is today's highest token, so O5, also today, is offered and saved 4, shown
        // zero-padded to four digits.
        assertEquals("Next Token : 0004" to 4, screen.accept("O5"))
        // Y1 is the only order on 01-12-2026 and has no token, so it starts at 1; O8, seeded today
        // while the sheet is open, must not change that.
        assertEquals("Next Token : 0001" to 1, screen.accept("Y1") { Shop.order(db, "O8", "u1", "$today 12:00:00", serial = 9) })
    }

    @Test
    fun reportsTotalTheSalesOfTheTab() {
        Shop.order(db, "O1", "u1", "05-11-2026 09:00:00", serial = 1, status = "Delivered")
        Shop.order(db, "O2", "u1", "06-11-2026 09:00:00", serial = 2, status = "Delivered") { copy(totalAmount = 99.5) }
        Shop.order(db, "O3", "u1", "07-11-2026 09:00:00", serial = 3, status = "Canceled") { copy(isPayment = true) }
        Shop.order(db, "O4", "u1", "08-11-2026 09:00:00", serial = 4, status = "Canceled")
        Shop.order(db, "O5", "u1", "09-11-2026 09:00:00", serial = 5, status = "Canceled")
        val screen = tile("Reports", OrderMainActivity::class.java)
        // Reports offers only these three tabs, in this order.
        assertEquals(listOf("Delivered", "Pending", "Canceled"), screen.tabs().keys.toList())
        // 519.50 is O2's 99.50 plus 420.00 from O1, which keeps its seeded amount.
        assertEquals("₹ 519.50", screen.findViewById<TextView>(R.id.txtTotalSale).text.toString())
        screen.tab("Canceled")
        // Three canceled orders at 420.00 each give 1260.00, so the paid O3 counts in the total as
        // well as the two unpaid ones.
        assertEquals("₹ 1260.00", screen.findViewById<TextView>(R.id.txtTotalSale).text.toString())
        // Only the paid one offers its payment, also when its row's views are reused for another
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE),
            eachRow(screen.findViewById(R.id.recManageCategory)) { it.findViewById<View>(R.id.btnRefund).visibility })
    }
}
