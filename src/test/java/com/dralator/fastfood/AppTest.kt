package com.dralator.fastfood

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.MutableLiveData
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.dralator.fastfood.dataModel.UserData
import com.dralator.fastfood.ui.manage.SetAppModel
import com.dralator.fastfood.utils.Constant
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.pixplicity.easyprefs.library.Prefs
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import standin.servers.LocalServers
import java.io.File
import java.time.Duration

/**
 * Each test starts the Application from the manifest; the Firebase app it made is dropped after
 * the test, with the database and accounts of its stand-ins and the app's process-wide state. Graphics are real, so pictures decode.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [KnownPlaces::class])
abstract class AppTest {
    @Before
    fun device() {
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
            Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // What a device always has and Robolectric leaves unset
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5ab1e00000000001")
        KnownPlaces.places.clear()
        // The device's media player can play the app's sounds
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
    }

    /** The device's GPS is on, allowed, and has a fix here. */
    fun deviceAt(lat: Double, lon: Double) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon })
    }

    @After
    fun endProcess() {
        FirebaseApp.clearInstancesForTest()
        // What a new process would start with
        Constant.productList = ArrayList()
        Constant.cartProductList = ArrayList()
        Constant.cartCount = 0
        Constant.proValue = MutableLiveData()
        Constant.appModel = SetAppModel()
        Constant.credential = null
        Constant.USER_IMAGE = ""
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the main looper and other threads run until the condition holds (5 s at most). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition() || System.currentTimeMillis() > end) return
            Thread.sleep(20)
        }
    }

    /** The stand-in servers, knowing the app's service account and PhonePe merchant. */
    fun servers(): LocalServers = LocalServers.start(File("src/main/assets/saabrafast.json"))
        .apply { addMerchant(Constant.MERCHANT_ID, Constant.SALT, Constant.SALT_KEY_INDEX) }

    val db get() = FirebaseDatabase.getInstance().reference

    /** An account made as the console would: the sign-in and its Users/<uid> record. Signed in. */
    fun account(email: String, userType: String = "User", name: String = "Test Person"): String {
        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword(email, "secret1")
        val uid = auth.uid!!
        val user = UserData(userName = name, userMobile = "9876543210", userEmail = email, userType = userType)
        db.child("Users").child(uid).setValue(user.toMap())
        Prefs.putString("userType", userType)
        idle()
        return uid
    }

    /** The rows a list shows, laid out tall enough for all of them. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * What [read] finds on each row of a list scrolled through a window one row tall, with no view
     * cache, so that each row after the second is drawn on the views of the row two before it.
     */
    fun <T> eachRow(list: RecyclerView, read: (View) -> T): List<T> {
        list.setItemViewCacheSize(0)
        return (0 until list.adapter!!.itemCount).map { position ->
            (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 40)
            read(list.findViewHolderForAdapterPosition(position)!!.itemView)
        }
    }

    /** The app from its start: the splash, "Let's start", and the screen that opens. */
    fun <T : Activity> fromStart(screen: Class<T>): T = fromStartControlled(screen).get()

    /** [fromStart], with the screen's controller to take it through the rest of its life. */
    fun <T : Activity> fromStartControlled(screen: Class<T>): ActivityController<T> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.binding.btnLetsStart.performClick()
        return controlled(splash, screen)
    }

    /** The activity the given one started last, created and resumed; [controlled] with its controller. */
    fun <T : Activity> started(from: Activity, type: Class<T>): T = controlled(from, type).get()

    fun <T : Activity> controlled(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = next(from)!!
        assert(intent.component!!.className == type.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup().also { idle() }
    }

    /** The next screen of this app the activity started; system screens (permissions...) are passed over. */
    fun next(from: Activity): Intent? {
        idle()
        return generateSequence { shadowOf(from).nextStartedActivity }
            .firstOrNull { it.component?.packageName == from.packageName }
    }
}
