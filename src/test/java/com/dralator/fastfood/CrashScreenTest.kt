/*
 * Feeds an exception to the default uncaught-exception handler installed at app startup and checks
 * that the error screen is started with the trace. It then checks that the screen's restart button
 * leads to SplashActivity, which depends on the restart activity the app configured.
 */
package com.dralator.fastfood

import android.os.Looper
import com.dralator.fastfood.utils.CeaConfig
import com.dralator.fastfood.utils.DefaultErrorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class CrashScreenTest : AppTest() {
    @Test
    fun uncaughtExceptionOpensErrorScreenWhoseRestartStartsSplash() {
        val app = RuntimeEnvironment.getApplication()
        // Invoked directly rather than by throwing, so the test chooses the thread and exception
        // the handler sees.
        Thread.getDefaultUncaughtExceptionHandler()!!
            .uncaughtException(Looper.getMainLooper().thread, IllegalStateException("boom"))
        val crash = shadowOf(app).nextStartedActivity
        assertEquals(DefaultErrorActivity::class.java.name, crash.component!!.className)
        assertTrue(crash.getStringExtra(CeaConfig.EXTRA_STACK_TRACE)!!.contains("boom"))

        val screen = Robolectric.buildActivity(DefaultErrorActivity::class.java, crash).setup().get()
        screen.findViewById<android.view.View>(R.id.btnRestart).performClick()
        started(screen, SplashActivity::class.java)
    }
}
