/*
 * Shows the delivery users stored under the DeliveryUser node of the Firebase Realtime Database as
 * a live list and lets the signed-in manager manage them. onCreate builds the database reference
 * only when Firebase Auth has a non-empty uid. loadUserPro then binds a FirebaseListAdapter whose
 * rows write availability changes straight back to the node and open a popup for editing, password
 * change or a reset email. Adding a user and changing a password both need a credential held in
 * Constant.credential; without it the user is offered a fresh login. A password change briefly
 * signs in as the delivery user with the stored email and password, then signs back in with that
 * credential.
 */
package com.dralator.fastfood.ui.manage

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.firebase.ui.database.FirebaseListAdapter
import com.firebase.ui.database.FirebaseListOptions
import com.github.angads25.toggle.widget.LabeledSwitch
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.pixplicity.easyprefs.library.Prefs
import com.dralator.fastfood.R
import com.dralator.fastfood.dataModel.DeliveryUserData
import com.dralator.fastfood.databinding.CategoryAdminActivityBinding
import com.dralator.fastfood.ui.LoginNewActivity
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.callScreen
import com.dralator.fastfood.utils.hideKeyboard

class DeliveryActivity : AppCompatActivity() {
    /**
     * Firebase Auth instance set in onCreate; updatePassData switches its current user back and
     * forth, so any call on it acts on whichever account is signed in at that moment.
     */
    private var mAuth: FirebaseAuth? = null
    private var user: FirebaseUser? = null
    private lateinit var binding: CategoryAdminActivityBinding
    /**
     * Assigned only in loadUserPro, which runs only when databaseReference was set, so onStart and
     * onStop check isInitialized before touching it.
     */
    private lateinit var listAdapter: FirebaseListAdapter<DeliveryUserData>
    /**
     * Points at the DeliveryUser node and stays null when no uid is present; the row handlers and
     * updatePassData use !! on it because they exist only after it was set.
     */
    private var databaseReference: DatabaseReference? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CategoryAdminActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mAuth = Firebase.auth
        callScreen(this)
        if (mAuth != null) {
            Log.e("TAG", "onCreate mAuth : " + mAuth?.uid)
            // A null uid and an empty uid both leave databaseReference null, which skips the list
            // and all its listening.
            if (mAuth?.uid != null && mAuth?.uid?.isNotEmpty() == true) {
                databaseReference = Firebase.database.reference.child("DeliveryUser")
            }
        }
        binding.btnAddMenu.setOnClickListener {
            // Opening the add screen needs a credential in Constant.credential; otherwise
            // showVerifyDialog offers to sign out and log in again. mTypePro is set to Add here,
            // as callEdit sets it to Update before starting the same screen.
            if (Constant.credential != null) {
                Constant.mTypePro = "Add"
                val intent = Intent(this@DeliveryActivity, DeliveryUserActivity::class.java)
                startActivity(intent)
            } else {
                showVerifyDialog("add")
            }
        }
        binding.backtoHome.text = "DeliveryUser"
        binding.btnAddMenu.text = "Add DeliveryUser"
        binding.imvBackArrow.setOnClickListener { finish() }
        // The category list of this shared layout is hidden; delivery users are shown in listSub
        // instead.
        binding.recManageCategory.visibility = View.GONE
        // With nobody signed in there is no list to load.
        if (databaseReference != null) loadUserPro()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun loadUserPro() {
        // The spinner is hidden only from populateView, so it stays visible until the first row is
        // bound, including when the node has no children.
        binding.psLoadCurrent.visibility = View.VISIBLE
        // The query is the whole DeliveryUser node, so each child record becomes one row; the !!
        // holds because onCreate calls this only after setting the reference.
        val query: Query = databaseReference!!
        // With this activity as lifecycle owner the adapter follows its start and stop events;
        // onStart and onStop also start and stop it directly.
        val options = FirebaseListOptions.Builder<DeliveryUserData>()
            .setQuery(query, DeliveryUserData::class.java)
            .setLayout(R.layout.row_pro_admin_view)
            .setLifecycleOwner(this)
            .build()
        listAdapter = object : FirebaseListAdapter<DeliveryUserData>(options) {
            // Runs for each row as it is bound, including when an existing row view is reused, so
            // every view is set again on each call.
            override fun populateView(v: View, model: DeliveryUserData, position: Int) {
                binding.psLoadCurrent.visibility = View.INVISIBLE
                val rateLyt = v.findViewById<RelativeLayout>(R.id.txtRateLyt)
                // The rating block of the shared row layout does not apply to delivery users.
                rateLyt.visibility = View.GONE
                val txtActivity = v.findViewById<TextView>(R.id.txtActivity)
                val txtCatActivity = v.findViewById<TextView>(R.id.txtCatActivity)
                val txtDiscountPrice = v.findViewById<TextView>(R.id.txtDiscountPrice)
                val productImage = v.findViewById<ImageView>(R.id.productImage)
                val imgEditArrow = v.findViewById<ImageView>(R.id.imgEditArrow)
                val menuImg = v.findViewById<ImageView>(R.id.menuImg)
                val availableSwitch = v.findViewById<LabeledSwitch>(R.id.simpleSwitchSub)
                availableSwitch.setTypeface(Typeface.create("sans-serif-condensed-medium", Typeface.BOLD))
                imgEditArrow.visibility = View.GONE
                menuImg.visibility = View.VISIBLE
                Log.i("TAG", model.userId + "Got model New : " + model.isAvailable)
                txtActivity.text = model.userName
                txtCatActivity.text = model.userMobile
                txtDiscountPrice.text = "Email : " + model.userEmail
                // The image loader runs only for a non-empty userImage, so a null or empty value
                // leaves the view's current image in place.
                if (model.userImage?.isNotEmpty() == true)
                    Constant.setImageData(model.userImage!!, productImage)
                availableSwitch.setOn(model.isAvailable)
                availableSwitch.setOnToggledListener { labeledSwitch, isOn ->
                    Log.d("VALUE==", "$txtActivity setOnToggledListener : $isOn")
                    // The slash path writes only the isAvailable child of this user's record, for
                    // example userId u1 gives u1/isAvailable, leaving the other fields untouched;
                    // the result is reported by toast.
                    databaseReference!!.child(model.userId + "/isAvailable").setValue(isOn)
                        .addOnCompleteListener { task ->
                            Log.e("TAG", "FIREBASE Update: $task")
                            if (task.isSuccessful) {
                                Constant.toastShort(
                                    this@DeliveryActivity,
                                    "Update Successfully"
                                )
                            } else {
                                Constant.toast(
                                    this@DeliveryActivity,
                                    task.exception!!.message!!
                                )
                            }
                        }
                }
                menuImg.setOnClickListener { view ->
                    val popup = PopupMenu(v.context, menuImg)
                    popup.inflate(R.menu.edit_items)
                    popup.setOnMenuItemClickListener { item ->
                        when (item.itemId) {
                            R.id.menu1 -> callEdit(model)
                            // A password change needs the credential to sign the manager back in
                            // afterwards, so without it the verify dialog is shown instead.
                            R.id.menu2 -> {
                                if (Constant.credential != null) {
                                    updatePassData(model)
                                } else {
                                    showVerifyDialog("update")
                                }
                            }
                            R.id.menu3 -> {
                                callSendMail(model.userEmail!!)
                            }
                        }
                        // Returning false reports the click as not handled; the chosen action has
                        // already run by then.
                        false
                    }
                    popup.show()
                }
            }
        }
        binding.listSub.adapter = listAdapter
    }

    /**
     * A type other than update or add shows the dialog with no message. Confirming signs out of
     * Firebase, clears the loggedIn flag in Prefs and replaces this screen with LoginNewActivity;
     * cancelling only dismisses.
     */
    fun showVerifyDialog(type: String) {
        val builder = AlertDialog.Builder(this)
        if (type == "update") {
            builder.setMessage("Are you sure you want to Update password?\n" + "Please verify your mobile number to Login again")
        } else if (type == "add") {
            builder.setMessage("Are you sure you want to Add Delivery User?\nPlease verify your mobile number to Login again")
        }
        builder.setPositiveButton(
            "Yes, Login"
        ) { _, _ ->
            Firebase.auth.signOut()
            Prefs.putBoolean("loggedIn", false)
            val intent = Intent(
                this@DeliveryActivity, LoginNewActivity::class.java
            )
            startActivity(intent)
            finish()
        }
        builder.setNegativeButton(
            "No, Cancel"
        ) { dialogInterface, i -> dialogInterface.dismiss() }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Opens a bottom sheet for a new password and runs a chain of callbacks: sign in as the
     * delivery user with the email and userPass from its record, update that account's password,
     * write the same value to userPass, then sign out and sign back in with Constant.credential.
     * The first step works only while userPass matches the account's real password, which is why
     * the new value is written back.
     */
    fun updatePassData(model: DeliveryUserData) {
        val dialog = BottomSheetDialog(this@DeliveryActivity)
        val view = LayoutInflater.from(this@DeliveryActivity)
            .inflate(R.layout.bottom_sheet_add_m, null)
        val btmTitle = view.findViewById<TextView>(R.id.btmTitle)
        val edtAddPrice = view.findViewById<TextInputEditText>(R.id.price)
        val btnSave = view.findViewById<AppCompatButton>(R.id.btnSave)
        val progressbar = view.findViewById<ProgressBar>(R.id.progressbar)
        btnSave.text = "Save Password"
        btmTitle.text = "Update "
        edtAddPrice.hint = "Enter New Password"
        // The filter caps raw input at 25 characters and the checks below use the trimmed text, so
        // accepted passwords have 6 to 25 characters: "abc12" (5) is refused and " abc123 " is
        // sent as "abc123".
        edtAddPrice.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(25))
        val cancelQuestion = view.findViewById<ImageView>(R.id.cancelQuestion)
        btnSave.setOnClickListener {
            if (edtAddPrice.text.toString().trim().isEmpty()) {
                Constant.toast(this@DeliveryActivity, "Please Enter New Password")
            } else if (edtAddPrice.text.toString().trim().length < 6) {
                Constant.toast(this@DeliveryActivity, "Please Enter more than 6 digit New Password")
            } else {
                hideKeyboard(this@DeliveryActivity, binding.root)
                val email: String = model.userEmail!!
                Log.e("TAG", "updatePassData: $email")
                progressbar.visibility = View.VISIBLE
                // The button stays disabled until a branch below finishes, so a second chain
                // cannot start while sign-ins are in flight.
                btnSave.isEnabled = false
                Log.e("TAG", "mAuth : " + mAuth!!.uid)
                // Firebase Auth keeps one current user, so this replaces the manager's session
                // with the delivery user's; the later branches sign out and sign back in with the
                // credential.
                mAuth!!.signInWithEmailAndPassword(
                    model.userEmail!!,
                    model.userPass!!
                )
                    .addOnCompleteListener(this@DeliveryActivity) { task ->
                        if (task.isSuccessful) {
                            // currentUser is now the delivery user just signed in, so
                            // updatePassword changes that account and not the manager's.
                            val user: FirebaseUser = mAuth!!.currentUser!!
                            user.updatePassword(edtAddPrice.text.toString().trim())
                                .addOnCompleteListener { task1 ->
                                    if (task1.isSuccessful) {
                                        Log.d("TAG", "Password updated.")
                                        // The record is updated too because the next password
                                        // change signs in with userPass.
                                        databaseReference!!.child(model.userId + "/userPass")
                                            .setValue(
                                                edtAddPrice.text.toString().trim()
                                            ).addOnCompleteListener { task1 ->
                                                Log.e("TAG", "FIREBASE Update: $task1")
                                                if (task1.isSuccessful) {
                                                    // Signing out ends the delivery user's session
                                                    // before signInWithCredential makes the manager the
                                                    // current user again.
                                                    mAuth?.signOut()
                                                    if (Constant.credential != null) {
                                                        mAuth?.signInWithCredential(Constant.credential!!)
                                                            ?.addOnCompleteListener { task2 ->
                                                                if (task2.isSuccessful) {
                                                                    dialog.dismiss()
                                                                    Constant.toastShort(
                                                                        this@DeliveryActivity,
                                                                        "Update Successfully"
                                                                    )
                                                                } else {
                                                                    Constant.toast(
                                                                        this@DeliveryActivity,
                                                                        task2.exception!!.message!!
                                                                    )
                                                                }
                                                                progressbar.visibility = View.GONE
                                                                btnSave.isEnabled = true
                                                            }
                                                    } else {
                                                        // If Constant.credential is null by now the
                                                        // manager's session cannot be restored, so the
                                                        // loggedIn flag is cleared and the login screen
                                                        // opens.
                                                        progressbar.visibility = View.GONE
                                                        btnSave.isEnabled = true
                                                        Constant.toast(
                                                            this@DeliveryActivity,
                                                            "Please Login again"
                                                        )
                                                        Prefs.putBoolean(
                                                            "loggedIn",
                                                            false
                                                        )
                                                        val intent = Intent(
                                                            this@DeliveryActivity,
                                                            LoginNewActivity::class.java
                                                        )
                                                        startActivity(intent)
                                                        finish()
                                                    }
                                                } else {
                                                    // Back to the manager's own session
                                                    mAuth?.signOut()
                                                    mAuth?.signInWithCredential(Constant.credential!!)
                                                    // The sign-in with the credential above is not
                                                    // awaited, so the spinner and button reset at once,
                                                    // before the manager's session is back.
                                                    progressbar.visibility = View.GONE
                                                    btnSave.isEnabled = true
                                                    Constant.toast(
                                                        this@DeliveryActivity,
                                                        task1.exception!!.message!!
                                                    )
                                                }
                                            }
                                    } else {
                                        // Back to the manager's own session
                                        mAuth?.signOut()
                                        mAuth?.signInWithCredential(Constant.credential!!)
                                        progressbar.visibility = View.GONE
                                        btnSave.isEnabled = true
                                        Constant.toast(
                                            this@DeliveryActivity,
                                            task1.exception!!.message!!
                                        )
                                        Log.d("TAG", "Error password not updated")
                                    }
                                }
                        } else {
                            // When signing in as the delivery user fails, this branch signs
                            // neither out nor in; it only resets the sheet and shows the error.
                            progressbar.visibility = View.GONE
                            btnSave.isEnabled = true
                            Constant.toast(
                                this@DeliveryActivity,
                                task.exception!!.localizedMessage!!
                            )
                            Log.d("TAG", "Error auth failed")
                        }
                    }
            }
        }
        cancelQuestion.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(view)
        // With cancelable off, back presses and outside taps leave the sheet open; only the cancel
        // icon or a successful update closes it.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * After confirmation Firebase Auth sends its password reset email to the row's address;
     * success and failure are shown by toast and nothing in the database changes.
     */
    fun callSendMail(userEmail: String) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are you sure you want to send Mail?\n$userEmail is correct?")
        builder.setPositiveButton(
            "Yes, Sent"
        ) { _, _ ->
            Firebase.auth.sendPasswordResetEmail(userEmail)
                .addOnSuccessListener {
                    Constant.toastShort(
                        this@DeliveryActivity,
                        "Password Reset Email Sent! Successfully"
                    )
                }
                .addOnFailureListener { e ->
                    Constant.toast(
                        this@DeliveryActivity,
                        e.localizedMessage!!
                    )
                }
        }
        builder.setNegativeButton(
            "No, Cancel"
        ) { dialogInterface, i -> dialogInterface.dismiss() }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Hands the selected row to DeliveryUserActivity through shared Constant fields rather than
     * Intent extras, with mTypePro set to Update.
     */
    fun callEdit(model: DeliveryUserData) {
        Constant.mTypePro = "Update"
        Constant.modelDUserUpdate = model
        val intent = Intent(this@DeliveryActivity, DeliveryUserActivity::class.java)
        startActivity(intent)
    }

    override fun onStart() {
        super.onStart()
        // There is no list when nobody is signed in.
        if (::listAdapter.isInitialized) listAdapter.startListening()
    }

    /**
     * Mirrors onStart, stopping the database listener while the screen is not visible.
     */
    override fun onStop() {
        super.onStop()
        if (::listAdapter.isInitialized) listAdapter.stopListening()
    }
}
