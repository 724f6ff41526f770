/*
 * Runs an email-first sign-in screen backed by Firebase Authentication and the Realtime Database,
 * with the main button's behaviour driven by the btnCallType state ("start", "login" or
 * "register"). In the start state the email is checked with isCheckEmail, and its answer switches
 * the form to a password-only login or to a registration form with name and mobile. Login goes
 * through signInWithCredential, which reads Users/<uid> and opens MainActivity or
 * MainManageActivity depending on userType. Registration goes through signUpWithCredential, which
 * creates the account and writes the profile record before opening MainActivity. onCreate also
 * launches an email hint picker, whose result fills the email field and clicks the button, and
 * requests runtime permissions.
 */
package com.dralator.fastfood.ui

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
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
import com.dralator.fastfood.dataModel.UserData
import com.dralator.fastfood.databinding.LoginNewActivityBinding
import com.dralator.fastfood.ui.manage.MainManageActivity
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.Constant.editTextEnabledOrNot
import com.dralator.fastfood.utils.callScreen
import com.dralator.fastfood.utils.hideKeyboard

/**
 * The GoogleApiClient callbacks are implemented only so the client in getCredentialApiClient can
 * be built with this activity as listener.
 */
class LoginNewActivity : AppCompatActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    lateinit var dialog: BottomSheetDialog


    lateinit var binding: LoginNewActivityBinding
    /**
     * Set to the signed-in FirebaseUser after a successful create or sign-in.
     */
    private var user: FirebaseUser? = null
    private var mAuth: FirebaseAuth? = null
    /**
     * Points at the Users node during sign-up and at Users/<uid> during sign-in, so its meaning
     * depends on which flow last ran.
     */
    private var storeDBReference: DatabaseReference? = null

    val TAG = "LoginNewActivity"
    private var sendCall = false
    /**
     * Request code that onActivityResult matches to recognise the hint picker result.
     */
    private val CREDENTIAL_PICKER_REQUEST = 14

    /**
     * Form state for the main button: "start" asks for an email, "login" for a password,
     * "register" for name, mobile and password. Any other value only hides the keyboard.
     */
    var btnCallType = "start"

    /**
     * The set depends on API level. From 33 up, notification and media-image permissions replace
     * the storage ones; from 26 up, READ_PHONE_NUMBERS is included; below 26 it is left out
     * because that permission does not exist there.
     */
    private val PERMISSIONS = if (Build.VERSION.SDK_INT >= 33) {
        arrayOf(
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.READ_PHONE_STATE
        )
    } else if (Build.VERSION.SDK_INT >= 26) {
        arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.READ_PHONE_STATE
        )
    } else {
        arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
        )
    }
    /**
     * Request code that onRequestPermissionsResult checks before reacting.
     */
    var PERMISSION_ALL = 13
    /**
     * Both device fields are filled at the end of onCreate and are only written into the profile
     * during sign-up.
     */
    var deviceId = ""
    var deviceName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginNewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        callScreen(this@LoginNewActivity)

        mAuth = Firebase.auth
        if (mAuth != null) {
            Log.e(TAG, "onCreate mAuth : " + mAuth!!.uid)

            // These settings go on the shared FirebaseAuth instance before any auth call below
            // uses it; the language code makes emails Firebase sends, such as the password reset,
            // use English.
            mAuth!!.firebaseAuthSettings.setAppVerificationDisabledForTesting(true)
            mAuth!!.firebaseAuthSettings.forceRecaptchaFlowForTesting(true)
            mAuth!!.setLanguageCode("en")
        }


        // Every fresh launch begins in the start state, whatever a previous instance had reached.
        btnCallType = "start"

        // The start state shows only the email field and the button; the other inputs appear once
        // the email lookup answers.
        binding.textPass.setVisibility(View.GONE)
        binding.tvReset.setVisibility(View.GONE)
        binding.textMobile.setVisibility(View.GONE)
        binding.textInputName.setVisibility(View.GONE)
        binding.updateEmailId.setVisibility(View.GONE)
        // Change-email action that returns the form to the start state and unlocks the email
        // field; text already typed into the password, name and mobile fields is kept.
        binding.updateEmailId.setOnClickListener { view ->
            btnCallType = "start"

            binding.tvReset.setVisibility(View.GONE)

            binding.textPass.setVisibility(View.GONE)

            binding.textMobile.setVisibility(View.GONE)

            binding.textInputName.setVisibility(View.GONE)

            binding.updateEmailId.setVisibility(View.GONE)

            Constant.editTextEnabledOrNot(binding.phoneEditText, true)
            binding.phoneEditText.setCursorVisible(true)
            binding.phoneEditText.setFocusableInTouchMode(true)
        }
        // Dispatches on btnCallType after a network check, so a single button drives lookup, login
        // and registration in turn.
        binding.btnLogin.setOnClickListener { view ->
            if (!Constant.isNetwork(this@LoginNewActivity)) {
                Constant.toast(this@LoginNewActivity, getString(R.string.internet_connection))
                return@setOnClickListener
            } else if (btnCallType == "start") {
                // The empty check looks at the raw text, while the validity check and the lookup
                // use the trimmed text.
                if (binding.phoneEditText.text.toString().length == 0) {
                    binding.phoneEditText.error = "Please Enter E-Mail ID"
                    binding.phoneEditText.requestFocus()
                } else if (!Constant.isValidEmail(binding.phoneEditText.text.toString().trim { it <= ' ' })) {
                    binding.phoneEditText.error = "Please Enter Valid E-Mail ID"
                    binding.phoneEditText.requestFocus()
                } else {
                    hideKeyboard(this, binding.root)
                    sendCall = false
                    // Sign-up and sign-in use the address as it was checked
                    binding.phoneEditText.setText(binding.phoneEditText.text.toString().trim { it <= ' ' })

                    // Hiding the button while the lookup runs stops a second lookup being started
                    // before the first one answers.
                    binding.progressbar.setVisibility(View.VISIBLE)
                    binding.btnLogin.visibility = View.GONE
                    binding.updateEmailId.setVisibility(View.GONE)

                    // The callback fires only when the lookup succeeds; on failure isCheckEmail
                    // restores the button itself and the form stays in the start state.
                    isCheckEmail(binding.phoneEditText.text.toString(), object :
                        OnEmailCheckListener {
                        override fun onSuccess(isRegistered: Boolean) {
                            binding.progressbar.setVisibility(View.GONE)
                            binding.updateEmailId.setVisibility(View.VISIBLE)
                            // The email field is locked in both outcomes, so the change-email
                            // action is the only way to edit the address after a lookup.
                            editTextEnabledOrNot(binding.phoneEditText, false)
                            // A registered address needs only a password; an unknown one also
                            // needs a name and a mobile number.
                            if (isRegistered) {
                                btnCallType = "login"
                                binding.phoneEditText.setCursorVisible(false)
                                binding.phoneEditText.setFocusableInTouchMode(false)
                                binding.btnLogin.visibility = View.VISIBLE
                                binding.btnLogin.setText("Login")

                                binding.tvReset.setVisibility(View.VISIBLE)

                                binding.textPass.setVisibility(View.VISIBLE)
                                binding.textMobile.setVisibility(View.GONE)
                                binding.textInputName.setVisibility(View.GONE)

                            } else {
                                binding.phoneEditText.setCursorVisible(false)
                                binding.phoneEditText.setFocusableInTouchMode(false)
                                btnCallType = "register"
                                binding.tvReset.setVisibility(View.GONE)
                                binding.btnLogin.visibility = View.VISIBLE
                                binding.btnLogin.setText("Register")
                                binding.textPass.setVisibility(View.VISIBLE)
                                binding.textInputName.setVisibility(View.VISIBLE)
                                binding.textMobile.setVisibility(View.VISIBLE)

                            }
                        }
                    })
                }
            } else if (btnCallType == "login") {
                // The password rule is trimmed length of at least 6, so "abcdef" passes and "
                // abc12 " (trimmed "abc12", 5 characters) is rejected. The untrimmed text is what
                // is sent to Firebase.
                if (binding.passEdit.text.toString().trim { it <= ' ' }.length == 0) {
                    binding.passEdit.error = "Please Enter Password"
                    binding.passEdit.requestFocus()
                } else if (binding.passEdit.text.toString().trim { it <= ' ' }.length < 6) {
                    binding.passEdit.error = "Please Enter more than 6 digit Password"
                    binding.passEdit.requestFocus()
                } else {
                    hideKeyboard(this, binding.root)
                    sendCall = false

                    binding.updateEmailId.setVisibility(View.GONE)
                    binding.tvReset.setVisibility(View.GONE)
                    binding.progressbar.setVisibility(View.VISIBLE)

                    binding.btnLogin.visibility = View.GONE
                    // The email and password fields are locked inside signInWithCredential, so the
                    // callback reads the same values that were submitted.
                    signInWithCredential()
                }
            } else if (btnCallType == "register") {
                // Checks run in order (name, mobile, password) and stop at the first failure.
                // Mobile needs only a trimmed length of 10; "98765 4321" passes, because inner
                // spaces count and digits are not checked here.
                if (binding.nameEditText.text.toString().trim { it <= ' ' }.length == 0) {
                    binding.nameEditText.error = "Please Enter Full Name"
                    binding.nameEditText.requestFocus()
                } else if (binding.mobileEditText.text.toString().length == 0) {
                    binding.mobileEditText.error = "Please Enter Mobile Number"
                    binding.mobileEditText.requestFocus()
                } else if (binding.mobileEditText.text.toString().trim { it <= ' ' }.length < 10) {
                    binding.mobileEditText.error = "Please Enter Valid Mobile Number"
                    binding.mobileEditText.requestFocus()
                } else if (binding.passEdit.text.toString().trim { it <= ' ' }.length == 0) {
                    binding.passEdit.error = "Please Enter Password"
                    binding.passEdit.requestFocus()
                } else if (binding.passEdit.text.toString().trim { it <= ' ' }.length < 6) {
                    binding.passEdit.error = "Please Enter more than 6 digit Password"
                    binding.passEdit.requestFocus()
                } else {
                    hideKeyboard(this, binding.root)

                    binding.progressbar.setVisibility(View.VISIBLE)
                    binding.updateEmailId.setVisibility(View.GONE)

                    binding.btnLogin.visibility = View.GONE
                    signUpWithCredential()
                }
            } else {
                // Reached only when btnCallType holds a value other than the three known states.
                hideKeyboard(this, binding.root)
            }
        }

        // The reset link applies the same email checks as the start state, then asks for
        // confirmation before any email is sent.
        binding.tvReset.setOnClickListener { view ->
            if (!Constant.isNetwork(this@LoginNewActivity)) {
                Constant.toast(this@LoginNewActivity, getString(R.string.internet_connection))
                return@setOnClickListener
            } else if (binding.phoneEditText.text.toString().length == 0) {
                binding.phoneEditText.error = "Please Enter E-Mail ID"
                binding.phoneEditText.requestFocus()
            } else if (!Constant.isValidEmail(binding.phoneEditText.text.toString().trim { it <= ' ' })) {
                binding.phoneEditText.error = "Please Enter Valid E-Mail ID"
                binding.phoneEditText.requestFocus()
            } else {
                hideKeyboard(this, binding.root)
                callSendMail(binding.phoneEditText.text.toString().trim { it <= ' ' })
            }
        }

        // The hint picker is launched before permissions are requested, so both can appear over
        // the screen at startup.
        getCredentialApiClient()
        askDynamicPermission()

        // Read after the listeners are attached; these values are only used when a new profile is
        // built in signUpWithCredential.
        deviceId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        deviceName = Build.MODEL

    }


    /**
     * Creates the Firebase account, writes the profile to Users/<uid>, and opens MainActivity only
     * after the database write succeeds.
     */
    private fun signUpWithCredential() {

        // All four inputs are locked so that the callback reads what was submitted. On failure
        // every field except the email is unlocked again, leaving the change-email action as the
        // way to alter the address.
        editTextEnabledOrNot(binding.phoneEditText, false)
        editTextEnabledOrNot(binding.passEdit, false)
        editTextEnabledOrNot(binding.nameEditText, false)
        editTextEnabledOrNot(binding.mobileEditText, false)

        mAuth!!.createUserWithEmailAndPassword(
            binding.phoneEditText.text.toString(),
            binding.passEdit.text.toString()
        )

            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // The credential is built from the email and password just accepted and is
                    // stored in Constant.credential.
                    val credential = EmailAuthProvider.getCredential(
                        binding.phoneEditText.text.toString(),
                        binding.passEdit.text.toString()
                    )
                    // The reference is kept at the Users node; the "/uid" key used below places
                    // the record at Users/<uid>.
                    storeDBReference = Firebase.database.reference
                        .child("Users")
                    Constant.credential = credential

                    Log.d(TAG, "task:" + task.result)
                    Log.w(TAG, "dataSnapshot exists : " + false)

                    // After a successful create, currentUser is the new account, so its uid
                    // becomes the record key and is saved under both pref keys.
                    user = mAuth!!.currentUser!!
                    val currentUserID = mAuth!!.currentUser!!.uid
                    Prefs.putString("currentUserID", currentUserID)
                    Prefs.putString("userID", currentUserID)
                    Prefs.putString("userEmail", binding.phoneEditText.text.toString())
                    Prefs.putString("userName", binding.nameEditText.text.toString().trim())

                    val userData = UserData()
                    // Falls back to an empty string when no FireRegId pref has been saved.
                    userData.deviceToken = Prefs.getString("FireRegId", "")
                    userData.verified = "true"
                    userData.deviceName = "" + deviceName
                    userData.deviceId = "" + deviceId
                    // createdAt holds epoch milliseconds, while createdTime holds
                    // Constant.currentDateTime.
                    userData.createdAt = System.currentTimeMillis()
                    userData.createdTime = Constant.currentDateTime
                    userData.userEmail = binding.phoneEditText.text.toString()
                    userData.userName = binding.nameEditText.text.toString()
                    userData.userMobile = binding.mobileEditText.text.toString()
                    // New accounts are always "User", which signInWithCredential later routes to
                    // MainActivity rather than MainManageActivity.
                    userData.userType = "User"

                    val userValues = userData.toMap()
                    val childUpdates = HashMap<String, Any>()

                    // With a single "/uid" key, updateChildren replaces the whole value at
                    // Users/<uid> and leaves other users' records untouched.
                    childUpdates["/$currentUserID"] = userValues

                    // The button comes back in both outcomes; on success the task flags clear the
                    // back stack, so Back does not return to this screen.
                    storeDBReference!!.updateChildren(childUpdates) { databaseError, databaseReference ->
                        binding.progressbar.setVisibility(View.GONE)
                        binding.btnLogin.visibility = View.VISIBLE
                        if (databaseError == null) {
                            Log.e(TAG, "FIREBASE LOGIN: ")
                            // loggedIn is set only after the profile write succeeds; if the write
                            // fails, the auth account exists but the pref stays unset.
                            Prefs.putBoolean("loggedIn", true)
                            val i = Intent(this@LoginNewActivity, MainActivity::class.java)
                            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(i)
                            finish()
                        } else {
                            Constant.toast(this@LoginNewActivity, databaseError.message)
                        }
                    }
                } else {
                    // The email field stays locked, so a retry keeps the same address unless the
                    // change-email action is used.
                    editTextEnabledOrNot(binding.passEdit, true)
                    editTextEnabledOrNot(binding.nameEditText, true)
                    editTextEnabledOrNot(binding.mobileEditText, true)

                    Constant.toast(this@LoginNewActivity, task.exception!!.message!!)

                    binding.progressbar.setVisibility(View.GONE)
                    binding.btnLogin.visibility = View.VISIBLE
                    // A collision means the address already has an account, which can happen if
                    // one was created after the lookup in the start state.
                    if (task.exception is FirebaseAuthUserCollisionException) {
                        Constant.toast(this@LoginNewActivity, "User with this email already exist.")
                    } else {
                        Constant.toast(this@LoginNewActivity, task.exception!!.message!!)
                    }
                }
            }

    }


    /**
     * Signs in with email and password, refreshes the stored device token, loads Users/<uid>, and
     * routes by userType. Records without a mobile number are signed back out.
     */
    private fun signInWithCredential() {

        editTextEnabledOrNot(binding.phoneEditText, false)
        editTextEnabledOrNot(binding.passEdit, false)

        mAuth!!.signInWithEmailAndPassword(
            binding.phoneEditText.text.toString(),
            binding.passEdit.text.toString()
        )
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val credential = EmailAuthProvider.getCredential(
                        binding.phoneEditText.text.toString(),
                        binding.passEdit.text.toString()
                    )
                    Constant.credential = credential

                    Log.d(TAG, "task:" + task.result)


                    user = mAuth!!.currentUser!!
                    val currentUserID = mAuth!!.currentUser!!.uid
                    Prefs.putString("currentUserID", currentUserID)
                    Prefs.putString("userID", currentUserID)
                    Prefs.putString("userEmail", binding.phoneEditText.text.toString())


                    // From here the reference is the signed-in user's own node, which both the
                    // token write and the get below use.
                    storeDBReference = Firebase.database.reference.child("Users").child(currentUserID)


                    val postListener = object : ValueEventListener {
                        override fun onDataChange(dataSnapshot: DataSnapshot) {
                            Log.w(TAG, "loadPost:dataSnapshot : " + dataSnapshot)
                        }

                        override fun onCancelled(databaseError: DatabaseError) {
                            // Getting Post failed, log a message
                            Log.w(TAG, "loadPost:onCancelled", databaseError.toException())

                        }
                    }

                    storeDBReference!!
                        .orderByChild("userMobile")
                        .equalTo(binding.phoneEditText.text.toString().trim())
                        .addListenerForSingleValueEvent(postListener)


                    // The progress bar stays visible until the get below answers, in either
                    // outcome.
                    binding.progressbar.setVisibility(View.VISIBLE)


                    // The token write is not awaited, so it runs alongside the read that follows.
                    storeDBReference!!.child("deviceToken").setValue(Prefs.getString("FireRegId", ""))


                    // get() reads the node once; the profile prefs and the navigation target both
                    // come from this snapshot.
                    storeDBReference!!.get().addOnSuccessListener {


                        binding.progressbar.setVisibility(View.GONE)
                        Log.i(TAG, "Got value " + it.value)

                        val usersData = it.getValue(UserData::class.java)

                        Log.i(TAG, "Got user : " + Gson().toJson(usersData))
                        // A record with a null or empty userMobile is refused: the session is
                        // signed out, loggedIn is cleared and the form returns to the start state
                        // with the email editable.
                        if (!TextUtils.isEmpty(usersData!!.userMobile)) {
                            Prefs.putString("userEmail", usersData.userEmail)
                            Prefs.putString("userMobile", usersData.userMobile)
                            Prefs.putString("userName", usersData.userName)
                            Prefs.putString("userType", usersData.userType)
                            Log.i(TAG, "Got userType " + Prefs.getString("userType", ""))

                            Prefs.putBoolean("loggedIn", true)
                            var i = Intent(this@LoginNewActivity, MainActivity::class.java)
                            // userType defaults to "User" when the pref is missing, so only a
                            // stored value other than "User" opens MainManageActivity.
                            if (Prefs.getString("userType", "User") != "User") {
                                i = Intent(this@LoginNewActivity, MainManageActivity::class.java)
                            }


                            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(i)
                            finish()
                        } else {
                            // Firebase.auth is the same default instance held in mAuth, so this
                            // ends the session that was just opened.
                            Firebase.auth.signOut()
                            Prefs.putBoolean("loggedIn", false)
                            binding.updateEmailId.setVisibility(View.VISIBLE)
                            binding.phoneEditText.setCursorVisible(true)
                            binding.phoneEditText.setFocusableInTouchMode(true)
                            btnCallType = "start"
                            binding.tvReset.setVisibility(View.GONE)
                            binding.textPass.setVisibility(View.GONE)
                            binding.textMobile.setVisibility(View.GONE)
                            binding.textInputName.setVisibility(View.GONE)
                            binding.btnLogin.visibility = View.VISIBLE
                            editTextEnabledOrNot(binding.phoneEditText, true)
                            editTextEnabledOrNot(binding.passEdit, true)
                            binding.phoneEditText.error = "Sorry!! Delivery account, Please login another account"
                            binding.phoneEditText.requestFocus()
                            Constant.toast(this@LoginNewActivity, "Sorry!! Delivery account, Please login another account")
                        }
                    }
                        .addOnFailureListener {
                            // A failed read hides progress and brings back the reset and
                            // change-email actions; loggedIn is left as it was.
                            binding.progressbar.setVisibility(View.GONE)

                            binding.tvReset.setVisibility(View.VISIBLE)

                            binding.updateEmailId.setVisibility(View.VISIBLE)
                            Log.e(TAG, "Error getting data", it)
                            Constant.toast(this@LoginNewActivity, it.message!!)
                        }


                } else {


                    // A failed sign-in returns to the login state with only the password unlocked,
                    // so the user can retype it against the same locked email.
                    binding.textPass.setVisibility(View.VISIBLE)
                    binding.textMobile.setVisibility(View.GONE)
                    binding.textInputName.setVisibility(View.GONE)
                    binding.btnLogin.visibility = View.VISIBLE
                    editTextEnabledOrNot(binding.passEdit, true)
                    Constant.toast(this@LoginNewActivity, task.exception!!.message!!)

                    binding.progressbar.setVisibility(View.GONE)
                    binding.tvReset.setVisibility(View.VISIBLE)
                    binding.updateEmailId.setVisibility(View.VISIBLE)
                }
            }

    }


    /**
     * The connection callbacks do nothing; the hint intent is requested without waiting for the
     * client to connect.
     */
    override fun onConnected(p0: Bundle?) {
    }

    override fun onConnectionSuspended(p0: Int) {
    }

    override fun onConnectionFailed(p0: ConnectionResult) {
    }

    /**
     * Builds a GoogleApiClient with the Credentials API and launches a hint picker limited to
     * email addresses. The chosen entry comes back in onActivityResult under
     * CREDENTIAL_PICKER_REQUEST.
     */
    private fun getCredentialApiClient() {
        val googleApiClient = GoogleApiClient.Builder(this)
            .addApi(Auth.CREDENTIALS_API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build()
        googleApiClient.connect()

        val options = CredentialsOptions.Builder()
            .forceEnableSaveDialog()
            .build()


        val hintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(false)
            .setEmailAddressIdentifierSupported(true)
            .build()


        Credentials.getClient(this, options).getHintPickerIntent(hintRequest)

        val credentialsIntent = Auth.CredentialsApi.getHintPickerIntent(
            googleApiClient, hintRequest
        )
        // If the picker cannot be launched, the error is only printed and the screen stays usable
        // for manual entry.
        try {
            startIntentSenderForResult(
                credentialsIntent.intentSender,
                CREDENTIAL_PICKER_REQUEST, null, 0, 0, 0
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the address for confirmation; the reset email is requested only on the positive
     * button, and the result is reported by toast.
     */
    private fun callSendMail(userEmail: String){
        val builder = AlertDialog.Builder(this@LoginNewActivity)
        builder.setMessage(
            "Are you sure you want to send Mail?\n"+userEmail+" is correct?")
        builder.setPositiveButton("Yes, Sent") { dialog, id ->


            Firebase.auth.sendPasswordResetEmail(userEmail)
                .addOnSuccessListener { Constant.toastShort(this@LoginNewActivity,"Password Reset Email Sent! Successfully") }
                .addOnFailureListener { Constant.toast(this@LoginNewActivity,it.localizedMessage!!) }

        }
        // Cancelling only closes the dialog and sends nothing.
        builder.setNegativeButton("No, Cancel") { dialogInterface, which ->
            dialogInterface.dismiss()
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }



    /**
     * Takes the picked credential id, removes any "+91" from it, puts it in the email field, and
     * calls performClick. That click runs whichever branch btnCallType currently selects, which is
     * the email lookup in the start state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CREDENTIAL_PICKER_REQUEST && resultCode == RESULT_OK) {
            val credential = data!!.getParcelableExtra<Credential>(Credential.EXTRA_KEY)!!
            if (credential != null) {
                var phoneNo = credential.id
                phoneNo = phoneNo.replace("+91", "")
                binding.phoneEditText.setText(phoneNo)

                binding.btnLogin.performClick()
            }
        }
    }


    /**
     * Requests the whole set in one prompt, and only when at least one permission is missing.
     */
    private fun askDynamicPermission() {
        if (!hasPermissions(this, *PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL)
        }
    }
    /**
     * Returns false at the first permission that is not granted. A null context returns true
     * without checking anything.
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
    /**
     * Only grantResults[0] is looked at, which is the first entry of PERMISSIONS:
     * POST_NOTIFICATIONS on 33 and up, WRITE_EXTERNAL_STORAGE below. An empty result, as from a
     * cancelled prompt, also shows the toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_ALL){
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
               Constant.toast(this,"Permission Denied")
            }
        }
    }


    /**
     * Decides whether an address is registered from its sign-in methods: an empty list means
     * unregistered and any entry means registered. Only a successful lookup reaches the listener.
     */
    private fun isCheckEmail(email: String, listener: OnEmailCheckListener) {
        var ref  = false
        Firebase.auth.fetchSignInMethodsForEmail(email).addOnCompleteListener { task ->
            // A failed lookup has no result; the failure listener below answers it
            if (!task.isSuccessful) return@addOnCompleteListener
            Log.d(TAG, "" + task.result?.signInMethods?.size)

            // A successful task carries a result, which the non-null assertions here rely on.
            Log.d(TAG, "checkE : " + !task.result!!.getSignInMethods()!!.isEmpty())
            if (task.result!!.getSignInMethods()!!.isEmpty()) {
                // no sign-in methods: the email is not registered yet
                Log.d(TAG, "email  not existed")
                ref = false
            } else {
                Log.d(TAG, "checkEmailExistsOrNot: ")
                ref = true


            }
            // Called only from the success path, after ref has been set from the method list.
            listener.onSuccess(ref);

        }.addOnFailureListener { e ->
            e.printStackTrace()
            // On failure the listener is never called; instead the button is brought back so the
            // lookup can be retried from the start state.
            ref = false
            binding.progressbar.setVisibility(View.GONE)
            binding.btnLogin.visibility = View.VISIBLE
            Constant.toast(this@LoginNewActivity, e.message!!)
        }
    }


    /**
     * Callback for isCheckEmail, invoked only when the lookup succeeds.
     */
    interface OnEmailCheckListener {
        fun onSuccess(isRegistered: Boolean)
    }

}
