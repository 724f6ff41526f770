/*
 * Tests SubCatActivity, opened from the SubCategory tile over the menu from Shop.menu. A
 * sub-category is added through its sheet, moved to another category and switched off, with each
 * step checked by reading every SubCategory record back. The category field is a
 * CustomSearchableSpinner, so pick() opens its search dialog with a touch, types a filter and
 * clicks the first entry left in the list. find() locates the dialog's text field and list in its
 * view tree.
 */
package com.dralator.fastfood.ui.subcategory

import android.app.AlertDialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import com.dralator.fastfood.ManagerTest
import com.dralator.fastfood.R
import com.dralator.fastfood.Shop
import com.dralator.fastfood.utils.CustomSearchableSpinner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class SubCategoryTest : ManagerTest() {
    /**
     * idle() completes the read; every child must parse as SubCatItemModel, or !! throws.
     */
    private fun subCategories() = db.child("SubCategory").get().also { idle() }.result.children.map { it.getValue(SubCatItemModel::class.java)!! }

    /**
     * Depth-first: each child is tested, and its own children searched, before the next sibling;
     * the group itself is never matched, and null comes back when nothing matches.
     */
    private fun <T : View> ViewGroup.find(type: Class<T>): T? = (0 until childCount).map { getChildAt(it) }
        .firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else (it as? ViewGroup)?.find(type) }

    /** Touches the spinner (after its one-second guard), searches the dialog and picks the only match. */
    private fun pick(spinner: CustomSearchableSpinner, search: String) {
        // Advancing the main looper two seconds also moves SystemClock forward, so the spinner's
        // guard time has passed before the touch.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val now = SystemClock.uptimeMillis()
        // A single ACTION_DOWN at (1, 1), stamped with the current time, is what opens the search
        // dialog.
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val content = dialog.window!!.decorView as ViewGroup
        content.find(EditText::class.java)!!.setText(search)
        val list = content.find(ListView::class.java)!!
        shadowOf(list).performItemClick(0)
        idle()
    }

    @Test
    fun addAndEditSubCategoriesOfActiveCategoriesAndActivate() {
        Shop.menu(db)
        val screen = tile("SubCategory", SubCatActivity::class.java)
        screen.findViewById<View>(R.id.btnAddMenu).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val spinner = sheet.findViewById<CustomSearchableSpinner>(R.id.spinnerCat)
        // The spinner is expected to offer exactly Pizza and Burger, in that order.
        assertEquals(listOf("Pizza", "Burger"), (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() })
        pick(spinner, "burg")
        // Lower-case "cheese burgers" is expected back as "Cheese Burgers", linked to Burger's ID
        // c2 and name.
        sheet.findViewById<EditText>(R.id.price).setText("cheese burgers")
        sheet.findViewById<View>(R.id.btnSave).performClick()
        idle()
        val added = subCategories().single { it.itemName == "Cheese Burgers" }
        assertEquals(listOf("Cheese Burgers", "c2", "Burger"), listOf(added.itemName, added.itemCatId, added.itemCatName))

        val list = screen.findViewById<ListView>(R.id.listSub)
        fun row(): View {
            // populateItems lays out the ListView's rows so getChildAt can find them, and it runs
            // on every call because the saves can rebuild the list.
            shadowOf(list).populateItems()
            return (0 until list.childCount).map { list.getChildAt(it) }
                .single { it.findViewById<TextView>(R.id.txtActivity).text == "Cheese Burgers" }
        }
        val row = row()
        assertEquals("Burger", row.findViewById<TextView>(R.id.txtCatActivity).text.toString())
        row.findViewById<View>(R.id.imgEditArrow).performClick()
        val edit = ShadowDialog.getLatestDialog()
        // The edit sheet opens with the sub-category's current category, Burger, selected.
        assertEquals("Burger", edit.findViewById<Spinner>(R.id.spinnerCat).selectedItem.toString())
        pick(edit.findViewById(R.id.spinnerCat), "pizz")
        edit.findViewById<View>(R.id.btnSave).performClick()
        idle()
        assertEquals("Pizza", subCategories().single { it.itemId == added.itemId }.itemCatName)
        // Still two records: the edit changed the category of the same itemId instead of adding an
        // entry.
        assertEquals(2, subCategories().size)

        // The row is looked up again after the edit, and its switch turns the sub-category
        // inactive.
        row().findViewById<View>(R.id.simpleSwitchSub).performClick()
        idle()
        assertEquals(false, subCategories().single { it.itemId == added.itemId }.isActive)
    }
}
