/*
 * Binds a list of orders to recycler rows and decides, per row, which actions are shown: cancel,
 * status update, assign, refund, rate, print and call. The choice depends on the order's status,
 * payment and delivery flags and on the "userType" preference, where any value other than "User"
 * counts as staff. Tapping a row opens a bottom sheet that lists the order's cart items through
 * CartAdapter. Cancel and rate are written straight to the Firebase reference, under the child
 * named by the order id. Update, assign, refund, print and call are passed to the registered
 * OnClickListener with a string click type and the order.
 */
package com.dralator.fastfood.fragment.yourorders

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.database.DatabaseReference
import com.pixplicity.easyprefs.library.Prefs
import com.dralator.fastfood.R
import com.dralator.fastfood.dataModel.OrderProModel
import com.dralator.fastfood.databinding.RowYourOrdersBinding
import com.dralator.fastfood.fragment.CartAdapter
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.hideKeyboard
import dev.yuganshtyagi.smileyrating.SmileyRatingView

/**
 * The cancel and rate dialogs use orderDBReference with !!, so callers that let users cancel or
 * rate must pass a non-null reference instead of relying on the default.
 */
class YourOrderAdapter( private val mContext: Context, private val listData: List<OrderProModel>, private var orderDBReference: DatabaseReference? = null): RecyclerView.Adapter<YourOrderAdapter.ViewHolder>() {

    /**
     * This is the single receiver for the string-typed clicks. Until setOnClickListener is called,
     * every forwarded click is silently dropped by the safe call.
     */
    private var onClickListener: OnClickListener? = null
    inner class ViewHolder(val binding: RowYourOrdersBinding) : RecyclerView.ViewHolder(binding.root)


    @SuppressLint("ResourceAsColor")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(RowYourOrdersBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // The order is looked up by the holder's current bindingAdapterPosition rather than the
        // position argument. Every click handler below also reads the position again when it
        // fires.
        val order: OrderProModel = listData[holder.bindingAdapterPosition]
        val binding: RowYourOrdersBinding = holder.binding
        // Keeps the last 12 characters of orderId, removes dashes and uppercases the result. For
        // example, "ab12-cd34-ef56-gh78" becomes "34-ef56-gh78" and then "34EF56GH78". orderId
        // must not be null.
        binding.txtOrderID.text = "Order ID #${order.orderId!!.takeLast(12).replace("-","").uppercase()}"
        binding.txtOrderBy.text = "Ordered By : ${order.orderUserName}"
        binding.txtOrdDeliverAddress.text = order.address
        // orderDateTime must be non-null here, or binding throws.
        binding.txtOrderDate.text = "Order Date : ${Constant.convertDateHHMM(order.orderDateTime!!)}"
        binding.orderStatus.text = "Status : ${order.orderStatus}"

        binding.orderItems.text = "Total Quantity : ${order.totalItemQty?.toString()}"
        binding.txtOrderToken.visibility = View.GONE
        // A recycled row may still show the refund of a paid canceled order.
        binding.btnRefund.visibility = View.GONE
        // isTakeAway must be non-null; a null value throws during bind.
        binding.orderIsTake.text = if(order.isTakeAway!!) "TakeWay : Yes" else "TakeWay : No"
        // The refund button can only appear for a paid order viewed by staff whose status is
        // exactly "Canceled". It stays hidden in every other case.
        if(order.isPayment) {
            binding.orderPayStatus.text = " Paid "
            if(Prefs.getString("userType","User") == "User") {
                binding.btnRefund.visibility = View.GONE
            } else {
                if(order.orderStatus == "Canceled") {
                    binding.btnRefund.visibility = View.VISIBLE
                    binding.btnRefund.setOnClickListener {
                        if(!Constant.isNetwork(mContext)) {
                            Constant.toast(mContext,mContext.getString(R.string.internet_connection))
                            return@setOnClickListener
                        }

                        // The status is checked again when the click happens, on the order object
                        // captured at bind time, before "Refund" is forwarded.
                        if(order.orderStatus == "Canceled") {
                            onClickListener?.onClick(holder.bindingAdapterPosition, "Refund",order)
                        } else {
                            Constant.toast(mContext,"Order can't canceled")
                        }
                    }
                }
            }

        } else {
            binding.orderPayStatus.text = " UnPaid "
        }
        binding.orderPrice.text =" ₹ ${order.totalAmount}"

        // A row tap opens the item list for the order at the row's current position.
        binding.root.setOnClickListener {
            callOrderList(holder.bindingAdapterPosition)
        }
        // A pending order is cancelled locally through the confirmation dialog, with an empty
        // reason. Any other status makes the click do nothing.
        binding.btnCancel.setOnClickListener {
            if(!Constant.isNetwork(mContext)) {
                Constant.toast(mContext,mContext.getString(R.string.internet_connection))
                return@setOnClickListener
            }
            if(order.orderStatus == "Pending") {
                callCancel(holder.bindingAdapterPosition,"")
            }
        }

        binding.btnStatus.setOnClickListener {
            if(!Constant.isNetwork(mContext)) {
                Constant.toast(mContext,mContext.getString(R.string.internet_connection))
                return@setOnClickListener
            }

            // Staff status updates are forwarded for any status except "Canceled". The listener
            // decides what the update is.
            if(order.orderStatus != "Canceled") {
                onClickListener?.onClick(holder.bindingAdapterPosition, "Update",order)
            }
        }
        binding.btnAssign.setOnClickListener {
            if(!Constant.isNetwork(mContext)) {
                Constant.toast(mContext,mContext.getString(R.string.internet_connection))
                return@setOnClickListener
            }
            // The substring test matches any status text containing "Ready", the same rule that
            // shows btnAssign in the status branch below. A null status throws.
            if(order.orderStatus!!.contains("Ready")) {
                onClickListener?.onClick(holder.bindingAdapterPosition, "Assign",order)
            }
        }
        // Rating opens only for a delivered, unrated order viewed by a "User". These are the same
        // conditions under which btnRate is made visible.
        binding.btnRate.setOnClickListener {
            if(!order.isRate) {
                if(order.isDelivery) {
                    if(Prefs.getString("userType","User") == "User") {
                        callRateUpdate(holder.bindingAdapterPosition)
                    }
                }

            }
        }

        // Rows are recycled, so these views are reset before the status branches decide what to
        // show. btnCancel comes back for pending orders, and btnAssign only for staff when the
        // status contains "Ready".
        binding.btnCancel.visibility = View.GONE
        binding.btnAssign.visibility = View.GONE
        binding.orderDeliveryDate.visibility = View.GONE

        // "Accepted" gets green text here and then falls into the else branch of the when below.
        if(order.orderStatus == "Accepted") {
            binding.orderStatus.setTextColor(mContext.getColor(R.color.greenDark))
        }
        // Each branch sets the status icon, the print and status buttons, and, for finished
        // orders, the delivery-date line.
        when(order.orderStatus) {
            "Canceled" -> {
                binding.btnPrint.visibility = View.GONE
                binding.orderStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getDrawable(R.drawable.reject_order),null )
                binding.btnStatus.visibility = View.GONE
                binding.orderDeliveryDate.visibility = View.VISIBLE
                // This is a cancelled order, so the extra line shows who cancelled it and when.
                // cancelBy and cancelDateTime come from the fields that callCancel writes.
                binding.orderDeliveryDate.text  = "Canceled By ${order.cancelBy} At : ${Constant.convertDateHHMM(order.cancelDateTime)}"
            }
            "Pending" -> {
                binding.btnPrint.visibility = View.GONE
                binding.btnCancel.visibility = View.VISIBLE
                binding.orderStatus.setTextColor(mContext.getColor(R.color.yellow))
                binding.orderStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getDrawable(R.drawable.pending_order),null )
                if (Prefs.getString("userType","User") != "User") {
                    binding.btnStatus.visibility = View.VISIBLE
                } else {
                    binding.btnStatus.visibility = View.GONE
                }
            } "Delivered" -> {
                binding.btnPrint.visibility = View.VISIBLE
                binding.orderStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getDrawable(R.drawable.success_tick),null )
                binding.orderDeliveryDate.visibility = View.VISIBLE
                binding.btnStatus.visibility = View.GONE
                // orderDeliveryDateTime must be non-null for delivered orders.
                binding.orderDeliveryDate.text  = "Order Delivery At : ${Constant.convertDateHHMM(order.orderDeliveryDateTime!!)}"
            }
            else -> {
                binding.btnPrint.visibility = View.VISIBLE
                binding.orderStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getDrawable(R.drawable.pending_order),null )
                if (Prefs.getString("userType","User") != "User") {
                    binding.btnStatus.visibility = View.VISIBLE
                    if(order.orderStatus!!.contains("Ready")) {
                        binding.btnAssign.visibility = View.VISIBLE
                    } else {
                        binding.btnAssign.visibility = View.GONE
                    }
                } else {
                    binding.btnStatus.visibility = View.GONE
                }
            }
        }
        // Rate is reset first. The isDelivery flag then overrides the status branch and hides the
        // staff action buttons whatever the status text says.
        binding.btnRate.visibility = View.GONE
        if(order.isDelivery) {
            binding.btnStatus.visibility = View.GONE
            binding.btnCancel.visibility = View.GONE
            binding.btnAssign.visibility = View.GONE
            if(!order.isRate) {
                if(Prefs.getString("userType","User") == "User") {
                    binding.btnRate.visibility = View.VISIBLE
                } else {
                    binding.btnRate.visibility = View.GONE
                }
            } else {
                binding.btnRate.visibility = View.GONE
            }
        }
        // The staff/user split runs last, so it wins over the earlier steps. For example, a
        // "Delivered" order shows print in the when, but a "User" still ends up with print hidden
        // here.
        if (Prefs.getString("userType","User") != "User") {
            if(order.orderToken != 0) {
                // The token is zero-padded to four digits, so 7 becomes "0007", while 12345 stays
                // "12345". A token of 0 leaves the label hidden by the reset at the top of bind.
                binding.txtOrderToken.text ="Token Order: ${String.format("%04d",order.orderToken)}"
                binding.txtOrderToken.visibility = View.VISIBLE
            }
            binding.txtOrderBy.visibility = View.VISIBLE
            binding.txtOrdDeliverAddress.visibility = View.VISIBLE
            binding.btnUserCall.visibility = View.VISIBLE
            binding.btnUserCall.setOnClickListener {
                if(!Constant.isNetwork(mContext)) {
                    Constant.toast(mContext,mContext.getString(R.string.internet_connection))
                    return@setOnClickListener
                }
                // The call is forwarded only when the order carries a mobile number; otherwise a
                // toast is shown instead.
                if(!TextUtils.isEmpty(order.orderUserMobile)) {
                    onClickListener?.onClick(holder.bindingAdapterPosition, "CallUser", order)
                } else {
                    Constant.toast(mContext,"Phone number not available")
                }
            }
            binding.btnPrint.setOnClickListener {
                if(!Constant.isNetwork(mContext)) {
                    Constant.toast(mContext,mContext.getString(R.string.internet_connection))
                    return@setOnClickListener
                }
                if(order.orderStatus != "Canceled") {
                    onClickListener?.onClick(holder.bindingAdapterPosition, "Print", order)
                }

            }
        } else {
            binding.btnPrint.visibility = View.GONE
            binding.txtOrderToken.visibility = View.GONE
            binding.btnUserCall.visibility = View.GONE
        }
    }

    /**
     * Shows a rating bottom sheet. rateValue is a local that the RatingBar listener updates and
     * the save button reads, so it only lives as long as this one dialog. The smiley gets rating
     * minus one, so a rating of 4.0 passes 3.0.
     */
    private fun callRateUpdate(pos: Int) {
        var rateValue = 0.0f
        val dialog = BottomSheetDialog(mContext)
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.dialog_rating_view, null)
        val ratingBar = view.findViewById<RatingBar>(R.id.ratingBar)
        val smileyView = view.findViewById<SmileyRatingView>(R.id.smileyView)
        ratingBar.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                Log.d("BottomSheet", "called rating $rating")
                rateValue = rating
                smileyView.setSmiley(rating-1)
            }
        val btnAdd = view.findViewById<AppCompatButton>(R.id.rateButton)
        val dialogClose = view.findViewById<AppCompatButton>(R.id.buttonClose)


        btnAdd.setOnClickListener {
            if(!Constant.isNetwork(mContext)) {
                Constant.toast(mContext,mContext.getString(R.string.internet_connection))
                return@setOnClickListener
            }
            Log.d("BottomSheet", "called rating save $rateValue")
            // A value of 0.0 means no star has been chosen since the dialog opened.
            if(rateValue == 0.0f) {
                Constant.toastShort(mContext,"Please rate first")
            } else {
                hideKeyboard(mContext,btnAdd)

                // Three separate writes go under the order's id child. Only the last one,
                // rateValue, which is stored as a string such as "4.0", has a completion listener
                // for the result toast.
                orderDBReference!!.child(listData[pos].orderId!!).child("isRate").setValue(true)
                orderDBReference!!.child(listData[pos].orderId!!).child("rateDateTime").setValue(Constant.currentDateTime)
                orderDBReference!!.child(listData[pos].orderId!!).child("rateValue").setValue("$rateValue").addOnCompleteListener { task ->
                    Log.e("TAG", "FIREBASE Update: $task")
                    if (task.isSuccessful) {
                        Constant.toastShort(mContext, "Rating Successfully")
                    } else {
                        Constant.toast(mContext, task.exception!!.message!!)
                    }
                }

                // The sheet closes as soon as the writes are issued, without waiting for the
                // completion callback.
                dialog.dismiss()
            }
        }

        dialogClose.setOnClickListener {
            dialog.dismiss()
        }
        // The back key dismisses the sheet by hand. Returning false lets the event continue to the
        // dialog's default handling.
        dialog.setOnKeyListener { di, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.d("BottomSheet", "called KEYCODE_BACK")
                di.dismiss()
            }
            false
        }
        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Asks for confirmation, then marks the order cancelled in Firebase. It writes the flag, time,
     * reason and who cancelled, and writes orderStatus last. Only that final write reports success
     * or failure to the user.
     */
    private fun callCancel(pos: Int, cancelReason: String) {

        var builder = AlertDialog.Builder(mContext)
        with(builder) {
            setMessage("Are you sure you want to Cancel this order?\nPlease confirm")
            setPositiveButton("Yes, Canceled") { _, i ->

                // The ordering user cancels as customer, anyone else as chef
                var cancelBy = "Customer"
                if(listData[pos].userId!= Prefs.getString("currentUserID","")) {
                    cancelBy = "Chef"
                }

                orderDBReference!!.child(listData[pos].orderId!!).child("isCancel").setValue(true)
                orderDBReference!!.child(listData[pos].orderId!!).child("cancelDateTime").setValue(Constant.currentDateTime)
                orderDBReference!!.child(listData[pos].orderId!!).child("cancelReason").setValue(cancelReason)
                orderDBReference!!.child(listData[pos].orderId!!).child("cancelBy").setValue(cancelBy)
                // Writing orderStatus as "Canceled" is what makes the row switch to the cancelled
                // layout, and the refund button for staff, once the list is rebound with the new
                // data.
                orderDBReference!!.child(listData[pos].orderId!!).child("orderStatus").setValue("Canceled").addOnCompleteListener { task ->
                    Log.e("TAG", "FIREBASE Update: $task")
                    if (task.isSuccessful) {
                        // Paid orders get the longer message that mentions the refund window.
                        if(listData[pos].isPayment) {
                            Constant.toastLong(mContext,"Canceled Successfully, Amount refund within 3-4 working days")
                        } else {
                            Constant.toastShort(mContext, "Canceled Successfully")
                        }


                    } else {
                        Constant.toast(mContext, task.exception!!.message!!)
                    }
                }
            }

            setNegativeButton(" No ") { di, i ->
                di.dismiss()
            }

            // The dialog is created and shown inside the with block, after both buttons are
            // configured.
            val dialog: AlertDialog = builder.create()
            dialog.show()
        }
    }

    /**
     * Reuses the address-list bottom sheet layout to show the items of an order. The ListView and
     * the detail button are hidden, the title is set, and the cart items are shown in the
     * RecyclerView.
     */
    private fun callOrderList(pos: Int) {


        val dialog = BottomSheetDialog(mContext)
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.bottom_sheet_address_list, null)
        val textView = view.findViewById<TextView>(R.id.btmTitle)
        var listAddList = view.findViewById<ListView>(R.id.listAddList)
        var recView = view.findViewById<RecyclerView>(R.id.recView)
        val btnSave = view.findViewById<AppCompatButton>(R.id.btnSave)
        val btnAdd = view.findViewById<AppCompatButton>(R.id.btnDetail)
        val btnCancel = view.findViewById<ImageView>(R.id.cancelQuestion)

        btnAdd.visibility = View.GONE
        listAddList.visibility = View.GONE
        textView.text = "Order Items"

        // cartItems must be non-null. "Pay" is passed as the mode string to CartAdapter.
        recView.adapter = CartAdapter(mContext,listData[pos].cartItems!!,"Pay")

        btnAdd.setOnClickListener {
            dialog.dismiss()
        }

        btnCancel.setOnClickListener {

            dialog.dismiss()


        }

        btnSave.setOnClickListener {
            dialog.dismiss()
        }




        // setCancelable(false) below stops outside taps from closing the sheet, so this back-key
        // handler, the cancel icon and the save button are the ways out.
        dialog.setOnKeyListener { di, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.d("BottomSheet", "called KEYCODE_BACK")
                di.dismiss()
            }
            false
        }
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.show()
    }


    /**
     * Replaces any earlier listener; only one receiver is kept.
     */
    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener= onClickListener
    }
    /**
     * The click types sent by this adapter are "Refund", "Update", "Assign", "CallUser" and
     * "Print". Each comes with the row's current position and the order that row was bound to.
     */
    interface OnClickListener {
        fun onClick(position: Int, clickType: String, model: OrderProModel)
    }
}
