/*
 * Shows the launch screen, requests runtime permissions, and chooses where the start button leads
 * based on the signed-in Firebase user and the stored userType. onCreate sets up the button before
 * filling userID, but the listener only reads userID on a tap, which happens after onCreate
 * finishes. With no user the button opens LoginNewActivity, userType "User" opens MainActivity,
 * and any other userType opens MainManageActivity. A launch with show_order=true for a non-"User"
 * account opens OrderPenActivity straight away. A Play update check runs in onCreate and again in
 * every onStart.
 */
package com.dralator.fastfood

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.pixplicity.easyprefs.library.Prefs
import com.dralator.fastfood.api.notification.FirebaseWorker
import com.dralator.fastfood.databinding.ActivitySplashBinding
import com.dralator.fastfood.ui.LoginNewActivity
import com.dralator.fastfood.ui.manage.MainManageActivity
import com.dralator.fastfood.ui.manage.OrderPenActivity
import com.dralator.fastfood.utils.Constant

class SplashActivity : AppCompatActivity() {
    private var mAuth: FirebaseAuth? = null
    private var user: FirebaseUser? = null
    lateinit var binding:ActivitySplashBinding
    var PERMISSION_ALL = 12
    var userID: String = ""
    /**
     * From API 33, storage reads use per-media permissions and notifications need a runtime grant,
     * so the two storage entries are replaced by POST_NOTIFICATIONS and READ_MEDIA_IMAGES; both
     * lists hold six entries.
     */
    private val PERMISSIONS: Array<String> = if (Build.VERSION.SDK_INT >= 33) {
        arrayOf<String>(
                Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.READ_PHONE_STATE
        )
    } else {
        arrayOf<String>(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.READ_PHONE_STATE
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.hide()
        askDynamicPermission()

        binding.btnLetsStart.setOnClickListener {
            // An empty userID means onCreate found no UID. All four flags end up on the login
            // intent, because addFlags adds to the flags assigned just before it.
            if (userID.isEmpty()) {
                val loginNewIntent = Intent(this@SplashActivity, LoginNewActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                this@SplashActivity.startActivity(loginNewIntent)
                finish()
            } else {
                Log.i("TAG", "Got userType " + Prefs.getString("userType", ""))

                var intent: Intent = Intent(this@SplashActivity, MainActivity::class.java)

                // A missing userType defaults to "User" and goes to MainActivity. Any other value
                // goes to the management screen, which receives the launch intent's show_order
                // extra.
                if (Prefs.getString("userType", "User") != "User") {
                    intent = Intent(this@SplashActivity, MainManageActivity::class.java)

                    intent.putExtra(
                            "show_order",
                            this@SplashActivity.intent.getBooleanExtra("show_order", false)
                    )
                }

                // setFlags replaces the existing flags; NEW_TASK with CLEAR_TASK starts a fresh
                // task, so Back cannot return to the splash.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }

        }
        mAuth = Firebase.auth

        if (mAuth != null) {
            Log.e("TAG", "onCreate mAuth : " + mAuth!!.getUid())
            mAuth!!.setLanguageCode("en")

            // A null or empty UID leaves userID empty, so a tap leads to login. Otherwise
            // getCurrentUser() returns the user that owns that UID, so the !! holds.
            if (mAuth!!.getUid() == null || (mAuth!!.getUid()!!.isEmpty())) {
            } else {
                user = mAuth!!.getCurrentUser()
                userID = user!!.getUid()
            }


            // For non-"User" accounts, Constant.onViewName is set before OrderPenActivity opens.
            // For "User" accounts nothing happens here, and the splash waits for the button.
            if (getIntent().getBooleanExtra("show_order", false)) {
                if (!Prefs.getString("userType", "User").equals("User")) {
                    Constant.onViewName = "Pending Order"
                    val intent = Intent(this@SplashActivity, OrderPenActivity::class.java)
                    intent.putExtra(
                            "show_order",
                            this@SplashActivity.intent.getBooleanExtra("show_order", false)
                    )
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    finish()
                }
            }
        }
        updateAppCheck()
    }


    private fun askDynamicPermission() {
        // Shows the system prompt only when at least one listed permission is missing; the answer
        // comes back under PERMISSION_ALL.
        if (!hasPermissions(this, *PERMISSIONS)) {
            ActivityCompat.requestPermissions(
                this,
                PERMISSIONS,
                PERMISSION_ALL
            )
        }
    }

    /**
     * Stops at the first permission that is not granted; a null context or an empty list returns
     * true.
     */
    private fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        if (context != null) {
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(
                        context,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        }
        return true
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_ALL) {
            // An interrupted request returns empty arrays, so index 0 is read only when it exists.
            if (grantResults.size != 0) {
                val dataOne = grantResults[0]
            }
        }
    }

    private fun updateAppCheck() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        val wrapper = ContextThemeWrapper(this, R.style.Theme_SabraRestaurant)
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                val builder = AlertDialog.Builder(wrapper)
                builder.setTitle("Update " + getString(R.string.app_name))
                builder.setCancelable(false)
                builder.setIcon(R.drawable.sabbra_logo)
                builder.setMessage(getString(R.string.app_name)+ " App recommends that you update to the latest version for a seamless & enhanced performance of the app.")

                builder.setPositiveButton("Update") { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                    try {
                        startActivity(
                                Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=$packageName")
                                )
                        )
                    } catch (e: ActivityNotFoundException) {
                        startActivity(
                                Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                                )
                        )
                    }
                }
                builder.show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // For any userType other than the default "User", callActive is cleared each time the
        // screen becomes visible.
        if (!Prefs.getString("userType", "User").equals("User")) {
            FirebaseWorker.callActive = false
        }

        binding.txtAppVersion.text = "Version : ${Constant.getVersion(this@SplashActivity)}"
        updateAppCheck()
    }

}
