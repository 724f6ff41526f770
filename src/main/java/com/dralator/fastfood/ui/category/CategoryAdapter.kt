/*
 * Binds each category to a row_manage_category row showing its name and an active switch. Taps on
 * the edit arrow are passed to the ItemClickListener that the activity registers. Flipping the
 * switch writes the new value straight to Category/<itemId>/isActive and toasts the outcome
 * through mContext. The activity's value listener then receives that change and submits the list
 * again.
 */
package com.dralator.fastfood.ui.category

import android.app.Activity
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.github.angads25.toggle.widget.LabeledSwitch
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dralator.fastfood.R
import com.dralator.fastfood.utils.Constant

class CategoryAdapter(private val mContext : Activity) : ListAdapter<CatItemModel, CategoryAdapter.MyHolder>(COMPARATOR)  {
    /**
     * Stays null until setItemClickListener is called, and edit taps are ignored while it is null.
     */
    private var itemClickListener : ItemClickListener? = null

    interface ItemClickListener {
        fun onItemClick(position: Int, model: CatItemModel)
        fun onLongClick(position: Int, model: CatItemModel)
    }

    fun setItemClickListener(onClickListener: ItemClickListener) {
        this.itemClickListener = onClickListener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyHolder {
        val view  = LayoutInflater.from(viewGroup.context).inflate(R.layout.row_manage_category, viewGroup, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = getItem(position)

        holder.txtActivity.text = item.itemName.toString()
        holder.labeledSwitch.isOn = item.isActive
    }

    /**
     * Inner, so the holder can call getItem and read itemClickListener from the adapter.
     */
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtActivity: TextView
        var imvEditArrow: ImageView
        var labeledSwitch : LabeledSwitch

        init {

            txtActivity = itemView.findViewById(R.id.txtActivity)
            imvEditArrow = itemView.findViewById(R.id.imvEditArrow)
            labeledSwitch = itemView.findViewById(R.id.simpleSwitch)

            imvEditArrow.setOnClickListener {
                Log.d("TAG", getItem(bindingAdapterPosition).itemName + " Clicked")
                if (itemClickListener != null) {
                    // bindingAdapterPosition is negative when the holder is no longer bound to an
                    // item, and this check keeps getItem from being called with it.
                    bindingAdapterPosition.let { it ->
                        if (it >= 0) {
                            Log.d("TAG", " Clicked2")
                            val model = getItem(bindingAdapterPosition)
                            itemClickListener!!.onItemClick(bindingAdapterPosition,model)
                        }
                    }


                }
            }

            // The typeface is set once per holder and is reused across every row it binds.
            labeledSwitch.typeface = Typeface.create("sans-serif-condensed-medium", Typeface.BOLD)
            // Writes the new active state of this category straight to the database
            labeledSwitch.setOnToggledListener { _, isOn ->
                Log.d("VALUE==",getItem(bindingAdapterPosition).itemName + " setOnToggledListener : "+ isOn)

                // For an itemId "abc" this writes only Category/abc/isActive, leaving every other
                // field of the category unchanged.
                val mDatabaseReference = Firebase.database.reference.child("Category")
                mDatabaseReference.child(getItem(bindingAdapterPosition).itemId + "/isActive").setValue(isOn)
                    .addOnCompleteListener { task ->
                        Log.e("TAG", "FIREBASE Update: $task")
                        // Both results are reported through the activity passed in as mContext.
                        if (task.isSuccessful) {
                            Constant.toastShort(mContext, "Update Successfully")
                        } else {
                            val errorMessage = task.exception!!.message!!
                            Constant.toastShort(mContext, errorMessage)
                        }
                    }
            }

        }
    }

    companion object {
        /**
         * DiffUtil calls these when a new list is submitted: areItemsTheSame uses CatItemModel's
         * equals, and areContentsTheSame compares itemId.
         */
        private val COMPARATOR = object : DiffUtil.ItemCallback<CatItemModel>(){
            override fun areItemsTheSame(oldItem: CatItemModel, newItem: CatItemModel): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: CatItemModel, newItem: CatItemModel): Boolean {
                return oldItem.itemId == newItem.itemId
            }

        }
    }
}
