/*
 * Runs the checkout screen for the cart in Constant.cartProductList. It totals the items, prices
 * delivery by the distance between the chosen address and the restaurant, and writes the finished
 * order to the Firebase Realtime Database. The address comes from the device location
 * (callAddressView) or from a saved address picked in a bottom sheet (callAddressList). Both paths
 * set Constant.cartDistance and call setAmountFunc, which recomputes the totals kept in the
 * fragment's fields. The pay button then leads, by the flags in Constant.appModel, to a pay-mode
 * dialog, the PhonePe pay page, or a direct cash order; callOrder stores whatever amounts those
 * steps last left in the fields.
 */
package com.dralator.fastfood.fragment.payment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.firebase.ui.database.FirebaseListAdapter
import com.firebase.ui.database.FirebaseListOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction
import com.google.firebase.ktx.Firebase
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.maps.android.SphericalUtil
import com.phonepe.intent.sdk.api.B2BPGRequestBuilder
import com.phonepe.intent.sdk.api.PhonePe
import com.phonepe.intent.sdk.api.PhonePeInitException
import com.phonepe.intent.sdk.api.UPIApplicationInfo
import com.phonepe.intent.sdk.api.models.PhonePeEnvironment
import com.pixplicity.easyprefs.library.Prefs
import com.dralator.fastfood.R
import com.dralator.fastfood.api.methods.PhoneApiUtilities
import com.dralator.fastfood.dataModel.Address
import com.dralator.fastfood.dataModel.OrderProModel
import com.dralator.fastfood.databinding.FragmentPaymentBinding
import com.dralator.fastfood.fragment.CartAdapter
import com.dralator.fastfood.fragment.CartModel
import com.dralator.fastfood.utils.BaseFragment
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.Coroutines
import com.dralator.fastfood.utils.GPSTracker
import com.dralator.fastfood.utils.getCurDateTime
import com.dralator.fastfood.utils.isWithinBusinessHours
import java.nio.charset.Charset
import java.util.UUID
import kotlin.math.roundToLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Every amount field below is shared mutable state. setAmountFunc resets it, the dialog handlers
 * rewrite it and callOrder and startDebit read it, so the order of those calls decides what gets
 * stored or charged.
 */
class PaymentFragment : BaseFragment() {
    /**
     * Set in onCreateView. The binding getter unwraps it with !!, so any access while it is null
     * throws a NullPointerException.
     */
    private var _binding: FragmentPaymentBinding? = null

    private val binding get() = _binding!!
    /**
     * Taken from the container in onCreateView and used for toasts. It is null until then, so the
     * ctx!! uses throw if reached earlier.
     */
    var ctx: Context? = null

    private var mAuth: FirebaseAuth? = null
    /**
     * addressDBReference points at Address/<uid>, orderDBReference at Orders and orderDBRefCount
     * at OrderCounter. They are set only when a user id is present, and callAddressList and
     * callOrder dereference them with !!.
     */
    private var addressDBReference: DatabaseReference? = null

    private var orderDBReference: DatabaseReference? = null
    private var orderDBRefCount: DatabaseReference? = null
    private var user: FirebaseUser? = null
    /**
     * Set by setAmountFunc as totalOfferPrice minus totalProductPrice. For example, an offer total
     * of 200.0 and a product total of 180.0 give 20.0, which is shown as the saved amount.
     */
    var totalDiscountAmount = 0.0
    /**
     * The charge applied to the current order. The pay-mode dialog sets it to 0.0 for take-away
     * and back to rsDeliveryCharge for delivery.
     */
    var deliveryCharge = 0.0
    var rsDeliveryCharge = 0.0
    var totalProductPrice = 0.0
    var totalOfferPrice = 0.0
    /**
     * The amount callOrder stores and startDebit charges. setAmountFunc, the dialog's radio
     * buttons and buttons, and the direct cash path each rebuild it from totalProductPrice plus a
     * delivery charge, or take it from rsDelDisAmt.
     */
    var totalPayableAmount = 0.0
    /**
     * The payable amount after the online-pay percentage off. It is recomputed whenever the
     * dialog's delivery choice changes and is used as totalPayableAmount only when that discount
     * is enabled.
     */
    var rsDelDisAmt = 0.0
    var totalQty = 0
    /**
     * Coordinates rounded through Constant.formatterLatLong. They are used only to build the
     * LatLng passed to distanceBetween.
     */
    private var latitude = 0.0
    private var longitude = 0.0

    var dialog: Dialog? = null
    /**
     * Copied from appModel.isOpen in onCreateView. When it is false, the pay button is disabled.
     */
    var isOpen: Boolean = false
    /**
     * The same list object as Constant.cartProductList, assigned in onCreateView before the first
     * setAmountFunc call. Being lateinit, it throws if setAmountFunc runs before that assignment.
     */
    private lateinit var arrCartData: ArrayList<CartModel>
    private lateinit var listAdapter: FirebaseListAdapter<Address>
    /**
     * False means delivery. The dialog's radio buttons set it, the close button and back key reset
     * it, and the cash button passes it to callOrder.
     */
    var isTakeAway:Boolean = false

    var stringLatitude = "0.0"
    var stringLongitude = "0.0"
    /**
     * Address parts and contact details of the chosen address. callAddressView or a row click in
     * callAddressList writes them, and callOrder copies them into the order.
     */
    var strPin = ""
    var strCity = ""
    var strState = ""
    var strAddress = ""
    var strUserMobile = ""
    var strUserName = ""
    /**
     * setAmountFunc clears this when the distance is beyond maxDeliveryRangeKm. The pay button
     * then shows a toast instead of ordering.
     */
    var isDelivery = true

    /**
     * The signed-in user's uid, or empty when there is none. It feeds the order key, the order's
     * userId, and the merchantUserId and flow id sent to PhonePe.
     */
    var userID = ""
    companion object {
        /**
         * The getter builds a new PaymentFragment on each access; no instance is kept.
         */
        val instance: PaymentFragment
            get() = PaymentFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPaymentBinding.inflate(inflater, container, false)
        // container!! throws if the fragment is inflated without a parent view group.
        ctx = container!!.context

        mAuth = Firebase.auth
        if (mAuth != null) {
            Log.e("TAG", "onCreate mAuth : " + mAuth!!.uid)
            // References are built only when the uid is neither null nor empty. Without a
            // signed-in user they stay null.
            if (!(mAuth!!.uid.isNullOrEmpty())) {
                user = mAuth!!.currentUser!!
                userID = user!!.uid
                addressDBReference =
                    Firebase.database.reference.child("Address").child(mAuth!!.currentUser!!.uid)
                orderDBReference = Firebase.database.reference.child("Orders")
                orderDBRefCount = Firebase.database.reference.child("OrderCounter")
            }
        }
        // Initialize PhonePe SDK with the required parameters
        PhonePe.init(
            requireActivity(), // Context
            PhonePeEnvironment.RELEASE, // PhonePeEnvironment : SANDBOX or RELEASE
            "YOUR_MERCHANT_ID", // MerchantId
            null // FlowId - optional
        )
        // !! throws if Constant.cartProductList is null. setAmountFunc needs both this list and
        // the binding, so it runs only after both exist.
        arrCartData = Constant.cartProductList!!
        setAmountFunc()
        binding.recyProduct.adapter =
            CartAdapter(requireContext(), Constant.cartProductList!!, "Pay")
        binding.setLocGPS.setOnClickListener { callAddressView() }
        binding.setLocList.setOnClickListener { callAddressList() }
        
        // When the restaurant is marked closed, the button is disabled, so none of the click paths
        // below can run.
        isOpen = Constant.appModel.isOpen

        if(!isOpen){
            binding.txtPayNow.isClickable = false
            binding.txtPayNow.isEnabled = false
            binding.txtPayNow.isFocusableInTouchMode = false
        }
        // Checks run in this order: deliverable distance, network, business hours, then the
        // payment route chosen from the appModel flags.
        binding.txtPayNow.setOnClickListener {
            if(isDelivery) {
                if (!Constant.isNetwork(requireActivity())) {
                    Constant.toast(ctx!!, getString(R.string.internet_connection))
                } else {
                    // This local isOpen shadows the field. It checks the current time against
                    // openTime and closeTime.
                    val isOpen = isWithinBusinessHours(Constant.appModel.openTime, Constant.appModel.closeTime)

                    if (isOpen) {
                        println("Open now")
                        // If appModel.isTakeAway is true, the pay-mode dialog opens. Otherwise an
                        // enabled online payment goes to the gateway, and with neither option the
                        // order is placed as cash at once.
                        val isCash = Constant.appModel.isTakeAway
                        Log.d("VALUE==", "isTakeAway : $isCash")

                        val isOnline = Constant.appModel.isOnlinePay
                        Log.d("VALUE==", "isOnlinePay : $isOnline")

                        if (isCash) {
                            showModePay()
                        } else {
                            if (isOnline) {
                                callGatewayPay()
                            } else {
                                Constant.toast(ctx!!, "Order place...Please wait..")
                                // Rebuilds the payable from this address's saved charge, dropping
                                // any discounted or take-away value left in totalPayableAmount.
                                totalPayableAmount = totalProductPrice + rsDeliveryCharge

                                // The order is placed 300 ms later on the main thread, after the
                                // toast. isCash is false on this path, so the order is stored as
                                // delivery.
                                val handler = Handler(Looper.getMainLooper())
                                handler.postDelayed({
                                    Log.i("TAG", "run: called")
                                    callOrder("Cash", 0.0, false,isCash, "", "", "")
                                }, 300)
                            }
                        }
                    } else {
                        println("Closed")
                        Constant.toast(ctx!!, "Sorry for this time order!! Restaurant Closed")
                    }
                }
            } else {
                Constant.toast(ctx!!, "At your selection location can't deliver order")
            }
        }

        // Tries the device location once when the view is created, so the totals reflect the
        // current position if a fix is available.
        Coroutines.main {
            callAddressView()
        }
        return binding.root
    }


    /**
     * Applies a percentage off only when offerPer is above zero; zero or negative percentages
     * return the price unchanged. For example, 250.0 with 10.0 gives sumCount(250.0, 10.0) =
     * 225.0.
     */
    private fun initDisCal(proPrice: Double, offerPer: Double): Double {
        var finalPrice = proPrice
        if (offerPer > 0) {
            finalPrice = sumCount(finalPrice, offerPer)
            Log.d("VALUE==", "sellPrice : $finalPrice")
        }
        return finalPrice
    }

    /**
     * Subtracts valueDis percent of actualPrice, rounds through Constant.formatter and parses the
     * result back to Double. A price of exactly 0.0 returns 0.0.
     */
    private fun sumCount(actualPrice: Double, valueDis: Double): Double {
        val price = if (actualPrice != 0.0) actualPrice - (valueDis / 100 * actualPrice) else 0.0
        return Constant.formatter.format(price).toDouble()
    }


    /**
     * Rebuilds every total from arrCartData and Constant.cartDistance and writes them to the
     * screen. It runs at start and after each address change. It also resets isDelivery and the
     * delivery charge, so choosing a nearer address makes the order deliverable again.
     */
    private fun setAmountFunc() {
        totalQty = 0
        totalProductPrice = 0.0
        totalOfferPrice = 0.0
        for (pos in 0 until arrCartData.size) {
            totalQty += arrCartData[pos].quantity
            // Each item's totalProductPrice must parse as a number; a null value throws at !!.
            totalProductPrice += arrCartData[pos].totalProductPrice?.toDouble()!!
            val offerTotal =
                arrCartData[pos].totalOfferPrice?.toDouble()
            // An item whose offer total is 0.0 adds its product total instead, so items without an
            // offer still count toward totalOfferPrice. A null offer total falls to the else
            // branch and throws at offerTotal!!.
            if (offerTotal == 0.0) {
                totalOfferPrice += arrCartData[pos].totalProductPrice?.toDouble()!!
            } else {
                totalOfferPrice += offerTotal!!
            }
        }
        val isDeliveryCharge = Constant.appModel.isDeliveryCharge
        val maxDeliveryKm = Constant.appModel.maxDeliveryRangeKm!!.toDouble()
        totalPayableAmount = 0.0
        // The distance in km set by the last address choice. Before any choice, it is whatever
        // Constant.cartDistance already holds.
        var km = Constant.cartDistance
        Log.i("TAG", "Res:distance set: $km")
        deliveryCharge = 0.0
        isDelivery = true

        // Pricing by distance: under 1 km pays the base onlineDiscountAmt. Between 1 km and the
        // maximum, perKmCharge is added per km; for example, base 20, 10 per km and 3.0 km give 20
        // + 3.0 × 10 = 50.0. Beyond the maximum, delivery is refused. A distance of exactly 1.0 or
        // exactly the maximum reaches the last branch and gets 50.0.
        if (km < 1.0) {
            Log.i("TAG", "Res:distance < 1.0")
            deliveryCharge = Constant.appModel.onlineDiscountAmt!!.toDouble()
        } else if (km > 1.0 && km < maxDeliveryKm) {
            Log.i("TAG", "Res:distance > 1.0 && distance < $maxDeliveryKm")
            deliveryCharge =
                Constant.appModel.onlineDiscountAmt!!.toDouble() + km * Constant.appModel.perKmCharge!!.toDouble()
        } else if (km > maxDeliveryKm) {
            isDelivery = false
            deliveryCharge = 0.0
            Constant.toast(ctx!!, "At your selection location can't deliver order")
        } else {
            Log.i("TAG", "Res:distance else")
            deliveryCharge = 50.0
        }

        // When isDeliveryCharge is off, delivery is free. The charge is zeroed before it is copied
        // to rsDeliveryCharge, so later steps also see 0.0 as this address's charge.
        if (isDeliveryCharge) {
            totalPayableAmount = totalProductPrice + deliveryCharge
            binding.txtDeliveryCharge.text = "+ ₹ " + Constant.formatter.format(deliveryCharge)
        } else {
            deliveryCharge = 0.0
            totalPayableAmount = totalProductPrice
            binding.txtDeliveryCharge.text = "Free"
            binding.txtDeliveryCharge.setTextColor(
                ContextCompat.getColor(requireActivity(), R.color.greenDark)
            )
        }

        // The delivery charge of this address, which the pay-mode dialog and the status check
        // restore after take-away or an unpaid attempt
        rsDeliveryCharge = deliveryCharge
        totalDiscountAmount = totalOfferPrice - totalProductPrice

        binding.txtTotalItem.text = "Total Price($totalQty) Items"
        binding.txtTotalAmount.text = "₹ " + Constant.formatter.format(totalProductPrice)

        // Only an exact 0.0 hides the savings line; any other value, including a negative one, is
        // shown.
        if (totalDiscountAmount == 0.0) {
            binding.txtTotalDiscount.text = "- ₹ 0.00"
            binding.txtDiscountTitle.visibility = View.GONE
        } else {
            binding.txtDiscountTitle.visibility = View.VISIBLE
            binding.txtDiscountTitle.text =
                "₹ " + Constant.formatter.format(totalDiscountAmount) + " saved! on this order"
            if (!isDeliveryCharge) {
                binding.txtDiscountTitle.text =
                    "₹ " + Constant.formatter.format(totalDiscountAmount) + " saved! on this order with FREE delivery"
            }
            binding.txtTotalDiscount.text =
                "- ₹ " + Constant.formatter.format(totalDiscountAmount)
        }

        binding.txtTotalPayable.text = "₹ " + Constant.formatter.format(totalPayableAmount)
        binding.txtTotalPayBtm.text = "₹ " + Constant.formatter.format(totalPayableAmount)
    }

    /**
     * Reads the current position through GPSTracker, fills the address and contact fields, then
     * recomputes the distance and totals. With no network it only shows a toast. If tracking is
     * off, it calls enableLoc and changes nothing else.
     */
    private fun callAddressView() {
        if (!(Constant.isNetwork(requireActivity()))) {
            Constant.toast(ctx!!, getString(R.string.internet_connection))
        } else {
            val mGPS = GPSTracker(requireContext())
            if (mGPS.isGPSTrackingEnabled) {
                // A longitude of exactly 0.0 is treated as no fix yet. The user is told to wait
                // and nothing is updated.
                if (mGPS.longitude == 0.0) {
                    Constant.toastShort(
                        requireActivity(),
                        "Please wait ... getting location"
                    )
                } else {
                    stringLatitude = Constant.formatterLatLong.format(mGPS.latitude).toString()
                    stringLongitude = Constant.formatterLatLong.format(mGPS.longitude).toString()

                    // Pin, city and state keep their previous values when a lookup returns null.
                    mGPS.getPostalCode(requireContext())?.let { strPin = it }
                    mGPS.getLocality(requireContext())?.let { strCity = it }
                    mGPS.getAdminArea(requireContext())?.let { strState = it }
                    strAddress = mGPS.getAddressLine(requireContext())

                    Log.d("GPS", "getLatitude: $stringLatitude")
                    Log.d("GPS", "getLongitude: $stringLongitude")
                    Log.d("GPS", "strPin: $strPin")
                    Log.d("GPS", "getAddressLine: $strAddress")

                    // Name and mobile come from the stored preferences, not from the location.
                    strUserMobile = Prefs.getString("userMobile", "")
                    strUserName = Prefs.getString("userName", "")

                    binding.addressTxt.text = strAddress
                    binding.addressTxt2.text = "Mobile No. : +91 ${Prefs.getString("userMobile", "")}"

                    // Coordinates are rounded by formatterLatLong before the distance is measured,
                    // matching the precision stored later in the order.
                    latitude = Constant.formatterLatLong.format(stringLatitude.toDouble()).toDouble()
                    longitude =
                        Constant.formatterLatLong.format(stringLongitude.toDouble()).toDouble()
                    val c1 = LatLng(latitude, longitude)

                    // distanceBetween returns metres, so dividing by 1000 gives km (2450.0 m
                    // becomes 2.45 km). The result is rounded by formatterLatLong before it is
                    // stored as Constant.cartDistance.
                    val dis = (distanceBetween(c1)!!) / 1000

                    Constant.cartDistance = Constant.formatterLatLong.format(dis).toDouble()

                    setAmountFunc()
                }
            } else {
                mGPS.enableLoc()
            }
        }

    }

    var upiApps: List<UPIApplicationInfo> = ArrayList()
    /**
     * startDebit sets this for each payment attempt and checkStatus reads it back, so a status
     * check asks about the latest attempt.
     */
    var txnId: String = ""
    var checksum: String = ""
    /**
     * The online payment entry point used by the pay button and the dialog. It charges whatever
     * totalPayableAmount holds at that moment.
     */
    private fun callGatewayPay() {
        startDebit()
    }

    /**
     * Builds and saves one order from the fragment's current fields plus the payment details
     * passed in. It first raises OrderCounter in a transaction, then writes the order under
     * Orders/<key>. On success it clears the user's cart, notifies the admin and leaves the
     * screen. Cash orders pass 0.0 and false for payAmount and isPayment.
     */
    fun callOrder(
        payMode: String?,
        payAmount: Double?,
        isPayment: Boolean?,
        isTakeAway: Boolean?,
        transactionId: String?,
        payOrderId: String?,
        payBy: String?
    ) {
        // The key is "O", then the last four letters or digits of the uid in upper case, then
        // getCurDateTime(). For example, uid "ab3Xy9Q" gives "OXY9Q" followed by the date-time
        // text; an empty uid gives "O" plus the date-time.
        val filteredId = userID.filter { it.isLetterOrDigit() }.takeLast(4)
        val pushKey =  "O${filteredId.uppercase()}${getCurDateTime()}"

        if (pushKey == null) {
            Constant.toastShort(ctx!!, "Couldn't be order on this time")
            Log.w("TAG", "Couldn't get push key for order item")
        } else {
            Constant.toastShort(ctx!!,  "Please wait..")

            // The counter is read and raised in one transaction, so two orders never get the
            // same number.
            orderDBRefCount!!.runTransaction(object : Transaction.Handler {
                override fun doTransaction(currentData: MutableData): Transaction.Result {
                    // A missing counter is read as 0, so the first order gets serial 1.
                    currentData.setValue((currentData.getValue(Int::class.java) ?: 0) + 1)
                    return Transaction.success(currentData)
                }

                override fun onComplete(error: DatabaseError?, committed: Boolean, snapshot: DataSnapshot?) {
                    // A failed transaction logs the error and stops; no order is written.
                    if (error != null) {
                        Log.e("Firebase", "Error: ${error.message}")
                        return
                    }
                    Constant.toastShort(ctx!!,  "Please wait...Place to order")

                    // The snapshot holds the committed counter value, which becomes this order's
                    // orderSerial.
                    val newCount = snapshot!!.getValue(Int::class.java)!!

                    // Validates every cart item before the order is written
                    val cartItemsMap = Constant.cartProductList!!.associate { item ->
                        if (item.productId!!.isBlank()) {
                            throw IllegalArgumentException("Invalid product ID")
                        }
                        item.productId to item.toMap().apply {
                            if (this.values.any { it == null }) {
                                throw IllegalStateException("Invalid cart item data")
                            }
                        }
                    }

                    // Products are keyed by productId in cart order. A repeated productId keeps
                    // only the last item's map.
                    val cartProductList: MutableMap<String?, Any?> =  linkedMapOf<String?, Any?>()
                    for (i in Constant.cartProductList!!.indices) {
                        val p = Constant.cartProductList!![i]
                        cartProductList[p.productId] = p.toMap()
                    }

                    // Money values are rounded through Constant.formatter and coordinates through
                    // formatterLatLong. isTakeAway and isPayment must not be null, and
                    // stringLatitude and stringLongitude must parse as numbers.
                    val order = OrderProModel(
                        userId = userID,
                        orderId = pushKey,
                        orderSerial = newCount,
                        orderStatus = "Pending",
                        orderDateTime = Constant.getCurrentDateTime(),
                        orderDate = Constant.getCurrentDate(),
                        orderUserMobile = strUserMobile,
                        orderUserName = strUserName,
                        totalItemQty = totalQty,
                        totalAmount = Constant.formatter.format(totalPayableAmount).toDouble(),
                        deliveryCharge = Constant.formatter.format(deliveryCharge).toDouble(),
                        discountAmount = Constant.formatter.format(totalDiscountAmount).toDouble(),
                        address = strAddress,
                        addressLat = Constant.formatterLatLong.format(stringLatitude.toDouble()).toString(),
                        addressLong = Constant.formatterLatLong.format(stringLongitude.toDouble()).toString(),
                        isTakeAway = isTakeAway!!,
                        isPayment = isPayment!!,
                        payAmount = Constant.formatter.format(payAmount).toDouble(),
                        payMode = payMode,
                        transactionId = transactionId,
                        payOrderId = payOrderId,
                        payBy = payBy,
                        cartProductList = cartProductList as Map<String, Map<String, Any>>,
                    )

                    val orderValues = order.toMap()
                    // The whole order is written as one child update at /<key> under Orders.
                    val updates = hashMapOf<String, Any>("/$pushKey" to orderValues)

                    orderDBReference!!.updateChildren(updates) { databaseError: DatabaseError?, _: DatabaseReference ->
                        if (databaseError == null) {
                            Constant.toastShort(ctx!!,"Successfully")
                            // The remote cart is removed only after the order write succeeds; the
                            // local Constant.cartProductList is not changed here.
                            Firebase.database.reference.child("Cart").child(Firebase.auth.currentUser!!.uid).removeValue()
                            val orderAmount = Constant.formatter.format(totalPayableAmount).toDouble()
                            var msg = "Thank you for order worth ₹ $orderAmount"
                            if (!isTakeAway!!) {
                                msg += "\nYour order will be delivered shortly. Please wait a moment."
                            }
                            Constant.callNotifyAdmin(this@PaymentFragment.requireContext(), msg)
                            // Leaves the payment screen once the order is stored.
                            requireActivity().onBackPressed()
                        } else {
                            val msg = "Error : ${databaseError.message}"
                            Constant.toastShort(ctx!!,msg)
                        }
                    }
                }
            })

        }
    }

    /**
     * Shows the pay-mode dialog, where the user picks delivery or take-away and cash or online
     * payment. Its radio buttons rewrite deliveryCharge and totalPayableAmount as they change. The
     * close button and back key restore the delivery values from rsDeliveryCharge.
     */
    private fun showModePay() {
        //Default Delivery Mode
        rsDeliveryCharge = deliveryCharge

        dialog = Dialog(requireContext())
        val inflater =
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(
            R.layout.dialog_pay_mode, null, false
        )
        // Touching outside and the default cancel are both turned off. The close button and the
        // key listener below are the ways out without ordering.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setContentView(view)
        dialog?.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog?.getWindow()?.attributes?.windowAnimations = R.style.DialogAnimation

        dialog?.show()

        val resImg = dialog!!.findViewById<ImageView>(R.id.resImg)

        val btnClose = dialog!!.findViewById<AppCompatButton>(R.id.buttonClose)

        val btnPayMode1 = dialog!!.findViewById<MaterialButton>(R.id.buttonMode1)
        val btnPayMode1Lyt = dialog!!.findViewById<RelativeLayout>(R.id.buttonMode1Lyt)

        val btnPayMode2Lyt = dialog!!.findViewById<ConstraintLayout>(R.id.buttonMode2Lyt)
        val btnPayMode2 = dialog!!.findViewById<MaterialButton>(R.id.buttonMode2)

        val txtDeliveryCharge = dialog!!.findViewById<TextView>(R.id.txtDeliveryCharge)
        val txtTotalPayable = dialog!!.findViewById<TextView>(R.id.txtTotalPayable)
        val timePayOffer = dialog!!.findViewById<TextView>(R.id.offerTxt)

        val rdDeliverYes = dialog!!.findViewById<RadioButton>(R.id.rdDeliverYes)
        val rdDeliverNo = dialog!!.findViewById<RadioButton>(R.id.rdDeliverNo)

        val isCash = Constant.appModel.isTakeAway
        val isPayDiscount = Constant.appModel.isPayDisCharge
        val isOnline = Constant.appModel.isOnlinePay
        Log.d("VALUE==", "isCash : $isCash, isPayDisCharge : $isPayDiscount")

        // Each pay-mode button is shown only when its appModel flag allows it.
        if (isCash) {
            btnPayMode1Lyt.visibility = View.VISIBLE
        } else {

            btnPayMode1Lyt.visibility = View.GONE
        }

        if (isOnline) {
            btnPayMode2Lyt.visibility = View.VISIBLE
        } else {

            btnPayMode2Lyt.visibility = View.GONE
        }

        // With the online-pay discount on, the online button shows the discounted price; for
        // example, 500.0 payable with 10 % off shows 450.00. Without it, rsDelDisAmt is just the
        // rounded payable amount.
        if (isPayDiscount) {
            timePayOffer.visibility = View.VISIBLE
            timePayOffer.text =Constant.appModel.onlinePayDis!!.toString() + " % Off"

            rsDelDisAmt = initDisCal(Constant.formatter.format(totalPayableAmount).toDouble(), Constant.appModel.onlinePayDis!!.toDouble())
            btnPayMode2.text =
                "Online Payment (₹ " + Constant.formatter.format(rsDelDisAmt) + ")"
        } else {
            rsDelDisAmt = Constant.formatter.format(totalPayableAmount).toDouble()
            btnPayMode2.text = "Online Payment"
            timePayOffer.visibility = View.GONE
        }

        txtTotalPayable.text = "₹ " + Constant.formatter.format(totalPayableAmount)
        txtDeliveryCharge.text = "+ ₹ " + Constant.formatter.format(rsDeliveryCharge)

        // Delivery restores the address's charge and recomputes the payable and the discounted
        // online price.
        rdDeliverYes.setOnClickListener{
            isTakeAway = false
            deliveryCharge= rsDeliveryCharge
            totalPayableAmount = totalProductPrice + deliveryCharge
            txtDeliveryCharge.text = "+ ₹ " + Constant.formatter.format(rsDeliveryCharge)
            txtTotalPayable.text = "₹ " + Constant.formatter.format(totalPayableAmount)
            if(isPayDiscount){
                rsDelDisAmt = initDisCal(Constant.formatter.format(totalPayableAmount).toDouble(), Constant.appModel.onlinePayDis!!.toDouble())
                btnPayMode2.text = "Online Payment (₹ " + Constant.formatter.format(rsDelDisAmt) + ")"
            }
        }
        // Take-away drops the delivery charge and recomputes the payable and the discounted online
        // price from the product total alone.
        rdDeliverNo.setOnClickListener{
            isTakeAway = true
            deliveryCharge = 0.0
            totalPayableAmount = totalProductPrice + deliveryCharge
            txtDeliveryCharge.text = "Free"
            txtDeliveryCharge.setTextColor(ContextCompat.getColor(requireActivity(), R.color.greenDark))
            txtTotalPayable.text = "₹ " + Constant.formatter.format(totalPayableAmount)
            if(isPayDiscount){
                rsDelDisAmt = initDisCal(Constant.formatter.format(totalPayableAmount).toDouble(), Constant.appModel.onlinePayDis!!.toDouble())
                btnPayMode2.text = "Online Payment (₹ " + Constant.formatter.format(rsDelDisAmt) + ")"
            }
        }
        Glide.with(requireActivity()).asGif().load(R.raw.chef_making)
            .into(resImg)

        btnPayMode1.setOnClickListener {
            if (!(Constant.isNetwork(requireActivity()))) {
                Constant.toast(ctx!!, getString(R.string.internet_connection))
            } else {
                if(isTakeAway){
                    totalPayableAmount = txtTotalPayable.text.toString().trim().replace("₹","").toDouble()
                }else{
                    // For delivery, the payable is rebuilt from rsDeliveryCharge, dropping any
                    // discounted value left over.
                    totalPayableAmount = totalProductPrice + rsDeliveryCharge
                }
                callOrder("Cash", 0.0, false, isTakeAway, "", "", "")
                dialog?.cancel()
            }
        }

        btnPayMode2.setOnClickListener {
            if (!(Constant.isNetwork(requireActivity()))) {
                Constant.toast(ctx!!, getString(R.string.internet_connection))
            } else {
                // Only the online button applies the discounted amount, so startDebit charges
                // rsDelDisAmt when the discount is on.
                if(isPayDiscount){
                    totalPayableAmount = rsDelDisAmt
                }
                callGatewayPay()
                dialog?.cancel()
            }
        }
        // Closing resets to delivery, so the main screen's totals stay in step with what it shows.
        btnClose.setOnClickListener {
            isTakeAway = false
            deliveryCharge= rsDeliveryCharge
            totalPayableAmount = totalProductPrice + deliveryCharge
            dialog?.cancel()
        }

        // The back key restores the delivery values like the close button does. Returning false
        // leaves the key event unconsumed.
        dialog?.setOnKeyListener { dialog, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                isTakeAway = false
                deliveryCharge= rsDeliveryCharge
                totalPayableAmount = totalProductPrice + deliveryCharge
                Log.d("BottomSheet", "called KEYCODE_BACK")
                dialog.dismiss()
            }
            false
        }

        // The dialog window fills the screen width and is centred vertically.
        val window: Window = dialog!!.window!!
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window.setGravity(Gravity.CENTER)
    }

    /**
     * Opens a bottom sheet listing the user's saved addresses from Address/<uid>. Tapping a row
     * makes it the order address, recomputes the distance and totals, and closes the sheet. The
     * adapter is started by hand here and stopped when a row, the cancel icon or the save button
     * closes the sheet.
     */
    fun callAddressList() {
        val sheetDialog = BottomSheetDialog(requireContext())
        val sheetView: View =
            LayoutInflater.from(requireContext()).inflate(R.layout.bottom_sheet_address_list, null)

        val btmTitle: TextView = sheetView.findViewById(R.id.btmTitle)
        val listAddList: ListView = sheetView.findViewById(R.id.listAddList)
        val btnSave = sheetView.findViewById<AppCompatButton>(R.id.btnSave)

        // addressDBReference!! throws when no user was signed in during onCreateView. The adapter
        // is also tied to the fragment's lifecycle through setLifecycleOwner.
        val options: FirebaseListOptions<Address> = FirebaseListOptions.Builder<Address>()
            .setQuery(addressDBReference!!, Address::class.java)
            .setLayout(R.layout.row_user_address)
            .setLifecycleOwner(this)
            .build()

        listAdapter = object : FirebaseListAdapter<Address>(options) {
            override fun populateView(v: View, model: Address, position: Int) {
                val userName = v.findViewById<TextView>(R.id.txtUserName)
                val fullAddress = v.findViewById<TextView>(R.id.txtFullAddress)
                val mobile = v.findViewById<TextView>(R.id.txtPhoneNumber)
                val tagType = v.findViewById<TextView>(R.id.tagType)
                val menuImg = v.findViewById<ImageView>(R.id.menuImg)
                menuImg.visibility = View.GONE

                userName.text = model.AddressUserName
                tagType.text = model.AddressUserAddressType
                fullAddress.text =
                    "${model.AddressUserAddress1}, ${model.AddressUserAddress2}\n${model.AddressUserCity}, ${model.AddressUserPinCode}, ${model.AddressUserState}"
                mobile.text = model.AddressUserMobile

                v.setOnClickListener {

                    strPin = model.AddressUserPinCode.toString().trim()
                    strCity = model.AddressUserCity.toString().trim()
                    strState = model.AddressUserState.toString().trim()
                    strAddress =
                        "${model.AddressUserAddress1}, ${model.AddressUserAddress2}\n$strCity, $strPin, $strState"

                    // A stored latitude of "0.0" means the address has no coordinates, so they are
                    // looked up from the address text. If the lookup returns null, the previous
                    // stringLatitude and stringLongitude stay in use.
                    if (model.AddressUserLat.equals("0.0")) {
                        // fetch latitude longitude from user address
                        val latLng = Constant.getLatLngAddress(requireContext(), strAddress)
                        Log.i("TAG", "getLatLngAddress: $latLng")
                        if (latLng != null) {
                            stringLatitude =
                                Constant.formatterLatLong.format(latLng.latitude).toString()
                            stringLongitude =
                                Constant.formatterLatLong.format(latLng.longitude).toString()
                        }
                    } else {
                        stringLatitude = model.AddressUserLat.toString()
                        stringLongitude = model.AddressUserLong.toString()
                    }
                    // Mobile and name must be present; !! throws on a row without them.
                    strUserMobile = model.AddressUserMobile!!
                    strUserName = model.AddressUserName!!

                    binding.addressTxt.text = strAddress
                    binding.addressTxt2.text = "Mobile No. : +91 ${model.AddressUserMobile}"
                    sheetDialog.dismiss()

                    latitude =
                        Constant.formatterLatLong.format(stringLatitude.toDouble()).toDouble()
                    longitude =
                        Constant.formatterLatLong.format(stringLongitude.toDouble()).toDouble()
                    val c1 = LatLng(latitude, longitude)

                    // Converts metres to km as in callAddressView before the totals are
                    // recomputed.
                    val dis = (distanceBetween(c1)!!) / 1000

                    Constant.cartDistance = Constant.formatterLatLong.format(dis).toDouble()
                    setAmountFunc()
                    listAdapter.stopListening()
                }

            }
        }
        listAdapter.startListening()
        listAddList.adapter = listAdapter

        val cancelButton = sheetView.findViewById<ImageView>(R.id.cancelQuestion)

        cancelButton.setOnClickListener {
            sheetDialog.dismiss()
            listAdapter.stopListening()
        }

        btnSave.setOnClickListener {
            sheetDialog.dismiss()
            listAdapter.stopListening()
        }

        sheetDialog.setOnKeyListener { dialog, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.d("BottomSheet", "called KEYCODE_BACK")
                dialog.dismiss()
            }
            false
        }

        sheetDialog.setContentView(sheetView)
        sheetDialog.setCancelable(false)
        sheetDialog.show()
    }


    /**
     * Measures the great-circle distance in metres from c1 to the restaurant. The restaurant point
     * comes from appModel.resLat and resLong when resLat is non-empty (resLong must then parse as
     * well), and from the fixed coordinates otherwise. A null c1 returns null, which the callers'
     * !! turns into an exception.
     */
    private fun distanceBetween(c1: LatLng?): Double? {
        var c2 = LatLng(23.3441, 85.3096)
        if (!Constant.appModel.resLat.isNullOrEmpty()) {
            val lon1 = Constant.appModel.resLong!!.toDouble()
            val lat1 = Constant.appModel.resLat!!.toDouble()
            c2 = LatLng(lat1, lon1)
            Log.i("TAG", "Res:lon1 : $lon1 , lat1 : $lat1")
        }

        if (c1 == null) {
            return null
        } else {
            // Return distance in meters
            return SphericalUtil.computeDistanceBetween(c1, c2)
        }
    }

    /**
     * The request code onActivityResult matches to recognise the payment result.
     */
    private val B2B_PG_REQUEST_CODE = 777
    /**
     * Builds a PhonePe pay-page request for totalPayableAmount and opens the PhonePe app with it.
     * The JSON payload is Base64-encoded and sent with a SHA-256 checksum. Each call makes a new
     * txnId, so checkStatus asks about this attempt.
     */
    private fun startDebit() {
        // The amount is sent in hundredths: 123.45 becomes 12345, rounded to the nearest whole
        // number.
        val amount = (Constant.formatter.format(
            totalPayableAmount
        ).toDouble() * 100).roundToLong()
        Log.d("PAPAYACODERS", "amount: $amount")

        // txnId is "TR" plus the first 17 characters of a random UUID with its two hyphens
        // removed. That leaves 15 upper-case hex digits, so the id is 17 characters long.
        val randomUuid = UUID.randomUUID()
        val randomString = randomUuid.toString()
            .substring(0, 17)
            .replace("-", "")
            .uppercase()
        txnId = "TR$randomString"

        val flowId = "" + userID
        try {
            // An init failure here is only logged, and the request is still built below.
            PhonePe.setFlowId(flowId)
            upiApps = PhonePe.getUpiApps()

        } catch (e: PhonePeInitException) {
            e.printStackTrace()
        }
        val data = JSONObject()
        data.put("merchantId", "YOUR_MERCHANT_ID")
        data.put("merchantTransactionId", txnId)
        data.put("merchantUserId", userID)
        data.put("amount", amount)
        data.put("mobileNumber", strUserMobile)
        data.put("callbackUrl", "https://callback.example/phonepe")
        data.put("redirectUrl", "https://callback.example/phonepe")
        data.put("redirectMode", "REDIRECT")
        val paymentInstrument = JSONObject()
        paymentInstrument.put("type", "PAY_PAGE")
        data.put("paymentInstrument", paymentInstrument)
        val deviceContext = JSONObject()
        deviceContext.put("deviceOS", "ANDROID")
        data.put("deviceContext", deviceContext)
        /**
         * Preparing the final payload. Sending base64 data and checksum.
         */
        val payloadString = data.toString()
        // NO_WRAP keeps the Base64 payload free of line breaks.
        val payloadBase64 = Base64.encodeToString(
            payloadString.toByteArray(Charset.defaultCharset()),
            Base64.NO_WRAP
        )
        // The checksum is the SHA-256 of the payload, the pay URL and the salt key, with a fixed
        // suffix appended. checkStatus builds xVerify the same way.
        checksum = PhoneApiUtilities.sha256(payloadBase64 + PhoneApiUtilities.PAY_URL + "YOUR_SALT_KEY") + "###1"
        Log.d("PAPAYACODERS", "data: $data")
        Log.d("PAPAYACODERS", "payloadBase64: $payloadBase64")
        Log.d("PAPAYACODERS", "checksum: $checksum")
        val b2bPGRequest = B2BPGRequestBuilder()
            .setData(payloadBase64)
            .setChecksum(checksum)
            .setUrl(PhoneApiUtilities.PAY_URL)
            .build()
        // Opens the PhonePe app with the payment request; the result arrives in onActivityResult
        try {
            val intent = PhonePe.getImplicitIntent(requireActivity(),b2bPGRequest,"com.phonepe.app")
            // A null intent starts nothing and shows no message.
            if (intent != null) {
                startActivityForResult(intent, B2B_PG_REQUEST_CODE)
            }
        } catch (e: PhonePeInitException) {
            e.printStackTrace()
            Constant.toast(ctx!!,"Transaction Canceled, Re-try again")
            Constant.toast(ctx!!, e.message.toString())
            Log.d("PAPAYACODERS", "PhonePeInitException: " + e.message)

        }
    }

    /**
     * Any result carrying the payment request code starts a status check. resultCode and data do
     * not decide the outcome; the status API does.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == B2B_PG_REQUEST_CODE) {
            Log.d("PAPAYACODERS", "onActivityResult: $data")
            checkStatus()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Asks the status API about the current txnId, sending an X-VERIFY header built like the pay
     * checksum but over the status URL, merchant id and txnId. The network call runs on the IO
     * dispatcher, and the answer, possibly null, goes to handleCheckStatus on the main thread.
     * Running in lifecycleScope, it is cancelled if the fragment's lifecycle ends first.
     */
    private fun checkStatus() {

        val xVerify = PhoneApiUtilities.sha256(
            PhoneApiUtilities.STATUS_URL + "/YOUR_MERCHANT_ID/" + txnId +
                    "YOUR_SALT_KEY"
        ) + "###1"
        Log.d("phonepe", "onCreate  xverify : $xVerify")

        // hiting the status api to get the status of the transaction
        val headers = mapOf(
            "Content-Type" to "application/json",
            "X-VERIFY" to xVerify,
            "X-MERCHANT-ID" to "YOUR_MERCHANT_ID"
        )

        lifecycleScope.launch(Dispatchers.IO) {
            // With no answer (no network, a timeout) the status is unknown: it is handled as a
            // transaction to re-try.
            val response = PhoneApiUtilities.checkStatusOrNull(txnId, headers)
            withContext(Dispatchers.Main) {
                handleCheckStatus(response)
            }

        }
    }
}
