/*
 * Exercises the customer's cart through the menu rows, the product sheet and the cart screen,
 * reading each line back from Cart under the customer's uid. home seeds settings and menu and
 * records the uid that line needs, so it must run first. tap idles before and after a click, so
 * the row shows the last write and the click's own write lands before the next read.
 */
package com.dralator.fastfood.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralator.fastfood.AppTest
import com.dralator.fastfood.MainActivity
import com.dralator.fastfood.R
import com.dralator.fastfood.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class CartTest : AppTest() {
    private lateinit var uid: String

    private fun home(): MainActivity {
        uid = account("eve@example.com")
        Shop.settings(db)
        Shop.menu(db)
        return fromStart(MainActivity::class.java)
    }

    /**
     * Finds the one row whose product name matches; single fails if the name is missing or
     * repeated.
     */
    private fun MainActivity.row(name: String, list: Int = R.id.recyProduct): View =
        rows(findViewById<RecyclerView>(list)).single { it.findViewById<TextView>(R.id.txtProductName).text == name }

    private fun View.tap(id: Int) {
        idle()
        findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Reads one cart line, or null once that line has been removed.
     */
    private fun line(id: String): CartModel? = db.child("Cart").child(uid).child(id).get().also { idle() }.result.getValue(CartModel::class.java)

    @Test
    fun menuRowAndSheetChangeTheCartAndTheCartScreenTotalsIt() {
        val main = home()
        main.row("Veg Pizza").tap(R.id.txtAddProduct)
        assertEquals(1, line("p1")!!.quantity)
        main.row("Veg Pizza").tap(R.id.txtPlus)
        assertEquals(2, line("p1")!!.quantity)
        // 200 times 2 gives 400.00.
        assertEquals("400.00", line("p1")!!.totalProductPrice)
        main.row("Veg Pizza").tap(R.id.txtMinus)
        // Going below quantity 1 removes the line instead of storing zero.
        main.row("Veg Pizza").tap(R.id.txtMinus)
        assertNull(line("p1"))

        // Tapping the image opens the product sheet, which has its own add and plus buttons.
        main.row("Veg Burger").tap(R.id.productImage)
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.txtAddProduct).performClick()
        sheet.findViewById<View>(R.id.txtPlus).performClick()
        idle()
        assertEquals(2, line("p3")!!.quantity)
        sheet.findViewById<View>(R.id.btnClose).performClick()

        main.findViewById<View>(R.id.cartClick).performClick()
        idle()
        // Two Veg Burgers at 120 give 240.00.
        assertEquals("₹ 240.00", main.findViewById<TextView>(R.id.txtTotalPayBtm).text.toString())
        main.row("Veg Burger").tap(R.id.txtPlus)
        assertEquals(3, line("p3")!!.quantity)
        assertEquals("₹ 360.00", main.findViewById<TextView>(R.id.txtTotalPayBtm).text.toString())
        // Rebinding every row shows the adapter's own data holds the new quantity: 3 times 120 is
        // 360.00.
        main.findViewById<RecyclerView>(R.id.recyProduct).adapter!!.notifyDataSetChanged()
        assertEquals("₹ 360.00", main.row("Veg Burger").findViewById<TextView>(R.id.txtTotalPrice).text.toString())
    }

    @Test
    fun offerLineKeepsTheFullPriceOfTheCartQuantity() {
        val main = home()
        main.row("Chicken Pizza").tap(R.id.txtAddProduct)
        main.row("Chicken Pizza").tap(R.id.txtPlus)
        val line = line("p2")!!
        // Chicken Pizza is 300 with 10 percent off, so 270 each and 540.00 for two, while the
        // offer field keeps the full 600.00.
        assertEquals("540.00", line.totalProductPrice)
        assertEquals("600.00", line.totalOfferPrice)
    }

    @Test
    fun productRemovedFromTheCartIsAddedAgainAsOne() {
        val main = home()
        main.row("Veg Pizza").tap(R.id.txtAddProduct)
        main.row("Veg Pizza").tap(R.id.txtPlus)
        main.findViewById<View>(R.id.cartClick).performClick()
        idle()
        main.row("Veg Pizza").tap(R.id.txtMinus)
        main.row("Veg Pizza").tap(R.id.txtMinus)
        assertNull(line("p1"))
        main.onBackPressed()
        idle()
        // Back on the menu, the row must add a fresh line of 1 rather than bring back the earlier
        // count.
        main.row("Veg Pizza").tap(R.id.txtAddProduct)
        assertEquals(1, line("p1")!!.quantity)
    }
}
