/*
 * Shows the signed-in user's orders from the "Orders" node of Firebase Realtime Database in a
 * RecyclerView. The list shows either the last five orders or all orders within a picked date
 * range. onCreateView checks auth, wires the two date pickers and the search button, and sends
 * both the first load and every search through callDataList. callDataList builds the query,
 * registers a ValueEventListener and swaps in a new adapter when data arrives. orderListener holds
 * only one query and listener at a time: each new list removes the previous one, and onDestroyView
 * removes the last.
 */
package com.dralator.fastfood.fragment.yourorders

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.database.ktx.getValue
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.dralator.fastfood.R
import com.dralator.fastfood.dataModel.OrderProModel
import com.dralator.fastfood.databinding.FragmentYourOrderBinding
import com.dralator.fastfood.utils.BaseFragment
import com.dralator.fastfood.utils.Constant
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class YourOrderFragment : BaseFragment() {

    private var _binding : FragmentYourOrderBinding? = null
    /**
     * Throws if read while _binding is null, which is the case before onCreateView assigns it.
     */
    private val binding get() = _binding!!

    // Firebase Data
    private var mAuth: FirebaseAuth? = null
    private var user: FirebaseUser? = null
    private var ctx: Context? = null
    private var orderDBReference: DatabaseReference? = null
    /**
     * Holds the last non-empty result; an empty result leaves the earlier list in place.
     */
    private var arrOrder: ArrayList<OrderProModel>? = null
    /** The query and listener of the list on screen; an earlier one is removed. */
    private var orderListener: Pair<Query, ValueEventListener>? = null

    companion object {
        /**
         * Returns a new fragment with no arguments set.
         */
        fun getInstance(): YourOrderFragment {
            return YourOrderFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentYourOrderBinding.inflate(inflater, container, false)
        // The !! on container throws if the view is inflated without a parent.
        ctx = container!!.context

        // Firebase auth for the signed-in user's orders
        mAuth = Firebase.auth
        if(mAuth != null) {
            Log.e("TAG", "onCreate mAuth : ${mAuth!!.uid}")
            mAuth!!.setLanguageCode("en")
            // Only when a uid exists are orderDBReference and user set and the first list loaded
            // in mode "All".
            if (mAuth!!.uid?.isNotEmpty() == true) {
                // Assumes a non-empty uid means currentUser is non-null; otherwise this throws.
                user = mAuth!!.currentUser!!
                orderDBReference = Firebase.database.reference.child("Orders")
                callDataList("All")
            }
        }

        binding.txtFromDate.setOnClickListener {
            openDatePickerDialog(binding.txtFromDate)
        }
        binding.txtToDate.setOnClickListener {
            openDatePickerDialog(binding.txtToDate)
        }
        binding.btnSearch.setOnClickListener {
            // Checks run in order: both dates set, same month, then From not after To. Equal dates
            // search that one day.
            if(binding.txtFromDate.text.toString().isEmpty()) {
                Constant.toast(ctx!!, "Please select From date.")
            } else if(binding.txtToDate.text.toString().isEmpty()) {
                Constant.toast(ctx!!, "Please select To date.")
            } else if(Constant.convertDateStrMonth(binding.txtFromDate.text.toString()) != Constant.convertDateStrMonth((binding.txtToDate.text.toString()))) {
                Constant.toast(ctx!!, "Please select same months.")
            } else if (!getStringToDate(binding.txtFromDate.text.toString()).after(getStringToDate(binding.txtToDate.text.toString()))){
                // Any mode other than "All" filters by the date fields. For example, From day 5
                // and To day 10 of one month reach this branch, while From day 10 and To day 5
                // show the toast below.
                callDataList("")
            } else {
                Constant.toast(ctx!!, "Please select valid date.")
            }
        }
        return binding.root
    }

    /**
     * fromDate and toDate are read once here and captured by the listener, so editing the fields
     * later does not change the filter until the next search.
     */
    private fun callDataList(mode : String){
        val fromDate = binding.txtFromDate.text.toString()
        val toDate = binding.txtToDate.text.toString()
        // The progress view is hidden again in both onCancelled and onDataChange.
        binding.psLoadCurrent.visibility = View.VISIBLE
        val postListener = object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                Log.w("TAG", "onCancelled", error.toException())
                binding.psLoadCurrent.visibility = View.INVISIBLE
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // The list is rebuilt from scratch on each snapshot, so repeated callbacks never
                // duplicate orders.
                val orders = ArrayList<OrderProModel>()
                for (snapshot in dataSnapshot.children) {
                    if (mode != "All") {
                        val orderDateTime = snapshot.child("orderDateTime").getValue(String::class.java)
                        // Both bounds are inclusive days. Orders without orderDateTime are
                        // skipped.
                        if (orderDateTime == null) {
                            continue
                        }
                        if (!Constant.inDays(orderDateTime, fromDate, toDate)) {
                            continue
                        }
                    }
                    val order = snapshot.getValue<OrderProModel>()
                    orders.add(order!!)
                    Log.i("TAG", "Order : ${Gson().toJson(order)}")
                }
                if(orders.isNotEmpty()) {
                    Log.i("TAG", "Got order snapshot size ${orders.size}")
                    arrOrder = orders
                    // A new adapter is built on every snapshot and is handed the database
                    // reference.
                    val adapter = YourOrderAdapter(ctx!!, arrOrder!!, orderDBReference)
                    binding.recyYourOrder.adapter = adapter
                    binding.recyYourOrder.visibility = View.VISIBLE
                    binding.psLoadCurrent.visibility = View.INVISIBLE
                } else {
                    // An empty result hides the list and shows a toast instead of keeping stale
                    // rows.
                    binding.recyYourOrder.visibility = View.GONE
                    binding.psLoadCurrent.visibility = View.INVISIBLE
                    Constant.toastShort(ctx!!, "No any order found")
                }
            }
        }

        var query: Query? = null
        if(mode == "All"){
            query = orderDBReference?.orderByChild("userId")?.equalTo(user!!.uid)!!
            // Orders with equal userId values are ordered by key, so with 8 matching orders the 5
            // with the largest keys are kept.
            query = query.limitToLast(5)
        } else {
            // The user's orders are listened to and narrowed to the selected date range when they arrive
            query = orderDBReference?.orderByChild("userId")?.equalTo(user!!.uid)!!
            Log.w("TAG", "callDataList called date")
        }
        // addValueEventListener stays registered and reruns onDataChange on every change under the
        // query, until the next list or the end of the view removes it.
        orderListener?.let { (previous, listener) -> previous.removeEventListener(listener) }
        orderListener = query to query.addValueEventListener(postListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the listener stops callbacks from touching views after the view is destroyed.
        orderListener?.let { (query, listener) -> query.removeEventListener(listener) }
        orderListener = null
    }

    private fun openDatePickerDialog(textView: TextView) {
        val c = Calendar.getInstance()
        // monthOfYear is zero-based, so a March pick arrives as 2 and is written as 3.
        val dialog = DatePickerDialog(ctx!!, R.style.DialogTheme, { _, year, monthOfYear, dayOfMonth ->
            textView.text = dateDDMMYYYY("$dayOfMonth-${monthOfYear + 1}-$year")
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))

        // The dialog opens on today's date, and maxDate blocks any future day.
        dialog.datePicker.maxDate = c.timeInMillis
        dialog.show()
        // The dialog buttons exist only after show(), so their colors are set afterwards.
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK)
        dialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
    }

    /**
     * The picker builds unpadded day-month-year text; parsing it and formatting it again with
     * Constant.sdf rewrites it in that pattern's form. parse throws ParseException if the text
     * does not match.
     */
    private fun dateDDMMYYYY(strDate : String) : String {
        val inputFormat = SimpleDateFormat(Constant.sdf)
        val outputFormat = SimpleDateFormat(Constant.sdf)
        val date = inputFormat.parse(strDate) //will give java.util.Date
        val str = outputFormat.format(date) //will give String
        println(str)
        return str
    }

    /**
     * Used by the search button to check that From is not after To; it throws on text that does
     * not match Constant.sdf.
     */
    private fun getStringToDate(strDate : String) : Date {
        val inputFormat = SimpleDateFormat(Constant.sdf)
        return inputFormat.parse(strDate) //will give java.util.Date
    }

}
