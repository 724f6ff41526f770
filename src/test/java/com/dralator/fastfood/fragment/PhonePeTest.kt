/*
 * Tests online payment through the PhonePe SDK against LocalServers. payOnline fills a one-pizza
 * cart with online pay on, presses Pay Now, runs the SDK's TransactionActivity from the intent the
 * app started for result, and finds the transaction the shop's API recorded. Each test then sets
 * that transaction or the network and hands a result back to MainActivity. The tests expect an
 * order only after a COMPLETED status.
 */
package com.dralator.fastfood.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dralator.fastfood.AppTest
import com.dralator.fastfood.MainActivity
import com.dralator.fastfood.R
import com.dralator.fastfood.Shop
import com.dralator.fastfood.dataModel.OrderProModel
import com.google.gson.JsonObject
import com.phonepe.intent.sdk.api.TransactionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.servers.LocalServers

class PhonePeTest : AppTest() {
    private lateinit var servers: LocalServers
    private lateinit var main: MainActivity

    /** Pay Now with online pay only: the PhonePe screen opens and the shop's API learns the transaction. */
    private fun payOnline(): Pair<Intent, LocalServers.Transaction> {
        // Started before anything else, so the transaction below is recorded by these servers.
        servers = servers()
        val uid = account("eve@example.com")
        Shop.settings(db) { isOnlinePay = true }
        Shop.menu(db)
        db.child("Cart").child(uid).child("p1").setValue(Shop.cartLine("p1", "Veg Pizza", 200, 1).toMap())
        deviceAt(Shop.LAT, Shop.LON + 0.005)
        main = fromStart(MainActivity::class.java)
        main.findViewById<View>(R.id.cartClick).performClick()
        idle()
        main.findViewById<View>(R.id.buttonPlaceOrder).performClick()
        idle()
        main.findViewById<View>(R.id.txtPayNow).performClick()
        val phonePe = shadowOf(main).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(TransactionActivity::class.java, phonePe).setup().get()
        // Under the test, the SDK screen finishes by itself with RESULT_CANCELED.
        waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        // The transaction is matched by the customer's uid as merchantUserId.
        val txn = servers.transactions().values.single { it.merchantUserId == uid }
        // One Veg Pizza at 200 plus the 20 delivery charge is 220.00 payable, and the amount sent
        // is a hundred times that: 22000.
        assertEquals(22000L, txn.amount)
        return phonePe to txn
    }

    private fun orders() = db.child("Orders").get().also { idle() }.result.children.map { it.getValue(OrderProModel::class.java)!! }

    @Test
    fun unpaidStatusResetsThePayableAmountAndWritesNoOrder() {
        val (phonePe, _) = payOnline()
        // The status is not COMPLETED here, so no order is written and the payable shows 220.00
        // again.
        shadowOf(main).receiveResult(phonePe, Activity.RESULT_CANCELED, null)
        waitFor { ShadowToast.showedToast("Your payment is in pending state.") }
        assertTrue(ShadowToast.showedToast("Your payment is in pending state."))
        assertEquals("₹ 220.00", main.findViewById<TextView>(R.id.txtTotalPayable).text.toString())
        assertEquals(emptyList<OrderProModel>(), orders())
    }

    @Test
    fun statusCheckWithNoAnswerAsksToRetry() {
        val (phonePe, _) = payOnline()
        LocalServers.stop() // the network is gone
        // RESULT_OK alone does not place the order: the status check gets no answer, and the app
        // asks to retry.
        shadowOf(main).receiveResult(phonePe, Activity.RESULT_OK, null)
        waitFor { ShadowToast.showedToast("Transaction Canceled, Re-try again") }
        assertTrue(ShadowToast.showedToast("Transaction Canceled, Re-try again"))
        assertEquals(emptyList<OrderProModel>(), orders())
    }

    @Test
    fun paidStatusPlacesTheOrderWithThePaymentDetails() {
        val (phonePe, txn) = payOnline()
        // This makes the status check report a completed UPI payment; the UTR ends up in payBy,
        // and the two ids end up in transactionId and payOrderId.
        txn.state = "COMPLETED"
        txn.paymentInstrument = JsonObject().apply {
            addProperty("type", "UPI")
            addProperty("utr", "UTR000111")
        }
        shadowOf(main).receiveResult(phonePe, Activity.RESULT_OK, null)
        waitFor { orders().isNotEmpty() }
        val order = orders().single()
        assertTrue(order.isPayment)
        assertEquals("UPI", order.payMode)
        assertEquals(txn.merchantTransactionId, order.transactionId)
        assertEquals(txn.transactionId, order.payOrderId)
        assertEquals("UTR000111", order.payBy)
        assertEquals(220.0, order.payAmount!!, 0.0)
    }
}
