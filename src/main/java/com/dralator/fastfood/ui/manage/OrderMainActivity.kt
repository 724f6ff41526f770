/*
 * Runs the staff order screen. It reads orders from the Realtime Database "Orders" node and lists
 * them by status tab, by date range, or as the newest orders from the pending feed, then acts on a
 * tapped order. Each adapter click stores that order in orderClick, and the status sheet, cancel
 * dialog, driver list, dialer, payment status check and thermal bill printing all read that field
 * afterwards. Status changes are written field by field under the order's id. Driver assignment
 * also writes to "DeliveryUser" and sends FCM alerts to drivers' device tokens. onCreate picks the
 * mode from Constant.onViewName before any loading starts, and callClickListener can run only
 * after adapter has been assigned.
 */
package com.dralator.fastfood.ui.manage

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.firebase.ui.database.FirebaseListAdapter
import com.firebase.ui.database.FirebaseListOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.maps.android.SphericalUtil
import com.dralator.fastfood.R
import com.dralator.fastfood.api.methods.PhoneApiUtilities
import com.dralator.fastfood.api.notification.FCMNotification
import com.dralator.fastfood.api.notification.FirebaseWorker
import com.dralator.fastfood.async.ConnectBluetoothActivity
import com.dralator.fastfood.async.models.PrintAlignment
import com.dralator.fastfood.async.models.PrintFont
import com.dralator.fastfood.async.models.ThermalPrinter
import com.dralator.fastfood.dataModel.DeliveryUserData
import com.dralator.fastfood.dataModel.OrderProModel
import com.dralator.fastfood.databinding.CategoryAdminActivityBinding
import com.dralator.fastfood.fragment.yourorders.YourOrderAdapter
import com.dralator.fastfood.listner.OnOrderStatusSelect
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.Coroutines
import com.dralator.fastfood.utils.DialogUtil
import com.dralator.fastfood.utils.callScreen
import com.dralator.fastfood.utils.hideKeyboard

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements OnOrderStatusSelect so that a tab choice reloads the list, and a status chosen in the
 * update sheet writes the change for orderClick.
 */
class OrderMainActivity : AppCompatActivity(), OnOrderStatusSelect {
    lateinit var binding: CategoryAdminActivityBinding
    /**
     * Must be assigned before callClickListener runs and before a successful status write
     * refreshes a row. Reading a lateinit property before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: YourOrderAdapter
    /**
     * Built by loadDvrPro. callDvrList and performAssignDvr read it, so they only work after
     * loadDvrPro has assigned it.
     */
    private lateinit var adapterDvr: FirebaseListAdapter<DeliveryUserData>
    /**
     * Replaced by a copy of the adapter's snapshots each time performAssignDvr runs.
     */
    private var arrDriver: ArrayList<DeliveryUserData>? = null
    /**
     * Assigned only in onCreate when a signed-in uid exists. Every later write dereferences it
     * with !!, so with no uid those writes throw.
     */
    var orderDBReference: DatabaseReference? = null
    private var dbDvrRef: DatabaseReference? = null
    /**
     * Same lifetime as orderDBReference. Used to free a driver when an order moves to a status
     * other than Delivered or Cancel.
     */
    private var dvrDBReference: DatabaseReference? = null
    /**
     * Set to an empty list in onCreate, under the same uid check as the references.
     */
    var arrOrder: ArrayList<OrderProModel>? = null
    private var mAuth: FirebaseAuth? = null
    /**
     * The status sheet of the latest callUpdate call. onOrderStatusUpdate dismisses this sheet,
     * whichever order opened it.
     */
    private lateinit var dialog: BottomSheetDialog;
    /**
     * Set on every adapter click before the action runs. Update, cancel, assign, print and token
     * lookup all act on whichever order was tapped last.
     */
    private var orderClick: OrderProModel? = null
    /**
     * latitude and longitude are overwritten by every driver row that has coordinates, so they
     * hold the values of the row drawn last.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * The adapter position refreshed with notifyItemChanged after a successful status write.
     */
    private var updatePosition = 0

    // below line is for variable definition.
    private val REQUEST_PHONE_CALL = 420
    var PERMISSIONS = arrayOf(Manifest.permission.CALL_PHONE)
    /**
     * Filter for loadOrderAll. "All" means no status filter. Any other value is matched against
     * orderStatus.
     */
    var selectedStatus = ""
    var stringLatitude: String = "0.0"
    var stringLongitude: String = "0.0"
    /**
     * 0 until ConnectBluetoothActivity returns RESULT_OK, then 1. A Print click connects first
     * while the value is 0 and prints directly while it is 1.
     */
    var isConnected = 0
    /**
     * Written into orderToken when an order that still has token 0 gets a status other than
     * Cancel.
     */
    var nextToken = 1
    val LINE_WIDTH = 33
    /**
     * Column widths for printLeftRightAligned. Item 12, qty 1, price 7 and amount 8, plus three
     * separating spaces, give a 31-character row.
     */
    val ITEM_WIDTH = 12
    val QTY_WIDTH = 1
    val PRICE_WIDTH = 7
    val AMOUNT_WIDTH = 8
    /**
     * Cancel reason typed in the status sheet. onOrderStatusUpdate requires it for Cancel and
     * writes it as cancelReason for every other status.
     */
    private var reasonText = ""
    /** The query and listener of the tab or search on screen; an earlier one is removed. */
    var orderAllListener: Pair<Query, ValueEventListener>? = null
    /** The query and listener of the open status sheet's day; an earlier sheet's one is removed. */
    private var latestOrderListener: Pair<Query, ValueEventListener>? = null
    /**
     * Inflates the layout, then chooses one of three modes. A view name starting with "Orders"
     * gets seven status tabs, "Reports" gets three, and anything else gets the pending feed. After
     * that it wires the date search and asks for Bluetooth permissions.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CategoryAdminActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)


        mAuth = Firebase.auth
        // Hands this activity to the shared callScreen helper before any data is loaded.
        callScreen(this@OrderMainActivity)
        Log.d("OrderMainActivity", "show_order in order")
        // A true show_order extra replaces the view name with "Pending Order". That name neither
        // starts with "Orders" nor equals "Reports", so the else branch below calls
        // loadOrderPending.
        if (intent.getBooleanExtra("show_order",false)){
            val showOrder = intent.getBooleanExtra("show_order",false)
            Log.d("OrderMainActivity", "$showOrder in order ")
            if (showOrder){
                Constant.onViewName="Pending Order".trim()
            }
        }



        if (mAuth != null) {
            Log.e("TAG", "onCreate mAuth : " + mAuth!!.uid)
            // Nothing is loaded without a uid, and orderDBReference and dvrDBReference then stay
            // null.
            if (!mAuth!!.uid.isNullOrEmpty()) {
                val firebaseDatabase = Firebase.database
                dvrDBReference = firebaseDatabase.reference.child("DeliveryUser")
                orderDBReference = firebaseDatabase.reference.child("Orders")
                arrOrder = ArrayList()

                if (Constant.onViewName.startsWith("Orders")) {
                    binding.searchLyt.visibility = View.VISIBLE
                    val statusList = ArrayList<String>()
                    statusList.add("Delivered")
                    statusList.add("Pending")
                    statusList.add("Canceled")
                    statusList.add("Accepted")
                    statusList.add("Cooking")
                    statusList.add("Ready")
                    statusList.add("OnThe Way")
                    binding.llLayoutTotalSale.visibility = View.GONE
                    // The first tab, "Delivered", is preselected before loadOrderAll so that the
                    // first query already filters by it.
                    selectedStatus = statusList[0]

                    DialogUtil.displayProgress(this@OrderMainActivity)
                    loadOrderAll()
                    binding.recyOrdStatus.layoutManager = LinearLayoutManager(
                        this@OrderMainActivity,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    // Horizontal tab strip. onOrderStatusSelectListner below reloads the list with
                    // whichever status is chosen.
                    val ordStatAdp = StatusAdapter(this@OrderMainActivity, statusList)
                    binding.recyOrdStatus.adapter = ordStatAdp
                } else if (Constant.onViewName == "Reports") {
                    val statusList = ArrayList<String>()
                    statusList.add("Delivered")
                    statusList.add("Pending")
                    statusList.add("Canceled")
                    binding.searchLyt.visibility = View.VISIBLE
                    // Reports starts on "Delivered" too, with only Delivered, Pending and Canceled
                    // offered as tabs.
                    selectedStatus = statusList[0]

                    DialogUtil.displayProgress(this@OrderMainActivity)
                    loadOrderAll()
                    binding.recyOrdStatus.layoutManager = LinearLayoutManager(
                        this@OrderMainActivity,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    val ordStatAdp = StatusAdapter(this@OrderMainActivity, statusList)
                    binding.recyOrdStatus.adapter = ordStatAdp
                } else {
                    // The pending feed skips the tab strip and the progress dialog and listens
                    // through OrderPendingListener instead.
                    loadOrderPending()

                }
            }
        }
        binding.btnAddMenu.visibility = View.GONE
        // The header shows the view name, including the "Pending Order" name set from the intent
        // extra.
        binding.backtoHome.text = Constant.onViewName

        binding.imvBackArrow.setOnClickListener { finish() }

        binding.listSub.visibility = View.GONE
        binding.recManageCategory.visibility = View.VISIBLE
        binding.txtFromDate.setOnClickListener { openDatePickerDialog(binding.txtFromDate) }
        binding.txtToDate.setOnClickListener { openDatePickerDialog(binding.txtToDate) }
        // Search needs both dates, both in one month as reported by Constant.convertDateStrMonth,
        // and a From date not after the To date. From the 5th to the 20th passes. The same day on
        // both sides passes, because Date.after is false for equal dates. From the 20th to the 5th
        // shows "Please select valid date".
        binding.btnSearch.setOnClickListener {
            if (binding.txtFromDate.text.toString().length == 0) {
                Constant.toast(this@OrderMainActivity, "Please select From date.")
            } else if (binding.txtToDate.text.toString().length == 0) {
                Constant.toast(this@OrderMainActivity, "Please select To date.")
            } else if (Constant.convertDateStrMonth(binding.txtFromDate.text.toString()) != Constant.convertDateStrMonth(
                    binding.txtToDate.text.toString()
                )
            ) {
                Constant.toast(this@OrderMainActivity, "Please select same months.")
            } else if (!getStringToDate(binding.txtFromDate.text.toString()).after(
                    getStringToDate(
                        binding.txtToDate.text.toString()
                    )
                )
            ) {
                DialogUtil.displayProgress(this@OrderMainActivity)
                loadOrderAll()
            } else {
                Constant.toast(this@OrderMainActivity, "Please select valid date")
            }
        }
        // Asks for BLUETOOTH_CONNECT and BLUETOOTH_SCAN together with request code 1.
        // onRequestPermissionsResult only logs the outcome.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN),
                1
            )
        }
    }

    /**
     * Stores the chosen tab status and reloads with the progress dialog shown. A date range
     * already entered still applies in loadOrderAll.
     */
    override fun onOrderStatusSelectListner(strStatus: String) {
        selectedStatus = strStatus
        DialogUtil.displayProgress(this@OrderMainActivity)
        loadOrderAll()
    }

    /**
     * Applies the status picked in the sheet to orderClick. Cancel needs a reason and goes on to a
     * confirmation dialog. Delivered marks delivery by Admin with the current time. Any other
     * status clears the order's driver and frees that driver. For every status except Cancel, the
     * token and status are then written, and the sheet closes once the status write succeeds.
     */
    override fun onOrderStatusUpdate(selectStatus: String) {
        val context = this@OrderMainActivity
        if (!Constant.isNetwork(context)) {
            Constant.toast(context, getString(R.string.internet_connection))
            return
        }
        // Cancel returns early with a toast when no reason was typed. Nothing is written until the
        // callCancel dialog is confirmed.
        if (selectStatus == "Cancel") {
            if (reasonText.length == 0) {
                Constant.toastShort(context, "Please enter cancel reason")
                return
            }
            callCancel(reasonText)
        } else if (selectStatus == "Delivered") {
            orderDBReference!!.child(orderClick!!.orderId!!).child("isDelivery").setValue(true)
            orderDBReference!!.child(orderClick!!.orderId!!).child("orderDeliveryDateTime")
                .setValue(Constant.currentDateTime)
            orderDBReference!!.child(
                orderClick!!.orderId!!
            ).child("orderDeliveryBy").setValue("Admin")
        } else {
            // The driver id is read before the order's driver fields are blanked, so the driver
            // record can still be reset below.
            val driverId: String? = orderClick!!.driverId
            orderDBReference!!.child(orderClick!!.orderId!!).child("driverId").setValue("")
            orderDBReference!!.child(orderClick!!.orderId!!).child("driverName").setValue("")
            orderDBReference!!.child(orderClick!!.orderId!!).child("assignDriverDateTime")
                .setValue("")

            // A null or empty driverId means no driver was assigned, so no DeliveryUser record is
            // touched.
            if (driverId != null && driverId.isNotEmpty()) {
                dvrDBReference!!.child(driverId).child("assignOrderId").setValue("")
                dvrDBReference!!.child(driverId).child("assignDateTime").setValue("")
                dvrDBReference!!.child(driverId).child("isAssignOrder").setValue(false)
                    .addOnCompleteListener { task: Task<Void?> ->
                        Log.e("TAG", "FIREBASE Update: $task")
                        task.isSuccessful
                    }
            }
        }

        hideKeyboard(context, binding.root)
        // A token is given only once. For example, an order with orderToken 0 set to "Accepted"
        // receives nextToken, while an order that already has a token keeps it.
        if (selectStatus != "Cancel" && orderClick!!.orderToken == 0) {
            orderDBReference!!.child(orderClick!!.orderId!!).child("orderToken").setValue(nextToken)
        }
        if (selectStatus != "Cancel") {
            // The sheet's reason, which is an empty string when nothing was typed, replaces
            // cancelReason for every status except Cancel.
            orderDBReference!!.child(orderClick!!.orderId!!).child("cancelReason").setValue(reasonText)
            // The earlier writes are not awaited. Only this write's completion shows the toast,
            // refreshes row updatePosition and closes the sheet. On failure the sheet stays open
            // and the error message is shown.
            orderDBReference!!.child(orderClick!!.orderId!!).child("orderStatus").setValue(selectStatus)
                .addOnCompleteListener { task: Task<Void?> ->
                    Log.e("TAG", "FIREBASE Update: $task")
                    if (task.isSuccessful) {
                        Constant.toastShort(this@OrderMainActivity, "Update Successfully")
                        adapter.notifyItemChanged(updatePosition)
                        dialog.dismiss()
                    } else {
                        Constant.toast(
                            this@OrderMainActivity,
                            task.exception!!.message!!
                        )
                    }
                }
        } else {
            // For Cancel, the status sheet closes at once and the confirmation dialog from
            // callCancel stays on screen.
            dialog.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code and RESULT_OK must match. Once set to 1, later Print clicks print
        // without reconnecting.
        if (resultCode == Activity.RESULT_OK && requestCode == ConnectBluetoothActivity.CONNECT_BLUETOOTH) {
            isConnected = 1
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 is the Bluetooth request from onCreate. grantResults[0] belongs to
        // BLUETOOTH_CONNECT because it is first in the requested array.
        if (requestCode == 1) {
            // Check if the permission is granted or not
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("MainActivity", "BLUETOOTH_CONNECT permission granted")
            } else {
                Log.d("MainActivity", "BLUETOOTH_CONNECT permission denied")
            }
        }
    }

    /**
     * Shows the search bar and loader, then listens on the last 50 children of "Orders" by key.
     * OrderPendingListener handles every snapshot, including later changes, while the listener
     * stays attached.
     */
    private fun loadOrderPending() {
        Log.i("TAG", "loadOrderPending called...")
        binding.searchLyt.visibility = View.VISIBLE
        binding.psLoadCurrent.visibility = View.VISIBLE
        Coroutines.main {
            val query = Firebase.database
                .reference.child("Orders")
                .limitToLast(50)
            query.addValueEventListener(OrderPendingListener(this@OrderMainActivity))
        }
    }

    /**
     * Builds the list query and hands it to OrderAllLoader. With a From date, it orders by
     * orderDateTime within the chosen days. Without one, it takes the last 30 by key for "All", or
     * the last 30 whose orderStatus equals selectedStatus. In every case limitToLast keeps the
     * last 30 in the query's ordering.
     */
    private fun loadOrderAll() {
        val query: Query?
        var filterByStatus = false
        if (binding.txtFromDate.text.toString().isNotEmpty()) {
            // A query can order by only one child, so the date query cannot also filter on
            // orderStatus. filterByStatus is true when a status other than All is selected, and it is
            // passed to OrderAllLoader along with the query.
            filterByStatus = selectedStatus != "All"
            // Appending "~" to the To text lets every time on the To day fall inside the range.
            // Firebase compares strings lexically, and "~" sorts after digits, spaces and colons,
            // so "T 23:59:59" comes before "T~".
            query = orderDBReference!!.limitToLast(30).orderByChild("orderDateTime")
                .startAt(binding.txtFromDate.text.toString())
                .endAt(binding.txtToDate.text.toString() + "~")
        } else {
            if (selectedStatus.trim() == "All") {
                query = orderDBReference!!.limitToLast(30)
            } else {
                query = orderDBReference!!.limitToLast(30).orderByChild("orderStatus")
                    .equalTo(selectedStatus)
            }
        }
        // The total-sale panel is hidden on every reload, in both the tab and the report modes.
        binding.llLayoutTotalSale.visibility = View.GONE
        Coroutines.main(
            OrderAllLoader(
                query,
                this, filterByStatus
            )
        )
    }


    /**
     * Looks up the tapped order's day to work out a token for the sheet. With no orderDateTime, it
     * hides the progress bar and stops. Otherwise it listens to every order from 00:00:00 to
     * 23:59:59 of that day, with the count starting at 1 for LatestOrderListener.
     */
    private fun getLatestOrder(txtToken: TextView, progressbar: ProgressBar) {
        if (TextUtils.isEmpty(orderClick!!.orderDateTime)) {
            Log.e("TAG", "orderDateTime null")
            progressbar.visibility = View.GONE
            return
        }
        Coroutines.main {
            // The day string from Constant.convertDateStr must match the leading part of the
            // stored orderDateTime values, or the range below matches nothing.
            val curDate = Constant.convertDateStr(orderClick!!.orderDateTime!!)
            var token = 1
            val query = Firebase.database
                .reference.child("Orders")
                .orderByChild("orderDateTime")
                .startAt("$curDate 00:00:00").endAt("$curDate 23:59:59")
            // Detaches the previous sheet's day listener first, so only the open sheet's listener
            // keeps updating a token view.
            latestOrderListener?.let { (previous, listener) -> previous.removeEventListener(listener) }
            latestOrderListener = query to query.addValueEventListener(LatestOrderListener(progressbar, token, txtToken, this@OrderMainActivity, curDate))
        }
    }

    /**
     * Installs the row click handler. Every click records the order and stops any playing alert
     * sound, then dispatches on the click type. An unknown type does nothing beyond those two
     * steps.
     */
    fun callClickListener() {

        adapter.setOnClickListener(object : YourOrderAdapter.OnClickListener {
            override fun onClick(position: Int, clickType: String, model: OrderProModel) {
                Log.d("Click", "Click $clickType ${model.orderId}")
                orderClick = model
                callOff()
                when (clickType) {
                    "CallUser" -> {
                        // When the call permission is missing, this click only requests it and
                        // does not dial.
                        if (!hasPermissions(this@OrderMainActivity, *PERMISSIONS)) {
                            ActivityCompat.requestPermissions(
                                this@OrderMainActivity, PERMISSIONS,
                                REQUEST_PHONE_CALL
                            )
                        } else {
                            performPhoneCall(model.orderUserMobile)
                        }
                    }
                    "Update" -> {
                        callUpdate(position)
                    }
                    "Assign" -> {
                        // Takeaway orders need an extra confirmation before the driver list opens.
                        // Other orders open it directly.
                        if (model.isTakeAway!!) {
                            checkAssign()
                        } else {
                            loadDvrPro()
                        }
                    }
                    "Print" -> {
                        // With no printer connected, ConnectBluetoothActivity opens first, and
                        // onActivityResult sets isConnected so that the next Print click prints.
                        // The current click does not print.
                        if (isConnected == 0) {
                            // if user is not connected to bluetooth printer then open ConnectBluetoothActivity activity
                            val intent = Intent(
                                this@OrderMainActivity,
                                ConnectBluetoothActivity::class.java
                            )
                            startActivityForResult(intent, ConnectBluetoothActivity.CONNECT_BLUETOOTH)
                        } else if (isConnected == 1) {
                            // if user is already connected to bluetooth printer then start printing
                            printBill()
                        }

                    }

                    "Refund" -> {
                        // A refund check needs a transactionId. Without one, only an error toast
                        // is shown.
                        if (!TextUtils.isEmpty(model.transactionId)) {
                            checkStatus(model.transactionId.toString())
                        } else {
                            Constant.toast(this@OrderMainActivity, "Payment Error, Pay again..")
                        }
                    }

                    else -> {


                    }
                }
            }

        })
    }

    /**
     * Prints one bill row, putting "No Item", "0" or "0.00" in place of empty fields. For example,
     * item "Chicken Cheese Burger", qty "2", price "120.00" and amount "240.00" wrap into
     * "Chicken", "Cheese" and "Burger". The first line prints as "Chicken" padded to 12, then "2",
     * " 120.00" and "  240.00", and the other two lines print left-aligned alone.
     */
    fun printLeftRightAligned(
        item: String,
        qty: String,
        price: String,
        amount: String
    ) {

        val itemText = if (item.isEmpty()) "No Item" else item
        val qtyText = if (qty.isEmpty()) "0" else qty
        val priceText = if (price.isEmpty()) "0.00" else price
        val amountText = if (amount.isEmpty()) "0.00" else amount

        // long item names are wrapped; the first line carries the qty, price and amount columns
        val lines = splitIntoLines(itemText, ITEM_WIDTH)
        // %-12s left-pads the item to 12 characters. The other fields are right-aligned to widths
        // 1, 7 and 8. A longer value widens its column instead of being cut.
        val formattedText = "%-${ITEM_WIDTH}s %${QTY_WIDTH}s %${PRICE_WIDTH}s %${AMOUNT_WIDTH}s"
        val text = String.format(formattedText, lines[0], qtyText, priceText, amountText)
        ThermalPrinter.getInstance()
            .write(
                text,
                PrintAlignment.LEFT,
                PrintFont.EXTRASMALL
            )
            .newLine()
        for (i in 1 until lines.size) {
            val remainingFormattedText = "%-${ITEM_WIDTH}s"
            val remainingText = String.format(remainingFormattedText, lines[i])
            ThermalPrinter.getInstance()
                .write(
                    remainingText,
                    PrintAlignment.LEFT,
                    PrintFont.EXTRASMALL
                ).newLine()

        }
    }

    /**
     * Greedy word wrap. A word moves to a new line when the current line plus its trailing space
     * plus the word would exceed maxLength. For example, "abcde " + "abcdef" is exactly 12
     * characters and stays on one line at width 12. A single word longer than maxLength stays
     * whole on its own line. The result always has at least one entry, even for an empty string.
     */
    fun splitIntoLines(text: String, maxLength: Int): List<String> {
        val words = text.split(" ")
        val lines = mutableListOf<String>()
        var currentLine = ""

        for (word in words) {
            // The currentLine.isNotEmpty check stops an empty line from being emitted before an
            // overlong first word.
            if (currentLine.isNotEmpty() && (currentLine + word).length > maxLength) {
                lines.add(currentLine.trim())
                currentLine = "$word "
            } else {
                currentLine += "$word "
            }
        }

        if (currentLine.isNotEmpty()) {
            lines.add(currentLine.trim())
        }

        return lines
    }

    /**
     * Takeaway confirmation. Only "Yes, Assign" goes on to loadDvrPro; "No" just closes.
     */
    private fun checkAssign() {
        val builder = AlertDialog.Builder(this@OrderMainActivity)
        builder.setMessage("Are you sure you want to Assign this order?\nOrder is TAKEAWAY selected, Please confirm")
        builder.setPositiveButton("Yes, Assign") { dialog, which ->
            loadDvrPro()
        }
        builder.setNegativeButton(" No ") { dialog, which ->
            dialog.dismiss()
        }
        // Create the dialog
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Builds the X-VERIFY header as the SHA-256 from PhoneApiUtilities.sha256 of the status path
     * string, followed by "###1". It then calls checkStatusAndShow on the IO dispatcher inside
     * lifecycleScope, so the call is cancelled if the activity is destroyed.
     */
    private fun checkStatus(txnId: String) {
        val strURL =
            PhoneApiUtilities.STATUS_URL + "/YOUR_MERCHANT_ID/" + txnId + "YOUR_SALT_KEY"
        val xVerify = PhoneApiUtilities.sha256(strURL) + "###1"
        Log.d("phonepe", "onCreate  xverify : $xVerify")
        val headers = mapOf(
            "Content-Type" to "application/json",
            "X-VERIFY" to xVerify,
            "X-MERCHANT-ID" to "YOUR_MERCHANT_ID"
        )

        lifecycleScope.launch(Dispatchers.IO) {
            checkStatusAndShow(this@OrderMainActivity, txnId, headers)
        }

    }

    /**
     * Shows a payment response in a non-cancelable sheet that only its two close controls dismiss.
     * Every top-level key except those containing "paymentInstrument" is listed through
     * ResItemAdapter, which also gets the whole converted text to look up values.
     */
    fun callPayList(payRes: String) {
        var res = payRes
        Log.i("TAG", "Got payRes : $res")
        val keyList = ArrayList<String>()
        // on below line we are creating a new bottom sheet dialog.
        val dialog = BottomSheetDialog(this@OrderMainActivity)
        // on below line we are inflating a layout file which we have created.
        @SuppressLint("InflateParams") val view: View =
            LayoutInflater.from(this@OrderMainActivity).inflate(
                R.layout.bottom_order_pay_details,
                null
            )

        val btmTitle = view.findViewById<TextView>(R.id.btmTitle)
        val recView = view.findViewById<RecyclerView>(R.id.recView)
        val buttonClose = view.findViewById<AppCompatButton>(R.id.buttonClose)
        val icClose = view.findViewById<ImageView>(R.id.cancelQuestion)
        buttonClose.setOnClickListener { dialog.dismiss() }
        icClose.setOnClickListener { dialog.dismiss() }

        try {
            // turn the response's "{Data(key=value)}" text into JSON
            res = res.replace("{Data(", "{").replace(")}", "}").replace("=", ":")
            Log.i("TAG", "Got pRes : " + Gson().toJson(res))
            val keys = JSONObject(res).keys()
            for (key in keys) {
                if (!key.contains("paymentInstrument")) {
                    keyList.add(key)
                }
            }

            // When every key was filtered out, the list gets no adapter and the sheet shows empty.
            if (keyList.size != 0) {
                Log.i("TAG", "Got listKey : " + Gson().toJson(keyList))
                recView.adapter = ResItemAdapter(this@OrderMainActivity, keyList, res)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
            dialog.dismiss()
            Constant.toastShort(this@OrderMainActivity, "Data error, Please Try Again")
        }
        // on below line we are calling a set content view to our view.
        dialog.setContentView(view)
        dialog.setCancelable(false)

        // on below line we are calling show method to display bottom sheet dialog.
        dialog.show()
    }

    /**
     * Opens the status sheet for orderClick and remembers the row for the later refresh. Only a
     * Pending order gets a token lookup. The status list comes from Constant.arrOrderStatus, and
     * StatusUpdateAdapter also receives the cancel button and timer views.
     */
    private fun callUpdate(position: Int) {
        updatePosition = position
        // Each sheet starts without an earlier order's reason.
        reasonText = ""
        // on below line we are creating a new bottom sheet dialog.
        dialog = BottomSheetDialog(this@OrderMainActivity)
        // on below line we are inflating a layout file which we have created.
        @SuppressLint("InflateParams") val view: View =
            LayoutInflater.from(this@OrderMainActivity).inflate(R.layout.bottom_s_order_status, null)

        val btmTitle = view.findViewById<TextView>(R.id.btmTitle)
        val txtToken = view.findViewById<TextView>(R.id.txtToken)
        val edtMsg = view.findViewById<TextInputEditText>(R.id.edtMsg)
        val textInputMsg = view.findViewById<TextInputLayout>(R.id.textInputMsg)
        val recyOrdStatus = view.findViewById<RecyclerView>(R.id.recyOrdStatus)
        val buttonClose = view.findViewById<AppCompatButton>(R.id.buttonClose)
        val updateButton = view.findViewById<AppCompatButton>(R.id.updateButton)
        val progressbar = view.findViewById<ProgressBar>(R.id.progressbar)
        val proCancelBtn = view.findViewById<AppCompatButton>(R.id.proCancelBtn)
        val proLineLyt = view.findViewById<LinearLayout>(R.id.proLineLyt)
        val proBarTimer = view.findViewById<ProgressBar>(R.id.proBarTimer)
        val icClose = view.findViewById<ImageView>(R.id.cancelQuestion)

        textInputMsg.visibility = View.VISIBLE
        btmTitle.text = orderClick?.orderStatus
        // The token view and its loader appear only for Pending orders, since only they go through
        // getLatestOrder.
        if (orderClick!!.orderStatus == "Pending") {
            txtToken.visibility = View.VISIBLE
            progressbar.visibility = View.VISIBLE
            getLatestOrder(txtToken, progressbar)
        }
        edtMsg.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(cs: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(cs: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            // reasonText holds this sheet's reason text.
            override fun afterTextChanged(editable: Editable?) {
                // Clearing the field resets reasonText to empty, so deleting the reason blocks a
                // Cancel again.
                if (editable.toString().length > 0) {
                    reasonText = editable.toString()
                }else{
                    reasonText = ""
                }
            }

        })


        recyOrdStatus.adapter =
            StatusUpdateAdapter(
                this@OrderMainActivity, proCancelBtn, proLineLyt, proBarTimer,
                Constant.arrOrderStatus()
        )

        icClose.setOnClickListener{ dialog.dismiss() }
        buttonClose.setOnClickListener { dialog.dismiss() }
        // The sheet is not cancelable, so a back press would not close it on its own. This
        // listener dismisses it on KEYCODE_BACK, and returning false leaves other keys to default
        // handling.
        dialog.setOnKeyListener { di, keyCode, event ->
            if(keyCode == KeyEvent.KEYCODE_BACK){
                Log.d("BottomSheet","called KEYCODE_BACK")
                di.dismiss()
            }
            false
        }
        // on below line we are calling a set content view to our view.
        dialog.setContentView(view)
        dialog.setCancelable(false)

        // on below line we are calling show method to display bottom sheet dialog.
        dialog.show()
    }

    /**
     * On "Yes, Canceled" it sends five separate writes: isCancel, cancelReason, cancelBy "Chef",
     * orderStatus "Canceled" and cancelDateTime. Only the last write's completion reports success
     * or the error message. The list row is not refreshed here.
     */
    private fun callCancel(cancelReason: String) {
        val builder = AlertDialog.Builder(this@OrderMainActivity)
        builder.setMessage("Are you sure you want to Cancel this order?\nPlease confirm")
        builder.setPositiveButton("Yes, Canceled") { dialog, which ->
            orderDBReference!!.child(orderClick!!.orderId!!)
                .child("isCancel")
                .setValue(true)
            orderDBReference!!.child((orderClick!!.orderId)!!)
                .child("cancelReason")
                .setValue(cancelReason)
            orderDBReference!!.child((orderClick!!.orderId)!!)
                .child("cancelBy")
                .setValue("Chef")
            orderDBReference!!.child((orderClick!!.orderId)!!)
                .child("orderStatus")
                .setValue("Canceled")
            orderDBReference!!.child((orderClick!!.orderId)!!)
                .child("cancelDateTime")
                .setValue(Constant.currentDateTime)
                .addOnCompleteListener { task: Task<Void?> ->
                    Log.e("TAG", "FIREBASE Update: $task")
                    if (task.isSuccessful) {
                        Constant.toastShort(
                            this@OrderMainActivity,
                            "Order Canceled Successfully"
                        )
                    } else {
                        Constant.toast(
                            this@OrderMainActivity,
                            task.exception!!.message!!
                        )
                    }
                }
        }
        builder.setNegativeButton(" No ") { dialog, which ->
            dialog.dismiss()
        }
        // Create the dialog
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * The picker opens on today, and maxDate blocks future days. monthOfYear is zero-based, hence
     * the +1. The buttons are recolored after show, because an AlertDialog creates its buttons
     * only when it is shown.
     */
    private fun openDatePickerDialog(txtView: TextView) {
        val c = Calendar.getInstance()
        val dialog = DatePickerDialog(
            this@OrderMainActivity, R.style.DialogTheme, { _, year, monthOfYear, dayOfMonth ->
                txtView.text =
                    dateDDMMYYYY("" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year) //set picked date to text box
            }, c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH]
        )
        dialog.datePicker.maxDate = c.timeInMillis
        dialog.show()
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE)
            .setTextColor(Color.BLACK)
        dialog.getButton(DatePickerDialog.BUTTON_NEGATIVE)
            .setTextColor(Color.BLACK)
    }

    /**
     * Parsing and formatting with the same Constant.sdf pattern turns the unpadded picker text
     * into the pattern's own form. Text the pattern cannot parse throws ParseException.
     */
    private fun dateDDMMYYYY(strDate: String): String {
        val sdFormat = SimpleDateFormat(Constant.sdf)
        val outFormat = SimpleDateFormat(Constant.sdf)
        val sdDate: Date = sdFormat.parse(strDate)!!
        val sdfStr: String = outFormat.format(sdDate)
        println(sdfStr)
        return sdfStr
    }

    /**
     * Used only by the search validation to compare From and To. It throws ParseException on text
     * that does not fit Constant.sdf.
     */
    private fun getStringToDate(strDate: String): Date {
        val sdFormat = SimpleDateFormat(Constant.sdf)
        return sdFormat.parse(strDate)!!
    }

    /** True without a date search, or when the order's day lies within its From and To days. */
    fun inSearchedDays(orderDateTime: String): Boolean =
        Constant.inDays(orderDateTime, binding.txtFromDate.text.toString(), binding.txtToDate.text.toString())


    /**
     * Shows the live driver list from adapterDvr in a non-cancelable sheet. The close icon and the
     * back key also stop the adapter listening. The save button only closes the sheet.
     */
    private fun callDvrList() {
        val dialog = BottomSheetDialog(this@OrderMainActivity)
        // on below line we are inflating a layout file which we have created.
        @SuppressLint("InflateParams") val view: View =
            LayoutInflater.from(this@OrderMainActivity)
                .inflate(R.layout.bottom_sheet_address_list, null)

        val btmTitle = view.findViewById<TextView>(R.id.btmTitle)
        val listAddList = view.findViewById<ListView>(R.id.listAddList)
        val recView = view.findViewById<RecyclerView>(R.id.recView)
        val btnSave = view.findViewById<AppCompatButton>(R.id.btnSave)
        val icClose = view.findViewById<ImageView>(R.id.cancelQuestion)
        recView.visibility = View.GONE
        btmTitle.text = "   Driver List"
        listAddList.adapter = adapterDvr

        icClose.setOnClickListener {
            dialog.dismiss()
            adapterDvr.stopListening()
        }
        btnSave.setOnClickListener { dialog.dismiss() }

        dialog.setOnKeyListener { di, keyCode, event ->
            if(keyCode == KeyEvent.KEYCODE_BACK){
                Log.d("BottomSheet","called KEYCODE_BACK")
                di.dismiss()
                adapterDvr.stopListening()
            }
            false
        }
        // on below line we are calling a set content view to our view.
        dialog.setContentView(view)
        dialog.setCancelable(false)

        // on below line we are calling show method to display bottom sheet dialog.
        dialog.show()
    }

    /**
     * Lists delivery users whose isAssignOrder is false and starts listening at once. Three
     * seconds later it broadcasts the order to available drivers, and it opens the driver sheet
     * right away. setLifecycleOwner(this) also ties the adapter's listening to this activity's
     * lifecycle.
     */
    private fun loadDvrPro() {
        arrDriver = ArrayList()
        dbDvrRef = Firebase.database.reference.child("DeliveryUser")
        val query: Query = dbDvrRef!!.orderByChild("isAssignOrder").equalTo(false)

        val options: FirebaseListOptions<DeliveryUserData> =
            FirebaseListOptions.Builder<DeliveryUserData>()
                .setQuery(query, DeliveryUserData::class.java)
                .setLayout(R.layout.row_driver_assign)
                .setLifecycleOwner(this)
                .build()

        adapterDvr = object : FirebaseListAdapter<DeliveryUserData>(options) {
            override fun populateView(v: View, model: DeliveryUserData, position: Int) {

                val txtActivity = v.findViewById<TextView>(R.id.txtActivity)
                val txtCatActivity = v.findViewById<TextView>(R.id.txtCatActivity)
                val txtDiscountPrice = v.findViewById<TextView>(R.id.txtDiscountPrice)
                val txtRate = v.findViewById<TextView>(R.id.txtRate)
                val txtStatus = v.findViewById<TextView>(R.id.txtStatus)
                val callImg = v.findViewById<ImageView>(R.id.callImg)
                val sendImg = v.findViewById<ImageView>(R.id.sendImg)
                val productImage = v.findViewById<ImageView>(R.id.productImage)

                txtActivity.text = model.userName
                txtDiscountPrice.text = model.userAddress
                // Dials the driver's userMobile once CALL_PHONE is granted. Otherwise it only
                // requests the permission.
                callImg.setOnClickListener {
                    if (!hasPermissions(this@OrderMainActivity, *PERMISSIONS)) {
                        ActivityCompat.requestPermissions(
                            this@OrderMainActivity, PERMISSIONS,
                            REQUEST_PHONE_CALL
                        )
                    } else {
                        performPhoneCall(model.userMobile!!)
                    }
                }
                // Only online drivers get the send button and status text. Offline rows show
                // "Offline" in red.
                if (model.isAvailable) {
                    sendImg.visibility = View.VISIBLE
                    txtStatus.visibility = View.VISIBLE
                    txtCatActivity.text = "Online"
                    txtCatActivity.setTextColor(
                        ContextCompat.getColor(
                            this@OrderMainActivity.applicationContext,
                            R.color.greenDark
                        )
                    )
                } else {
                    sendImg.visibility = View.GONE
                    txtStatus.visibility = View.GONE
                    txtCatActivity.text = "Offline"
                    txtCatActivity.setTextColor(
                        ContextCompat.getColor(
                            this@OrderMainActivity.applicationContext,
                            R.color.red
                        )
                    )
                }
                // Sends one FCM alert to this driver's deviceToken and hides the button, so a
                // drawn row sends once until it is rebound.
                sendImg.setOnClickListener {

                    sendImg.visibility = View.GONE
                    try {
                        StrictMode.setThreadPolicy(
                            StrictMode.ThreadPolicy.Builder().permitAll().build()
                        )
                        val m = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
                        m.invoke(null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    callAlert(
                        "New Order Alert!!", "Hello, Please check in order menu",
                        this@OrderMainActivity, model.deviceToken!!
                    )
                    Constant.toast(this@OrderMainActivity, "Send Successfully..")
                }
                // Rows with coordinates show a looked-up address in place of userAddress, plus the
                // distance to the restaurant. Rows without coordinates hide the distance.
                if (model.userLat!!.isNotEmpty()) {
                    stringLatitude = model.userLat!!
                    stringLongitude = model.userLong!!
                    // Rounds each coordinate through formatterLatLong and parses it back to a
                    // Double before it is used.
                    latitude = Constant.formatterLatLong
                        .format(stringLatitude.toDouble()).toDouble()
                    longitude = Constant.formatterLatLong
                        .format(stringLongitude.toDouble()).toDouble()

                    txtDiscountPrice.text =
                        Constant.getCompleteAddress(this@OrderMainActivity, latitude, longitude)

                    val p1 = LatLng(latitude, longitude)
                    // distanceBetween returns null only for a null point, and p1 is built just
                    // above, so the !! holds.
                    val distance: Double = distanceBetween(p1)!!

                    // SphericalUtil gives meters, so dividing by 1000 gives km. For example, 2500
                    // m is 2.5 km before formatting.
                    val kmRange = distance.div(1000 )

                    txtRate.text = "Approx " + Constant.formatterLatLong.format(kmRange)+" km Around"
                    txtRate.visibility = View.VISIBLE
                } else {
                    txtRate.visibility = View.GONE
                }

                if (model.userImage != null && model.userImage!!.isNotEmpty()) {
                    Constant.setImageData(model.userImage!!, productImage)
                }
            }

        }
        adapterDvr.startListening()
        Constant.toast(this, "Please wait...")
        val handler = Handler(Looper.getMainLooper())
        // The automatic broadcast waits a fixed 3000 ms for the first driver snapshot. Drivers not
        // listed by then are not included.
        handler.postDelayed({
            // Runs on the main looper, three seconds after this call, whether or not the driver
            // sheet is still open.
            Log.i("TAG", "Dvr:count : " + adapterDvr.count)
            Log.i("TAG", "run: called");
            performAssignDvr()
        }, 3000)
        callDvrList()
    }

    /**
     * Broadcasts the order to every available listed driver unless the tapped order already has
     * isAssignCall set. For example, three listed drivers with two online give two alerts, two
     * isAssignCall writes and two toasts. With no drivers listed, nothing is sent.
     */
    private fun performAssignDvr() {
        Log.i("TAG", "performAssignDvr called");
        // This flag is read from orderClick as it was when the row was tapped. The isAssignCall
        // written below does not change that object.
        if (orderClick!!.isAssignCall) {
            Log.i("TAG", "performAssignDvr called return");
            return
        }
        Log.i("TAG", "Dvr:count : " + adapterDvr.count)
        // Every listed driver once, whether or not its row was drawn; isAssignCall is written once
        // per available driver.
        arrDriver = ArrayList(adapterDvr.snapshots)
        if (adapterDvr.count > 0 &&arrDriver!!.isNotEmpty()) {
            for (item in arrDriver!!) {
                if (item.isAvailable){
                    try {
                        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
                        val m = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
                        m.invoke(null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // callAlert runs in this loop on the calling thread, once per available
                    // driver. A null deviceToken throws at the !!.
                    callAlert(
                        "New Order Alert!!", "Hello, Please check in order menu",
                        this@OrderMainActivity, item.deviceToken!!
                    )
                    Log.e("TAG", "isAssignCall orderId: " + orderClick!!.orderId)
                    orderDBReference!!.child(orderClick!!.orderId!!)
                        .child("isAssignCall")
                        .setValue(true)
                        .addOnCompleteListener { task: Task<Void?> ->
                            Log.e("TAG", "isAssignCall Update: $task")
                        }
                    Constant.toast(this@OrderMainActivity, "Assign Send Successfully..")
                }

            }
        }
    }


    /**
     * Opens the dialer with "+91" put in front of the stored number. If no activity handles the
     * intent, or starting it fails, a toast is shown.
     */
    private fun performPhoneCall(phnNo: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:+91$phnNo")
        try {
            startActivity(intent)
        } catch (e: java.lang.Exception) {
            Constant.toast(this, "Failed to call this no.")
        }
    }

    @Throws(Exception::class)
    fun callAlert(msg: String?, msgTxt: String?, cxt: Context, token: String) {
        val accessToken = FCMNotification.getAccessToken(cxt)
        Log.e("TAG", "accessToken received")
        if (accessToken.isNotEmpty()) {
            FCMNotification.sendNotificationToFCM(token, accessToken, msg!!, msgTxt!!)
        } else {
            println("Failed to get access token.")
        }
    }

    /**
     * True when context is null or every permission is granted, and false at the first one that is
     * not. A null entry throws at the !!.
     */
    fun hasPermissions(
        context: Context?,
        vararg permissions: String?
    ): Boolean {
        if (context != null) {
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(
                        context,
                        permission!!
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Meters from p1 to the restaurant. The built-in coordinates are used unless Constant.appModel
     * has a non-empty resLat, and resLong must then be present and numeric too. Returns null only
     * for a null p1.
     */
    private fun distanceBetween(p1: LatLng?): Double? {
        var resLatLng = LatLng(23.3441, 85.3096)
        if (!Constant.appModel.resLat.isNullOrEmpty()) {
            val lon1 = Constant.appModel.resLong!!.toDouble()
            val lat1 = Constant.appModel.resLat!!.toDouble()
            resLatLng = LatLng(lat1, lon1)
            Log.i("TAG", "Res:lon1 : $lon1 , lat1 : $lat1")
        }

        return if (p1 == null) {
            null
        } else SphericalUtil.computeDistanceBetween(p1, resLatLng)
    }

    /**
     * Prints the bill for orderClick, and does nothing when it is null. The header is followed by
     * the item rows. The subtotal adds quantity × productPrice per item, while the grand total is
     * the order's stored totalAmount. Discount and delivery lines appear only when they are not
     * zero.
     */
    private fun printBill() {
        if (orderClick != null) {
            ThermalPrinter.getInstance().write("").newLine()
            ThermalPrinter.getInstance()
                .write(
                    resources.getString(R.string.app_name),
                    PrintAlignment.CENTER,
                    PrintFont.SMALL
                ).newLine()
            ThermalPrinter.getInstance()
                .write(
                    "No.1 Sample Street,Exampleville 000000",
                    PrintAlignment.CENTER,
                    PrintFont.EXTRASMALL
                )
                .newLine()
            ThermalPrinter.getInstance()
                .write(
                    "Pho No:0000000000,0000000001",
                    PrintAlignment.CENTER,
                    PrintFont.EXTRASMALL
                )
                .newLine()
            ThermalPrinter.getInstance()
                .write(
                    "Date:" + Constant.convertDateHHMM(orderClick!!.orderDateTime!!),
                    PrintAlignment.LEFT,
                    PrintFont.EXTRASMALL
                )
                .newLine()

            // Pads the token to four digits, so token 7 prints as "0007".
            val tokenNo = String.format("%04d", orderClick!!.orderToken)
            Log.i("TAG", "TOKEN NO : $tokenNo")

            ThermalPrinter.getInstance()
                .write(
                    "Bill NO:" + orderClick!!.orderSerial+"         Token NO:" + tokenNo,
                    PrintAlignment.LEFT,
                    PrintFont.SMALL
                ).newLine()

            ThermalPrinter.getInstance()
                .write("--------------------------------", PrintAlignment.CENTER, PrintFont.EXTRASMALL)
                .newLine()
            ThermalPrinter.getInstance()
                .write(
                    "Item         Qty  Price   Amount",
                    PrintAlignment.LEFT,
                    PrintFont.EXTRASMALL
                ).newLine()
            ThermalPrinter.getInstance()
                .write("--------------------------------", PrintAlignment.CENTER, PrintFont.EXTRASMALL)
                .newLine()


            // Accumulated as a Float from each quantity × productPrice. It is printed as the
            // subtotal and is not checked against totalProductPrice.
            var totalAmount = 0.0f
            for (model in orderClick!!.cartItems!!) {
                printLeftRightAligned(
                    model.productName,
                    model.quantity.toString(),
                    Constant.formatterRate.format(model.productPrice!!),
                    model.totalProductPrice
                )

                totalAmount += (model.quantity * model.productPrice!!).toFloat()
                Log.i("TAG", "PRICE  : ${model}.productPrice!!   ${totalAmount}")
            }
            val deliveryCharge = orderClick!!.deliveryCharge

            ThermalPrinter.getInstance()
                .write("--------------------------------", PrintAlignment.CENTER, PrintFont.EXTRASMALL)
                .newLine()
            ThermalPrinter.getInstance()
                .write(
                    "Sub Total:Rs." + Constant.formatter.format(totalAmount),
                    PrintAlignment.RIGHT,
                    PrintFont.EXTRASMALL
                )
                .newLine()
            if (orderClick!!.discountAmount != 0.0) {
                ThermalPrinter.getInstance()
                    .write(
                        "Discount:Rs." + Constant.formatter.format(orderClick!!.discountAmount),
                        PrintAlignment.RIGHT,
                        PrintFont.EXTRASMALL
                    )
                    .newLine()
            }

            if (deliveryCharge != 0.0) {
                ThermalPrinter.getInstance()
                    .write(
                        "Delivery Charge:Rs." + Constant.formatter.format(orderClick!!.deliveryCharge),
                        PrintAlignment.RIGHT,
                        PrintFont.EXTRASMALL
                    )
                    .newLine()
            }
            ThermalPrinter.getInstance().write("--------------------------------", PrintAlignment.CENTER, PrintFont.EXTRASMALL)
                .newLine()
            ThermalPrinter.getInstance()
                .write(
                    "Grand Total:Rs." + Constant.formatter.format(orderClick!!.totalAmount),
                    PrintAlignment.RIGHT,
                    PrintFont.SMALL
                )
                .newLine()
            ThermalPrinter.getInstance().write("--------------------------------", PrintAlignment.CENTER, PrintFont.EXTRASMALL)
                .newLine()
            ThermalPrinter.getInstance()
                .write(
                    "THANK YOU!! VISIT AGAIN!!!",
                    PrintAlignment.CENTER,
                    PrintFont.SMALL
                )
                .newLine()
            // Paid orders end with the "paid" drawable as an image, and unpaid ones end with blank
            // lines.
            if (orderClick!!.isPayment) {
                ThermalPrinter.getInstance()
                    .writeImage(
                        BitmapFactory.decodeStream(resources.openRawResource(R.drawable.paid))
                    ).newLine().newLine()
            } else {
                ThermalPrinter.getInstance()
                    .write("")
                    .newLine()
                    .newLine()
            }
        }
    }

    /**
     * Stops, releases and clears FirebaseWorker's shared MediaPlayer, but only while it is
     * playing. A player that exists but is not playing is left as it is.
     */
    fun callOff() {
        if (FirebaseWorker.mediaPlayer != null && FirebaseWorker.mediaPlayer!!.isPlaying) {
            FirebaseWorker.mediaPlayer?.stop()
            FirebaseWorker.mediaPlayer?.release()
            FirebaseWorker.mediaPlayer = null
            Log.d("NotificationAction", "FireWork from activity stop play")
        }
    }

    /**
     * Silences the alert sound whenever the screen comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        callOff()
    }
}
