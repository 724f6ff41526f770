/*
 * Runs a long-lived WorkManager coroutine job that watches the Orders node in the Firebase
 * Realtime Database for a Pending order and raises an alarm when one appears. doWork registers a
 * ValueEventListener on that query and then idles until the coroutine is cancelled, after which
 * cleanup stops the sound and detaches the listener. Each data change either posts a foreground
 * notification with the order serial, starts a looping alarm and sends two broadcasts, or stops
 * the alarm when nothing is pending. The MediaPlayer and the callActive flag live in the companion
 * object, so other code can stop the alarm or suppress it.
 */
package com.dralator.fastfood.api.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dralator.fastfood.R
import com.dralator.fastfood.dataModel.OrderProModel
import com.dralator.fastfood.ui.manage.OrderPenActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FirebaseWorker(val context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {


    /**
     * Kept so that cleanup can remove the same listener instance that was registered.
     */
    private var valueEventListener: ValueEventListener? = null
    /**
     * Assigned only inside doWork's try; cleanup checks isInitialized because getReference can
     * throw before the assignment happens.
     */
    private lateinit var orderDBReference: DatabaseReference

    override suspend fun doWork(): Result = coroutineScope {
        Log.d("FirebaseWorker", "Worker Started")
        var result: Result

        try {
            orderDBReference = Firebase.database.getReference("Orders")
            // With keep-in-sync off, the client syncs Orders only while a listener is attached.
            orderDBReference.keepSynced(false)

            listenForDatabaseChanges()

            // The loop keeps doWork suspended so the listener stays registered; when the work is
            // stopped, delay throws CancellationException and the catch below supplies the result.
            while (isActive) {
                delay(9000) // 9 seconds delay
                Log.d("FirebaseWorker", "Worker is active...")
            }

            result = Result.success()
        } catch (e: CancellationException) {
            Log.e("FirebaseWorker", "Worker cancelled", e)
            result = Result.failure()
        } catch (e: Exception) {
            Log.e("FirebaseWorker", "Worker error: ${e.message}", e)
            result = Result.failure()
        } finally {
            Log.e("FirebaseWorker", "Worker cleanup")
            // Runs however doWork exits, so the alarm and the database listener are released on
            // success, cancellation and error alike.
            cleanup()
        }

        return@coroutineScope result
    }




    private fun listenForDatabaseChanges() {
        // Orders children are sorted by orderStatus, filtered to "Pending", and only the last one
        // is kept, so with three pending orders the snapshot holds just one child.
        val orderQuery = orderDBReference
            .orderByChild("orderStatus")
            .equalTo("Pending")
            .limitToLast(1)

        Log.d("FirebaseWorker", "listenForDatabaseChanges called")
        valueEventListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // An empty snapshot means no order is pending, so any looping alarm is stopped.
                if (!snapshot.exists()) {
                    stopSound()
                    Log.d("FirebaseWorker", "No pending orders")
                    return
                }

                Log.d("FirebaseWorker", "Pending orders count: ${snapshot.childrenCount}")

                // Find the latest pending order by filtering
                val latestOrder = snapshot.children
                    .filter { it.child("orderStatus").getValue(String::class.java)?.trim().equals("Pending", ignoreCase = true) }
                    .mapNotNull { it.getValue(OrderProModel::class.java) }
                    .lastOrNull() // Pick the newest pending order

                // latestOrder is null when the returned child fails the trimmed, case-insensitive
                // status recheck or does not map to OrderProModel; that branch also stops the
                // alarm.
                if (latestOrder != null) {
                    Log.d("FirebaseWorker", "New pending order: ${latestOrder.orderSerial}, $callActive")

                    // Update notification with the latest order's serial. The system refuses it
                    // while the app is in the background or once the work has ended.
                    CoroutineScope(Dispatchers.Default).launch {
                        try {
                            // setForeground is a suspend call and the listener callback is not a
                            // coroutine, so it runs in a new scope that is not tied to the
                            // worker's lifetime.
                            setForeground(createForegroundInfo(latestOrder.orderSerial))
                        } catch (e: IllegalStateException) {
                            Log.e("FirebaseWorker", "Foreground refused: ${e.message}")
                        }
                    }

                    // While callActive is true, the notification is still updated but the alarm
                    // and both broadcasts are skipped.
                    if (!callActive) {
                        // playSound does nothing when a player already exists, so repeated data
                        // changes do not stack sounds.
                        playSound()

                        val openAppIntent = Intent("OPEN_APP")
                        val showSheetIntent = Intent("com.dralator.fastfood.SHOW_BOTTOM_SHEET").apply {
                            // Sent to this app only, so its manifest receiver gets it on API 26+.
                            setPackage(context.packageName)
                            // The serial is sent as a string, so a null orderSerial arrives as
                            // "null".
                            putExtra("orderSerial", "${latestOrder.orderSerial}")
                        }
                        // OPEN_APP stays inside this process; SHOW_BOTTOM_SHEET goes through the system
                        // broadcast to MyBroadcastReceiver.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(openAppIntent)
                        applicationContext.sendBroadcast(showSheetIntent)
                    }

                } else {
                    stopSound()  // No pending orders means stop sound
                }
            }

            override fun onCancelled(error: DatabaseError) {
                Log.e("FirebaseWorker", "Database error: ${error.message}")
            }
        }

        // The cast is needed because the property is a nullable var; cleanup removes this same
        // instance.
        orderQuery.addValueEventListener(valueEventListener as ValueEventListener)
    }



    // Foreground notification
    fun createForegroundInfo(orderSerial: Int?): ForegroundInfo {

        // The channel is recreated on every call; re-creating an existing channel ID does not
        // change its sound or importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupNotificationChannel()
        }

        val stopIntent = Intent(applicationContext, StopSoundService::class.java).apply {
            action = "ACTION_STOP"
        }

        val stopPendingIntent = PendingIntent.getService(
            applicationContext, 1, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val viewOrderIntent = Intent(applicationContext, OrderPenActivity::class.java).apply {
            // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TASK
            // replaces whatever task the app already had.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("show_order", true)
        }
        val viewOrderPendingIntent = PendingIntent.getActivity(
            applicationContext, 1, viewOrderIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // A null orderSerial shows as "Order No: N/A".
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_sabbra_logo)
            .setContentTitle("Order Alert")
            .setContentText("Please check Order No: ${orderSerial ?: "N/A"}")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setColor(ContextCompat.getColor(applicationContext, R.color.red))
            .setAutoCancel(false)
            .setContentIntent(viewOrderPendingIntent)
            .addAction(R.drawable.ic_restaurant_waiter, "View Order", viewOrderPendingIntent)
            .addAction(R.drawable.ic_edit_pencil, "Stop Sound", stopPendingIntent)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()

        // On API 34 and above the foreground service types are passed explicitly.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ForegroundInfo(
                NOTIFICATION_ID, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC or
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK or
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
            )
        } else {
            ForegroundInfo(NOTIFICATION_ID, notification)
        }
    }

    private fun setupNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Points at the same raw/alarm resource that playSound loops.
            val soundUri = Uri.parse("android.resource://${applicationContext.packageName}/raw/alarm")
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()

            val channel = NotificationChannel(
                CHANNEL_ID,
                "Order Alerts",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Channel for order notifications"
                enableLights(true)
                lightColor = Color.RED
                setSound(soundUri, audioAttributes)
                enableVibration(true)
                lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            }

            val notificationManager = applicationContext.getSystemService(NotificationManager::class.java)
            // The safe call skips channel creation if the service lookup returns null.
            notificationManager?.createNotificationChannel(channel)
        }
    }

    // Sound management
    private fun playSound() {
        // Only one shared player exists at a time; a new one is created only after stopSound has
        // cleared the field.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(applicationContext, R.raw.alarm).apply {
                isLooping = true
                start()
            }
            Log.d("FirebaseWorker", "Sound started")
        }
    }

    private fun stopSound() {
        mediaPlayer?.let {
            // stop and release run only while the player is playing; the field is cleared in every
            // case so the next playSound can create a fresh player.
            if (it.isPlaying) {
                it.stop()
                it.release()
                Log.d("FirebaseWorker", "Sound stopped and released")
            }
        }
        mediaPlayer = null
    }

    private fun cleanup() {
        stopSound()

        // Ensure listener is removed
        if (::orderDBReference.isInitialized && valueEventListener != null) {
            orderDBReference.removeEventListener(valueEventListener!!)
            Log.d("FirebaseWorker", "Database listener removed in cleanup")
        }

        Log.d("FirebaseWorker", "Cleanup finished")
    }

    companion object {
        /**
         * Companion state is shared by every worker instance and by any other caller in the
         * process.
         */
        var mediaPlayer: MediaPlayer? = null
        const val CHANNEL_ID = "order_call"
        const val NOTIFICATION_ID = 101
        /**
         * Read by the listener before starting the alarm and sending broadcasts.
         */
        var callActive = false

        /**
         * Does the same steps as the private stopSound, but can be called without a worker
         * instance.
         */
        fun stopSound() {
            mediaPlayer?.let {
                if (it.isPlaying) {
                    it.stop()
                    it.release()
                    Log.d("FirebaseWorker", "Sound Stopped from Service")
                }
            }
            mediaPlayer = null
        }
    }
}
