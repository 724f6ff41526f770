/*
 * Main screen shown after sign-in: it hosts a toolbar and navigation drawer, swaps fragments into
 * one container, and copies the signed-in user's Firebase Realtime Database data into Prefs and
 * the shared Constant globals. onCreate first builds the drawer, which already commits the
 * dashboard. Then, only when Firebase has a uid, it reads the user record once and attaches two
 * long-lived listeners, one for the cart and one for app settings, that publish through
 * Constant.cartCountData and Constant.appData. onResume and onPause switch keepSynced on those
 * references, and onDestroy detaches the listeners, while onStart checks for an app update and
 * starts a reCAPTCHA client. Back presses close the drawer, then return to the dashboard, then
 * need a second press within two seconds to exit.
 */
package com.dralator.fastfood

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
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
import com.dralator.fastfood.dataModel.UserData
import com.dralator.fastfood.databinding.ActivityMainBinding
import com.dralator.fastfood.fragment.CartFragment
import com.dralator.fastfood.fragment.CartModel
import com.dralator.fastfood.fragment.DashboardFragment
import com.dralator.fastfood.fragment.yourorders.YourOrderFragment
import com.dralator.fastfood.listner.OnFragmentInteractionListener
import com.dralator.fastfood.listner.OnUpdateCartListner
import com.dralator.fastfood.ui.LoginNewActivity
import com.dralator.fastfood.ui.ProfileFragment
import com.dralator.fastfood.ui.address.UserAddressFragment
import com.dralator.fastfood.ui.manage.SetAppModel
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.callScreen
import com.dralator.fastfood.utils.stopWorker

import kotlinx.coroutines.launch

/**
 * Serves drawer item clicks, fragment-switch requests coming from fragments, and cart update
 * callbacks, all routed into onFragmentInteraction or ignored.
 */
class MainActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    OnFragmentInteractionListener, OnUpdateCartListner {


    var drawerLayout: DrawerLayout? = null
    var toggle: ActionBarDrawerToggle? = null
    private var toolbar: Toolbar? = null
    private var mAuth: FirebaseAuth? = null
    private var user: FirebaseUser? = null

    var navigationView: NavigationView? = null
    /**
     * Last id passed to onFragmentInteraction; onBackPressed compares it with FRAGMENT_DASHBOARD
     * to choose between going home and the exit sequence.
     */
    private var mCurrentFragment = 0
    /**
     * Decimal text of the fragment id, used both as the back-stack entry name and as the fragment
     * tag, so id 3 would give "3".
     */
    private var mFragmentTag: String? = null
    private var mFragmentManager: FragmentManager? = null
    /**
     * Stays empty unless onCreate finds a signed-in user.
     */
    var userID: String = ""
    /**
     * These three references are assigned only in the signed-in branch of onCreate, and
     * getTokenDBRef and cartDBReference are read again in onResume, onPause and onDestroy.
     */
    private lateinit var getTokenDBRef: DatabaseReference
    private lateinit var cartDBReference: DatabaseReference
    private lateinit var storeDBReference: DatabaseReference
    /**
     * The registered listener objects are kept so onDestroy can remove exactly those instances;
     * they stay null when nobody is signed in.
     */
    private var cartListener: ValueEventListener? = null
    private var settingListener: ValueEventListener? = null


    /**
     * Assigned only in the success callback of Recaptcha.getClient, which is also the only caller
     * of executeLoginAction.
     */
    private lateinit var recaptchaClient: RecaptchaClient
    private lateinit var binding: ActivityMainBinding

    override fun onResume() {
        super.onResume()
        // Re-reads the cached name whenever the activity comes back to the foreground.
        binding.username.setText(Prefs.getString("userName", ""))
        // Keeps the local cache of the settings and cart paths fresh while visible; onPause turns
        // this off again.
        getTokenDBRef.keepSynced(true)
        cartDBReference.keepSynced(true)

        stopWorker(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Status bar colour only takes effect when the window draws the system bar backgrounds, so
        // the flag is set first.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.window.setStatusBarColor(this.getResources().getColor(R.color.purple_700))
        callScreen(this)

        // Runs before the sign-in check and commits the dashboard itself, so the dashboard appears
        // even with no user.
        setupNavigationDrawer()
        mAuth = Firebase.auth
        Log.e("TAG", "onCreate mAuth : " + Firebase.auth.uid)
        Firebase.auth.setLanguageCode("en")

        // All database work depends on a non-empty uid; without one the references and listeners
        // are never created.
        if (!Firebase.auth.uid.isNullOrEmpty()) {
            user = Firebase.auth.currentUser!!
            userID = user!!.uid
            val database = Firebase.database
            getTokenDBRef = database.reference.child("SettingApp")
            cartDBReference = database.reference.child("Cart").child(Firebase.auth.currentUser!!.uid)
            storeDBReference = database.reference.child("Users").child(userID)
            // One-time read of Users/<uid>. On success the fields are cached in Prefs for screens
            // that read them without a network call; a missing record signs out, clears loggedIn,
            // opens the login screen and finishes this activity.
            storeDBReference.get().addOnSuccessListener {
                Log.i("TAG", "Got value ${it.value}")
                val userModel = it.getValue(UserData::class.java)
                Log.i("TAG", "Got user : ".plus(Gson().toJson(userModel)))
                if (userModel != null) {
                    Prefs.putString("userEmail", userModel.userEmail)
                    Prefs.putString("userMobile", userModel.userMobile)
                    Prefs.putString("userName", userModel.userName)
                    Prefs.putString("userAddress", userModel.userAddress)
                    Prefs.putString("userImage", userModel.userImage)
                    binding.username.setText(userModel.userName)
                    Constant.USER_IMAGE = userModel.userImage!!
                } else {
                    Firebase.auth.signOut()
                    Prefs.putBoolean("loggedIn", false)
                    val i = Intent(this, LoginNewActivity::class.java)
                    startActivity(i)
                    finish()
                }

            }.addOnFailureListener {
                Log.e("TAG", "Error getting data", it)
            }
            val signaturePe = Prefs.getString("signaturePe", "")
            Log.e("TAG", "onCreate signaturePe: $signaturePe")
            // A non-empty value cached in Prefs is written to the user's record under signaturePe
            // on each onCreate; an empty value leaves the record alone.
            if (!TextUtils.isEmpty(signaturePe)) {
                Prefs.putString("signaturePe", signaturePe)
                storeDBReference.child("signaturePe").setValue(Prefs.getString("signaturePe", ""))
            }
            // Shows the cached name at once, before the asynchronous read above finishes and
            // overwrites it.
            binding.username.setText(Prefs.getString("userName", ""))
            // Fires on attach and on every change to Cart/<uid>, rebuilding the shared list and
            // count from scratch; children with quantities 2, 0 and 3 give a list of two items and
            // a count of 5.
            cartListener = cartDBReference.addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                        if (dataSnapshot.exists()) {
                            // Resetting before summing stops repeated callbacks from adding to the
                            // previous totals.
                            Constant.cartCount = 0
                            Constant.cartProductList = arrayListOf()
                            for (snapshot in dataSnapshot.children) {
                                val cartModel: CartModel = snapshot.getValue(CartModel::class.java)!!
                                Log.i("TAG", "Got cart : ".plus(Gson().toJson(cartModel)))
                                // Zero-quantity entries are neither counted nor listed.
                                if (cartModel.quantity != 0) {
                                    Constant.cartCount +=
                                        cartModel.quantity
                                    Constant.cartProductList?.add(cartModel)
                                }
                            }
                            Log.d("CartModel", "Cart size : ${Constant.cartProductList?.size}")
                            // Publishing the count through cartCountData drives the cart badge
                            // observer registered further down.
                            Constant.cartCountData.value = Constant.cartCount
                        } else {
                            // When the cart node is absent the list and count are cleared and 0 is
                            // published, so the badge reads 0.
                            Constant.cartProductList = arrayListOf()
                            Constant.cartCount = 0
                            Constant.cartCountData.value = Constant.cartCount
                        }

                }

                override fun onCancelled(databaseError: DatabaseError) {
                    Log.w("TAG", "onCancelled", databaseError.toException())
                }
            })
            // Fires on attach and on every change to SettingApp, replacing Constant.appModel and
            // the admin token and toggling the closed overlay on the dashboard.
            settingListener = getTokenDBRef.addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    Log.i("TAG", "AppModel: " + dataSnapshot.value)
                    if (dataSnapshot.exists()) {
                        val appModel = dataSnapshot.getValue(SetAppModel::class.java)
                        Constant.appModel = appModel!!
                        Constant.adminToken =
                            dataSnapshot.child("notifyToken").value.toString()
                        // LiveData notifies observers on every set even with the same value, so
                        // writing 1 each time works as a settings-changed signal.
                        Constant.appData.value = 1
                        // Only an explicit false shows the closed animation; any other value hides
                        // it.
                        if (Constant.appModel.isOpen == false) {
                            binding.layoutDashboard.resImg.visibility = View.VISIBLE
                            // Loads the raw GIF through Glide using the application context, so
                            // the request is not bound to this activity's lifecycle.
                            val requestBuilder = Glide.with(this@MainActivity.applicationContext)
                                .asGif()
                                .load(R.raw.close)
                            requestBuilder.into(binding.layoutDashboard.resImg)
                        } else {
                            binding.layoutDashboard.resImg.visibility = View.GONE
                        }
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    Log.w("TAG", "onCancelled", databaseError.toException())
                }
            })

        }
        // The version label is filled whether or not a user is signed in.
        getVersion()

        binding.logOut.setOnClickListener {
            logOut()
        }

        // Bound to the activity lifecycle, so the badge updates only while the activity is at
        // least started and gets the latest count when it becomes active again.
        Constant.cartCountData.observe(this,
            androidx.lifecycle.Observer<Int> { integer ->
                binding.layoutDashboard.textCartItem.setText(integer.toString())
            })
        binding.layoutDashboard.cartClick.setOnClickListener {
            // Prints the cart list, then opens the cart screen.
            print(Gson().toJson(Constant.cartList))
            onFragmentInteraction(Constant.FRAGMENT_CART, null)
        }
    }
    override fun onPause() {
        super.onPause()
        getTokenDBRef.keepSynced(false)
        cartDBReference.keepSynced(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching both listeners stops database callbacks from reaching views of a destroyed
        // activity.
        cartListener?.let { cartDBReference.removeEventListener(it) }
        settingListener?.let { getTokenDBRef.removeEventListener(it) }
    }

    /**
     * Reads versionName of this package from PackageManager; a NameNotFoundException is only
     * printed and leaves the label unchanged.
     */
    private fun getVersion() {
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName
            binding.txtVersion.text = "Version : $version"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Yes repeats the same sign-out steps used when the user record is missing: Firebase sign-out,
     * loggedIn false, login screen, finish.
     */
    private fun logOut() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setMessage("Are you sure you want to log out?")
        dialogBuilder.setPositiveButton(
            "Yes, logout"
        ) { dialogInterface, id ->
            Firebase.auth.signOut()
            Prefs.putBoolean("loggedIn", false)
            val i = Intent(this, LoginNewActivity::class.java)
            startActivity(i)
            finish()
        }
        dialogBuilder.setNegativeButton("No, Cancel") { dialogInterface, _ -> dialogInterface.dismiss() }
        val alertDialog = dialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Makes the toolbar the action bar with no title, installs the drawer menu, shows the
     * dashboard and wires a white drawer toggle to the toolbar.
     */
    private fun setupNavigationDrawer() {
        toolbar = findViewById(R.id.toolbar_app_bar_home)
        if (toolbar != null) {
            val imageView: ImageView? = toolbar!!.findViewById(R.id.sosimage)
        }
        setSupportActionBar(toolbar)
        try {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        navigationView = findViewById(R.id.nav_view)
        navigationView?.setNavigationItemSelectedListener(this)
        val menu = navigationView?.menu
        // Clearing first means the drawer holds only the items from activity_home_drawer_admin.
        navigationView?.menu?.clear()
        navigationView?.inflateMenu(R.menu.activity_home_drawer_admin)
        // Committed before drawerLayout is assigned; onFragmentInteraction does not depend on it.
        onFragmentInteraction(Constant.FRAGMENT_DASHBOARD, null)
        drawerLayout = findViewById(R.id.drawer_layout)
        if (toolbar != null) {
            toggle = ActionBarDrawerToggle(
                this, drawerLayout, toolbar,
                R.string.app_name, R.string.app_name
            )
            val d = toggle!!.drawerArrowDrawable
            if (d != null) {
                d.color = resources.getColor(R.color.white)
            }
            // Matches the toggle icon to the drawer's current open or closed state.
            toggle!!.syncState()
            drawerLayout?.setDrawerListener(toggle)
            // After every back-stack change the up arrow is turned off, the toggle is resynced and
            // the navigation click is set again to open the drawer, so the toolbar icon keeps
            // opening the drawer after each fragment switch.
            supportFragmentManager.addOnBackStackChangedListener {
                supportActionBar!!.setDisplayHomeAsUpEnabled(false)
                toggle!!.syncState()
                toolbar!!.setNavigationOnClickListener(
                    View.OnClickListener {
                        drawerLayout?.openDrawer(GravityCompat.START)
                    }
                )
            }
        }
    }

    /**
     * Maps each drawer item id to a fragment id; returning false tells NavigationView not to show
     * the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.side_menu_home -> {
                onFragmentInteraction(Constant.FRAGMENT_DASHBOARD, null)
            }
            R.id.side_menu_Profile -> {
                onFragmentInteraction(Constant.FRAGMENT_PROFILE, null)
            }
            R.id.side_menu_Cartlist -> {
                onFragmentInteraction(Constant.FRAGMENT_CART, null)
            }
            R.id.side_saved_address -> {
                onFragmentInteraction(Constant.FRAGMENT_ADDRESS_LIST, null)
            }
            R.id.side_menu_my_order -> {

                onFragmentInteraction(Constant.FRAGMENT_YOUR_ORDER, null)
            }

        }
        // Looks the drawer up again before closing it.
        drawerLayout = findViewById(R.id.drawer_layout)
        drawerLayout?.closeDrawer(GravityCompat.START)
        return false
    }

    /**
     * Each known id replaces whatever is in fragment_main and adds the transaction to the back
     * stack, so selecting Cart twice leaves two entries. An unknown id still updates
     * mCurrentFragment and mFragmentTag but changes nothing on screen.
     */
    override fun onFragmentInteraction(fragmentId: Int, data: Any?) {
        mFragmentManager = supportFragmentManager
        mCurrentFragment = fragmentId
        mFragmentTag = fragmentId.toString()
        when (fragmentId) {

            Constant.FRAGMENT_DASHBOARD -> mFragmentManager!!.beginTransaction()
                .addToBackStack(mFragmentTag).replace(
                    R.id.fragment_main,
                    DashboardFragment.newInstance(),
                    mFragmentTag
                ).commit()
            Constant.FRAGMENT_PROFILE -> mFragmentManager!!.beginTransaction()
                .addToBackStack(mFragmentTag).replace(
                    R.id.fragment_main,
                    ProfileFragment.newInstance(),
                    mFragmentTag
                ).commit()


            Constant.FRAGMENT_CART -> mFragmentManager!!.beginTransaction()
                .addToBackStack(mFragmentTag).replace(
                    R.id.fragment_main,
                    CartFragment.getInstance(),
                    mFragmentTag
                ).commit()

            Constant.FRAGMENT_YOUR_ORDER -> mFragmentManager!!.beginTransaction()
                .addToBackStack(mFragmentTag).replace(
                    R.id.fragment_main,
                    YourOrderFragment.getInstance(),
                    mFragmentTag
                ).commit()
            Constant.FRAGMENT_ADDRESS_LIST -> mFragmentManager!!.beginTransaction()
                .addToBackStack(mFragmentTag).replace(
                    R.id.fragment_main,
                    UserAddressFragment.newInstance(),
                    mFragmentTag
                ).commit()
        }
    }

    /**
     * Order matters: an open drawer takes the press first; otherwise a non-dashboard screen
     * commits a new dashboard transaction rather than popping, and only the dashboard reaches the
     * exit sequence.
     */
    override fun onBackPressed() {

        if (drawerLayout != null) {
            if (drawerLayout?.isDrawerOpen(GravityCompat.START) == true) {
                drawerLayout!!.closeDrawer(GravityCompat.START)
                return
            }
        }
        if (mCurrentFragment == Constant.FRAGMENT_DASHBOARD) {
            onDashboardBackPressed()
        } else {
            onFragmentInteraction(Constant.FRAGMENT_DASHBOARD, null)
        }

    }

    /**
     * True for two seconds after a back press on the dashboard.
     */
    var doubleBackToExitPressedOnce = false

    /**
     * The first press sets the flag, shows a toast and posts a reset 2000 ms later on the main
     * looper; a second press inside that window calls finishAndRemoveTask, which also removes the
     * task from recents.
     */
    fun onDashboardBackPressed() {
        if (doubleBackToExitPressedOnce) {
            finishAndRemoveTask()
            return
        }
        doubleBackToExitPressedOnce = true
        Constant.toastShort(this, "Please again press to exit")
        Handler(Looper.getMainLooper()).postDelayed({
            Log.i("TAG", "run: called")
            doubleBackToExitPressedOnce = false
        }, 2000)

    }

    /**
     * Yes finishes only this activity; No just dismisses the dialog.
     */
    private fun closeApp() {
        val dialogBuilder =
            AlertDialog.Builder(this)
        // set message of alert dialog
        dialogBuilder.setMessage("Are you sure want to exit the app ?")
            // positive button text and action
            .setPositiveButton(
                "yes"
            ) { dialog, id -> finish() }
            // negative button text and action
            .setNegativeButton(
                "No"
            ) { dialog, id -> dialog.dismiss() }
        // create dialog box
        val alertDialog = dialogBuilder.create()
        // show alert dialog
        alertDialog.show()
    }

    /**
     * Relies on mFragmentManager having been set by an earlier onFragmentInteraction, which
     * setupNavigationDrawer guarantees, and reuses whatever tag the last switch left.
     */
    private fun gotoHomePage() {
        mFragmentManager!!.beginTransaction().addToBackStack(mFragmentTag)
            .replace(R.id.fragment_main, DashboardFragment.newInstance(), mFragmentTag).commit()
    }

    /**
     * Intentionally empty. The cart badge is driven by cartCountData from the cart listener.
     */
    override fun updateBasket(cartQuantity: Int) {

    }

    /**
     * Passes the result to every fragment currently in the manager, so fragments that launched
     * activities through this one receive their results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Asks Play Core for update info and, when an update is available, shows a dialog built on a
     * themed context wrapper; Update opens the store listing for this package with ACTION_VIEW.
     */
    private fun updateAppCheck() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        val wrapper: Context = ContextThemeWrapper(this, R.style.Theme_SabraRestaurant)
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                val builder = AlertDialog.Builder(wrapper)
                builder.setTitle("Update " + getString(R.string.app_name))
                // Back and outside taps cannot dismiss it; only the Update button closes it.
                builder.setCancelable(false)
                builder.setIcon(R.drawable.sabbra_logo)
                builder.setMessage(getString(R.string.app_name)
                        + " App recommends that you update to the latest version for a seamless & enhanced performance of the app.")
                builder.setPositiveButton("Update"
                ) { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    "https://play.google.com/store/apps/details?id="
                                            + packageName
                                )
                            )
                        )
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    "https://play.google.com/store/apps/details?id="
                                            + packageName
                                )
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
        // Both run on every onStart, so the update dialog can appear each time the activity
        // becomes visible again.
        updateAppCheck()
        initializeRecaptchaClient()
    }

    private fun initializeRecaptchaClient() {
        // getClient suspends, so it runs in lifecycleScope and is cancelled if the activity is
        // destroyed; only a successful result continues to the login action.
        lifecycleScope.launch {
            Recaptcha.getClient(application, getString(R.string.recaptchaKey))
                .onSuccess { client ->
                    recaptchaClient = client
                    executeLoginAction()
                }
        }
    }

    private fun executeLoginAction() {
        // Runs the LOGIN action in its own coroutine and reads recaptchaClient, which is already
        // set because this is reached only from the client's success callback.
        lifecycleScope.launch {
            recaptchaClient.execute(RecaptchaAction.LOGIN)
                .onSuccess { token ->
                }
        }
    }


}
