/*
 * Follows the new-order alarm end to end. Opening the manager dashboard runs the unique
 * FirebaseWorker work, and a Pending order makes it start WorkManager's foreground service with an
 * order notification and a playing sound. The notification's two actions open pending orders or
 * stop the sound, and stopWorker then cancels the work.
 */
package com.dralator.fastfood.api

import android.app.Notification
import android.content.Intent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.foreground.SystemForegroundService
import com.dralator.fastfood.AppTest
import com.dralator.fastfood.Shop
import com.dralator.fastfood.api.notification.FirebaseWorker
import com.dralator.fastfood.api.notification.StopSoundService
import com.dralator.fastfood.ui.manage.MainManageActivity
import com.dralator.fastfood.ui.manage.OrderPenActivity
import com.dralator.fastfood.utils.stopWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class AlarmTest : AppTest() {
    @Test
    fun pendingOrderRaisesTheAlarmWhichOpensPendingOrdersAndStops() {
        val app = RuntimeEnvironment.getApplication()
        account("boss@example.com", userType = "Admin")
        val dashboard = fromStart(MainManageActivity::class.java)
        // State of the one work item under the unique name FirebaseWorker; single fails if there
        // are none or several.
        fun work() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("FirebaseWorker").get().single().state
        assertEquals(WorkInfo.State.RUNNING, work())

        Shop.order(db, "O9", "u1", "01-12-2026 10:00:00", serial = 9)
        var foreground: Intent? = null
        // Each check drains the started-service queue, so once the foreground intent is found it
        // is kept with ?: until the wait ends.
        waitFor { foreground = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == SystemForegroundService::class.java.name } ?: foreground; foreground != null }
        // The service is built from the captured intent so its foreground notification can be
        // read.
        val service = Robolectric.buildService(SystemForegroundService::class.java, foreground).create().startCommand(0, 1).get()
        val notice: Notification = shadowOf(service).lastForegroundNotification
        assertEquals(101, shadowOf(service).lastForegroundNotificationId)
        assertEquals("order_call", notice.channelId)
        // The serial 9 of the order written above appears in the text.
        assertEquals("Please check Order No: 9", shadowOf(notice).contentText)
        assertEquals(listOf("View Order", "Stop Sound"), notice.actions.map { it.title.toString() })
        val viewOrder = shadowOf(notice.actions[0].actionIntent).savedIntent
        assertEquals(OrderPenActivity::class.java.name to true, viewOrder.component!!.className to viewOrder.getBooleanExtra("show_order", false))
        assertTrue(FirebaseWorker.mediaPlayer!!.isPlaying)

        val opened = generateSequence { shadowOf(dashboard).nextStartedActivity }.toList() + generateSequence { shadowOf(app).nextStartedActivity }.toList()
        // Started activities sit in two queues, the dashboard's and the application's; together
        // they must hold exactly two starts of OrderPenActivity.
        assertEquals(2, opened.count { it.component?.className == OrderPenActivity::class.java.name })

        val stop = shadowOf(notice.actions[1].actionIntent).savedIntent
        assertEquals(StopSoundService::class.java.name to "ACTION_STOP", stop.component!!.className to stop.action)
        Robolectric.buildService(StopSoundService::class.java, stop).create().startCommand(0, 2)
        // Stopping sets the shared static mediaPlayer to null.
        assertNull(FirebaseWorker.mediaPlayer)

        stopWorker(app)
        idle()
        assertEquals(WorkInfo.State.CANCELLED, work())
    }
}
