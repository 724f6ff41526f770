/*
 * Checks where the splash screen's start button sends each kind of user, and how a launch carrying
 * the show_order extra is routed. Nobody signed in goes to login, a customer to MainActivity and
 * an Admin account to the manager dashboard. With show_order, a manager is sent straight on to
 * pending orders and the splash finishes, while a customer stays on the splash.
 */
package com.dralator.fastfood

import android.content.Intent
import com.dralator.fastfood.ui.LoginNewActivity
import com.dralator.fastfood.ui.manage.MainManageActivity
import com.dralator.fastfood.ui.manage.OrderPenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SplashTest : AppTest() {
    /**
     * The intent is optional; setup brings the activity to resumed and idle lets its data reads
     * finish.
     */
    private fun splash(intent: Intent? = null) =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get().also { idle() }

    @Test
    fun startShowsVersionAndLoginForNobody() {
        val splash = splash()
        assertEquals("Version : 0.5.0", splash.binding.txtAppVersion.text.toString())
        splash.binding.btnLetsStart.performClick()
        started(splash, LoginNewActivity::class.java)
    }

    @Test
    fun customerGoesHome() {
        account("eve@example.com")
        val splash = splash()
        splash.binding.btnLetsStart.performClick()
        started(splash, MainActivity::class.java)
    }

    @Test
    fun managerGoesToDashboardWithShowOrderPassedOn() {
        account("boss@example.com", userType = "Admin")
        val splash = splash()
        splash.binding.btnLetsStart.performClick()
        val dashboard = started(splash, MainManageActivity::class.java)
        // The default passed is true, so reading false proves the extra was set to false
        // explicitly.
        assertEquals(false, dashboard.intent.getBooleanExtra("show_order", true))
    }

    @Test
    fun showOrderLaunchSendsManagerToPendingOrders() {
        account("boss@example.com", userType = "Admin")
        val splash = splash(Intent().putExtra("show_order", true))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(OrderPenActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("show_order", false))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun showOrderLaunchKeepsCustomerOnSplash() {
        account("eve@example.com")
        val splash = splash(Intent().putExtra("show_order", true))
        // Drains every started activity; none may belong to the app's package, though others may
        // be started.
        val started = generateSequence { shadowOf(splash).nextStartedActivity }.toList()
        assertTrue(started.none { it.component?.packageName == splash.packageName })
        assertTrue(!splash.isFinishing)
    }
}
