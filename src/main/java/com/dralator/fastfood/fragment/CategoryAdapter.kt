/*
 * Shows categories as a RecyclerView list of tappable labels, with at most one row highlighted.
 * row_index holds the selected adapter position. Each tap sets it, passes the tapped Category to
 * the OnCategorySelect listener, then redraws every row so the old highlight clears. setListner
 * must be called before any row is tapped, because the listener is lateinit and reading it unset
 * throws.
 */
package com.dralator.fastfood.fragment

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralator.fastfood.R
import com.dralator.fastfood.listner.OnCategorySelect

class CategoryAdapter(
    private val mContext: Context,
    private val listData: List<Category>
) :
    RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    private lateinit var onCategorySelect: OnCategorySelect
    /**
     * -1 matches no position, so every row starts gray until one is tapped.
     */
    var row_index = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.row_item_category, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = listData[holder.bindingAdapterPosition]
        holder.txtCategory.text = model.itemName

        // Both branches set the colors on every bind, because recycled views keep the colors from
        // their previous row.
        if (row_index == holder.bindingAdapterPosition) {
            holder.txtCategory.setBackgroundResource(R.drawable.rounded_corner_cat_red)
            holder.txtCategory.setTextColor(Color.parseColor("#ffffff"))
        } else {
            holder.txtCategory.setBackgroundResource(R.drawable.rounded_corner_cat_gray)
            holder.txtCategory.setTextColor(Color.parseColor("#000000"))
        }
        holder.itemView.setOnClickListener(View.OnClickListener {
            row_index = holder.bindingAdapterPosition
            onCategorySelect.onCategorySelectedListner(model)
            // A full refresh is what repaints the previously selected row gray.
            notifyDataSetChanged()
        })
    }

    fun setListner(selectCategory: OnCategorySelect) {
        onCategorySelect = selectCategory;
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtCategory: TextView = itemView.findViewById(R.id.txtCategory)
        var ll_layout: LinearLayout = itemView.findViewById(R.id.ll_layout)

    }
}
