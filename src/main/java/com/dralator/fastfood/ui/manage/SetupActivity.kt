/*
 * Lets a signed-in shop owner view and change the shop settings kept under the SettingApp node of
 * Firebase Realtime Database. onCreate fills the screen and a set of local string and int fields
 * from Constant.appModel. It then wires five toggle switches that each write one boolean child,
 * plus buttons that open a time-range dialog, two kinds of bottom sheet and GPS location actions.
 * Each editor reads its starting value from those fields, writes the edited value back into them
 * and into the screen labels, and then sends it to the database, so a reopened editor shows the
 * latest edit even before the write completes. Every write goes through databaseReference, which
 * onCreate sets only when FirebaseAuth reports a user id.
 */
package com.dralator.fastfood.ui.manage

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.InputFilter
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.dralator.fastfood.R
import com.dralator.fastfood.databinding.ActivitySetupBinding
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.GPSTracker
import com.dralator.fastfood.utils.callScreen
import com.dralator.fastfood.utils.hideKeyboard

import java.util.regex.Pattern

import nl.joery.timerangepicker.TimeRangePicker

/**
 * Holds the editable settings as plain fields between dialogs; each editor method reads its
 * prefill from them and overwrites them on a valid save.
 */
class SetupActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySetupBinding
    private var user: FirebaseUser? = null
    /**
     * Points at the SettingApp node once onCreate finds a user id and stays null otherwise, in
     * which case the !! dereferences in the write handlers throw NullPointerException.
     */
    private var databaseReference: DatabaseReference? = null
    private var mAuth : FirebaseAuth? = null
    /**
     * Times are kept as hour:minute text because addTimeData splits them on the colon; the
     * defaults 12:00 to 21:00 agree with the 09:00 default duration.
     */
    private var strOpenTime: String = "12:00"
    private var strCloseTime: String = "21:00"
    private var strDurTime: String = "09:00"
    /**
     * Per-km charge as typed digits, empty until appModel or addDisAmtData sets it; addDisAmtData
     * prefills its second field from it.
     */
    private var strPerKmCharge: String = ""

    /**
     * Coordinates are held as formatted text; "0.0" stays until appModel or a GPS fix replaces
     * them.
     */
    private var stringLatitude: String = "0.0"
    private var stringLongitude: String = "0.0"
    /**
     * Postal code from appModel or the last setLocGPS fix; the database write in updatePickLoc
     * reads the postal code straight from GPSTracker instead of from this field.
     */
    private var strPin: String = ""
    private var strOnlineDiscountAmt : String = ""
    /**
     * Online payment discount percent, limited to 0 to 99 by the two-digit input cap in
     * setOnlinePayDis.
     */
    private var strOnlinePayDis : Int = 0
    /**
     * Maximum delivery range in km, limited to 0 to 99 by the two-digit input cap in setMaxKmData.
     */
    private var strMaxDeliveryRangeKm : Int = 0
    /**
     * Reassigned by every addTimeData call, so it always refers to the most recently opened time
     * dialog.
     */
    var dialog: Dialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //----------------------------------------------------------
        mAuth = Firebase.auth
        callScreen(this)
        //----------------------------------------------------------
        Log.e("TAG", "onCreate mAuth : "+mAuth!!.uid)
        //-----------------------------------------------------------
        if (!mAuth!!.uid.isNullOrEmpty()) {
            // A non-empty uid means someone is signed in; only then is the reference set, and
            // every settings write below goes under the SettingApp child. currentUser!! throws if
            // there is a uid but no current user.
            user        = mAuth!!.currentUser!!
            databaseReference = Firebase.database.reference.child("SettingApp")
        }

        //-------------------------------------------------------------
        if(Constant.appModel != null){
            // When the app model is loaded, the screen and the local fields are seeded from it, so
            // each editor opens on the stored value.
            Log.i("TAG", "appModel : "+ Gson().toJson(Constant.appModel))
            //---------------
            binding.txtAddress.text = Constant.appModel.resAddress!!
            // The switches are seeded here before their toggle listeners are attached further
            // down, so setting isOn at this point sends no writes.
            binding.openSwitch.isOn = Constant.appModel.isOpen
            binding.takeSwitch.isOn = Constant.appModel.isTakeAway
            binding.paySwitch.isOn = Constant.appModel.isOnlinePay
            binding.deliverySwitch.isOn = Constant.appModel.isDeliveryCharge
            binding.payDisSwitch.isOn = Constant.appModel.isPayDisCharge
            //-----------------
            // Stored times replace the defaults only when the shop has saved some.
            if (!Constant.appModel.openTime.isNullOrEmpty()) strOpenTime  =""+ Constant.appModel.openTime
            if (!Constant.appModel.closeTime.isNullOrEmpty()) strCloseTime =""+ Constant.appModel.closeTime
            // Unlike the two times, these values are copied unconditionally; concatenating with ""
            // turns a null field into the text "null".
            strDurTime   =""+ Constant.appModel.openTimeDur
            stringLatitude =""+ Constant.appModel.resLat
            stringLongitude =""+ Constant.appModel.resLong
            strPin =""+ Constant.appModel.resAddressPinCode
            strOnlineDiscountAmt =""+ Constant.appModel.onlineDiscountAmt
            strPerKmCharge =""+ Constant.appModel.perKmCharge
            // The !! throws if the model holds no range or no discount value.
            strMaxDeliveryRangeKm  =Constant.appModel.maxDeliveryRangeKm!!
            strOnlinePayDis  =Constant.appModel.onlinePayDis!!
            //-----------------------
            binding.txtOnlinePayDis.text= "Min delivery charge : \u20b9 "+Constant.appModel.onlineDiscountAmt
            binding.txtPerKmAmt.text = "Per Km charge : \u20b9 "+Constant.appModel.perKmCharge
            binding.txtMaxDeliveryRange.text = ""+Constant.appModel.maxDeliveryRangeKm+" Km"
            binding.txtOnlinePayDisPer.text = "Online Payment Discount  :  " +Constant.appModel.onlinePayDis+" %"
            //-----------------
            val setTime = String.format("<b><font color='#000000'>Open</font></b> ::   %s", "" + strOpenTime)
            val closeTime = String.format("<b><font color='#000000'>Close</font></b> ::   %s", "" + strCloseTime)
            binding.txtTiming.text = Html.fromHtml("$setTime<br/>$closeTime", Html.FROM_HTML_MODE_LEGACY)
        }
        // Every switch label gets the same bold condensed typeface.
        binding.openSwitch.setTypeface(Typeface.create("sans-serif-condensed-medium", Typeface.BOLD))
        binding.takeSwitch.setTypeface(Typeface.create("sans-serif-condensed-medium", Typeface.BOLD))
        binding.paySwitch.setTypeface(Typeface.create("sans-serif-condensed-medium", Typeface.BOLD))
        binding.deliverySwitch.setTypeface(Typeface.create("sans-serif-condensed-medium", Typeface.BOLD))
        binding.payDisSwitch.setTypeface(Typeface.create("sans-serif-condensed-medium", Typeface.BOLD))
        //--------------
        binding.openSwitch.setOnToggledListener { toggleableView, isOn ->
            if(Constant.isNetwork(this)){
                Log.d("VALUE==", "openSwitch setOnToggledListener : "+isOn)
                // The boolean goes straight to the isOpen child; the toast reports the outcome of
                // that single write.
                databaseReference!!.child("isOpen").setValue(isOn).addOnCompleteListener{
                    Log.e("TAG", "FIREBASE Update: $it")
                    if (it.isSuccessful) {
                        Constant.toastShort(this, "Update Successfully")
                    }
                    else {
                        // The exception message is shown as is; the !! calls assume a failed task
                        // always carries an exception with a message.
                        Constant.toast(this, ""+ it.exception!!.message!!)
                    }
                }
            }else{
                Constant.toast(this, getString(R.string.internet_connection))
                // Offline, the switch is set back to appModel.isOpen so it keeps showing the
                // stored state rather than the unsent one.
                binding.openSwitch.isOn =  Constant.appModel.isOpen
            }

        }

        //-----------------------------------------------------------
        binding.takeSwitch.setOnToggledListener { toggleableView, isOn ->
            Log.d("VALUE==", "takeSwitch setOnToggledListener : "+isOn)
            // The remaining four toggles each write their own boolean child the same way but
            // without the isNetwork check, so the outcome toast is the only feedback.
            databaseReference!!.child("isTakeAway").setValue(isOn).addOnCompleteListener{
                Log.e("TAG", "FIREBASE Update: $it")
                if (it.isSuccessful) {
                    Constant.toastShort(this, "Update Successfully")
                }
                else {
                    Constant.toast(this, ""+ it.exception!!.message!!)
                }
            }
        }
        //-----------------------------------------------------------
        binding.paySwitch.setOnToggledListener { toggleableView, isOn ->
            Log.d("VALUE==", "paySwitch setOnToggledListener : "+isOn)
            databaseReference!!.child("isOnlinePay").setValue(isOn).addOnCompleteListener{
                Log.e("TAG", "FIREBASE Update: $it")
                if (it.isSuccessful) {
                    Constant.toastShort(this, "Update Successfully")
                }
                else {
                    Constant.toast(this, ""+ it.exception!!.message!!)
                }
            }
        }
        //-----------------------------------------------------------
        binding.deliverySwitch.setOnToggledListener { toggleableView, isOn ->
            Log.d("VALUE==", "deliverySwitch setOnToggledListener : "+isOn)
            databaseReference!!.child("isDeliveryCharge").setValue(isOn).addOnCompleteListener{
                Log.e("TAG", "FIREBASE Update: $it")
                if (it.isSuccessful) {
                    Constant.toastShort(this, "Update Successfully")
                }
                else {
                    Constant.toast(this, ""+ it.exception!!.message!!)
                }
            }
        }
        //-----------------------------------------------------------
        binding.payDisSwitch.setOnToggledListener { toggleableView, isOn ->
            Log.d("VALUE==", "payDisSwitch setOnToggledListener : "+isOn)
            databaseReference!!.child("isPayDisCharge").setValue(isOn).addOnCompleteListener{
                Log.e("TAG", "FIREBASE Update: $it")
                if (it.isSuccessful) {
                    Constant.toastShort(this, "Update Successfully")
                }
                else {
                    Constant.toast(this, ""+ it.exception!!.message!!)
                }
            }
        }

        //-------------------click Listener-------------------------
        binding.imvBackArrow.setOnClickListener {
            // Both back controls simply finish; every edit on this screen is sent when it is made,
            // so nothing is pending at exit.
            finish()
        }
        binding.tbnBack.setOnClickListener {
            finish()
        }
        //--------------------
        binding.addTimeBtn.setOnClickListener {
            addTimeData()
        }
        binding.updateDiscountBtn.setOnClickListener {
            addDisAmtData()
        }
        //-----------
        binding.maxDeliveryRangeBtn.setOnClickListener {
            setMaxKmData()
        }
        binding.updatePayDisBtn.setOnClickListener {
            setOnlinePayDis()
        }
        //----------------
        binding.updatePickLoc.setOnClickListener {view ->
            if(Constant.isNetwork(this)){
                // check if GPS enabled
                val gpsTracker = GPSTracker(this)
                // A fresh tracker is created per click; if GPS tracking is off, this branch does
                // nothing and no message is shown.
                if (gpsTracker.isGPSTrackingEnabled) {
                    // A longitude of exactly 0.0 is taken as no fix yet: the click is dropped with
                    // a wait message and nothing is written.
                    if(gpsTracker.longitude == 0.0){
                        Constant.toastShort(this, "Please wait ... getting location")
                        return@setOnClickListener
                    }
                    // Both coordinates pass through Constant.formatterLatLong before being stored
                    // and written as text.
                    stringLatitude = "${Constant.formatterLatLong.format(gpsTracker.latitude)}"
                    stringLongitude = "${Constant.formatterLatLong.format(gpsTracker.longitude)}"
                    Log.d("GPS", "getLatitude: $stringLatitude")
                    Log.d("GPS", "getLongitude: $stringLongitude")
                    Log.d("GPS", "getAddressLine: ${gpsTracker.getAddressLine(this)}")
                    //---------------------------------------------------------------------------
                    binding.txtAddress.text = "" + gpsTracker.getAddressLine(this)
                    //-------------------------------------------------------------
                    databaseReference!!.child("resLat")
                        .setValue(stringLatitude.toString().trim())
                    databaseReference!!.child("resLong")
                        .setValue(stringLongitude.toString().trim())
                    databaseReference!!.child("resAddressPinCode")
                        .setValue(gpsTracker.getPostalCode(this).toString().trim())
                    // Of the four writes started here, only this last one has a completion
                    // listener, so the success or error toast speaks for the resAddress write
                    // alone.
                    databaseReference!!.child("resAddress")
                        .setValue(gpsTracker.getAddressLine(this)).addOnCompleteListener {
                            Log.e("TAG", "FIREBASE Update: $it")
                            if (it.isSuccessful) {
                                Constant.toastShort(this@SetupActivity, "Update Successfully")
                            } else {
                                Constant.toast(this, ""+ it.exception!!.message!!)
                            }
                        }
                }
            }else{
                Constant.toast(this, getString(R.string.internet_connection))
            }

        }
        //------------------------------------------
        binding.setLocGPS.setOnClickListener {
            // Uses the same fix check as updatePickLoc, but only updates the local fields, the pin
            // and the address label; nothing is written to the database. When GPS is off,
            // enableLoc is called instead.
            val gpsTracker = GPSTracker(this)
            if (gpsTracker.isGPSTrackingEnabled) {
                if(gpsTracker.longitude == 0.0){
                    Constant.toastShort(this, "Please wait ... getting location")
                    return@setOnClickListener
                }
                stringLatitude = "${Constant.formatterLatLong.format(gpsTracker.latitude)}"
                stringLongitude = "${Constant.formatterLatLong.format(gpsTracker.longitude)}"
                strPin = gpsTracker.getPostalCode(this).toString().trim()
                Log.d("GPS", "getLatitude: $stringLatitude")
                Log.d("GPS", "getLongitude: $stringLongitude")
                Log.d("GPS", "strPin: $strPin")
                Log.d("GPS", "getAddressLine: ${gpsTracker.getAddressLine(this)}")
                //---------------------------------------------------------------------------
               binding.txtAddress.text ="" + gpsTracker.getAddressLine(this)
            }else{
                gpsTracker.enableLoc()
            }
        }
        //------------------------
        val gpsTracker = GPSTracker(this@SetupActivity)
        //------------------------------------------
        if (gpsTracker.isGPSTrackingEnabled) {
            // On screen start, the coordinates are refreshed from GPS when a fix exists. The
            // return on a 0.0 longitude leaves onCreate, but every listener is already attached,
            // so only the two assignments below are skipped.
            if(gpsTracker.longitude == 0.0){
                Constant.toastShort(this, "Please wait ... getting location")
                return
            }
            stringLatitude = "${Constant.formatterLatLong.format(gpsTracker.latitude)}"
            stringLongitude = "${Constant.formatterLatLong.format(gpsTracker.longitude)}"
            Log.d("GPS", "getLatitude: $stringLatitude")
            Log.d("GPS", "getLongitude: $stringLongitude")
        }
    }

    /**
     * Opens a centred dialog with a TimeRangePicker preset to the stored open and close times;
     * labels track the picker while dragging, and Update copies the picker's start, end and
     * duration into the fields, the timing label and three database children.
     */
    private fun addTimeData() {
        //----------------------------
        dialog = Dialog(this)
        val mContext = this
        val factory = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = factory.inflate(R.layout.dialog_time_setup_view, null, false)

        //------------------------------
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setContentView(view)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog?.show()


//---------------------------------------------------
        val picker = dialog?.findViewById<TimeRangePicker>(R.id.picker)!!
        val wakeLayout = dialog?.findViewById<LinearLayout>(R.id.wake_layout)!!
        val bedtimeLayout = dialog?.findViewById<LinearLayout>(R.id.bedtime_layout)!!
        val txtDuration = dialog?.findViewById<TextView>(R.id.duration)!!
        val txtEndTime = dialog?.findViewById<TextView>(R.id.end_time)!!
        val txtStartTime = dialog?.findViewById<TextView>(R.id.start_time)!!
        val buttonClose = dialog?.findViewById<AppCompatButton>(R.id.buttonClose)!!
        val updateButton = dialog?.findViewById<AppCompatButton>(R.id.updateButton)!!
        //---------------------------------------------------
        val mOpenTime = strOpenTime.split(":")
        val mCloseTime= strCloseTime.split(":")
        //-------------------------------------------------------
        picker.startTime = TimeRangePicker.Time(mOpenTime[0].toInt(), mOpenTime[1].toInt())
        // Set in minutes: the picker's endTime setter moves the start thumb instead.
        picker.endTimeMinutes = mCloseTime[0].toInt() * 60 + mCloseTime[1].toInt()
        //---------------------------
        Handler(Looper.getMainLooper()).postDelayed({ Log.i("TAG", "run: called") }, 500)
        //---------------------------
        picker.hourFormat = TimeRangePicker.HourFormat.FORMAT_24
        // The start and end labels begin with the stored text and are then rewritten by
        // updateTimes from the picker's own Time values whenever a thumb moves.
        txtStartTime.setText(strOpenTime)
        txtEndTime.setText(strCloseTime)
        //-----------------
        picker.setOnTimeChangeListener(object : TimeRangePicker.OnTimeChangeListener {
            override fun onStartTimeChange(startTime: TimeRangePicker.Time) {
                updateTimes(picker,txtStartTime,txtEndTime)
                Log.d("TimeRangePicker", "startTime: $startTime")
            }
            override fun onEndTimeChange(endTime: TimeRangePicker.Time) {
                updateTimes(picker,txtStartTime,txtEndTime)
                Log.d("TimeRangePicker", "endTime: $endTime")
            }
            override fun onDurationChange(duration: TimeRangePicker.TimeDuration) {
                updateDuration(picker,txtDuration)
            }
        })
        //-------------------
        picker.setOnDragChangeListener(object : TimeRangePicker.OnDragChangeListener {
            // Only single-thumb drags animate the two layouts; a BOTH drag leaves them as they
            // are.
            override fun onDragStart(thumb: TimeRangePicker.Thumb): Boolean {
                if (thumb != TimeRangePicker.Thumb.BOTH) {
                    animate(thumb, true, bedtimeLayout, wakeLayout)
                }
                return true
            }
            override fun onDragStop(thumb: TimeRangePicker.Thumb) {
                if (thumb != TimeRangePicker.Thumb.BOTH) {
                    animate(thumb, false, bedtimeLayout, wakeLayout)
                }
                Log.d("TimeRangePicker", "Start time: ${picker.startTime}")
                Log.d("TimeRangePicker", "End time: ${picker.endTime}")
                Log.d("TimeRangePicker", "Total duration: ${picker.duration}")
            }
        })
        //---------------------------------------------
        updateButton.setOnClickListener {
            // Offline, the dialog stays open with a toast so the user can retry. Online, it closes
            // at once and the three writes are sent without completion listeners, so no success or
            // failure toast follows.
            if(Constant.isNetwork(this)){
                dialog?.cancel()
                // The fields take the Time objects' text form, which is what the next addTimeData
                // call splits on the colon.
                strOpenTime  =   "${picker.startTime}";
                strCloseTime =   "${picker.endTime}";
                strDurTime   =   "${picker.duration}";
                //------------
                val setTime = String.format("<b><font color='#000000'>Open</font></b> ::   %s", "" + strOpenTime)
                val closeTime =String.format("<b><font color='#000000'>Close</font></b> ::   %s", "" + strCloseTime)
                binding.txtTiming.text = Html.fromHtml("$setTime<br/>$closeTime",Html.FROM_HTML_MODE_LEGACY)
                //-----------------------------------------------------------
                databaseReference!!.child("openTime")
                    .setValue(strOpenTime.trim())
                databaseReference!!.child("closeTime")
                    .setValue(strCloseTime.trim())
                databaseReference!!.child("openTimeDur")
                    .setValue(strDurTime.trim())
            }else{
                Constant.toast(this, getString(R.string.internet_connection))
            }

        }
        buttonClose.setOnClickListener{
            dialog?.cancel()
        }
        // Width and gravity are applied after show(), stretching the dialog to the screen width
        // and centring it.
        val window = dialog?.window!!
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
    }
    /**
     * Mirrors the picker's current start and end onto the two labels; both the start and the end
     * callbacks call it, so the labels always show the pair together.
     */
    private fun updateTimes(picker: TimeRangePicker, text: TextView, text2: TextView) {
        text.text = "${picker.startTime}";
        text2.text = "${picker.endTime}";
    }

    /**
     * Fills the duration label through the R.string.duration format string with the picker's
     * current duration.
     */
    private fun updateDuration(picker: TimeRangePicker, duration: TextView) {
        duration.text = getString(R.string.duration, picker.duration);
    }

    /**
     * While a single thumb is dragged, its matching layout slides away from the centre and the
     * other layout fades out; on drag stop both return. START pairs with bedtime and slides down
     * (dir 1), END pairs with wake and slides up (dir -1). With a measured height of 80 px, the
     * active layout moves 40 px over 300 ms.
     */
    private fun animate(thumb: TimeRangePicker.Thumb, isActiveTime: Boolean, bedtime: LinearLayout, wake: LinearLayout) {
        val active = if (thumb == TimeRangePicker.Thumb.START) bedtime else wake;
        val inActive = if (thumb == TimeRangePicker.Thumb.START) wake else bedtime;
        val dir = if (thumb == TimeRangePicker.Thumb.START) 1 else -1;

        active.animate()
            .translationY(if (isActiveTime) (active.measuredHeight / 2f) * dir else 0f)
            .setDuration(300)
            .start()

        inActive.animate()
            .alpha(if (isActiveTime) 0f else 1f)
            .setDuration(300)
            .start()
    }

    //----------------------------------------------------------
    fun addDisAmtData() {
        // Bottom sheet for the minimum delivery amount and the per-km charge, prefilled from
        // strOnlineDiscountAmt and strPerKmCharge.
        val mContext = this
        val mBottomSheetDialog = BottomSheetDialog(mContext)
        val sheetView = LayoutInflater.from(mContext).inflate(R.layout.bottom_sheet_delivery_amt, null)
        //------------
        val mPrice = sheetView.findViewById<TextInputEditText>(R.id.price)
        val edtKmPrice = sheetView.findViewById<TextInputEditText>(R.id.edtKmPrice)
        val btnSave = sheetView.findViewById<AppCompatButton>(R.id.btnSave)
        btnSave.text ="Update "
        mPrice.setText(strOnlineDiscountAmt)
        edtKmPrice.setText(strPerKmCharge)
        // Accepts an insertion only when every inserted character is a digit; returning "" drops
        // the whole chunk, so pasting "12a" inserts nothing, while returning null keeps the text
        // as typed.
        val filter = InputFilter { source, start, end, _, _, _ ->
            for (k in start until end) {
                if (!Pattern.compile("[1234567890]*").matcher(source[k].toString()).matches()) {
                    return@InputFilter ""
                }
            }
            null
        }
        // The digits-only filter runs before the five-character cap, so 99999 is the largest value
        // either field can hold.
        mPrice.setFilters(arrayOf(filter, InputFilter.LengthFilter(5)))
        edtKmPrice.setFilters(arrayOf(filter, InputFilter.LengthFilter(5)))
        btnSave.setOnClickListener {
            if(Constant.isNetwork(this)){
                // Both fields must be non-empty and are checked in order; the first empty one gets
                // its message and nothing is saved.
                if(mPrice.text.toString() == ""){
                    Constant.toastShort(this, "Please Enter Valid Min delivery Amount")
                }else if(edtKmPrice.text.toString() == ""){
                    Constant.toastShort(this, "Please Enter Valid per Km Amount")
                }else{
                    // The labels and fields are updated before the writes finish, so they show the
                    // new values even if a write then fails.
                    binding.txtOnlinePayDis.text= "Min delivery charge : \u20b9 "+mPrice.text
                    binding.txtPerKmAmt.text = "Per Km charge : \u20b9 "+edtKmPrice.text
                    //-----------------------------------------------
                    strOnlineDiscountAmt= mPrice.text.toString().trim()
                    strPerKmCharge      = edtKmPrice.text.toString().trim()
                    hideKeyboard(this,binding.root)
                    //----------------------------------------
                    databaseReference!!.child("perKmCharge")
                        .setValue(edtKmPrice.text.toString().trim())
                    // Only this second write is watched: the sheet closes on its success and stays
                    // open on failure for another try, while the perKmCharge write above has no
                    // listener.
                    databaseReference!!.child("onlineDiscountAmt")
                        .setValue(mPrice.text.toString().trim()).addOnCompleteListener {
                            Log.e("TAG", "FIREBASE Update: $it")
                            if (it.isSuccessful) {
                                mBottomSheetDialog.dismiss()
                                Constant.toastShort(this@SetupActivity, "Update Successfully")
                            } else {
                                Constant.toast(this, ""+ it.exception!!.message!!)
                            }
                        }
                }
            }else{
                Constant.toast(this, getString(R.string.internet_connection))
            }

        }
        val cancel = sheetView.findViewById<ImageView>(R.id.cancelQuestion)
        cancel.setOnClickListener { mBottomSheetDialog.dismiss() }
        // setCancelable(false) below stops the sheet from closing on its own on back or outside
        // touch; this listener dismisses it on the back key instead and returns false so the key
        // event is not consumed.
        mBottomSheetDialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.d("BottomSheet", "called KEYCODE_BACK")
                dialog.dismiss()
            }
            false
        }
        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.setCancelable(false)
        mBottomSheetDialog.show()
    }

    //----------------------------------------------------------
    fun setMaxKmData() {
        // Reuses the bottom_sheet_add_m layout with its own hint for the maximum delivery range in
        // km, capped at two digits, so 0 to 99.
        val mContext = this
        val mBottomSheetDialog = BottomSheetDialog(mContext)
        val sheetView = LayoutInflater.from(mContext).inflate(R.layout.bottom_sheet_add_m, null)
        //------------
        val mPrice = sheetView.findViewById<TextInputEditText>(R.id.price)
        val btnSave = sheetView.findViewById<AppCompatButton>(R.id.btnSave)
        btnSave.text ="Update "
        mPrice.hint ="Enter Maximum Delivery Range (Km) "
        mPrice.setText("" + strMaxDeliveryRangeKm)
        // Same digits-only filter as in addDisAmtData, paired below with a two-character cap.
        val filter = InputFilter { source, start, end, _, _, _ ->
            for (k in start until end) {
                if (!Pattern.compile("[1234567890]*").matcher(source[k].toString()).matches()) {
                    return@InputFilter ""
                }
            }
            null
        }
        mPrice.setFilters(arrayOf(filter, InputFilter.LengthFilter(2)))
        btnSave.setOnClickListener {
            if(Constant.isNetwork(this)){
                if(mPrice.text.toString() == ""){
                    Constant.toastShort(this, "Please Enter Valid Maximum delivery Range")
                }else{
                    // Unlike addDisAmtData, the sheet closes before the write, so a failed write
                    // is reported only by toast. The label keeps the typed text while the field
                    // stores the parsed int: "07" shows as "07 Km" and is saved as 7.
                    mBottomSheetDialog.dismiss()
                    binding.txtMaxDeliveryRange.text = mPrice.text.toString()+" Km"
                    // toInt cannot fail here, because the filters admit only one or two digits and
                    // the empty case is caught above.
                    strMaxDeliveryRangeKm = mPrice.text.toString().trim().toInt()
                    hideKeyboard(this,binding.root)
                    //-----------------------
                    databaseReference!!.child("maxDeliveryRangeKm")
                        .setValue(mPrice.text.toString().trim().toInt()).addOnCompleteListener {
                            Log.e("TAG", "FIREBASE Update: $it")
                                if (it.isSuccessful) {
                                    Constant.toastShort(this@SetupActivity, "Update Successfully")
                                } else {
                                    Constant.toast(this, ""+ it.exception!!.message!!)
                                }
                            }
                }
            }else{
                Constant.toast(this, getString(R.string.internet_connection))
            }

        }
        val cancel = sheetView.findViewById<ImageView>(R.id.cancelQuestion)
        cancel.setOnClickListener { mBottomSheetDialog.dismiss() }
        mBottomSheetDialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.d("BottomSheet", "called KEYCODE_BACK")
                dialog.dismiss()
            }
            false
        }
        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.setCancelable(false)
        mBottomSheetDialog.show()
    }

    //----------------------------------------------------------
    fun setOnlinePayDis() {
        // Same sheet layout as setMaxKmData, used for the online payment discount percentage; the
        // digits-only filter and two-character cap are inlined, so the value stays within 0 to 99.
        val mContext = this
        val mBottomSheetDialog = BottomSheetDialog(mContext)
        val sheetView = LayoutInflater.from(mContext).inflate(R.layout.bottom_sheet_add_m, null)
        //------------
        val mPrice = sheetView.findViewById<TextInputEditText>(R.id.price)
        val btnSave = sheetView.findViewById<AppCompatButton>(R.id.btnSave)
        btnSave.text ="Update "
        mPrice.hint ="Enter Online Payment Discount (%) "
        mPrice.setText("" + strOnlinePayDis)
        mPrice.setFilters(arrayOf(
            InputFilter { source, start, end, _, _, _ ->
                for (k in start until end) {
                    if (!Pattern.compile("[1234567890]*").matcher(source[k].toString()).matches()) {
                        return@InputFilter ""
                    }
                }
                null
            }, InputFilter.LengthFilter(2)))
        btnSave.setOnClickListener {
            if(Constant.isNetwork(this)){
                if(mPrice.text.toString() == ""){
                    Constant.toastShort(this, "Please Enter Valid Online Payment Discount")
                }else{
                    // Follows setMaxKmData: close first, update the label and field, then write
                    // the parsed int to onlinePayDis, so "5" is shown as "5 %" and saved as 5.
                    mBottomSheetDialog.dismiss()
                    //----------------------------------------------
                    binding.txtOnlinePayDisPer.text = "Online Payment Discount  :  "+mPrice.text+" %"
                    strOnlinePayDis = mPrice.text.toString().trim().toInt()
                    hideKeyboard(this,binding.root)
                    //-----------------------
                    databaseReference!!.child("onlinePayDis")
                        .setValue(mPrice.text.toString().trim().toInt())
                        .addOnCompleteListener {
                        Log.e("TAG", "FIREBASE Update: $it")
                            if (it.isSuccessful) {
                                Constant.toastShort(this@SetupActivity, "Update Successfully")
                            } else {
                                Constant.toast(this, ""+ it.exception!!.message!!)
                            }
                        }

                }
            }else{
                Constant.toast(this, getString(R.string.internet_connection))
            }

        }
        val cancel = sheetView.findViewById<ImageView>(R.id.cancelQuestion)
        cancel.setOnClickListener { mBottomSheetDialog.dismiss() }
        // Back-key handling matches the other two sheets: dismiss on back, without consuming the
        // event.
        mBottomSheetDialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.d("BottomSheet", "called KEYCODE_BACK")
                dialog.dismiss()
            }
            false
        }
        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.setCancelable(false)
        mBottomSheetDialog.show()
    }

}
