package com.dralator.fastfood

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import com.dralator.fastfood.dataModel.UserData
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

/**
 * Each test starts the Application from the manifest; the Firebase app it made is dropped after
 * the test, with the database and accounts of its stand-ins. Graphics are real, so pictures decode.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [KnownPlaces::class])
abstract class AppTest {
    @Before
    fun device() {
        // What a device always has and Robolectric leaves unset
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5ab1e00000000001")
        KnownPlaces.places.clear()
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
    fun dropFirebaseApp() {
        FirebaseApp.clearInstancesForTest()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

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

    /** The activity the given one started last, created and resumed. */
    fun <T : Activity> started(from: Activity, type: Class<T>): T {
        idle()
        val intent = shadowOf(from).nextStartedActivity
        assert(intent.component!!.className == type.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }
}
