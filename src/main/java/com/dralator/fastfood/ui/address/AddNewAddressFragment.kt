/*
 * Lets a signed-in user view and edit one delivery address stored in Firebase Realtime Database.
 * onCreateView inflates the form, builds the Users/<uid>/Address reference from the current auth
 * uid, reads it once to prefill the fields, and wires up the type selectors, the save button and
 * the back link. Tapping a type sets strType and calls setAddType to restyle the three selectors.
 * Saving runs the field checks in a fixed order and then writes each field as its own child value.
 * All reads and writes go through storeDefaultDatabaseReference, which is assigned only when the
 * auth uid is non-empty.
 */
package com.dralator.fastfood.ui.address

import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.dralator.fastfood.R
import com.dralator.fastfood.dataModel.Address
import com.dralator.fastfood.databinding.AddNewAddressActivityBinding
import com.dralator.fastfood.utils.BaseFragment
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.hideKeyboard

/**
 * Single-screen form fragment; all view lookups and listeners are set up in onCreateView and kept
 * in local variables, except the three type selectors that setAddType must reach.
 */
class AddNewAddressFragment : BaseFragment() {
    private var mAuth: FirebaseAuth? = null
    private var user: FirebaseUser? = null
    /**
     * Points at Users/<uid>/Address; the prefill read and every save write go through this one
     * node.
     */
    private var storeDefaultDatabaseReference: DatabaseReference? = null
    private val binding get() = _binding!!
    private var _binding: AddNewAddressActivityBinding? = null
    private var formView: View? = null
    /**
     * Kept as fields rather than locals so setAddType can restyle them after a click or after the
     * stored address loads.
     */
    var txtTypeHome: TextView? = null
    var txtTypeOffice: TextView? = null
    var txtTypeOther: TextView? = null

    /**
     * Holds "Home", "Office", "Other" or whatever type string was loaded. On a new, empty form it
     * starts as "Home", but no highlight is drawn until a tap or a prefill calls setAddType.
     */
    private var strType: String = "Home"

    companion object {

        fun newInstance(): AddNewAddressFragment {

            return AddNewAddressFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Views are looked up in formView, which is the view this method returns. binding
        // inflates a separate copy of the same layout and is used only for hideKeyboard.
        _binding = AddNewAddressActivityBinding.inflate(inflater, container, false)
        formView = inflater.inflate(R.layout.add_new_address_activity, container, false)
        // The reference is built only when the uid is non-null and non-empty; otherwise it stays
        // null.
        mAuth = Firebase.auth
        if (mAuth != null) {
            Log.e("TAG", "onCreate mAuth : " + mAuth!!.uid)
            if (mAuth!!.uid != null && mAuth!!.uid!!.isNotEmpty()) {
                user = mAuth!!.currentUser!!
                val database = Firebase.database
                storeDefaultDatabaseReference = database.reference.child("Users").child(mAuth!!.currentUser!!.uid).child("Address")
            }
        }

        val edtName = formView?.findViewById<EditText>(R.id.edtName)
        val edtPhone = formView?.findViewById<EditText>(R.id.edtPhone)
        val edtPin = formView?.findViewById<EditText>(R.id.edtPin)
        val edtCity = formView?.findViewById<EditText>(R.id.edtcty)
        val edtState = formView?.findViewById<EditText>(R.id.edtState)
        val edtYourAddress1 = formView?.findViewById<EditText>(R.id.edtYourAddress1)
        val edtYourAddress2 = formView?.findViewById<EditText>(R.id.edtYourAddress2)
        val edtNearBy = formView?.findViewById<EditText>(R.id.edtNearBy)
        txtTypeHome = formView?.findViewById<TextView>(R.id.txtTypeHome)
        txtTypeOffice = formView?.findViewById<TextView>(R.id.txtTypeOffice)
        txtTypeOther = formView?.findViewById<TextView>(R.id.txtTypeOther)
        val progressbar = formView?.findViewById<ProgressBar>(R.id.progressbar)
        val backtoHome = formView?.findViewById<TextView>(R.id.backtoHome)

        val btnSave = formView?.findViewById<AppCompatButton>(R.id.btnSaveAddress)!!

        // Prefill the form with the stored address, if any
        storeDefaultDatabaseReference!!.get().addOnSuccessListener {
            Log.i("TAG", "Got value ${it.value}")
            // A null value means nothing is stored yet, so the form is left blank and strType
            // stays "Home".
            if (it.value != null) {
                // getValue maps the child keys onto Address by name; these are the same keys the
                // save handler writes, so a saved address reads back into the same fields.
                val add: Address = it.getValue(Address::class.java)!!
                Log.i("TAG", "Got add : ${Gson().toJson(add)}")
                edtName!!.setText(add.AddressUserName)
                edtPhone!!.setText(add.AddressUserMobile)
                edtPin!!.setText(add.AddressUserPinCode)
                edtCity!!.setText(add.AddressUserCity)
                edtState!!.setText(add.AddressUserState)
                edtYourAddress1!!.setText(add.AddressUserAddress1)
                edtYourAddress2!!.setText(add.AddressUserAddress2)
                edtNearBy!!.setText(add.AddressUserNearBy!!)
                // The loaded type replaces the default, and setAddType then highlights it. A
                // stored value other than "Home" or "Office" shows as Other.
                strType = add.AddressUserAddressType!!
                setAddType()
            }
        }.addOnFailureListener {
            Log.e("TAG", "Error getting data", it)
        }

        txtTypeHome!!.setOnClickListener {
            strType = "Home"
            setAddType()
        }
        txtTypeOffice!!.setOnClickListener {
            strType = "Office"
            setAddType()
        }
        txtTypeOther!!.setOnClickListener {
            strType = "Other"
            setAddType()
        }

        // The checks run top to bottom, and the first failure shows its toast and returns, so only
        // one message appears per tap. The near-by field is never checked and may be saved empty.
        btnSave.setOnClickListener {
            if (edtName!!.text.toString().isEmpty()) {
                Constant.toast(requireContext(), "Enter Full name")
                return@setOnClickListener
            }
            if (edtPhone!!.text.toString().isEmpty()) {
                Constant.toast(requireContext(), "Please Enter Mobile Number")
                return@setOnClickListener
            }
            // Only the ends are trimmed, so inner spaces still count. "12345" (length 5) is
            // rejected, while "98765 4321" (length 10) passes.
            if (edtPhone.text.toString().trim().length < 10) {
                Constant.toast(requireContext(), "Please Enter Valid Mobile Number")
                return@setOnClickListener
            }
            if (edtPin!!.text.toString().isEmpty()) {
                Constant.toast(requireContext(), "Please Enter Pin Code")
                return@setOnClickListener
            }
            // Same rule for the pin: "56001" has length 5 < 6 and is rejected, and any 6 or more
            // characters pass.
            if (edtPin.text.toString().trim().length < 6) {
                Constant.toast(requireContext(), "Please Enter Valid Pin Code")
                return@setOnClickListener
            }
            if (edtCity!!.text.toString().trim().isEmpty()) {
                Constant.toast(requireContext(), "Please enter City")
                return@setOnClickListener
            }
            if (edtState!!.text.toString().trim().isEmpty()) {
                Constant.toast(requireContext(), "Please enter State")
                return@setOnClickListener
            }
            if (edtYourAddress1!!.text.toString().trim().isEmpty()) {
                Constant.toast(requireContext(), "Please enter House No, Building Name")
                return@setOnClickListener
            }
            if (edtYourAddress2!!.text.toString().trim().isEmpty()) {
                Constant.toast(requireContext(), "Please enter Road Name, Area, Colony")
                return@setOnClickListener
            }

            // Closes the soft keyboard before the writes start.
            hideKeyboard(requireContext(), binding.root)

            // Each field is a separate setValue on its own child, not a single object write, so
            // the other children under Address are left untouched.
            storeDefaultDatabaseReference?.child("AddressUserName")!!.setValue(edtName.text.toString().trim())
            storeDefaultDatabaseReference?.child("AddressUserMobile")!!.setValue(edtPhone.text.toString().trim())
            storeDefaultDatabaseReference?.child("AddressUserPinCode")!!.setValue(edtPin.text.toString().trim())
            storeDefaultDatabaseReference?.child("AddressUserCity")!!.setValue(edtCity.text.toString().trim())
            storeDefaultDatabaseReference?.child("AddressUserState")!!.setValue(edtState.text.toString().trim())
            storeDefaultDatabaseReference?.child("AddressUserAddress1")!!.setValue(edtYourAddress1.text.toString().trim())
            storeDefaultDatabaseReference?.child("AddressUserAddress2")!!.setValue(edtYourAddress2.text.toString().trim())
            storeDefaultDatabaseReference?.child("AddressUserNearBy")!!.setValue(edtNearBy!!.text.toString().trim())
            // Only this last write has a completion listener, so the toast reports the outcome of
            // the AddressUserAddressType write.
            storeDefaultDatabaseReference?.child("AddressUserAddressType")!!.setValue(strType.trim())
                .addOnCompleteListener {
                    Log.e("TAG", "FIREBASE Update: $it")
                    if (it.isSuccessful) {
                        // context is checked because the callback can arrive after the fragment
                        // has detached; in that case no toast is shown.
                        context?.let { ctx -> Constant.toast(ctx, "Address update Successfully") }


                    } else {
                        context?.let { ctx -> Constant.toast(ctx, it.exception!!.message!!) }
                    }
                }

        }
        // Leaves the screen by delegating to the host activity's back handling.
        backtoHome!!.setOnClickListener {
            activity?.onBackPressed()
        }
        // This is the inflated tree that all findViewById lookups and listeners were attached to.
        return formView!!
    }


    // Highlights the selected address type and whitens the other two
    fun setAddType() {
        if (strType == "Home") {
            txtTypeHome!!.background =
                ContextCompat.getDrawable(this.requireContext(), R.drawable.buttonshape_latest)
            // setColorFilter acts on the background drawable the view already has, so it needs a
            // non-null background on each selector.
            txtTypeOffice?.background!!.setColorFilter(
                resources.getColor(R.color.white),
                PorterDuff.Mode.SRC_ATOP
            );
            txtTypeOther?.background!!.setColorFilter(
                resources.getColor(R.color.white),
                PorterDuff.Mode.SRC_ATOP
            );
        } else if (strType == "Office") {
            txtTypeOffice!!.background =
                ContextCompat.getDrawable(this.requireContext(), R.drawable.buttonshape_latest)
            txtTypeHome?.background!!.setColorFilter(
                resources.getColor(R.color.white),
                PorterDuff.Mode.SRC_ATOP
            );
            txtTypeOther?.background!!.setColorFilter(
                resources.getColor(R.color.white),
                PorterDuff.Mode.SRC_ATOP
            );
        } else {
            // This branch also covers loaded type strings that match neither "Home" nor "Office",
            // since it is a plain else.
            txtTypeOther!!.background =
                ContextCompat.getDrawable(this.requireContext(), R.drawable.buttonshape_latest)
            txtTypeHome?.background!!.setColorFilter(
                resources.getColor(R.color.white),
                PorterDuff.Mode.SRC_ATOP
            );
            txtTypeOffice?.background!!.setColorFilter(
                resources.getColor(R.color.white),
                PorterDuff.Mode.SRC_ATOP
            );
        }
    }

}
