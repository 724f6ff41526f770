package com.dralator.fastfood.api.notification

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Started by the order alert's "Stop Sound" action: stops the alarm the worker plays.
 */
class StopSoundService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == "ACTION_STOP") {
            FirebaseWorker.stopSound()
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
