/*
 * Saves a delivery partner's record to the DeliveryUser node. onCreate fills the form from
 * Constant.modelDUserUpdate in update mode and sends the button to update or add. update changes
 * the shared model and calls save. add creates the account, builds a new DeliveryUserData under
 * the new uid, restores the manager's session, and only then calls save. save merges the model's
 * map into the partner's node and closes the screen on success.
 */
package com.dralator.fastfood.ui.manage

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dralator.fastfood.databinding.ActivityDUserBinding
import com.dralator.fastfood.dataModel.DeliveryUserData
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.callScreen
import com.dralator.fastfood.utils.hideKeyboard

/**
 * Adds a delivery partner (Constant.mTypePro "Add") or edits Constant.modelDUserUpdate ("Update")
 * under DeliveryUser/<userId>. Adding creates the partner's e-mail account, which signs the
 * partner in, so the manager is signed back in with Constant.credential afterwards.
 */
class DeliveryUserActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDUserBinding
    /**
     * One FirebaseAuth instance serves both the manager's session and the account creation, so uid
     * changes while add runs.
     */
    private val mAuth: FirebaseAuth = Firebase.auth
    private val databaseReference: DatabaseReference = Firebase.database.reference.child(Constant.FIRE_DELIVERY_USER)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDUserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        callScreen(this)
        binding.imvBackArrow.setOnClickListener { finish() }
        binding.backtoHome.text = "${Constant.mTypePro} DeliveryUser"
        binding.addProfileBtn.text = if (Constant.mTypePro == "Update") "Update" else "Save"

        // Any mTypePro other than "Update" is treated as adding.
        if (Constant.mTypePro == "Update") {
            val model = Constant.modelDUserUpdate
            binding.edittextname.setText(model.userName)
            binding.mobiletext.setText(model.userMobile)
            binding.addressEdit.setText(model.userAddress)
            binding.emailEdit.setText(model.userEmail)
            // The e-mail is locked because it is the partner's sign-in account, which update does
            // not change.
            Constant.editTextEnabledOrNot(binding.emailEdit, false)
            // The password is changed from the partner list, where the account is signed in.
            binding.passLyt.visibility = View.GONE
            if (!model.userImage.isNullOrEmpty()) Constant.setImageData(model.userImage, binding.profilepic)
        }

        binding.addProfileBtn.setOnClickListener {
            val name = binding.edittextname.text.toString().trim()
            val mobile = binding.mobiletext.text.toString().trim()
            val email = binding.emailEdit.text.toString().trim()
            val password = binding.editPassword.text.toString().trim()
            // Branch order matters. Name and mobile are checked in both modes, but update stops at
            // the third branch, so the locked e-mail and the hidden password are never checked.
            // Mobile is checked by length only: "98765" fails and "9876543210" passes.
            when {
                name.isEmpty() -> Constant.toast(this, "Please Enter Full Name")
                mobile.length < 10 -> Constant.toast(this, "Please Enter Valid Mobile Number")
                Constant.mTypePro == "Update" -> update(name, mobile)
                !Constant.isValidEmail(email) -> Constant.toast(this, "Please Enter Valid E-Mail ID")
                password.length < 6 -> Constant.toast(this, "Please Enter more than 6 digit Password")
                else -> add(name, mobile, email, password)
            }
        }
    }

    private fun update(name: String, mobile: String) {
        hideKeyboard(this, binding.root)
        // This edits the shared Constant.modelDUserUpdate object in place, so it holds the new
        // values even if the write fails.
        val model = Constant.modelDUserUpdate
        model.userName = name
        model.userMobile = mobile
        model.userAddress = binding.addressEdit.text.toString().trim()
        model.updateAt = Constant.currentDateTime
        model.updateBy = mAuth.uid
        save(model)
    }

    private fun add(name: String, mobile: String, email: String, password: String) {
        hideKeyboard(this, binding.root)
        // Read before createUserWithEmailAndPassword, because afterwards mAuth.uid is the new
        // partner's uid.
        val managerId = mAuth.uid
        binding.progressbar.visibility = View.VISIBLE
        // Disabled so that a second tap cannot create a second account while the first request
        // runs.
        binding.addProfileBtn.isEnabled = false
        mAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(this) { task ->
            if (!task.isSuccessful) {
                binding.progressbar.visibility = View.GONE
                binding.addProfileBtn.isEnabled = true
                Constant.toast(this, task.exception!!.message!!)
                return@addOnCompleteListener
            }
            val model = DeliveryUserData(
                userId = task.result.user!!.uid,
                userName = name,
                userMobile = mobile,
                userPass = password,
                userEmail = email,
                userAddress = binding.addressEdit.text.toString().trim(),
                userType = "Delivery",
                createdAt = Constant.currentDateTime,
                createdBy = managerId,
                isAvailable = true
            )
            // Constant.credential must already be set from the manager's sign-in, or the !! throws
            // after the sign-out.
            mAuth.signOut()
            mAuth.signInWithCredential(Constant.credential!!).addOnCompleteListener(this) { signIn ->
                if (signIn.isSuccessful) {
                    // Writing only after the manager is signed back in means the database write
                    // runs under the manager's session.
                    save(model)
                } else {
                    // On this path the new account exists but no DeliveryUser record is written,
                    // and no one is signed in on this FirebaseAuth.
                    binding.progressbar.visibility = View.GONE
                    binding.addProfileBtn.isEnabled = true
                    Constant.toast(this, signIn.exception!!.message!!)
                }
            }
        }
    }

    private fun save(model: DeliveryUserData) {
        binding.progressbar.visibility = View.VISIBLE
        // updateChildren merges, so keys under the node that are missing from toMap stay as they
        // were. userId must be non-null.
        databaseReference.child(model.userId!!).updateChildren(model.toMap()) { error, _ ->
            binding.progressbar.visibility = View.GONE
            binding.addProfileBtn.isEnabled = true
            // On an error the form stays open with the button re-enabled, so the user can retry.
            if (error == null) {
                Constant.toastShort(this, "Successfully")
                finish()
            } else {
                Constant.toast(this, "Error : " + error.message)
            }
        }
    }
}
