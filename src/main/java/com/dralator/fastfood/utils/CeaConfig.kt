/*
 * Replaces the system's crash dialog with a screen of the app's choosing. A Builder from create()
 * fills a fresh CeaConfig, and apply() stores it in current, whose setter installs a default
 * uncaught-exception handler. At crash time that handler reads current and calls handle().
 * handle() either starts the error activity, with the stack trace and display flags as extras, and
 * kills the process, or returns false so the handler that was in place before apply() gets the
 * exception. The time of each crash is kept in shared preferences to tell a crash loop from a
 * single crash.
 */
package com.dralator.fastfood.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Process
import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

/**
 * The crash screen's settings. apply() installs an uncaught-exception handler that opens
 * errorActivity (with the stack trace and the activity to restart) instead of the system's crash
 * dialog, then ends the crashed process.
 */
class CeaConfig private constructor() {
    /**
     * One of the BACKGROUND_MODE_ constants: SHOW_CUSTOM opens the error screen, SILENT only ends
     * the process, and CRASH hands the exception to the previous handler.
     */
    var backgroundMode = BACKGROUND_MODE_SHOW_CUSTOM
    var enabled = true
    var showErrorDetails = true
    var showRestartButton = true
    var trackActivities = false
    /**
     * Two crashes closer than this many milliseconds count as a loop and go to the previous
     * handler; for example, a last crash at 10 000 and a new one at 11 500 give a gap of 1 500,
     * which is under 3 000.
     */
    var minTimeBetweenCrashesMs = 3000
    var errorActivityClass: Class<out Activity>? = null
    /**
     * Only its name travels, as an extra; when it is null the error screen offers closing instead
     * of restarting.
     */
    var restartActivityClass: Class<out Activity>? = null

    class Builder private constructor(private val config: CeaConfig) {
        fun backgroundMode(backgroundMode: Int) = apply { config.backgroundMode = backgroundMode }
        fun enabled(enabled: Boolean) = apply { config.enabled = enabled }
        fun showErrorDetails(show: Boolean) = apply { config.showErrorDetails = show }
        fun showRestartButton(show: Boolean) = apply { config.showRestartButton = show }
        fun trackActivities(track: Boolean) = apply { config.trackActivities = track }
        fun minTimeBetweenCrashesMs(ms: Int) = apply { config.minTimeBetweenCrashesMs = ms }
        fun errorActivity(activity: Class<out Activity>) = apply { config.errorActivityClass = activity }
        fun restartActivity(activity: Class<out Activity>) = apply { config.restartActivityClass = activity }

        /**
         * Nothing takes effect until this runs; each call installs one more handler wrapping
         * whatever default handler was set at that moment.
         */
        fun apply() {
            current = config
        }

        companion object {
            fun create() = Builder(CeaConfig())
        }
    }

    companion object {
        const val BACKGROUND_MODE_SILENT = 0
        const val BACKGROUND_MODE_SHOW_CUSTOM = 1
        const val BACKGROUND_MODE_CRASH = 2
        const val EXTRA_STACK_TRACE = "cea.stack_trace"
        const val EXTRA_CONFIG_RESTART = "cea.restart_activity"
        const val EXTRA_CONFIG_DETAILS = "cea.show_details"
        const val EXTRA_CONFIG_RESTART_BUTTON = "cea.show_restart"
        private const val PREFS = "cea_preferences"
        private const val LAST_CRASH = "last_crash_timestamp"

        private var current: CeaConfig? = null
            set(value) {
                field = value
                install()
            }
        /**
         * The previous handler is captured once here and is reached only when no config is set or
         * handle() declines the crash.
         */
        private fun install() {
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
                val config = current
                if (config == null || !handle(currentApplication(), config, throwable)) {
                    previous?.uncaughtException(thread, throwable)
                }
            }
        }

        /** The process's Application, which the builder calls are not given. */
        private fun currentApplication(): Application =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application

        /** False when the crash is left to the system: disabled, CRASH mode or a crash loop. */
        private fun handle(app: Application, config: CeaConfig, throwable: Throwable): Boolean {
            Log.e("CeaConfig", "App has crashed", throwable)
            val prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val now = System.currentTimeMillis()
            val last = prefs.getLong(LAST_CRASH, 0L)
            // commit() writes synchronously, so the timestamp is stored before the process is
            // killed below. It is written even for crashes that are then passed on, and a first
            // crash reads 0, so it never counts as a loop.
            prefs.edit().putLong(LAST_CRASH, now).commit()
            if (!config.enabled || config.backgroundMode == BACKGROUND_MODE_CRASH ||
                now - last < config.minTimeBetweenCrashesMs
            ) {
                return false
            }
            if (config.backgroundMode == BACKGROUND_MODE_SHOW_CUSTOM) {
                // printStackTrace into a StringWriter gives the whole trace, causes included, as
                // one string for the extra.
                val trace = StringWriter().also { throwable.printStackTrace(PrintWriter(it)) }.toString()
                // NEW_TASK is needed to start an activity from the Application context, and
                // CLEAR_TASK drops the crashed task's activities.
                app.startActivity(
                    Intent(app, config.errorActivityClass ?: DefaultErrorActivity::class.java)
                        .putExtra(EXTRA_STACK_TRACE, trace)
                        .putExtra(EXTRA_CONFIG_RESTART, config.restartActivityClass?.name)
                        .putExtra(EXTRA_CONFIG_DETAILS, config.showErrorDetails)
                        .putExtra(EXTRA_CONFIG_RESTART_BUTTON, config.showRestartButton)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            }
            // Also reached in SILENT mode, which ends the process without showing anything.
            Process.killProcess(Process.myPid())
            return true
        }
    }
}
