/*
 * Runs a staff screen over the Firebase Realtime Database "Orders" and "DeliveryUser" nodes.
 * OrderViewModel supplies orders; handleSuccess filters them by the chosen status and the From-To
 * days, then rebuilds YourOrderAdapter, and callClickListener routes each row tap by its click
 * type. A tap first stores its order in orderClick, which every later sheet, dialog, print and
 * database write reads. Update opens a status sheet whose choice comes back through
 * onOrderStatusUpdate, Assign lists free drivers and sends them FCM alerts, and Print writes a
 * bill to ThermalPrinter once a Bluetooth connection has been reported. Searches and status
 * choices show a progress dialog that the load handlers end.
 */
package com.dralator.fastfood.ui.manage

import android.Manifest
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.StrictMode
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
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
import com.dralator.fastfood.utils.DialogUtil
import com.dralator.fastfood.utils.callScreen
import com.dralator.fastfood.utils.hideKeyboard
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements OnOrderStatusSelect so the status sheet's adapter can report a filter choice or a new
 * status back to this activity.
 */
class OrderPenActivity : AppCompatActivity(), OnOrderStatusSelect {
    internal lateinit var binding: CategoryAdminActivityBinding
    /**
     * Request code for CALL_PHONE. onRequestPermissionsResult checks only code 1, so after a grant
     * the user taps call again to dial.
     */
    private val REQUEST_PHONE_CALL = 420
    var PERMISSIONS = arrayOf(
        Manifest.permission.CALL_PHONE,
    )

    /**
     * These three references are set in onCreate only when a signed-in uid is non-empty. The
     * status, cancel and assign writes dereference them with !!.
     */
    private var dvrDBReference: DatabaseReference? = null
    private var orderDBReference: DatabaseReference? = null
    private var orderTokenRef: DatabaseReference? = null
    private lateinit var adapter: YourOrderAdapter
    /**
     * Replaced by a new list on each successful load and handed to a new YourOrderAdapter, so it
     * must be non-null before setupRecyclerView runs.
     */
    private var arrOrder: java.util.ArrayList<OrderProModel>? = null
    private var arrDriver: java.util.ArrayList<DeliveryUserData>? = null

    private var mAuth: FirebaseAuth? = null
    /**
     * The order of the last tapped row. It is set before any click type is handled and is read by
     * the sheets, printBill, performAssignDvr and every order write.
     */
    private var orderClick: OrderProModel? = null
    private var updatePosition = 0
    /**
     * Status filter from onOrderStatusSelectListner. An empty value lets every status through in
     * handleSuccess; any other value must match orderStatus exactly.
     */
    private var selectedStatus = ""
    private lateinit var dialog: BottomSheetDialog
    /**
     * Mirrors the sheet's text field. It is required for Cancel and is written as cancelReason for
     * every other status, so it is reset each time a sheet opens.
     */
    private var reasonText: String = ""

    private lateinit var adapterDvr: FirebaseListAdapter<DeliveryUserData>
    private var dbDvrRef: DatabaseReference? = null
    var stringLatitude = "0.0"
    var stringLongitude = "0.0"
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * The listener behind the next-token lookup. getLatestOrder removes it before each new lookup
     * and onDestroy removes it at the end.
     */
    internal var currentListener: ValueEventListener? = null
    internal var currentQuery: Query? = null

    internal val viewModel: OrderViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CategoryAdminActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mAuth = Firebase.auth
        callScreen(this)

        Log.d("OrderPenActivity", "show_order in order")
        // onViewName has to be set before it is copied into the title below.
        if (intent.getBooleanExtra("show_order", false)) {
            val show = intent.getBooleanExtra("show_order", false)
            Log.d("OrderPenActivity", "$show in order ")
            if (show) {
                Constant.onViewName = "Pending Order"
            }
        }

        if (mAuth != null) {
            Log.e("TAG", "onCreate mAuth : " + mAuth!!.uid)
            if (!mAuth!!.uid.isNullOrEmpty()) {
                val database = Firebase.database
                dvrDBReference = database.reference.child("DeliveryUser")
                orderDBReference = database.reference.child("Orders")
                orderTokenRef = database.reference.child("Orders")
                arrOrder = java.util.ArrayList()
            }
        }

        // Collection starts once the activity reaches STARTED; refreshOrders then asks the view
        // model for a load.
        setupObservers()
        viewModel.refreshOrders()

        binding.btnAddMenu.visibility = View.GONE
        binding.backtoHome.text = Constant.onViewName
        binding.imvBackArrow.setOnClickListener { finish() }
        binding.listSub.visibility = View.GONE
        binding.recManageCategory.visibility = View.VISIBLE

        // Both fields receive text in the Constant.sdf pattern, which getStringToDate and the list
        // filter read back.
        binding.txtFromDate.setOnClickListener {
            openDatePickerDialog(binding.txtFromDate)
        }
        binding.txtToDate.setOnClickListener {
            openDatePickerDialog(binding.txtToDate)
        }
        binding.btnSearch.setOnClickListener {
            // The checks run in order: both days present, then the same month by
            // Constant.convertDateStrMonth, then From not after To. Days picked in two different
            // months stop at the month toast, even when From comes before To.
            if (binding.txtFromDate.text.toString().isEmpty()) {
                Constant.toast(this, "Please select From date.")
                return@setOnClickListener
            }
            if (binding.txtToDate.text.toString().isEmpty()) {
                Constant.toast(this, "Please select To date.")
                return@setOnClickListener
            }
            val startMonth = Constant.convertDateStrMonth(binding.txtFromDate.text.toString())
            val endMonth = Constant.convertDateStrMonth(binding.txtToDate.text.toString())
            if (startMonth != endMonth) {
                Constant.toast(this, "Please select same months.")
                return@setOnClickListener
            }
            val sdate = getStringToDate(binding.txtFromDate.text.toString())
            val edate = getStringToDate(binding.txtToDate.text.toString())
            // From and To are days of the same month, To not before From; equal days search one day.
            if (!sdate.after(edate)) {
                // The progress dialog stays until handleSuccess, handleError or handleEmptyState
                // stops it. The reload applies the new From-To days and selectedStatus to the
                // list.
                DialogUtil.displayProgress(this)
                viewModel.refreshOrders()
                callClickListener()
            } else {
                Constant.toast(this, "Please select valid date")
            }
        }
        // Asks for BLUETOOTH_CONNECT and BLUETOOTH_SCAN with request code 1, the code
        // onRequestPermissionsResult checks; a refusal is only logged.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
                ), 1
            )
        }
    }

    /**
     * Stores the chosen status as the list filter and reloads, so the filter applies to the next
     * emission rather than to the rows already shown.
     */
    override fun onOrderStatusSelectListner(strStatus: String) {
        selectedStatus = strStatus
        DialogUtil.displayProgress(this)
        viewModel.refreshOrders()
        callClickListener()
    }

    /**
     * 0 until ConnectBluetoothActivity returns RESULT_OK, then 1. Nothing here sets it back, so
     * later Print taps go straight to printBill.
     */
    var isConnected = 0
    /**
     * Applies the status chosen in the sheet to orderClick. Cancel needs a typed reason and hands
     * off to callCancel's confirmation without writing anything here. Delivered stamps the
     * delivery fields with "Admin"; every other status clears the order's driver fields and frees
     * that driver's record. For non-cancel statuses it then sets a token if the order has none,
     * and writes cancelReason and orderStatus; the row is refreshed and the sheet closed once the
     * orderStatus write succeeds.
     */
    override fun onOrderStatusUpdate(selectStatus: String) {
        if (!Constant.isNetwork(this)) {
            Constant.toast(this, getString(R.string.internet_connection))
            return
        }
        if (selectStatus == "Cancel") {
            if (reasonText.isEmpty()) {
                Constant.toastShort(this, "Please enter cancel reason")
                return
            }
            callCancel(reasonText)
        } else {
            if (selectStatus == "Delivered") {
                orderDBReference!!.child(orderClick!!.orderId!!).child("isDelivery").setValue(true)
                orderDBReference!!.child(orderClick!!.orderId!!).child("orderDeliveryDateTime")
                    .setValue(Constant.currentDateTime)
                orderDBReference!!.child(orderClick!!.orderId!!).child("orderDeliveryBy")
                    .setValue("Admin")
            } else {
                // Read before the order's driverId is cleared, so the driver's own record can
                // still be found and freed.
                val driverId = orderClick!!.driverId
                orderDBReference!!.child(orderClick!!.orderId!!).child("driverId").setValue("")
                orderDBReference!!.child(orderClick!!.orderId!!).child("driverName").setValue("")
                orderDBReference!!.child(orderClick!!.orderId!!).child("assignDriverDateTime")
                    .setValue("")
                if (!driverId.isNullOrEmpty()) {
                    dvrDBReference!!.child(driverId).child("assignOrderId").setValue("")
                    dvrDBReference!!.child(driverId).child("assignDateTime").setValue("")
                    dvrDBReference!!.child(driverId).child("isAssignOrder").setValue(false)
                        .addOnCompleteListener { task: Task<Void?> ->
                            Log.e("TAG", "FIREBASE Update: $task")
                            if (task.isSuccessful) {
                            }
                        }
                }
            }
        }
        hideKeyboard(this, binding.root)
        // Token 0 means none yet. The value written is nextToken, which updateUI showed in the
        // sheet for a Pending order. For other orders no lookup runs from the sheet, and nextToken
        // keeps whatever it last held (1 at start).
        if (selectStatus != "Cancel") {
            if (orderClick!!.orderToken == 0) {
                orderDBReference!!.child(orderClick!!.orderId!!).child("orderToken")
                    .setValue(nextToken!!)
            }
        }

        if (selectStatus != "Cancel") {
            // reasonText is usually empty here because callUpdate resets it, so this clears any
            // earlier reason unless the user typed text.
            orderDBReference!!.child(orderClick!!.orderId!!).child("cancelReason").setValue(reasonText)
            orderDBReference!!.child(orderClick!!.orderId!!).child("orderStatus").setValue(selectStatus)
                .addOnCompleteListener { task: Task<Void?> ->
                    Log.e("TAG", "FIREBASE Update: $task")
                    if (task.isSuccessful) {
                        Constant.toastShort(this, "Update Successfully")
                        // Only the completion of the orderStatus write drives the toast and the
                        // redraw; the earlier writes run without a completion check.
                        adapter.notifyItemChanged(updatePosition)
                        dialog.dismiss()
                    } else {
                        Constant.toast(this, task.exception!!.message!!)
                    }
                }
        } else {
            // For Cancel the sheet closes at once, while callCancel's confirmation dialog stays
            // open.
            dialog.dismiss()
        }
    }

    /**
     * Reached after the Print flow starts ConnectBluetoothActivity. A successful result only marks
     * the connection, and the user taps Print again to print.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == ConnectBluetoothActivity.CONNECT_BLUETOOTH) {
                isConnected = 1
            }
        }
    }

    /**
     * Only the Bluetooth request (code 1) is inspected, and only grantResults[0], so the
     * BLUETOOTH_SCAN result is not read. Both outcomes are only logged.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Log.d("MainActivity", "BLUETOOTH_CONNECT permission denied")
            } else {
                Log.d("MainActivity", "BLUETOOTH_CONNECT permission granted")
            }
        }
    }

    /**
     * Builds a new YourOrderAdapter over arrOrder on each call, so a click listener set on an
     * older adapter does not carry over.
     */
    private fun setupRecyclerView() {
        adapter = YourOrderAdapter(this, arrOrder!!, orderDBReference)
        binding.recManageCategory.apply {
            layoutManager = LinearLayoutManager(this@OrderPenActivity)
            adapter = this@OrderPenActivity.adapter
            setHasFixedSize(true)
        }
    }

    /**
     * repeatOnLifecycle cancels observeUiState when the activity stops and starts it again on each
     * return to STARTED.
     */
    private fun setupObservers() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeUiState()
            }
        }
    }

    /**
     * Shows only the inline progress bar; the DialogUtil progress dialog is ended separately by
     * the result handlers.
     */
    internal fun showLoading() {
        binding.psLoadCurrent.visibility = View.VISIBLE
    }

    /**
     * Receives the full order list and keeps the orders that pass both filters. For example, with
     * selectedStatus "Pending", an order whose orderStatus is "Delivered" is dropped whatever its
     * date; with selectedStatus empty, only Constant.inDays decides.
     */
    internal fun handleSuccess(orders: List<OrderProModel>) {
        binding.psLoadCurrent.visibility = View.INVISIBLE
        // Ends the progress a search or a status choice showed, as handleError and
        // handleEmptyState do
        DialogUtil.stopProgressDisplay()
        arrOrder = ArrayList()
        // Each emission replaces the list and builds a new adapter. The click listener therefore
        // has to be attached again, because the old adapter held it. A chosen status and From-To
        // days narrow the list.
        arrOrder!!.addAll(orders.filter {
            (selectedStatus.isEmpty() || it.orderStatus == selectedStatus) &&
                Constant.inDays(it.orderDateTime, binding.txtFromDate.text.toString(), binding.txtToDate.text.toString())
        })
        setupRecyclerView()
        callClickListener()
        binding.recManageCategory.visibility = View.VISIBLE
    }

    /**
     * Hides the list, so rows from the last success are not left on screen next to the error
     * toast.
     */
    internal fun handleError(message: String) {
        binding.psLoadCurrent.visibility = View.INVISIBLE
        DialogUtil.stopProgressDisplay()
        binding.recManageCategory.visibility = View.GONE
        Constant.toast(this, message)
    }

    /**
     * Hides the list as handleError does, so no stale rows stay visible under the toast.
     */
    internal fun handleEmptyState() {
        binding.psLoadCurrent.visibility = View.INVISIBLE
        DialogUtil.stopProgressDisplay()
        binding.recManageCategory.visibility = View.GONE
        Constant.toast(this, "No any order found")
    }

    /**
     * Looks up the next token for the status sheet on an IO coroutine. The update button stays
     * disabled until updateUI, or the exception overload of handleError, enables it again. With no
     * orderDateTime nothing is looked up: the spinner is hidden, the button stays enabled and
     * nextToken keeps its old value.
     */
    private fun getLatestOrder(
        txtToken: TextView,
        progressbar: ProgressBar,
        updateButton: AppCompatButton
    ) {
        orderClick?.orderDateTime?.let { orderDate ->
            updateButton.isEnabled = false  // Disable update until loaded

            // Remove any existing listeners
            currentListener?.let { listener ->
                currentQuery?.removeEventListener(listener)
            }
            // Execute on IO dispatcher
            CoroutineScope(Dispatchers.IO).launch {
                runGetLatestOrder(orderDate, progressbar, updateButton, txtToken)
            }
        } ?: run {
            progressbar.visibility = View.GONE
            Log.e("TAG", "orderDateTime is null")
        }
    }

    /**
     * Touches views, so it must run on the main thread even though the lookup runs on IO.
     */
    internal fun updateUI(txtToken: TextView, progressbar: ProgressBar, updateButton: AppCompatButton) {
        // padStart pads but never cuts: nextToken 7 shows "0007", and 12345 shows "12345".
        txtToken.text = "Next Token : ${nextToken.toString().padStart(4, '0')}"
        progressbar.visibility = View.GONE
        updateButton.isEnabled = true
    }

    /**
     * Enables the button again so a status can still be saved. That save then writes the unchanged
     * nextToken.
     */
    internal fun handleError(
        e: Exception,
        progressbar: ProgressBar,
        updateButton: AppCompatButton
    ) {
        Log.e("OrderFetch", "Error fetching latest order", e)
        progressbar.visibility = View.GONE
        updateButton.isEnabled = true
        // Show error toast
        Constant.toast(this, "Error fetching latest order: ${e.localizedMessage}")
    }

    /**
     * Attaches one listener that dispatches on the clickType string. An unknown type only sets
     * orderClick and calls callOff.
     */
    private fun callClickListener() {
        // No list has been shown yet when the first load ended empty or in an error.
        if (!::adapter.isInitialized) return
        adapter.setOnClickListener(object : YourOrderAdapter.OnClickListener {
            override fun onClick(position: Int, clickType: String, model: OrderProModel) {
                Log.d("Click", "Click " + clickType + " " + model.orderId)
                orderClick = model
                callOff()
                when (clickType) {
                    "Refund" -> {
                        if (!TextUtils.isEmpty(model.transactionId)) {
                            checkStatus(model.transactionId.toString())
                        } else {
                            Constant.toast(this@OrderPenActivity, "Payment Error, Pay again..")
                        }
                    }

                    "Assign" -> {
                        // A takeaway order needs a confirmation before drivers are loaded; a
                        // delivery order goes straight to the driver list.
                        val takeAway = model.isTakeAway
                        if (takeAway!!) {
                            checkAssign()
                        } else {
                            loadDvrPro()
                        }
                    }

                    "Print" -> {
                        when (isConnected) {
                            1 -> {
                                printBill()
                            }

                            0 -> {
                                val intent = Intent(
                                    this@OrderPenActivity, ConnectBluetoothActivity::class.java
                                )
                                startActivityForResult(
                                    intent, ConnectBluetoothActivity.CONNECT_BLUETOOTH
                                )
                            }
                        }
                    }

                    "Update" -> {
                        callUpdate(position)
                    }

                    "CallUser" -> {
                        // Without the permission only the request is made; the number is dialed on
                        // a later tap.
                        if (!hasPermissions(this@OrderPenActivity, *PERMISSIONS)) {
                            ActivityCompat.requestPermissions(
                                this@OrderPenActivity, PERMISSIONS, REQUEST_PHONE_CALL
                            )
                        } else {
                            performPhoneCall(model.orderUserMobile)
                        }
                    }
                }
            }
        })

    }

    /**
     * Shown by updateUI and written as orderToken by onOrderStatusUpdate when an order has no
     * token; it starts at 1.
     */
    var nextToken = 1
    /**
     * Sends the bill for orderClick to ThermalPrinter.instance line by line, in print order:
     * header, date, bill and token numbers, the item table, totals and a paid mark. The Sub Total
     * is recomputed from cart quantities and prices, while Grand Total prints the stored
     * totalAmount. Nothing is printed when orderClick is null.
     */
    private fun printBill() {
        if (orderClick != null) {
            ThermalPrinter.instance.write("").newLine()
            ThermalPrinter.instance
                .write(resources.getString(R.string.app_name), PrintAlignment.CENTER, PrintFont.SMALL)
                .newLine()

            ThermalPrinter.instance.write("No.1 Main street,Sampletown 000000", PrintAlignment.CENTER, PrintFont.EXTRASMALL)
            .newLine()
            ThermalPrinter.instance.write("Pho No:0000000000,0000000001", PrintAlignment.CENTER, PrintFont.EXTRASMALL)
                .newLine()


            ThermalPrinter.instance.write(
                "Date:" + Constant.convertDateHHMM(orderClick!!.orderDateTime!!), PrintAlignment.LEFT, PrintFont.EXTRASMALL
            ).newLine()

            // Zero-pads to four digits: token 42 prints as "0042", and an unassigned token 0 as
            // "0000".
            val formattedNumber = String.format("%04d", orderClick!!.orderToken)
             Log.i("TAG", "TOKEN NO : "+formattedNumber)
            ThermalPrinter.instance.write(
                "Bill NO:" + orderClick!!.orderSerial + "         Token NO:" + formattedNumber,
                PrintAlignment.LEFT, PrintFont.SMALL
            ).newLine()

            ThermalPrinter.instance.write("--------------------------------", PrintAlignment.CENTER, PrintFont.EXTRASMALL)
                .newLine()
            ThermalPrinter.instance.write(
                "Item         Qty  Price   Amount", PrintAlignment.LEFT, PrintFont.EXTRASMALL
            ).newLine()
            ThermalPrinter.instance.write("--------------------------------", PrintAlignment.CENTER, PrintFont.EXTRASMALL)
                .newLine()

            // Accumulated as a Float of quantity times productPrice: 2 × 50.0 plus 1 × 30.0 gives
            // a Sub Total of 130.0 before formatting.
            var totalAmount = 0f
            for (model in orderClick!!.cartItems!!) {
                // The Price column is the unit price truncated by toLong before formatterRate, so
                // 49.5 prints as 49. The Amount column is the stored totalProductPrice text,
                // unchanged.
                printLeftRightAligned(
                    model.productName, model.quantity.toString(), Constant.formatterRate.format(
                        model.productPrice!!.toLong()
                    ).toString(), model.totalProductPrice
                )
                totalAmount += model.quantity * model.productPrice!!
                Log.i(
                    "TAG", "PRICE  : " + model + ".productPrice!!   " + totalAmount
                )
            }
            val deliveryCharge = orderClick!!.deliveryCharge

            ThermalPrinter.instance.write("--------------------------------", PrintAlignment.CENTER, PrintFont.EXTRASMALL)
                .newLine()
            ThermalPrinter.instance.write(
                "Sub Total:Rs." + Constant.formatter.format(totalAmount), PrintAlignment.RIGHT, PrintFont.EXTRASMALL
            ).newLine()
            // The discount and delivery lines appear only when their value is non-zero; exactly
            // 0.0 hides them.
            if (orderClick!!.discountAmount != 0.0) {
                ThermalPrinter.instance.write(
                    "Discount:Rs." + Constant.formatter.format(orderClick!!.discountAmount),  PrintAlignment.RIGHT, PrintFont.EXTRASMALL
                ).newLine()
            }
            if (orderClick!!.deliveryCharge != 0.0) {
                ThermalPrinter.instance.write(
                    "Delivery Charge:Rs." + Constant.formatter.format(orderClick!!.deliveryCharge),
                    PrintAlignment.RIGHT, PrintFont.EXTRASMALL
                ).newLine()
            }
            ThermalPrinter.instance.write("--------------------------------", PrintAlignment.CENTER, PrintFont.EXTRASMALL)
                .newLine()
            ThermalPrinter.instance.write(
                "Grand Total:Rs." + Constant.formatter.format(orderClick!!.totalAmount), PrintAlignment.RIGHT, PrintFont.SMALL
            ).newLine()
            ThermalPrinter.instance.write("--------------------------------", PrintAlignment.CENTER, PrintFont.EXTRASMALL)
                .newLine()

            ThermalPrinter.instance.write("THANK YOU!! VISIT AGAIN!!!", PrintAlignment.CENTER, PrintFont.SMALL)
                .newLine()


            // A paid order ends with the paid image decoded from a raw drawable; an unpaid one
            // ends with blank lines instead.
            if (orderClick!!.isPayment){
                val image = BitmapFactory.decodeStream(resources.openRawResource(R.drawable.paid))
                ThermalPrinter.instance.writeImage(image).newLine().newLine()
            }else{
                ThermalPrinter.instance.write("").newLine().newLine()
            }

        }
    }

    /**
     * Prints one cart row. Empty fields get placeholders. The first line of the wrapped item name
     * fills a left-aligned ITEM_WIDTH column, followed by right-aligned qty, price and amount
     * columns, and any further name lines print alone underneath. The widths are minimums, so
     * longer values push later columns right. Example: "Veg Burger Large", "2", "120", "240.00"
     * prints "Veg Burger" padded to 12, then " 2", "     120", "   240.00", and "Large" on the
     * next line.
     */
    fun printLeftRightAligned(item: String, qty: String, price: String, amount: String) {
        val items = item.takeIf { it.isNotEmpty() } ?: "No Item"
        val qtys = qty.takeIf { it.isNotEmpty() } ?: "0"
        val prices = price.takeIf { it.isNotEmpty() } ?: "0.00"
        val amounts = amount.takeIf { it.isNotEmpty() } ?: "0.00"

        val leftText = String.format(
            "%-" + ITEM_WIDTH + "s %" + QTY_WIDTH + "s %" + PRICE_WIDTH + "s %" + AMOUNT_WIDTH + "s",
            splitIntoLines(items, ITEM_WIDTH)[0], // First line of the item
            qtys,
            prices,
            amounts
        )


        ThermalPrinter.instance.write(leftText, PrintAlignment.LEFT, PrintFont.EXTRASMALL).newLine()
        // If item has more than one line, print the remaining lines
        val itemLines = splitIntoLines(items, ITEM_WIDTH)
        for (i in 1 until itemLines.size) {
            val line = String.format("%-" + ITEM_WIDTH + "s", itemLines[i])
            ThermalPrinter.instance.write(line, PrintAlignment.LEFT, PrintFont.EXTRASMALL).newLine()

        }

    }

    val LINE_WIDTH = 33
    /**
     * Column widths in characters: 12 + 1 + 7 + 8, plus three separating spaces, make a
     * 31-character row when every value fits.
     */
    val ITEM_WIDTH = 12
    val QTY_WIDTH = 1
    val PRICE_WIDTH = 7
    val AMOUNT_WIDTH = 8
    /**
     * Greedy word wrap on single spaces. A word is never broken, so a word longer than maxLength
     * gets its own over-long line. The length test counts the word together with currentLine and
     * its trailing space. When the first word alone exceeds maxLength, an empty line is added
     * first: "Chickenburgerdeluxe" with 12 gives ["", "Chickenburgerdeluxe"], so the cart row
     * shows a blank item with the name below it. Empty text gives [""].
     */
    fun splitIntoLines(text: String, maxLength: Int): List<String> {
        val words = text.split(" ")
        val lines = mutableListOf<String>()
        var currentLine = ""

        for (word in words) {
            if ((currentLine + word).length > maxLength) {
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
     * Confirmation for takeaway orders; only "Yes, Assign" goes on to loadDvrPro.
     */
    private fun checkAssign() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are you sure you want to Assign this order?\nOrder is TAKEAWAY selected, Please confirm")
        builder.setPositiveButton("Yes, Assign") { dir: DialogInterface?, which: Int -> loadDvrPro() }
        builder.setNegativeButton(" No ") { dialog: DialogInterface, which: Int -> dialog.dismiss() }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Builds the X-VERIFY header as the sha256 of STATUS_URL joined with fixed strings and the
     * transaction id, with "###1" appended. runCheckStatus then runs with these headers on an IO
     * coroutine in lifecycleScope, so it is cancelled if the activity is destroyed.
     */
    private fun checkStatus(txnId: String) {
        val statusXverify = PhoneApiUtilities.sha256(
            PhoneApiUtilities.STATUS_URL + "/YOUR_MERCHANT_ID/" + txnId + "YOUR_SALT_KEY"
        ) + "###1"

        Log.d("phonepe", "onCreate  xverify : $statusXverify")

        val headers = mapOf(
            "Content-Type" to "application/json",
            "X-VERIFY" to statusXverify,
            "X-MERCHANT-ID" to "YOUR_MERCHANT_ID"
        )
        lifecycleScope.launch(Dispatchers.IO) {
            runCheckStatus(txnId, headers)
        }
    }

    /**
     * Shows a bottom sheet that lists the fields of a payment status result passed in as text.
     */
    internal fun callPayList(payRes: String) {
        Log.i("TAG", "Got payRes : $payRes")
        val keysList = ArrayList<String>()
        val dialog = BottomSheetDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.bottom_order_pay_details, null)
        val titleView = view.findViewById<TextView>(R.id.btmTitle)
        val recyclerView: RecyclerView = view.findViewById(R.id.recView)
        val btnSave = view.findViewById<AppCompatButton>(R.id.buttonClose)
        val btnClose = view.findViewById<ImageView>(R.id.cancelQuestion)

        btnSave.setOnClickListener { dialog.dismiss() }
        btnClose.setOnClickListener { dialog.dismiss() }


        // The text is reshaped into JSON-like text before parsing, e.g. "{Data(state=OK)}" becomes
        // "{state:OK}". Every "=" becomes ":", including any inside values.
        try {
            // Parse the result as a JSON object
            var str: String = payRes.replace("{Data(", "{").replace(")}", "}").replace("=", ":")

            Log.i("TAG", "Got pRes : ${Gson().toJson(str)}")

            var jsonObject = JSONObject(str.toString())


            // Keys containing "paymentInstrument" are left out. ResItemAdapter gets the remaining
            // keys plus the whole reshaped text.
            jsonObject.keys().forEach { item ->
                if (!item.toString().contains("paymentInstrument")) {
                    keysList.add(item)
                }
            }

            if (keysList.size != 0) {
                Log.i("TAG", "Got listKey : ${Gson().toJson(keysList)}")
                recyclerView.adapter = ResItemAdapter(this, keysList, str)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            dialog.dismiss()
            Constant.toastShort(this, "Data error, Please Try Again")
        }
        // Runs after the try block and also after a JSONException, so the sheet opens either way,
        // with an empty list on a parse failure.
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Opens the status sheet for orderClick and stores it in the dialog field that
     * onOrderStatusUpdate dismisses. StatusUpdateAdapter receives this activity, the cancel
     * button, its layout, the timer bar and the status list from Constant.arrOrderStatus. A
     * Pending order also starts a token lookup, with the update button disabled until it finishes.
     * Touching outside does not close the sheet; the two close buttons and the back key do.
     */
    private fun callUpdate(position: Int) {
        updatePosition = position
        // Each sheet starts without an earlier order's reason.
        reasonText = ""
        dialog = BottomSheetDialog(this@OrderPenActivity)
        val view = LayoutInflater.from(this@OrderPenActivity)
            .inflate(R.layout.bottom_s_order_status, null)
        val titleView = view.findViewById<TextView>(R.id.btmTitle)
        val txtToken = view.findViewById<TextView>(R.id.txtToken)
        val edtToken = view.findViewById<TextInputEditText>(R.id.edtMsg)
        val filAreaAddContact = view.findViewById<TextInputLayout>(R.id.textInputMsg)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyOrdStatus)
        val btnSave = view.findViewById<AppCompatButton>(R.id.buttonClose)
        val btnSubmit = view.findViewById<AppCompatButton>(R.id.updateButton)
        val progressbar = view.findViewById<ProgressBar>(R.id.progressbar)
        val btnCancel = view.findViewById<AppCompatButton>(R.id.proCancelBtn)
        val lineLyt = view.findViewById<LinearLayout>(R.id.proLineLyt)
        val proBarTimer = view.findViewById<ProgressBar>(R.id.proBarTimer)

        filAreaAddContact.visibility = View.VISIBLE
        titleView.text = orderClick?.orderStatus
        if (orderClick!!.orderStatus == "Pending") {
            txtToken.visibility = View.VISIBLE
            progressbar.visibility = View.VISIBLE
            getLatestOrder(txtToken,progressbar, btnSubmit)
        }
        // Keeps reasonText equal to the field on every edit; clearing the field empties it again.
        edtToken.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    reasonText = s.toString()
                } else {
                    reasonText = ""
                }
            }
        })

        // Status picks and the cancel flow inside this adapter reach this activity through
        // OnOrderStatusSelect, since the activity itself is passed in.
        val adapter = StatusUpdateAdapter(
            this, btnCancel, lineLyt, proBarTimer, Constant.arrOrderStatus()
        )
        recyclerView.adapter = adapter
        val btnClose = view.findViewById<ImageView>(R.id.cancelQuestion)
        btnClose.setOnClickListener { v: View? ->
            dialog.dismiss()
        }
        btnSave.setOnClickListener { v: View? ->
            dialog.dismiss()
        }
        dialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.d("BottomSheet", "called KEYCODE_BACK")
                dialog.dismiss()
            }
            false
        }
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.show()
    }


    /**
     * Asks for confirmation before cancelling orderClick. On "Yes" it writes isCancel,
     * cancelReason, cancelBy "Chef", orderStatus "Canceled" and cancelDateTime, and only the last
     * write's completion shows the success or error toast. "No" only closes this dialog; the
     * status sheet has already closed.
     */
    private fun callCancel(cancelReason: String) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are you sure you want to Cancel this order?\nPlease confirm")
        builder.setPositiveButton("Yes, Canceled") { dialogInterface: DialogInterface?, i: Int ->
            val orderKey = orderClick!!.orderId!!
            orderDBReference!!.child(orderKey).child("isCancel").setValue(true)
            orderDBReference!!.child(orderKey).child("cancelReason").setValue(cancelReason)
            orderDBReference!!.child(orderKey).child("cancelBy").setValue("Chef")
            orderDBReference!!.child(orderKey).child("orderStatus").setValue("Canceled")
            orderDBReference!!.child(orderKey).child("cancelDateTime")
                .setValue(Constant.currentDateTime)
                .addOnCompleteListener { task: Task<Void?>? ->
                    val TAG = "TAG"
                    Log.e(TAG, "FIREBASE Update: $task")
                    if (task!!.isSuccessful) {
                        Constant.toastShort(this, "Order Canceled Successfully")
                    } else {
                        Constant.toast(this, task.exception!!.message!!)
                    }
                }
        }
        builder.setNegativeButton(" No ") { dialog: DialogInterface, which: Int -> dialog.dismiss() }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Opens at today, with today as the latest day that can be picked. The picker's month is
     * zero-based, hence month + 1: month index 2 with day 5 builds "5-3-" followed by the year,
     * which dateDDMMYYYY then reformats.
     */
    private fun openDatePickerDialog(txtName: TextView) {
        val calendar = Calendar.getInstance()
        val mYear = calendar[Calendar.YEAR]
        val mMonth = calendar[Calendar.MONTH]
        val mDay = calendar[Calendar.DAY_OF_MONTH]
        val dialog = DatePickerDialog(
            this,
            R.style.DialogTheme,
            { view: DatePicker?, year: Int, month: Int, day: Int ->
                txtName.text = dateDDMMYYYY("$day-${month + 1}-$year")
            }, mYear, mMonth, mDay
        )
        dialog.datePicker.maxDate = calendar.timeInMillis
        dialog.show()
        // The buttons are recolored after show() because the dialog's buttons do not exist before
        // it is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
    }

    /**
     * Parses and formats with the same Constant.sdf pattern, so the built day-month-year string
     * must fit that pattern; a mismatch throws ParseException out of the picker callback.
     */
    private fun dateDDMMYYYY(strDate: String): String {
        val sdf = SimpleDateFormat(Constant.sdf)
        val outFormat = SimpleDateFormat(Constant.sdf)
        val date: java.util.Date? = sdf.parse(strDate)
        val goal = outFormat.format(date)
        println(goal)
        return goal
    }

    /**
     * Throws ParseException for text that doesn't fit Constant.sdf. The search handler calls it
     * only after both fields are known to be non-empty.
     */
    private fun getStringToDate(strDate: String): java.util.Date {
        val sdf = SimpleDateFormat(Constant.sdf)
        return sdf.parse(strDate)
    }

    /**
     * Shows the driver list in a bottom sheet over adapterDvr. Close and back also stop the
     * adapter listening; Save only dismisses, leaving the adapter to the lifecycle owner set in
     * loadDvrPro.
     */
    private fun callDvrList() {
        val dialog = BottomSheetDialog(this@OrderPenActivity)
        val view = LayoutInflater.from(this@OrderPenActivity)
            .inflate(R.layout.bottom_sheet_address_list, null)
        val titleView = view.findViewById<TextView>(R.id.btmTitle)
        val btnSave = view.findViewById<AppCompatButton>(R.id.btnSave)
        val listView = view.findViewById<ListView>(R.id.listAddList)
        val list = view.findViewById<RecyclerView>(R.id.recView)
        list.visibility = View.GONE

        titleView.text = "   Driver List"
        listView.adapter = adapterDvr
        val btnClose = view.findViewById<ImageView>(R.id.cancelQuestion)
        btnClose.setOnClickListener { v: View? ->
            dialog.dismiss()
            adapterDvr.stopListening()
        }
        btnSave.setOnClickListener { v: View? -> dialog.dismiss() }
        dialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.d("BottomSheet", "called KEYCODE_BACK")
                dialog.dismiss()
                adapterDvr.stopListening()
            }
            false
        }
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Builds a live list of drivers whose isAssignOrder is false, opens it through callDvrList
     * and, after 3000 ms, broadcasts alerts through performAssignDvr. Each row shows the name,
     * address and online state. When coordinates exist it also shows a geocoded address and a
     * distance, and its send button alerts that one driver. Each call replaces adapterDvr and
     * schedules another delayed broadcast.
     */
    private fun loadDvrPro() {
        arrDriver = java.util.ArrayList()
        dbDvrRef = Firebase.database.reference.child("DeliveryUser")

        val query = dbDvrRef!!.orderByChild("isAssignOrder").equalTo(false)

        val options = FirebaseListOptions.Builder<DeliveryUserData>().setQuery(
            query, DeliveryUserData::class.java
        ).setLayout(R.layout.row_driver_assign).setLifecycleOwner(this).build()
        adapterDvr = object : FirebaseListAdapter<DeliveryUserData>(options) {
            override fun populateView(v: View, model: DeliveryUserData, position: Int) {
                val txtName = v.findViewById<TextView>(R.id.txtActivity)
                val txtOnline = v.findViewById<TextView>(R.id.txtCatActivity)
                val txtAddress = v.findViewById<TextView>(R.id.txtDiscountPrice)
                val txtDistKM = v.findViewById<TextView>(R.id.txtRate)
                val txtStatus = v.findViewById<TextView>(R.id.txtStatus)
                val callImg = v.findViewById<ImageView>(R.id.callImg)
                val sendImg = v.findViewById<ImageView>(R.id.sendImg)
                val productImage = v.findViewById<ImageView>(R.id.productImage)

                txtName.text = model.userName
                txtAddress.text = model.userAddress
                callImg.setOnClickListener {
                    if (!hasPermissions(this@OrderPenActivity, *PERMISSIONS)) {
                        ActivityCompat.requestPermissions(
                            this@OrderPenActivity, PERMISSIONS, REQUEST_PHONE_CALL
                        )
                    } else {
                        performPhoneCall(model.userMobile!!)
                    }
                }
                // An offline driver loses the send button and the status text, so only available
                // drivers can be alerted from a row.
                if (model.isAvailable) {
                    sendImg.visibility = View.VISIBLE
                    txtStatus.visibility = View.VISIBLE
                    txtOnline.text = "Online"
                    txtOnline.setTextColor(
                        ContextCompat.getColor(
                            applicationContext, R.color.greenDark
                        )
                    )
                } else {
                    sendImg.visibility = View.GONE
                    txtStatus.visibility = View.GONE
                    txtOnline.text = "Offline"
                    txtOnline.setTextColor(
                        ContextCompat.getColor(
                            applicationContext, R.color.red
                        )
                    )

                }
                // Alerts one driver with the same text the broadcast uses and hides the button on
                // tap. The toast shows once callAlert returns without throwing.
                sendImg.setOnClickListener {
                    sendImg.visibility = View.GONE
                    try {
                        StrictMode.setThreadPolicy(
                            StrictMode.ThreadPolicy.Builder().permitAll().build()
                        )
                        val m = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
                        m.invoke(null)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    callAlert(
                        "New Order Alert!!",
                        "Hello, Please check in order menu",
                        this@OrderPenActivity,
                        model.deviceToken!!
                    )
                    Constant.toast(this@OrderPenActivity, "Send Successfully..")
                }

                // Needs userLat to be non-empty and takes userLong to be present too. The
                // coordinates are rounded through formatterLatLong, and distanceBetween's metres
                // are divided by 1000: 2500 m shows as 2.5, formatted by the same formatter.
                if (!model.userLat.isNullOrEmpty()) {
                    stringLatitude = model.userLat!!
                    stringLongitude = model.userLong!!
                    latitude = Constant.formatterLatLong.format(stringLatitude.toDouble()).toDouble()
                    longitude = Constant.formatterLatLong.format(stringLongitude.toDouble()).toDouble()
                    txtAddress.text = Constant.getCompleteAddress(this@OrderPenActivity, latitude, longitude)
                    val location = LatLng(latitude, longitude)
                    val distanceKM = distanceBetween(location)!! / 1000
                    txtDistKM.text =
                        "Approx " + Constant.formatterLatLong.format(distanceKM) + " km Around"
                    txtDistKM.visibility = View.VISIBLE
                } else {
                    txtDistKM.visibility = View.GONE
                }

                if (!model.userImage.isNullOrEmpty()) {
                    Constant.setImageData(model.userImage!!, productImage)
                }
            }
        }
        adapterDvr.startListening()
        Constant.toast(this@OrderPenActivity, "Please wait...")
        // Waits 3000 ms for driver data before broadcasting. The broadcast uses only what has
        // arrived by then.
        Handler(mainLooper).postDelayed({
            Log.i("TAG", "Dvr:count : " + adapterDvr.count)
            Log.i("TAG", "run: called")
            performAssignDvr()

        }, 3000)
        callDvrList()
    }

    /**
     * Broadcasts the order alert to every available driver in the list snapshot. It returns early
     * when orderClick.isAssignCall is true. That flag is read from the copy taken at tap time, so
     * a write made after the tap is not seen until the list reloads.
     */
    private fun performAssignDvr() {
        Log.i("TAG", "performAssignDvr called")
        if (orderClick!!.isAssignCall) {
            Log.i("TAG", "performAssignDvr called return")
            return
        }
        Log.i("TAG", "Dvr:count : " + adapterDvr.count)
        // Every listed driver once, whether or not its row was drawn
        arrDriver = java.util.ArrayList(adapterDvr.snapshots)
        // Both checks ask that at least one driver has loaded. With none, nothing is sent and no
        // flag is written.
        if (adapterDvr.count > 0 && !arrDriver!!.isEmpty() && arrDriver!!.size > 0) {
            // Alerts every available driver in arrDriver. isAssignCall is written once for each
            // alert sent.
            for (dData in arrDriver!!) {
                if (dData.isAvailable) {
                    try {
                        StrictMode.setThreadPolicy(
                            StrictMode.ThreadPolicy.Builder().permitAll().build()
                        )
                        val m = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
                        m.invoke(null)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    callAlert(
                        "New Order Alert!!",
                        "Hello, Please check in order menu",
                        this@OrderPenActivity,
                        dData.deviceToken!!
                    )
                    Log.e("TAG", "isAssignCall orderId: " + orderClick!!.orderId!!)
                    orderDBReference!!.child(orderClick!!.orderId!!).child("isAssignCall")
                        .setValue(true)
                        .addOnCompleteListener { task: Task<Void?>? ->
                            val TAG = "TAG"
                            Log.e(TAG, "isAssignCall Update: $task")
                        }
                    Constant.toast(this@OrderPenActivity, "Assign Send Successfully..")
                }
            }
        }
    }

    /**
     * Opens the dialer with +91 put before the stored number, e.g. "1234567890" becomes
     * "tel:+911234567890", so stored numbers are expected without a country code. A failed start
     * shows a toast.
     */
    private fun performPhoneCall(phoneNumber: String) {
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.setData(Uri.parse("tel:+91$phoneNumber"))
        try {
            startActivity(callIntent)
        } catch (e: Exception) {
            Constant.toast(this@OrderPenActivity, "Failed to call this no.")
        }
    }

    /**
     * Gets an access token for the given context and sends one FCM message to the given device
     * token. A null access token throws at !!; an empty one prints a message and sends nothing.
     */
    @Throws(Exception::class)
    fun callAlert(
        msg: String?, msgTxt: String?, cxt: Context, token: String
    ) {
        val accessToken = FCMNotification.getAccessToken(cxt)
        Log.e("TAG", "accessToken fetched : ${accessToken!!.isNotEmpty()}")
        if (accessToken!!.isNotEmpty()) {
            FCMNotification.sendNotificationToFCM(
                token, accessToken, msg!!, msgTxt!!
            )
        } else {
            println("Failed to get access token.")
        }
    }


    /**
     * True only when every listed permission is granted. A null context or an empty list returns
     * true without any check.
     */
    fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        if (context != null) {
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }


    /**
     * Returns the metres from point1 to the restaurant coordinates in Constant.appModel, or to
     * fixed fallback coordinates when resLat is empty. It returns null only when point1 is null.
     */
    private fun distanceBetween(point1: LatLng?): Double? {
        var lat2 = 23.3441
        var lon2 = 85.3096
        // Only resLat is tested, so resLong must be set whenever resLat is.
        if (!Constant.appModel.resLat.isNullOrEmpty()) {
            lon2 = Constant.appModel.resLong!!.toDouble()
            lat2 = Constant.appModel.resLat!!.toDouble()
            Log.i("TAG", "Res:lon1 : $lon2 , lat1 : $lat2")
        }
        if (point1 == null) {
            return null
        }
        val point2 = LatLng(lat2, lon2)
        // calculating distance
        return SphericalUtil.computeDistanceBetween(point1, point2)
    }

    /**
     * Each return to the screen stops a ringing notification sound and sets
     * FirebaseWorker.callActive; onPause and onDestroy clear it.
     */
    override fun onResume() {
        super.onResume()
        callOff()
    }

    override fun onPause() {
        super.onPause()
        FirebaseWorker.callActive = false
    }

    /**
     * Stops and releases the shared player only while it is playing, then drops the reference so
     * the released player isn't used again. callActive is set to true in either case.
     */
    fun callOff() {
        if (FirebaseWorker.mediaPlayer?.isPlaying == true) {
            FirebaseWorker.mediaPlayer?.stop()
            FirebaseWorker.mediaPlayer?.release()
            FirebaseWorker.mediaPlayer = null
            Log.d("NotificationAction", "FirebaseWorker from activity stop play")
        }
        FirebaseWorker.callActive = true
    }

    /**
     * Removes the token-lookup listener and detaches the adapter from the RecyclerView as the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        currentListener?.let { listener ->
            currentQuery?.removeEventListener(listener)
            currentQuery = null
            currentListener = null
        }
        binding.recManageCategory.adapter=null
        FirebaseWorker.callActive = false
    }

}
