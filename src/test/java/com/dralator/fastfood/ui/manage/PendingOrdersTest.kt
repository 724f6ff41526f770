/*
 * Exercises OrderPenActivity, opened from the Pending Order tile, with orders and delivery users
 * written into the database first. Rows are found by their "Order ID #" text. setStatus() opens a
 * row's status sheet, types an optional reason and hands the sheet to pickStatus, after which
 * order() reads the saved order back. The tests cover the live list and its ordering, the day's
 * next token, the reason and confirmation a cancel needs, and alerts to free drivers and the dial
 * intent. They also cover payment details fetched for a paid canceled order, including after the
 * servers stop.
 */
package com.dralator.fastfood.ui.manage

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralator.fastfood.ManagerTest
import com.dralator.fastfood.R
import com.dralator.fastfood.Shop
import com.dralator.fastfood.dataModel.DeliveryUserData
import com.dralator.fastfood.dataModel.OrderProModel
import com.dralator.fastfood.utils.Constant
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class PendingOrdersTest : ManagerTest() {
    /**
     * Taken once per test instance, so orders seeded with "$today" carry the run's own date.
     */
    private val today = Constant.getCurrentDate()

    /**
     * idle() runs the pending get() to completion before result is read; !! throws if the order
     * does not exist.
     */
    private fun order(id: String) = db.child("Orders").child(id).get().also { idle() }.result.getValue(OrderProModel::class.java)!!

    /**
     * The list fills asynchronously, so callers get the screen only once its adapter is set.
     */
    private fun pending(): OrderPenActivity = tile("Pending Order", OrderPenActivity::class.java)
        .also { waitFor { it.findViewById<RecyclerView>(R.id.recManageCategory).adapter != null } }

    private fun OrderPenActivity.ids() = rows(findViewById(R.id.recManageCategory)).map { it.findViewById<TextView>(R.id.txtOrderID).text.toString().removePrefix("Order ID #") }

    /**
     * single throws unless exactly one row shows this ID, which also catches a duplicated row.
     */
    private fun OrderPenActivity.row(id: String) = rows(findViewById(R.id.recManageCategory)).single { it.findViewById<TextView>(R.id.txtOrderID).text == "Order ID #$id" }

    /** The status sheet of an order, with a reason typed in: see [pickStatus]. */
    private fun OrderPenActivity.setStatus(id: String, status: String, reason: String? = null, meanwhile: () -> Unit = {}): String {
        row(id).findViewById<View>(R.id.btnStatus).performClick()
        // Unlike accept() on the orders screen, this waits for the update button to become enabled
        // before touching the sheet.
        waitFor { ShadowDialog.getLatestDialog().findViewById<View>(R.id.updateButton).isEnabled }
        val sheet: Dialog = ShadowDialog.getLatestDialog()
        // The reason is typed only when one is given; otherwise the message box stays as the sheet
        // opened it.
        if (reason != null) sheet.findViewById<EditText>(R.id.edtMsg).setText(reason)
        return pickStatus(sheet, status, meanwhile)
    }

    @Test
    fun livePendingListAndStatusUpdatesWithTheDaysToken() {
        Shop.order(db, "O1", "u1", "$today 09:00:00", serial = 1) { copy(orderToken = 4, orderStatus = "Cooking") }
        Shop.order(db, "O2", "u1", "$today 10:00:00", serial = 2)
        Shop.order(db, "O3", "u1", "$today 08:00:00", serial = 3, status = "Delivered") { copy(orderToken = 7) }
        Shop.order(db, "O4", "u1", "$today 07:00:00", serial = 4, status = "Canceled")
        val screen = pending()
        // O2 at 10:00 comes before O1 at 09:00, so rows run newest first; Delivered O3 and
        // Canceled O4 are left out while Cooking O1 stays.
        assertEquals(listOf("O2", "O1"), screen.ids())
        Shop.order(db, "O5", "u1", "$today 11:00:00", serial = 5)
        // O5 shows up without reopening the screen, so the list follows the database live, and at
        // 11:00 it goes to the top.
        waitFor { screen.ids().size == 3 }
        assertEquals(listOf("O5", "O2", "O1"), screen.ids())

        // Today's tokens are 4 on O1 and 7 on the delivered O3, so the next is 8: a delivered
        // order's token still counts.
        assertEquals("Next Token : 0008", screen.setStatus("O2", "Accepted"))
        assertEquals("Accepted" to 8, order("O2").orderStatus to order("O2").orderToken)
        // Delivered set from this sheet marks isDelivery, records Admin as the deliverer and keeps
        // O1's token 4, as checked below.
        screen.setStatus("O1", "Delivered")
        val delivered = order("O1")
        assertEquals(listOf("Delivered", true, "Admin", 4), listOf(delivered.orderStatus, delivered.isDelivery, delivered.orderDeliveryBy, delivered.orderToken))
        // O1 drops out of the list once it is Delivered.
        waitFor { screen.ids() == listOf("O5", "O2") }

        // Another day whose only order has no token starts at 1, even while today's orders come in.
        Shop.order(db, "Y1", "u1", "01-12-2026 21:00:00", serial = 6)
        waitFor { "Y1" in screen.ids() }
        // Y1 is alone on 01-12-2026 with no token, so it gets 1; O7, seeded today while the sheet
        // is open, must not raise it.
        val shown = screen.setStatus("Y1", "Accepted") { Shop.order(db, "O7", "u1", "$today 12:00:00", serial = 7) }
        assertEquals("Next Token : 0001" to 1, shown to order("Y1").orderToken)
    }

    @Test
    fun cancelNeedsItsOwnReason() {
        Shop.order(db, "O1", "u1", "$today 09:00:00", serial = 1)
        Shop.order(db, "O2", "u1", "$today 10:00:00", serial = 2)
        val screen = pending()
        // O1 is accepted with a reason typed in, so the next step shows that a cancel on O2 is
        // still refused: the earlier text does not carry over.
        screen.setStatus("O1", "Accepted", reason = "typo")
        screen.setStatus("O2", "Cancel")
        assertEquals("Please enter cancel reason", ShadowToast.getTextOfLatestToast())
        // The refused cancel left O2 untouched; accepting it now stores an empty cancelReason.
        screen.setStatus("O2", "Accepted")
        assertEquals("Accepted" to "", order("O2").orderStatus to order("O2").cancelReason)
        // With a reason given, the cancel asks for confirmation in an AlertDialog, and only its
        // positive button makes it final; the sheet's option reads Cancel, but the stored status
        // is Canceled, with Chef as the canceler.
        screen.setStatus("O2", "Cancel", reason = "Out of cheese")
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val canceled = order("O2")
        assertEquals(listOf(true, "Out of cheese", "Chef", "Canceled"), listOf(canceled.isCancel, canceled.cancelReason, canceled.cancelBy, canceled.orderStatus))
    }

    @Test
    fun assignAlertsEachFreeDriverOnceAndCallDialsTheCustomer() {
        val servers = servers()
        // Messages sent before the assign click are counted so that only the new ones are
        // compared.
        val sent = servers.messages().size
        Shop.order(db, "O1", "u1", "$today 09:00:00", serial = 1, status = "Ready")
        // d1 and d2 are free and online, d3 is free but offline, and d4 is online but already
        // assigned; only d1 and d2 should get an alert, once each.
        for ((id, free, online) in listOf(Triple("d1", true, true), Triple("d2", true, true), Triple("d3", true, false), Triple("d4", false, true))) {
            // isAssignOrder is set to !free, so a busy driver has it true.
            db.child("DeliveryUser").child(id).setValue(DeliveryUserData(userId = id, userName = "Driver $id", deviceToken = "token-$id", isAssignOrder = !free, isAvailable = online).toMap())
        }
        val screen = pending()
        screen.row("O1").findViewById<View>(R.id.btnAssign).performClick()
        // Moves the main looper clock forward four seconds so that work the click posts with a
        // delay of up to that long runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Waits for at least two new messages; the sort below makes the check independent of send
        // order, and a third message would fail the equality.
        waitFor { servers.messages().size >= sent + 2 }
        assertEquals(listOf("token-d1", "token-d2"), servers.messages().drop(sent).map { it.get("token").asString }.sorted())
        assertTrue(order("O1").isAssignCall)

        // The call button is pressed only after CALL_PHONE is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        screen.row("O1").findViewById<View>(R.id.btnUserCall).performClick()
        // generateSequence drains every activity the screen started until none is left, and single
        // demands exactly one dial intent among them.
        val dial = generateSequence { shadowOf(screen).nextStartedActivity }.single { it.action == Intent.ACTION_DIAL }
        assertEquals("tel:+919876543210", dial.dataString)
    }

    @Test
    fun paymentDetailsOfAPaidCanceledOrderComeFromTheStatusApi() {
        val servers = servers()
        // The record is keyed by the merchant transaction ID, the value the order stores as
        // transactionId, while T900 is the separate ID the dialog shows as Transactionid.
        servers.transactions()["TRPAID1"] = standin.servers.LocalServers.Transaction().apply {
            // amount 42050 is in hundredths and appears as ₹ 420.5, without a trailing zero.
            merchantId = Constant.MERCHANT_ID; merchantTransactionId = "TRPAID1"; transactionId = "T900"; amount = 42050; state = "COMPLETED"
            paymentInstrument = JsonObject().apply { addProperty("type", "UPI"); addProperty("utr", "UTR42") }
        }
        Shop.order(db, "O1", "u1", "$today 09:00:00", serial = 1, status = "Accepted") { copy(isPayment = true, transactionId = "TRPAID1") }
        val screen = pending()
        screen.setStatus("O1", "Cancel", reason = "Closed early")
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The payment button lives on the Canceled tab of the orders screen, so that screen is
        // opened as well.
        val orders = tile("Orders", OrderMainActivity::class.java)
        rows(orders.findViewById(R.id.recyOrdStatus)).single { it.findViewById<TextView>(R.id.txtStatus).text == "Canceled" }.performClick()
        // O1 is the only canceled order, so the tab must settle at one item.
        waitFor { orders.findViewById<RecyclerView>(R.id.recManageCategory).adapter?.itemCount == 1 }
        rows(orders.findViewById(R.id.recManageCategory)).single().findViewById<View>(R.id.btnRefund).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recView)?.adapter != null }
        val details = rows(ShadowDialog.getLatestDialog().findViewById(R.id.recView))
            .associate { it.findViewById<TextView>(R.id.txtTitle).text.toString() to it.findViewById<TextView>(R.id.txtCategory).text.toString() }
        assertEquals("₹ 420.5", details["Amount"])
        assertEquals("T900", details["Transactionid"])

        standin.servers.LocalServers.stop() // the network is gone
        // The same button pressed again, with no server to answer, must now end in the error
        // toast.
        rows(orders.findViewById(R.id.recManageCategory)).single().findViewById<View>(R.id.btnRefund).performClick()
        waitFor { ShadowToast.showedToast("Transaction Details error, Re-try again") }
        assertTrue(ShadowToast.showedToast("Transaction Details error, Re-try again"))
    }
}
