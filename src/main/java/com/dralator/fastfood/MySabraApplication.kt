/*
 * Sets up process-wide services when the app process starts, before any activity runs: preferences
 * through Prefs, a Firebase app built from string resources, App Check, an offline-persistent
 * Realtime Database, messaging-token capture, a notification channel, a Play Integrity token
 * request, a crash screen and WorkManager. onCreate runs these in a fixed order, because the
 * Firebase getInstance calls need initializeApp first and the token callback writes into Prefs,
 * which must already be built. Private helpers supply the nonce, the channel and the WorkManager
 * check, and the class also serves as WorkManager's Configuration.Provider.
 */
package com.dralator.fastfood

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import androidx.work.WorkManager

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityManager
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.appcheck.safetynet.SafetyNetAppCheckProviderFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import com.pixplicity.easyprefs.library.Prefs
import com.dralator.fastfood.utils.CeaConfig
import com.dralator.fastfood.utils.DefaultErrorActivity
import kotlin.math.floor

class MySabraApplication : MultiDexApplication(), Configuration.Provider  {
    /**
     * Assigned in onCreate; because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    val TAG = "MySabraApplication"
    var instance: MySabraApplication? = null

    override fun onCreate() {
        super.onCreate()
        Log.e("App", "onCreate")
        this.mContext = applicationContext
        this.instance = this

        // Prefs is built first because the token callback below writes FireRegId through it, and
        // SplashActivity reads userType from the same store.
        Prefs.Builder()
                .setContext(this.mContext)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(packageName)
                .setUseDefaultSharedPreference(true)
                .build()

        // Configure Firebase with custom options
        val firebaseOptions = FirebaseOptions.Builder()
                .setProjectId(resources.getString(R.string.project_id))
                .setApplicationId(resources.getString(R.string.firebase_ApplicationId))
                .setApiKey(resources.getString(R.string.firebase_apikey))
                .setDatabaseUrl(resources.getString(R.string.firebase_data))
                .setStorageBucket(resources.getString(R.string.firebase_bucket))
                .build()

        // Every Firebase getInstance call below depends on this initialization with resource-based
        // options having run first.
        FirebaseApp.initializeApp(this, firebaseOptions)

        val firebaseAppCheck: FirebaseAppCheck = FirebaseAppCheck.getInstance()

        firebaseAppCheck.installAppCheckProviderFactory(
                SafetyNetAppCheckProviderFactory.getInstance())

        firebaseAppCheck.installAppCheckProviderFactory(
                PlayIntegrityAppCheckProviderFactory.getInstance())

        val database = FirebaseDatabase.getInstance()
        // Persistence has to be enabled before the database instance is used for anything else, so
        // these calls follow getInstance directly; the cache limit works out to 100 × 1024 × 1024
        // = 104,857,600 bytes.
        database.setPersistenceEnabled(true)
        database.setPersistenceCacheSizeBytes(100L * 1024L * 1024L) // 100MB cache

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)

        // The token arrives asynchronously. On failure only a warning is logged and FireRegId
        // keeps its old value. On success the token is stored as text, and the concatenation turns
        // a null result into the string "null".
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                return@OnCompleteListener
            }
            val token = task.result
            Log.e(TAG, "onCreate token: $token")
            Prefs.putString("FireRegId", "" + token)
        })

        createNotificationChannel()

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Requests a Play Integrity token with a new nonce on each process start; the listeners
        // run later on the main thread.
        val integrityManager: IntegrityManager =
                IntegrityManagerFactory.create(applicationContext)

        val integrityTokenResponse: Task<IntegrityTokenResponse> =
                integrityManager.requestIntegrityToken(
                        IntegrityTokenRequest.builder()
                                .setCloudProjectNumber(0L) // Supply a cloud project number here.
                                .setNonce(generateNonce())
                                .build())

        integrityTokenResponse.addOnSuccessListener { response -> val token = response.token() }
        integrityTokenResponse.addOnFailureListener { }


        // The builder collects the crash-screen settings, and they take effect only when apply()
        // runs. DefaultErrorActivity is the error screen and SplashActivity is the restart target.
        CeaConfig.Builder.create()
                .backgroundMode(CeaConfig.BACKGROUND_MODE_SHOW_CUSTOM)

                //Enable or disable the error handler
                .enabled(true)


                //Show stack trace on the error activity
                .showErrorDetails(false)

                //Show the restart button on the error activity
                .showRestartButton(true)

                .errorActivity(DefaultErrorActivity::class.java)


                .trackActivities(false) // false = not tracking any activity in backstack

                .minTimeBetweenCrashesMs(1000) // how many millisecond until we treat a crash as new?

                .restartActivity(SplashActivity::class.java)


                .apply()

        // Initialize WorkManager ONLY if not auto-initialized
        if (!isWorkManagerInitialized()) {
            // Runs only when the probe failed, because calling initialize a second time throws
            // IllegalStateException; the configuration matches workManagerConfiguration.
            val config = Configuration.Builder()
                    .setMinimumLoggingLevel(Log.DEBUG)
                    .build()
            WorkManager.initialize(this, config)
        }

    }

    /**
     * Treats an IllegalStateException from getInstance as "not initialized"; any other exception
     * propagates into onCreate.
     */
    private fun isWorkManagerInitialized(): Boolean {
        return try {
            WorkManager.getInstance(this)
            Log.d(TAG, "WorkManager is already initialized")
            true
        } catch (e: IllegalStateException) {
            Log.d(TAG, "WorkManager is NOT initialized yet")
            false
        }
    }

    /**
     * Math.random() is in [0, 1), so floor(r × 62) is an index from 0 to 61. For example, r = 0.5
     * gives index 31, which is 'f'. This repeats 50 times.
     */
    private fun generateNonce(): String {
        val length = 50
        val possible = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        var text = ""
        for (i in 0 until length) {
            text += possible[floor(Math.random() * possible.length).toInt()]
        }
        return text
    }

    /**
     * Channels exist only from API 26. Re-creating an existing channel ID does not change its
     * importance, so editing IMPORTANCE_LOW has no effect for users who already have the channel.
     */
    private fun createNotificationChannel() {
        // Create channel to show notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getString(R.string.default_notification_channel_id)
            val channelName = getString(R.string.default_notification_channel_name)
            val notificationManager: NotificationManager = getSystemService(
                    NotificationManager::class.java)
            notificationManager.createNotificationChannel(
                    NotificationChannel(channelId, channelName,
                            NotificationManager.IMPORTANCE_LOW))
        }
    }

    /**
     * Runs before onCreate, so the secondary dex files are loaded before any of the setup above.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * WorkManager reads this when it initializes on demand; each read builds a new Configuration
     * with DEBUG logging.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
                .setMinimumLoggingLevel(Log.DEBUG)
                .build()
}
