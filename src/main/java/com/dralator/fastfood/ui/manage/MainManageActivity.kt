/*
 * Runs the manage dashboard for a signed-in Firebase user. It shows the dashboard list, writes
 * this device's saved notification token to SettingApp/notifyToken, and keeps Constant.adminToken
 * and Constant.appModel updated from that node while the screen lives. A single read of
 * Users/<uid> copies email, mobile and type into Prefs, then callCheckUser sends "User" accounts
 * to MainActivity. A local "OPEN_APP" broadcast, registered in onCreate and unregistered in
 * onDestroy, sends other account types to OrderPenActivity. onResume and onPause switch keepSynced
 * on the SettingApp reference, and the exit icon and a double back press end the session.
 */
package com.dralator.fastfood.ui.manage

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import com.dralator.fastfood.MainActivity
import com.dralator.fastfood.R
import com.dralator.fastfood.api.notification.FirebaseWorker
import com.dralator.fastfood.api.notification.scheduleFirebaseWorker
import com.dralator.fastfood.dataModel.UserData
import com.dralator.fastfood.databinding.DashboardAdminActivityBinding
import com.dralator.fastfood.ui.LoginNewActivity
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.callScreen
import com.dralator.fastfood.utils.stopWorker

class MainManageActivity : AppCompatActivity(), DashboardListAdapter.OnConnectToPrinter {
    private lateinit var binding: DashboardAdminActivityBinding
    lateinit var dashboardListAdapter: DashboardListAdapter
    var arrayListName: MutableList<DashBoardModel>? = null
    /**
     * True for two seconds after a first back press; a second press inside that window leaves the
     * screen.
     */
    var doubleBackToExitPressedOnce: Boolean = false

    private var mAuth: FirebaseAuth? = null
    private var user: FirebaseUser? = null
    /**
     * Points at the SettingApp node; it stays null when no uid is signed in, so the lifecycle
     * methods guard it with a null check.
     */
    private var getTokenDBRef: DatabaseReference? = null
    private var getUserDBRef: DatabaseReference? = null
    /** The SettingApp listener, removed when this screen is destroyed. */
    private var settingsListener: ValueEventListener? = null

    private val REQUEST_PERMISSION = 1001


    // Runtime permissions
    private val PERMISSIONS = arrayOf(
        Manifest.permission.POST_NOTIFICATIONS,
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC
    )


    @SuppressLint("HardwareIds")
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DashboardAdminActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mAuth = Firebase.auth
        callScreen(this)
        mAuth?.let {
            Log.e("TAG", "onCreate mAuth : " + mAuth!!.uid)
            val androidId = Settings.Secure.getString(
                applicationContext.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            mAuth!!.setLanguageCode("en")

            val id = mAuth!!.uid
            // The database references are created only when a non-empty uid exists; otherwise
            // every Firebase read and write below is skipped.
            if (id != null && id.isNotEmpty()) {
                user = mAuth!!.currentUser
                getTokenDBRef = Firebase.database.reference.child("SettingApp")
                getUserDBRef = Firebase.database.reference.child("Users").child(user!!.uid)
                // Publishes the registration id saved under "FireRegId"; with nothing saved, the
                // empty string is written.
                getTokenDBRef!!.child("notifyToken").setValue(Prefs.getString("FireRegId", ""))
                // Stays attached until this screen is destroyed and updates
                // Constant.adminToken and Constant.appModel on every change under SettingApp.
                settingsListener = getTokenDBRef!!.addValueEventListener(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        Log.i("TAG", "AppModel: " + dataSnapshot.value)
                        if (dataSnapshot.exists()) {
                            // Kotlin's toString on a null value gives "null", so a missing
                            // notifyToken child sets adminToken to the text "null".
                            Constant.adminToken = dataSnapshot.child("notifyToken").value.toString()
                            // Maps the whole SettingApp node onto SetAppModel, so the field names
                            // there must match that model.
                            Constant.appModel = dataSnapshot.getValue(SetAppModel::class.java)!!
                        }
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                        Log.w("TAG", "onCancelled", databaseError.toException())
                    }
                })
                // A one-shot read: only after it succeeds is the node kept synced and
                // addOrderHistory called with this device's ANDROID_ID.
                getTokenDBRef!!.get().addOnSuccessListener {
                    getTokenDBRef!!.keepSynced(true)
                    Constant.addOrderHistory(androidId!!)

                }
                val userRef = getUserDBRef!!
                // callCheckUser runs only after Prefs hold the fresh userType, so the redirect
                // uses it; when the user record is absent, nothing is stored and no redirect
                // happens.
                userRef.addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        Log.i("TAG", "Got value " + dataSnapshot.value)
                        if (dataSnapshot.exists()) {
                            val userData = dataSnapshot.getValue(UserData::class.java)
                            Log.i("TAG", "Got user : " + Gson().toJson(userData))
                            Prefs.putString("userEmail", userData!!.userEmail)
                            Prefs.putString("userMobile", userData.userMobile)
                            Prefs.putString("userType", userData.userType)
                            callCheckUser()
                        }
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                        Log.w("TAG", "onCancelled", databaseError.toException())
                    }
                })
            }
        }


        binding.toolbarLyt.toolbarTitle.text = "Dralator Manage"
        binding.toolbarLyt.imvBackArrow.visibility = View.GONE
        binding.toolbarLyt.imvMenuArrow.visibility = View.VISIBLE
        binding.toolbarLyt.imvMenuArrow.setImageResource(R.drawable.ic_exit_point)
        arrayListName = mutableListOf()
        // The dashboard entries are built by DashboardAdminData.dataMain from the app version that
        // Constant.getVersion reports.
        arrayListName!!.addAll(DashboardAdminData().dataMain(Constant.getVersion(this@MainManageActivity)))
        dashboardListAdapter = DashboardListAdapter(this@MainManageActivity, arrayListName!!)
        binding.recyDashBoard.adapter = dashboardListAdapter
        binding.toolbarLyt.imvMenuArrow.setOnClickListener {
            logOut()
        }
        Log.d("MainActivity", "show_order main dash")

        // The show_order extra is read here but only logged; opening orders is handled by
        // bottomSheetReceiver.
        val showOrderScreen = intent.getBooleanExtra("show_order", false)
        if (showOrderScreen) {
            Log.d("MainActivity", "show_order main dash")
        }


        // Request code 1 ties this request to the check in onRequestPermissionsResult; it runs
        // only while BLUETOOTH_CONNECT is not granted.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH_CONNECT
            )
            != PackageManager.PERMISSION_GRANTED
        ) {

            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
                ),
                1
            )
        }


        val intent = Intent();
        val pm =
            this.getSystemService(PowerManager::class.java)

        // Until the user exempts the package, the system battery-optimization prompt opens every
        // time onCreate runs.
        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            intent.data = Uri.parse("package:" + packageName)
            startActivity(intent)
        }

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(bottomSheetReceiver, IntentFilter("OPEN_APP"))
    }


    /**
     * The adapter's printer connect callback does nothing on this screen.
     */
    override fun onConnect(device: String) {
    }

    /**
     * Ignores "User" accounts; for any other type it sets Constant.onViewName, passes on
     * show_order (false when the intent or extra is missing), opens OrderPenActivity and finishes.
     */
    private val bottomSheetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.d("MainActivity", "show_order main dash")
            val userType = Prefs.getString("userType", "User")
            userType?.let {
                if (userType == "User") {

                } else {
                    Constant.onViewName = "Pending Order".trim()
                    val orderIntent = Intent(applicationContext, OrderPenActivity::class.java)
                    val enabled = intent?.getBooleanExtra("show_order", false) ?: false
                    orderIntent.putExtra("show_order", enabled)
                    // Clearing the task means back from the orders screen does not return to this
                    // dashboard.
                    orderIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(orderIntent)
                    finish()

                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bottomSheetReceiver)
        // Removing the SettingApp listener stops Constant from being updated after the screen is
        // gone.
        settingsListener?.let { getTokenDBRef?.removeEventListener(it) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 1) {
            // Only the first result is checked, which is BLUETOOTH_CONNECT because it is first in
            // the requested array.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("MainActivity", "BLUETOOTH_CONNECT permission granted")
            } else {
                Log.d("MainActivity", "BLUETOOTH_CONNECT permission denied")
            }
        }
    }

    /**
     * Reads userType from Prefs, defaulting to "User"; only that value sends the user to
     * MainActivity in a cleared task, and every other type stays here.
     */
    fun callCheckUser() {
        val userType = Prefs.getString("userType", "User")
        userType?.let {
            if (userType == "User") {
                val intent = Intent(this, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            } else {

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-sync Firebase on app resume
        Log.e("TAG", "API CALL : ${Constant.APP_API_CALL}")
        // APP_API_CALL is cleared as soon as it is used, so each time it is set it turns sync back
        // on once.
        if (Constant.APP_API_CALL && getTokenDBRef != null) {
            Constant.APP_API_CALL = false
            getTokenDBRef!!.keepSynced(true)
        }

        // The worker's callActive flag is reset before scheduleFirebaseWorker runs on every
        // resume.
        FirebaseWorker.callActive = false

        scheduleFirebaseWorker(this)
    }

    override fun onPause() {
        super.onPause()
        // Stop Firebase sync
        getTokenDBRef?.keepSynced(false)

    }

    /**
     * On "Yes" the dialog stops the worker, signs out of Firebase, clears loggedIn, opens
     * LoginNewActivity and finishes; "No" just dismisses it.
     */
    private fun logOut() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are you sure you want to log out?")
        builder.setPositiveButton("Yes, logout") { _, _ ->
            stopWorker(this@MainManageActivity)
            Firebase.auth.signOut()
            Prefs.putBoolean("loggedIn", false)
            val intent = Intent(this@MainManageActivity, LoginNewActivity::class.java)
            startActivity(intent)
            this@MainManageActivity.finish()
        }
        builder.setNegativeButton("No, Cancel") { dialogInterface, _ ->
            dialogInterface.dismiss()
        }

        val alertDialog = builder.create()
        alertDialog.show()
    }

    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }
        this.doubleBackToExitPressedOnce = true
        Constant.toastShort(this, "Please again press to exit")
        // Resets the flag after 2000 ms: presses at 0 s and 1.5 s exit, but presses at 0 s and 2.5
        // s each show the toast.
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            Log.i("TAG", "run: called")
            doubleBackToExitPressedOnce = false
        }, 2000)
    }

}
