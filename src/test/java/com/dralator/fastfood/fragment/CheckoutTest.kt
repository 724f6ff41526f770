/*
 * Runs checkout from the cart through PaymentFragment to the order written under Orders. payment
 * seeds settings and menu, sets OrderCounter to 41, may open the manager dashboard first, writes
 * the cart, puts the device near the restaurant and presses Place Order. Each test then presses
 * Pay Now and reads the orders back. The tests check the serial taken from the counter, totals
 * with and without a delivery charge, the local notice, the push to the manager, and the checks
 * that refuse an order.
 */
package com.dralator.fastfood.fragment

import android.app.Dialog
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import com.dralator.fastfood.AppTest
import com.dralator.fastfood.MainActivity
import com.dralator.fastfood.R
import com.dralator.fastfood.Shop
import com.dralator.fastfood.dataModel.OrderProModel
import com.dralator.fastfood.fragment.payment.PaymentFragment
import com.dralator.fastfood.ui.manage.MainManageActivity
import com.dralator.fastfood.ui.manage.SetAppModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class CheckoutTest : AppTest() {
    private lateinit var uid: String

    /**
     * A customer 0.5 km from the restaurant places the order of the cart (two Veg Pizzas and a Veg
     * Burger); with [managerFirst], a manager has opened the dashboard before.
     */
    private fun payment(
        lines: List<CartModel> = listOf(Shop.cartLine("p1", "Veg Pizza", 200, 2), Shop.cartLine("p3", "Veg Burger", 120, 1)),
        managerFirst: Boolean = false,
        settings: SetAppModel.() -> Unit = {}
    ): MainActivity {
        Shop.settings(db, settings)
        Shop.menu(db)
        // The next order should take serial 42, one above this counter.
        db.child("OrderCounter").setValue(41)
        // The cash test expects a notifyToken in SettingApp after the manager's dashboard has
        // opened, and uses it as the push target.
        if (managerFirst) {
            account("boss@example.com", userType = "Admin")
            fromStart(MainManageActivity::class.java)
        }
        uid = account("eve@example.com")
        for (line in lines) db.child("Cart").child(uid).child(line.productId).setValue(line.toMap())
        // Half a kilometre from the restaurant, inside the maxDeliveryRangeKm of 10.
        deviceAt(Shop.LAT, Shop.LON + 0.005)
        val main = fromStart(MainActivity::class.java)
        main.findViewById<View>(R.id.cartClick).performClick()
        idle()
        main.findViewById<View>(R.id.buttonPlaceOrder).performClick()
        idle()
        return main
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Every order under Orders; !! fails on a record that does not map to OrderProModel.
     */
    private fun orders() = db.child("Orders").get().also { idle() }.result.children.map { it.getValue(OrderProModel::class.java)!! }

    @Test
    fun cashOrderIsWrittenCountedAndNotified() {
        val servers = servers()
        // Messages already received are counted first, so the wait below looks only for the push
        // this order sends.
        val pushes = servers.messages().size
        val main = payment(managerFirst = true)
        val managerToken = db.child("SettingApp").child("notifyToken").get().also { idle() }.result.value.toString()
        assertTrue(main.supportFragmentManager.findFragmentByTag("6") is PaymentFragment)
        assertEquals("+ ₹ 20.00", main.text(R.id.txtDeliveryCharge))
        // Two Veg Pizzas at 200 and one Veg Burger at 120 make 520, and the 20 delivery charge
        // brings this to 540.00.
        assertEquals("₹ 540.00", main.text(R.id.txtTotalPayable))

        // Take-away is off here, so Pay Now writes the order without the pay mode dialog.
        main.findViewById<View>(R.id.txtPayNow).performClick()
        waitFor { orders().isNotEmpty() && servers.messages().size > pushes }
        val order = orders().single()
        // The counter's 41 plus one, and the counter itself is written back as 42.
        assertEquals(42, order.orderSerial)
        assertEquals(42, db.child("OrderCounter").get().also { idle() }.result.value.toString().toInt())
        assertEquals(uid, order.userId)
        assertEquals(540.0, order.totalAmount, 0.0)
        assertEquals(20.0, order.deliveryCharge, 0.0)
        assertEquals("Pending", order.orderStatus)
        assertFalse(order.isDelivery)
        assertEquals(listOf(2, 1), order.cartItems.sortedBy { it.productId }.map { it.quantity })
        // The customer's cart is removed once the order is placed.
        assertFalse(db.child("Cart").child(uid).get().also { idle() }.result.exists())

        val notices = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("new_order", notices.last().channelId)
        assertEquals("Your order successfully", shadowOf(notices.last()).contentTitle)
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.greenDark), notices.last().color)
        val push = servers.messages().last()
        assertTrue(managerToken.isNotEmpty())
        assertEquals(managerToken, push.get("token").asString)
        assertEquals("New Order Received !!", push.getAsJsonObject("notification").get("title").asString)
    }

    @Test
    fun takeAwayChosenInThePayModeDialogHasNoDeliveryCharge() {
        val main = payment(settings = { isTakeAway = true })
        main.findViewById<View>(R.id.txtPayNow).performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.rdDeliverNo).performClick()
        dialog.findViewById<View>(R.id.buttonMode1).performClick()
        // Written after the dialog is confirmed but before the order lands; serial 43 shows the
        // serial comes from the counter's stored value at that point.
        db.child("OrderCounter").setValue(42) // another customer's order is counted meanwhile
        waitFor { orders().isNotEmpty() }
        val order = orders().single()
        assertEquals(43, order.orderSerial)
        assertTrue(order.getIsTakeAway())
        assertFalse(order.isDelivery)
        // Without delivery, the total is the cart's 520 alone.
        assertEquals(520.0, order.totalAmount, 0.0)
    }

    @Test
    fun freeDeliveryAddsNoCharge() {
        val main = payment(settings = { isDeliveryCharge = false; isTakeAway = true })
        // With isDeliveryCharge false, the screen shows Free and the dialog below shows a zero
        // charge.
        assertEquals("Free", main.text(R.id.txtDeliveryCharge))
        main.findViewById<View>(R.id.txtPayNow).performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertEquals("+ ₹ 0.00", dialog.findViewById<TextView>(R.id.txtDeliveryCharge).text.toString())
        dialog.findViewById<View>(R.id.buttonMode1).performClick()
        waitFor { orders().isNotEmpty() }
        assertEquals(520.0, orders().single().totalAmount, 0.0)
        assertEquals(0.0, orders().single().deliveryCharge, 0.0)
    }

    @Test
    fun closedHoursAndFarAddressesStopTheOrder() {
        // The restaurant is open only in the first minute after midnight, so at any other time the
        // check refuses the order.
        val main = payment(settings = { openTime = "00:00"; closeTime = "00:01" })
        main.findViewById<View>(R.id.txtPayNow).performClick()
        idle()
        assertEquals("Sorry for this time order!! Restaurant Closed", ShadowToast.getTextOfLatestToast())

        // One degree of latitude is far beyond the 10 km range; setLocGPS makes the screen read
        // the new device position.
        deviceAt(Shop.LAT + 1.0, Shop.LON)
        main.findViewById<View>(R.id.setLocGPS).performClick()
        idle()
        main.findViewById<View>(R.id.txtPayNow).performClick()
        idle()
        assertEquals("At your selection location can't deliver order", ShadowToast.getTextOfLatestToast())
        // Neither refusal wrote an order.
        assertEquals(emptyList<OrderProModel>(), orders())
    }

    @Test
    fun unavailableLastProductStopsPlaceOrderWithItsName() {
        // Paneer Roll is unavailable, so Place Order names it in a toast and the cart screen
        // stays.
        val main = payment(listOf(Shop.cartLine("p1", "Veg Pizza", 200, 1), Shop.cartLine("p4", "Paneer Roll", 90, 1)))
        assertTrue(ShadowToast.shownToastCount() >= 2)
        assertTrue(ShadowToast.showedToast("Sorry!! Paneer Roll not Available"))
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_main) is CartFragment)
    }
}
