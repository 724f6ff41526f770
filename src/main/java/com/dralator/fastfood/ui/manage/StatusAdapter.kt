/*
 * Shows a list of order status strings in a RecyclerView and highlights the row tapped last. A tap
 * sends that row's text to the hosting Context, which must implement OnOrderStatusSelect. It then
 * moves selectedPosition and redraws the old and new rows, so that onBindViewHolder swaps their
 * styles.
 */
package com.dralator.fastfood.ui.manage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dralator.fastfood.R
import com.dralator.fastfood.listner.OnOrderStatusSelect

class StatusAdapter(private val mContext: Context, private val listData: ArrayList<String>) :
    RecyclerView.Adapter<StatusAdapter.ViewHolder>() {
    /**
     * A value of -1 means no row is selected, so every row starts with the unselected style.
     */
    private var selectedPosition = -1

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtStatus: TextView = itemView.findViewById(R.id.txtStatus)

        init {
            itemView.setOnClickListener {
                (mContext as OnOrderStatusSelect)
                    .onOrderStatusSelectListner(txtStatus.text.toString())
                // Both rows are refreshed so the old one loses its highlight and the new one gains
                // it. For example, tapping row 3 after row 1 redraws rows 1 and 3.
                val previousSelectedPosition = selectedPosition
                selectedPosition = bindingAdapterPosition
                notifyItemChanged(previousSelectedPosition)
                notifyItemChanged(selectedPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(mContext)
            .inflate(R.layout.row_order_status_layout, parent, false)

        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem: String = listData[holder.bindingAdapterPosition]

        holder.txtStatus.text = currentItem

        // Only the row stored in selectedPosition gets the filled background and white text. Every
        // other row gets the plain style, and this also resets recycled views that were
        // highlighted before.
        if (position == selectedPosition) {
            holder.txtStatus.setBackgroundResource(R.drawable.buttonshape_latest)
            holder.txtStatus.setTextColor(mContext.getColor(R.color.white))

        } else {
            holder.txtStatus.setBackgroundResource(R.drawable.rounded_edit_text)
            holder.txtStatus.setTextColor(mContext.getColor(R.color.black))
        }


    }

    override fun getItemCount(): Int {
        return listData.size
    }


}
