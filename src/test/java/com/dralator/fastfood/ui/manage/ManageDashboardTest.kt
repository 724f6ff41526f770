/*
 * Checks the manager dashboard. Opened as Admin, it stores the device token in SettingApp and in
 * Constant, schedules the unique "FirebaseWorker" work, opens the right screen for each tile and
 * logs out. Other cases cover tile screens opened with nobody signed in, a customer account sent
 * to MainActivity, and an "OPEN_APP" local broadcast that opens pending orders. The first test
 * keeps a lifecycle controller so it can destroy the dashboard and then show that settings changes
 * no longer reach Constant.
 */
package com.dralator.fastfood.ui.manage

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkManager
import com.dralator.fastfood.AppTest
import com.dralator.fastfood.MainActivity
import com.dralator.fastfood.R
import com.dralator.fastfood.Shop
import com.dralator.fastfood.ui.LoginNewActivity
import com.dralator.fastfood.ui.banner.BannerActivity
import com.dralator.fastfood.ui.category.CategoryActivity
import com.dralator.fastfood.ui.product.ProListActivity
import com.dralator.fastfood.ui.subcategory.SubCatActivity
import com.dralator.fastfood.utils.Constant
import com.google.firebase.auth.FirebaseAuth
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog

class ManageDashboardTest : AppTest() {
    private fun dashboard(): MainManageActivity {
        return fromStart(MainManageActivity::class.java)
    }

    @Test
    fun dashboardKeepsTokensAndSettingsOpensEveryTileAndLogsOut() {
        account("boss@example.com", userType = "Admin")
        // Seeds the SettingApp node that the dashboard updates.
        Shop.settings(db)
        val screen = fromStartControlled(MainManageActivity::class.java)
        val dash = screen.get()
        val settings = db.child("SettingApp").get().also { idle() }.result
        val deviceToken = Prefs.getString("FireRegId", "")
        assertTrue(deviceToken.isNotEmpty())
        assertEquals(deviceToken, settings.child("notifyToken").value)
        // The token is also added to tokenHistory, and a single child there means it was added
        // once.
        assertEquals(deviceToken, settings.child("tokenHistory").children.single().child("notifyToken").value)
        assertEquals(deviceToken, Constant.appModel.notifyToken)
        assertEquals(deviceToken, Constant.adminToken)
        assertTrue(WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("FirebaseWorker").get().isNotEmpty())

        // Nine tiles in all; Orders and Reports both open OrderMainActivity.
        val tiles = mapOf(
            "Category" to CategoryActivity::class.java, "SubCategory" to SubCatActivity::class.java,
            "Product(Menu)" to ProListActivity::class.java, "Banner" to BannerActivity::class.java,
            "Delivery Partner" to DeliveryActivity::class.java, "Pending Order" to OrderPenActivity::class.java,
            "Orders" to OrderMainActivity::class.java, "Reports" to OrderMainActivity::class.java,
            "Setting" to SetupActivity::class.java,
        )
        val rows = rows(dash.findViewById(R.id.recyDashBoard))
        for ((name, screen) in tiles) {
            // Each tile is found by its heading and clicked on layoutaaay, and next(dash) gives
            // the intent that the click started.
            rows.single { it.findViewById<TextView>(R.id.heading).text == name }.findViewById<View>(R.id.layoutaaay).performClick()
            assertEquals(screen.name, next(dash)!!.component!!.className)
        }

        dash.findViewById<View>(R.id.imvMenuArrow).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        started(dash, LoginNewActivity::class.java)
        assertNull(FirebaseAuth.getInstance().currentUser)

        // The closed dashboard no longer follows the settings
        screen.pause().stop().destroy()
        db.child("SettingApp").child("notifyToken").setValue("another device")
        idle()
        assertEquals(deviceToken, Constant.adminToken)
    }

    @Test
    fun tileScreensOpenEmptyWithNobodySignedIn() {
        // Each of the four screens still opens with nobody signed in, and each shows an empty
        // listSub.
        for (screen in listOf(CategoryActivity::class.java, SubCatActivity::class.java, BannerActivity::class.java, DeliveryActivity::class.java)) {
            val opened = Robolectric.buildActivity(screen).setup().get()
            assertEquals(0, opened.findViewById<ListView>(R.id.listSub).count)
        }
    }

    @Test
    fun customerAccountIsSentToTheCustomerHome() {
        // Made without userType = "Admin", this account is forwarded from the manage dashboard to
        // the customer home.
        account("eve@example.com")
        val dash = Robolectric.buildActivity(MainManageActivity::class.java).setup().get()
        started(dash, MainActivity::class.java)
    }

    @Test
    fun openAppBroadcastOpensPendingOrders() {
        account("boss@example.com", userType = "Admin")
        val dash = dashboard()
        LocalBroadcastManager.getInstance(dash).sendBroadcast(Intent("OPEN_APP"))
        assertEquals(OrderPenActivity::class.java.name, next(dash)!!.component!!.className)
    }
}
