/*
 * Shows each dashboard label as a tinted card and turns a tap into navigation. onBindViewHolder
 * sets the text, paints a random dark background and attaches a listener. That listener first
 * requires a network connection, then compares the trimmed label against fixed strings to pick
 * which screen to start. Some branches also write shared fields on Constant (USER_SELECT_TBL,
 * onViewName) before starting a screen, so those fields hold the last tapped choice.
 */
package com.dralator.fastfood.ui.manage

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.dralator.fastfood.R
import com.dralator.fastfood.ui.banner.BannerActivity
import com.dralator.fastfood.ui.category.CategoryActivity
import com.dralator.fastfood.ui.product.ProListActivity
import com.dralator.fastfood.ui.subcategory.SubCatActivity
import com.dralator.fastfood.utils.Constant

import java.util.Random

class DashboardListAdapter(
    private val mContext: Context,
    private val dashMenuList: List<DashBoardModel>,

) :
    RecyclerView.Adapter<DashboardListAdapter.ViewHolder>() {

// declare interface
    private var onConnectToPrinter: OnConnectToPrinter?= null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var heading: TextView = itemView.findViewById(R.id.heading)
        var layout: MaterialCardView = itemView.findViewById(R.id.layoutaaay)

    }

    /**
     * Because the cast runs here, a host without OnConnectToPrinter fails with ClassCastException
     * when the first row is created, not when the adapter is built.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.view_dashboad, parent, false)

        // the hosting context must implement OnConnectToPrinter
       onConnectToPrinter = mContext as OnConnectToPrinter
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position indexes dashMenuList directly, so it stays valid only while the list size
        // matches getItemCount.
        val dashObj: DashBoardModel = dashMenuList[position]
        holder.heading.text = dashObj.strActivity
        // A new colour is drawn on every bind, so a tile changes colour when it scrolls off and is
        // rebound.
        holder.heading.setRandomBackColor()

        // The listener goes on the card rather than the text, so the whole tile responds to a tap.
        holder.layout.setOnClickListener {

            // This check runs before any label match, so offline every tile, including one with no
            // matching label, only shows the toast.
            if (!Constant.isNetwork(mContext)) {
                val noInternet = mContext.getString(R.string.internet_connection)
                Constant.toast(mContext, noInternet)
                return@setOnClickListener
            }


            // Trimming removes outer padding, but case and inner spacing must match the label
            // exactly.
            if (dashObj.strActivity.trim() == "Category") {
                // The shared value is written before startActivity so it is already set when the
                // next screen starts.
                Constant.USER_SELECT_TBL = "Category"
                val intent = Intent(mContext, CategoryActivity::class.java)
                mContext.startActivity(intent)
                return@setOnClickListener
            }

            if (dashObj.strActivity.trim() == "SubCategory") {
                Constant.USER_SELECT_TBL = "SubCategory"
                val intent = Intent(mContext, SubCatActivity::class.java)
                mContext.startActivity(intent)
                return@setOnClickListener
            }

            if (dashObj.strActivity.trim() == "Banner") {
                Constant.USER_SELECT_TBL = "Banner"
                val intent = Intent(mContext, BannerActivity::class.java)
                mContext.startActivity(intent)
                return@setOnClickListener
            }

            // Unlike Category, SubCategory and Banner, this branch leaves USER_SELECT_TBL
            // unchanged.
            if (dashObj.strActivity.trim() == "Product(Menu)") {
                val intent = Intent(mContext, ProListActivity::class.java)
                mContext.startActivity(intent)
                return@setOnClickListener
            }

            if (dashObj.strActivity.trim() == "Setting") {
                val intent = Intent(mContext, SetupActivity::class.java)
                mContext.startActivity(intent)
                return@setOnClickListener
            }

            if (dashObj.strActivity.trim() == "Delivery Partner") {
                val intent = Intent(mContext, DeliveryActivity::class.java)
                mContext.startActivity(intent)
                return@setOnClickListener
            }

            // Orders and Reports open the same screen with show_order false; they differ in
            // onViewName, and only Orders also sets USER_SELECT_TBL.
            if (dashObj.strActivity.trim() == "Orders") {
                Constant.USER_SELECT_TBL = "Orders"
                Constant.onViewName = "" + dashObj.strActivity.trim()
                val intent = Intent(mContext, OrderMainActivity::class.java)
                intent.putExtra("show_order", false)
                mContext.startActivity(intent)
                return@setOnClickListener
            }

            // Pending Order is the only branch that passes show_order true, and it starts a
            // different screen.
            if (dashObj.strActivity.trim() == "Pending Order") {
                Constant.onViewName = "" + dashObj.strActivity.trim()
                val intent = Intent(mContext, OrderPenActivity::class.java)
                intent.putExtra("show_order", true)
                mContext.startActivity(intent)
                return@setOnClickListener
            }

            if (dashObj.strActivity.trim() == "Reports") {
                Constant.onViewName = "" + dashObj.strActivity.trim()
                val intent = Intent(mContext, OrderMainActivity::class.java)
                intent.putExtra("show_order", false)
                mContext.startActivity(intent)
                return@setOnClickListener
            }

            // dataMain produces no Connect entry; with another list, this branch sends a fixed
            // text through Constant.callNotifyAdmin, and any exception is caught so the tap does
            // not crash.
            if (dashObj.strActivity.trim() == "Connect") {
                try {
                    val msg = "New Order....Check"
                    Constant.callNotifyAdmin(mContext, msg)
                    return@setOnClickListener

                } catch (e: Exception) {
                    e.toString()
                }
                return@setOnClickListener
            }
        }

    }

    /**
     * Alpha falls in 50..149 and each channel in 0..59, so the tint is always a translucent dark
     * shade; for example, alpha 100 with (30, 10, 45) gives a dim purple.
     */
    fun TextView.setRandomBackColor() {
        val rnd = Random()
        this.setBackgroundColor(
            Color.argb(
                rnd.nextInt(100) + 50,
                rnd.nextInt(60),
                rnd.nextInt(60),
                rnd.nextInt(60)
            )

        )
    }

    override fun getItemCount(): Int {
        return dashMenuList.size
    }

    /**
     * The host context implements this, and onConnect receives the device as a String.
     */
    interface OnConnectToPrinter {
        fun onConnect(device: String)
    }



}
