/*
 * Shows the signed-in user's saved addresses from the Realtime Database node Address/<uid> and
 * lets the user add, edit or remove them through a bottom-sheet form. onCreateView resolves that
 * node, wires the add button and builds the FirebaseListAdapter, which onStart and onStop then
 * start and stop. addAddressData builds one form sheet per call; its coordinates come from
 * GPSTracker or, if still "0.0" at save time, from geocoding the typed address, and the record is
 * written under a new push key or the existing AddressId. The fields stringLatitude,
 * stringLongitude, strType and the three type TextViews are shared between the open sheet's
 * listeners and setAddType, so they hold one sheet's state at a time.
 */
package com.dralator.fastfood.ui.address

import android.app.AlertDialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.firebase.ui.database.FirebaseListAdapter
import com.firebase.ui.database.FirebaseListOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dralator.fastfood.R
import com.dralator.fastfood.dataModel.Address
import com.dralator.fastfood.databinding.UserAddressActivityBinding
import com.dralator.fastfood.utils.BaseFragment
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.GPSTracker
import com.dralator.fastfood.utils.hideKeyboard

class UserAddressFragment : BaseFragment() {

    private var _binding: UserAddressActivityBinding? = null
    /**
     * Reading binding before onCreateView assigns _binding throws a NullPointerException.
     */
    private val binding get() = _binding!!
    /*Firebase*/
    private lateinit var listAdapter: FirebaseListAdapter<Address>
    private var mAuth: FirebaseAuth? = null
    /**
     * Stays null when FirebaseAuth reports no uid; loadAddress, save and remove all dereference it
     * with !!.
     */
    private var addressDBReference: DatabaseReference? = null
    /*End*/
    var txtTypeHome: TextView? = null
    var txtTypeOffice: TextView? = null
    var txtTypeOther: TextView? = null

    /**
     * Coordinates are kept as strings, and "0.0" means no location yet; the save handler geocodes
     * the typed address only while latitude still equals "0.0".
     */
    var stringLatitude = "0.0"
    var stringLongitude = "0.0"
    var strPin = ""
    // Selected address type: Home, Office or Other
    private var strType = "Home"

    companion object {
        fun newInstance(): UserAddressFragment {
            return UserAddressFragment()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = UserAddressActivityBinding.inflate(inflater, container, false)
        /*Initialize Firebase*/
        mAuth = Firebase.auth
        // The per-user node is built only when a non-empty uid exists, so each user reads and
        // writes only under their own uid.
        if (mAuth != null) {
            Log.e("TAG", "onCreate mAuth : " + mAuth?.uid)
            if (!mAuth?.uid.isNullOrEmpty()) {
                addressDBReference =
                    Firebase.database.reference.child("Address")
                        .child(mAuth?.currentUser!!.uid)
            }
        }
        /*End*/
        binding.txtAddNewAddress.setOnClickListener {
            /*Check For Internet*/
            if (!Constant.isNetwork(requireContext())) {
                Constant.toast(requireContext(), getString(R.string.internet_connection))
                return@setOnClickListener
            } else {
                // "New" both selects create mode in addAddressData and becomes the sheet title
                // prefix, giving "New Address".
                addAddressData("New",Address())
            }
        }
        // The list is shown in listAddList, and this other view is kept hidden.
        binding.recyclerViewAddress.visibility = View.GONE
        // listAdapter is lateinit. It must be built here because onStart calls startListening on it
        // right after the view is created.
        loadAddress()

        return binding.root
    }

    /**
     * mType is "New" or "Update"; with "Update", model prefills the form and its AddressId is
     * reused as the write key, otherwise a blank model gets a fresh push key.
     */
    private fun addAddressData(mType: String, model: Address) {
        // A new address starts without the previous sheet's coordinates and type.
        stringLatitude = "0.0"
        stringLongitude = "0.0"
        strType = "Home"
        val dialog = BottomSheetDialog(requireContext())
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.bottom_sheet_address_setview, null)
        val btmTitle = view?.findViewById<TextView>(R.id.btmTitle)
        val edtName = view?.findViewById<EditText>(R.id.edtName)
        val edtPhone = view?.findViewById<EditText>(R.id.edtPhone)
        val edtPin = view?.findViewById<EditText>(R.id.edtPin)
        val edtCity = view?.findViewById<EditText>(R.id.edtCity)
        val edtState = view?.findViewById<EditText>(R.id.edtState)
        val edtAddress1 = view?.findViewById<EditText>(R.id.edtYourAddress1)
        val edtAddress2 = view?.findViewById<EditText>(R.id.edtYourAddress2)
        val edtNearBy = view?.findViewById<EditText>(R.id.edtNearBy)
        val getLocGPS = view?.findViewById<AppCompatButton>(R.id.getLocGPS)
        val btnSave = view?.findViewById<AppCompatButton>(R.id.btnSave)
        txtTypeHome = view?.findViewById<TextView>(R.id.txtTypeHome)
        txtTypeOffice = view?.findViewById<TextView>(R.id.txtTypeOffice)
        txtTypeOther = view?.findViewById<TextView>(R.id.txtTypeOther)

        // Before reading the fix, the GPS button needs a network connection, since the address
        // fields come from reverse geocoding.
        getLocGPS!!.setOnClickListener {
            /*Check For Internet*/
            if (!Constant.isNetwork(requireContext())) {
                Constant.toast(requireContext(), getString(R.string.internet_connection))
                return@setOnClickListener
            } else {
                val gpsTracker = GPSTracker(requireContext())
                if (gpsTracker.isGPSTrackingEnabled) {
                    // A longitude of exactly 0.0 is treated as no fix yet: the user is asked to
                    // enable location and must tap again.
                    if (gpsTracker.longitude == 0.0) {
                        gpsTracker.enableLoc()
                        return@setOnClickListener
                    }
                    stringLatitude = Constant.formatterLatLong.format(gpsTracker.latitude).toString()
                    stringLongitude =
                        Constant.formatterLatLong.format(gpsTracker.longitude).toString()
                    Log.d("GPS", "getLatitude: $stringLatitude")
                    Log.d("GPS", "getLongitude: $stringLongitude")
                    val city = gpsTracker.getLocality(requireContext())
                    val state = gpsTracker.getAdminArea(requireContext())
                    val postalCode = gpsTracker.getPostalCode(requireContext())
                    val knownName = gpsTracker.getSubLocality(requireContext())
                    val line1 = gpsTracker.getStreetLine(requireContext())
                    edtPin!!.setText("" + postalCode)
                    edtCity!!.setText("" + city)
                    edtState!!.setText("" + state)
                    // A blank street line leaves only the sublocality in the second field,
                    // otherwise both are joined, e.g. "Street 5" and "Westside" give "Street 5,
                    // Westside".
                    if (line1 == null || line1.isBlank()) edtAddress2!!.setText(knownName) else edtAddress2!!.setText(
                        line1 + ", " + knownName
                    )
                    // After 500 ms the full address line is fetched and the parts already placed
                    // in other fields are removed, leaving the house part. For "12 Park St,
                    // Westside, Pune, Goa 403001, India" the replaces leave "12 Park St," plus
                    // trailing spaces, which the save handler trims off.
                    Handler(Looper.getMainLooper()).postDelayed({
                        Log.i("TAG", "run: called")
                        val addressMap = gpsTracker.getAddressLine(requireContext())
                        edtAddress1!!.setText(
                            "" + addressMap
                                .replace("India", "")
                                .replace("$city,", "")
                                .replace("$state", "")
                                .replace("$postalCode,", "")
                                .replace("$knownName,", "")
                        )
                    }, 500)
                } else {
                    // Can't get location.
                    // GPS or network is not enabled.
                    // Ask user to enable GPS/network in settings.
                    gpsTracker.enableLoc()
                }
            }
        }

        btmTitle!!.setText("$mType Address")

        // Each type tab stores its label in strType and restyles the three tabs; that value is
        // saved as AddressUserAddressType.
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

        // Update mode needs the model's near-by, type, latitude and longitude to be non-null,
        // because they are read with !!. Because the stored latitude is loaded here, an edited
        // address keeps its old coordinates unless they are "0.0".
        if (mType == "Update"){
            edtName!!.setText(model.AddressUserName)
            edtPhone!!.setText(model.AddressUserMobile)
            edtPin!!.setText(model.AddressUserPinCode)
            edtCity!!.setText(model.AddressUserCity)
            edtState!!.setText(model.AddressUserState)
            edtAddress1!!.setText(model.AddressUserAddress1)
            edtAddress2!!.setText(model.AddressUserAddress2)
            edtNearBy!!.setText(model.AddressUserNearBy!!)
            strType = model.AddressUserAddressType!!
            stringLatitude = model.AddressUserLat!!
            stringLongitude = model.AddressUserLong!!
            setAddType()
        }

        // Checks run in order and stop at the first failing one with a toast. Phone must be at
        // least 10 characters after trimming and pin at least 6, with no upper limit or digit
        // check.
        btnSave!!.setOnClickListener {
            if (!Constant.isNetwork(requireContext())) {
                Constant.toast(requireContext(), getString(R.string.internet_connection))
                return@setOnClickListener
            } else {
                if (edtName!!.text.toString().length == 0) {
                    Constant.toast(requireContext(), "Enter Full name")
                    return@setOnClickListener
                }
                if (edtPhone!!.text.toString().length == 0) {
                    Constant.toast(requireContext(), "Please Enter Mobile Number")
                    return@setOnClickListener
                }
                if (edtPhone.text.toString().trim().length < 10) {
                    Constant.toast(requireContext(), "Please Enter Valid Mobile Number")
                    return@setOnClickListener
                }
                if (edtAddress1!!.text.toString().trim().length == 0) {
                    Constant.toast(requireContext(), "Please enter House No, Building Name")
                    return@setOnClickListener
                }
                if (edtAddress2!!.text.toString().trim().length == 0) {
                    Constant.toast(requireContext(), "Please enter Road Name, Area, Colony")
                    return@setOnClickListener
                }
                if (edtPin!!.text.toString().length == 0) {
                    Constant.toast(requireContext(), "Please Enter Pin Code")
                    return@setOnClickListener
                }
                if (edtPin.text.toString().trim().length < 6) {
                    Constant.toast(requireContext(), "Please Enter Valid Pin Code")
                    return@setOnClickListener
                }
                if (edtCity!!.text.toString().trim().length == 0) {
                    Constant.toast(requireContext(), "Please enter City")
                    return@setOnClickListener
                }
                if (edtState!!.text.toString().trim().length == 0) {
                    Constant.toast(requireContext(), "Please enter State")
                    return@setOnClickListener
                }

                hideKeyboard(requireContext(),binding.root)

                // With no coordinates from GPS or the stored record, "address1, city" is geocoded,
                // e.g. "12 Park St, Pune". A null result aborts the save and keeps the sheet open.
                if (stringLatitude.equals("0.0")) {
                    val address = "${edtAddress1.text.toString().trim()}, ${edtCity.text.toString().trim()}"
                    val latLngAddress = Constant.getLatLngAddress(requireContext(), address)
                    Log.i("TAG", "getLatLngAddress: $latLngAddress")
                    if (latLngAddress == null) {
                        Constant.toast(requireContext(), "Haven't fetching this address, Please enter valid address")
                        return@setOnClickListener
                    }else{
                        stringLatitude = latLngAddress.latitude.toString()
                        stringLongitude = latLngAddress.longitude.toString()
                    }
                }

                var addressKey = ""
                var addressModel = Address()
                // An update reuses the existing record object and key and stamps updateDate; a new
                // record stamps only createDate.
                if (mType == "Update") {
                    addressKey = model.AddressId!!
                    model.updateDate = Constant.getCurrentDateTime()
                    addressModel = model
                }else {
                    // push() creates a unique child key on the client without writing anything;
                    // the data is written later by updateChildren.
                    val postRef = addressDBReference!!.push()
                     addressKey = postRef.key!!
                     addressModel.createDate = Constant.getCurrentDateTime()
                }
                if (addressKey == null) {
                    Constant.toastShort(
                        requireContext(), "Couldn't be adding on this time, try sometime"
                    )
                    Log.w("TAG", "Couldn't get push key for item")
                    return@setOnClickListener
                }
                // All fields are overwritten from the trimmed form values, so an update replaces
                // every edited field on the reused model.
                addressModel.AddressId = addressKey
                addressModel.AddressUserName = edtName.text.toString().trim()
                addressModel.AddressUserMobile = edtPhone.text.toString().trim()
                addressModel.AddressUserPinCode = edtPin.text.toString().trim()
                addressModel.AddressUserCity = edtCity.text.toString().trim()
                addressModel.AddressUserState = edtState.text.toString().trim()
                addressModel.AddressUserAddress1 = edtAddress1.text.toString().trim()
                addressModel.AddressUserAddress2 = edtAddress2.text.toString().trim()
                addressModel.AddressUserNearBy = edtNearBy!!.text.toString().trim()
                addressModel.AddressUserAddressType = strType.trim()
                addressModel.AddressUserLat = stringLatitude
                addressModel.AddressUserLong = stringLongitude

                val postValues = addressModel.toMap()

                // A single path "/<key>" in updateChildren sets that whole child to the map, so
                // the stored record is replaced by toMap's output rather than merged field by
                // field.
                val childUpdates = hashMapOf<String, Any>(
                    "/$addressKey" to postValues
                )
                // On failure the error is shown and the sheet stays open for a retry; on success
                // it closes, and the list refreshes through the adapter's listener.
                addressDBReference!!.updateChildren(childUpdates) { error, ref ->
                    if (error != null) {
                        // Failure
                        Constant.toastShort(
                            requireContext(), "Error : " + error.message!!
                        )
                    } else {
                        // Success
                        Constant.toastShort(
                            requireContext(), "Successfully"
                        )
                        dialog.dismiss()
                        return@updateChildren
                    }
                }
            }
        }
        // The close icon is one of the few ways out, because the dialog is made non-cancelable
        // below.
        view!!.findViewById<ImageView>(R.id.cancelQuestion).setOnClickListener {
            dialog.dismiss()
        }

        // With setCancelable(false) the back key no longer closes the sheet by itself, so this
        // listener dismisses it; returning false leaves the key event unconsumed.
        dialog.setOnKeyListener { dialogs, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.d("BottomSheet", "called KEYCODE_BACK")
                dialogs.dismiss()
            }
            false
        }
        dialog.setContentView(view!!);
        // Blocks closing by the back key's default handling and by touching outside; only the
        // close icon, the back-key listener or a successful save dismiss the sheet.
        dialog.setCancelable(false)
        dialog.show()

    }


    /**
     * The selected tab gets a fresh buttonshape_latest drawable, and the other two keep their
     * current backgrounds tinted white with SRC_ATOP. Any strType other than "Home" or "Office"
     * selects Other.
     */
    fun setAddType() {
        if (strType.equals("Home")){
            txtTypeHome!!.background = ContextCompat.getDrawable(requireContext(), R.drawable.buttonshape_latest)
            txtTypeOffice!!.getBackground()
                .setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
            txtTypeOther!!.getBackground()
                .setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
        }else if (strType.equals("Office")) {
            txtTypeOffice!!.background = ContextCompat.getDrawable(requireContext(), R.drawable.buttonshape_latest)
            txtTypeHome!!.getBackground()
                .setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
            txtTypeOther!!.getBackground()
                .setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
        }else{
            txtTypeOther!!.background = ContextCompat.getDrawable(requireContext(), R.drawable.buttonshape_latest)
            txtTypeHome!!.getBackground()
                .setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
            txtTypeOffice!!.getBackground()
                .setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)
        }
    }

    override fun onStart() {
        super.onStart()
        // listAdapter is lateinit; onCreateView always calls loadAddress first, so it is set by
        // the time the fragment starts.
        listAdapter.startListening()
    }

    override fun onStop() {
        super.onStop()
        // Stops the database listener while the fragment is not visible, matching the start in
        // onStart.
        listAdapter.stopListening()
    }

    /**
     * Lists every child of Address/<uid>, each mapped to Address, one row per record; needs
     * addressDBReference to be non-null.
     */
    private fun loadAddress() {
        // Query
        val query = addressDBReference!!

        val options =
            FirebaseListOptions.Builder<Address>().setQuery(query, Address::class.java)
                .setLayout(R.layout.row_user_address).setLifecycleOwner(this).build()
        listAdapter = object : FirebaseListAdapter<Address>(options) {
            override fun populateView(itemView: View, model: Address, position: Int) {
                val txtUserName = itemView.findViewById<TextView>(R.id.txtUserName)
                val txtFullAddress = itemView.findViewById<TextView>(R.id.txtFullAddress)
                val txtPhoneNumber = itemView.findViewById<TextView>(R.id.txtPhoneNumber)
                val txtTag = itemView.findViewById<TextView>(R.id.tagType)
                val menuImg = itemView.findViewById<ImageView>(R.id.menuImg)

                txtUserName.setText(model.AddressUserName)
                txtTag.setText(model.AddressUserAddressType)
                // A row shows two lines, e.g. "12 Park St, Westside" then "Pune, 403001, Goa".
                txtFullAddress.setText(
                    model.AddressUserAddress1 + ", " + model.AddressUserAddress2 + "\n" +
                            model.AddressUserCity + ", " + model.AddressUserPinCode + ", " + model.AddressUserState
                )
                txtPhoneNumber.setText(model.AddressUserMobile)

                // Each row's menu icon first checks the network, since both menu actions write to
                // the database.
                menuImg.setOnClickListener {
                    if (!Constant.isNetwork(requireContext())) {
                        Constant.toast(requireContext(), getString(R.string.internet_connection))
                        return@setOnClickListener
                    } else {
                        val popup = PopupMenu(itemView.context, menuImg)
                        //inflate menu
                        popup.inflate(R.menu.menu_address_items)
                        //implement click
                        popup.setOnMenuItemClickListener { item -> //get item id
                            val id = item.itemId
                            // menu1 reopens the sheet in Update mode with this row's model; menu2
                            // asks for confirmation and then deletes the child keyed by AddressId,
                            // and the listener drops the row.
                            if (id == R.id.menu1) {
                                addAddressData("Update", model)
                            } else if (id == R.id.menu2) {

                                val builder = AlertDialog.Builder(itemView.context)
                                builder.setMessage("Are you sure you want to Remove?")
                                builder.setPositiveButton("Yes, Remove") { dialog, _ ->
                                    addressDBReference!!.child(model.AddressId!!).removeValue()
                                }
                                builder.setNegativeButton("No, Cancel") { dialog, _ ->
                                    dialog.dismiss()
                                }

                                val alertDialog: AlertDialog = builder.create()
                                alertDialog.show()
                            }
                            // Returning false reports the click as not consumed; both actions have
                            // already started by then.
                            false
                        }

                        //display menu
                        popup.show()
                    }
                }
            }
        }
        // Attaches the adapter to the list view; rows appear once onStart begins listening.
        binding.listAddList.adapter = listAdapter
    }

}
