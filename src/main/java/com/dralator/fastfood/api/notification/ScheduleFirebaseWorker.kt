package com.dralator.fastfood.api.notification

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

/**
 * Starts the new-order watcher once: while "FirebaseWorker" is queued or running, another call
 * keeps it (stopWorker cancels it by the same name).
 */
fun scheduleFirebaseWorker(context: Context) {
    WorkManager.getInstance(context).enqueueUniqueWork(
        "FirebaseWorker",
        ExistingWorkPolicy.KEEP,
        OneTimeWorkRequestBuilder<FirebaseWorker>().build()
    )
}
