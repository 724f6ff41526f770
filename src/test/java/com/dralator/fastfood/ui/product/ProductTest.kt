/*
 * Covers the product screens: ProListActivity, opened from the Product(Menu) tile, and
 * ProActivity, which the list starts for adding or editing. Products are seeded under Product.
 * Paging is watched through the list's public productList, and each change is checked by reading
 * products back from the database. Paging, the availability switch, adding a discounted product
 * and editing a price run in sequence on one list screen.
 */
package com.dralator.fastfood.ui.product

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralator.fastfood.ManagerTest
import com.dralator.fastfood.R
import com.dralator.fastfood.Shop
import com.dralator.fastfood.utils.setSpinnerText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ProductTest : ManagerTest() {
    /**
     * idle() completes the read before result is used; !! fails if the product is absent.
     */
    private fun product(id: String) = db.child("Product").child(id).get().also { idle() }.result.getValue(ProductItemModel::class.java)!!

    private fun ProListActivity.names() =
        rows(findViewById(R.id.recManageCategory)).map { it.findViewById<TextView>(R.id.txtActivity).text.toString() }

    @Test
    fun pagesOfTenSwitchAvailabilityAddAndEdit() {
        Shop.menu(db)
        // Eight Burger products, p10 to p17, priced 110.0 to 117.0, so the list runs past one
        // page.
        for (i in 10..17) Shop.product(db, "p$i", "Dish $i", "Burger", 100.0 + i)
        val list = tile("Product(Menu)", ProListActivity::class.java)
        // The first load stops at ten items; scrolling the list fetches the next page, bringing
        // the count to twelve.
        waitFor { list.productList.size == 10 }
        assertEquals(10, list.names().size)
        list.findViewById<RecyclerView>(R.id.recManageCategory).scrollBy(0, 100)
        waitFor { list.productList.size == 12 }
        assertEquals(12, list.names().size)

        val pizza = rows(list.findViewById(R.id.recManageCategory)).single { it.findViewById<TextView>(R.id.txtActivity).text == "Veg Pizza" }
        // Switching Veg Pizza off must reach both the database and the list's own model of p1.
        pizza.findViewById<View>(R.id.simpleSwitchSub).performClick()
        idle()
        assertFalse(product("p1").isAvailable)
        assertFalse(list.productList.single { it.productId == "p1" }.isAvailable)

        list.findViewById<View>(R.id.btnAddMenu).performClick()
        val add = started(list, ProActivity::class.java)
        // idle() lets the work triggered by choosing Pizza finish before the rest of the form is
        // filled.
        setSpinnerText(add.findViewById<Spinner>(R.id.spSelectCategory), "Pizza")
        idle()
        // Lower-case "farm fresh" is expected to be saved as "Farm Fresh".
        add.findViewById<EditText>(R.id.edtName).setText("farm fresh")
        add.findViewById<EditText>(R.id.edtItemPrice).setText("250")
        add.findViewById<EditText>(R.id.edtQty).setText("1")
        add.findViewById<RadioButton>(R.id.rdItemTypeNonVeg).isChecked = true
        add.findViewById<RadioButton>(R.id.rdDiscountYes).isChecked = true
        // A 20% discount on 250 gives the offerPrice checked below: 250 × 0.8 = 200.0.
        add.findViewById<EditText>(R.id.editDisPer).setText("20")
        add.findViewById<View>(R.id.tbnAddProduct).performClick()
        idle()
        // The new product's ID is generated, so it is found by name among all products.
        val added = db.child("Product").get().also { idle() }.result.children
            .map { it.getValue(ProductItemModel::class.java)!! }.single { it.productName == "Farm Fresh" }
        // Quantity 1 is expected to be saved with the unit name Piece, and the category choice to
        // bring c1 and sub-category s1.
        assertEquals(listOf("c1", "Pizza", "s1", "Non Veg", "Piece"), listOf(added.catID, added.catName, added.subCatID, added.isVegOrNonVeg, added.productQtyName))
        assertEquals(200.0, added.offerPrice!!, 0.0)

        val chicken = rows(list.findViewById(R.id.recManageCategory)).single { it.findViewById<TextView>(R.id.txtActivity).text == "Chicken Pizza" }
        chicken.findViewById<View>(R.id.imgEditArrow).performClick()
        val edit = started(list, ProActivity::class.java)
        // The edit form opens with the stored Non Veg type already checked.
        assertEquals(true, edit.findViewById<RadioButton>(R.id.rdItemTypeNonVeg).isChecked)
        edit.findViewById<EditText>(R.id.edtItemPrice).setText("320")
        edit.findViewById<View>(R.id.tbnAddProduct).performClick()
        idle()
        val edited = product("p2")
        assertEquals(listOf("Chicken Pizza", "Non Veg", "Pizza", "s1"), listOf(edited.productName, edited.isVegOrNonVeg, edited.catName, edited.subCatID))
        assertEquals(320.0, edited.productPrice!!, 0.0)
        // 288.0 is 320 less 10%, so p2's existing discount is applied to the new price while its
        // name, type and category stay.
        assertEquals(288.0, edited.offerPrice!!, 0.0)
    }
}
