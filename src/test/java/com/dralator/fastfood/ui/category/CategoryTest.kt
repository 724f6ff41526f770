/*
 * Works the manager's category screen through a lifecycle controller. It adds a category through
 * the bottom sheet, renames it from the row's edit arrow and deactivates it with the row switch.
 * It then checks that the Category node is still followed after a stop and restart. categories()
 * reads each stored record as CatItemModel after idle().
 */
package com.dralator.fastfood.ui.category

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dralator.fastfood.ManagerTest
import com.dralator.fastfood.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class CategoryTest : ManagerTest() {
    private fun categories() = db.child("Category").get().also { idle() }.result.children.map { it.getValue(CatItemModel::class.java)!! }

    @Test
    fun addRenameAndDeactivateCategories() {
        val controller = tileControlled("Category", CategoryActivity::class.java)
        val screen = controller.get()
        screen.findViewById<View>(R.id.btnAddMenu).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.btnSave).performClick()
        // An empty name is refused with a toast before anything is stored.
        assertEquals("Please Enter Valid Category", ShadowToast.getTextOfLatestToast())
        sheet.findViewById<EditText>(R.id.price).setText("  south indian ")
        sheet.findViewById<View>(R.id.btnSave).performClick()
        idle()
        val added = categories().single()
        // The entry is trimmed and each word capitalized, so "  south indian " becomes "South
        // Indian"; the creator is the signed-in manager.
        assertEquals("South Indian", added.itemName)
        assertEquals(managerId, added.createBy)

        val row = rows(screen.findViewById(R.id.recManageCategory)).single()
        assertEquals("South Indian", row.findViewById<TextView>(R.id.txtActivity).text.toString())
        row.findViewById<View>(R.id.imvEditArrow).performClick()
        val edit = ShadowDialog.getLatestDialog()
        assertEquals("South Indian", edit.findViewById<EditText>(R.id.price).text.toString())
        edit.findViewById<EditText>(R.id.price).setText("Dosa")
        edit.findViewById<View>(R.id.btnSave).performClick()
        idle()
        // Renaming keeps the same itemId, so the record is updated rather than added.
        assertEquals(listOf(added.itemId to "Dosa"), categories().map { it.itemId to it.itemName })

        rows(screen.findViewById(R.id.recManageCategory)).single().findViewById<View>(R.id.simpleSwitch).performClick()
        idle()
        assertEquals(false, categories().single().isActive)

        // Stopped and started again, the screen follows the categories once
        controller.pause().stop().start().resume()
        idle()
        // Taking the count just before the removal isolates the toasts that the removal causes;
        // exactly one is expected.
        val toasts = ShadowToast.shownToastCount()
        db.child("Category").removeValue()
        idle()
        assertEquals(1, ShadowToast.shownToastCount() - toasts)
    }
}
