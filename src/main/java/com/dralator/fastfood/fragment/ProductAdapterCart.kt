/*
 * Shows the cart as a RecyclerView list where each row has the product name, discounted price,
 * struck-through original price and a quantity counter. The plus and minus handlers read the count
 * from the row's text, change it, and write the new quantity into every entry of the shared
 * Constant.cartList with the same product name. At zero those entries are removed instead. Every
 * accepted click also assigns Constant.cartCount to Constant.cartCountData, and filterList swaps
 * the data and redraws every row.
 */
package com.dralator.fastfood.fragment

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.dralator.fastfood.R
import com.dralator.fastfood.api.responseModel.SubCategoryResponseItem
import com.dralator.fastfood.listner.OnListItem
import com.dralator.fastfood.utils.Constant

class ProductAdapterCart (
    private val mContext: Context,
    var listData: List<SubCategoryResponseItem>
) :  RecyclerView.Adapter<ProductAdapterCart.ViewHolder>(){
    lateinit var onListItemListnerGet: OnListItem

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dataItem = listData!![position]
        holder.txtCountProduct.text = dataItem.quantity.toString()
        holder.productImage.setImageResource(R.drawable.product_img)
        holder.txtProductName.text = dataItem.productName
        holder.txtPrice.text = "₹ ${dataItem.productPriceAfterDiscount}"
        holder.txtDiscountPrice.text = "₹ ${dataItem.productPrice}"
        // OR-ing keeps the view's existing paint flags and adds strike-through to the original
        // price, which the discounted price replaces.
        holder.txtDiscountPrice.paintFlags =  holder.txtDiscountPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        holder.txtPlus.setOnClickListener {
            // The count comes from the shown text, not from dataItem, so repeated clicks build on
            // each other until a rebind sets the text back to dataItem.quantity.
            val countValue = holder.txtCountProduct.text.toString().toInt() + 1
            // The cap is 20: a count of 19 becomes 20, but a count of 20 would become 21 and gets
            // only the toast.
            if (countValue<=20){
                // This runs before the quantity is written, and this handler never changes
                // Constant.cartCount, so observers get whatever value it holds at this moment.
                Constant.cartCountData.value = Constant.cartCount
                holder.txtCountProduct.text =  countValue.toString()
                if (Constant.cartList!!.isNotEmpty()){

                    for (i in 0 until Constant.cartList!!.size){
                        // Matching is by name, so duplicate entries for one product all get the
                        // same quantity.
                        if (Constant.cartList!![i].productName == dataItem.productName){
                            Constant.cartList!![i].quantity = holder.txtCountProduct.text.toString().toInt()
                        }
                    }
                }

            }
            else{
                Toast.makeText(mContext,"This is maximum quantity",Toast.LENGTH_SHORT).show()
            }
        }
        holder.txtMinus.setOnClickListener {
            val countValue = holder.txtCountProduct.text.toString().toInt() - 1
            // A row already at 0 stays there.
            if (countValue < 0) return@setOnClickListener
            if (countValue>0){
                Constant.cartCountData.value = Constant.cartCount
                holder.txtCountProduct.text =  countValue.toString()
                // Same name-based update as the plus path, but the new value comes from countValue
                // rather than from reading the text back.
                Constant.cartList!!.filter { it.productName == dataItem.productName }.forEach { it.quantity = countValue }
            }
            else{
                Constant.cartCountData.value = Constant.cartCount
                // The row keeps showing 0 because only the cartList entries are removed; listData
                // still holds the item.
                holder.txtCountProduct.text = countValue.toString()
                if (Constant.cartList!!.isNotEmpty()){
                    // The loop only checks whether any match exists; removeAll then deletes all of
                    // them in one pass.
                    for (i in 0 until Constant.cartList!!.size){
                        if (Constant.cartList!![i].productName == dataItem.productName){
                            Constant.cartList!!.removeAll {
                                it.productName == dataItem.productName
                            }
                            // every match is already gone and the list has shrunk
                            break
                        }
                    }
                }
            }
        }

    }
    /**
     * This must run before anything reads onListItemListnerGet; reading a lateinit property that
     * was never set throws UninitializedPropertyAccessException.
     */
    fun setListner(onListItemListner: OnListItem) {
        onListItemListnerGet = onListItemListner
    }
    override fun getItemCount(): Int {
        return listData!!.size
    }
    /**
     * Looks up the row's views once when a row_product_cart layout is inflated, so rebinding a
     * recycled row does not search again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtProductName: TextView = itemView.findViewById(R.id.txtProductName)
        var txtPrice: TextView = itemView.findViewById(R.id.txtPrice)
        var txtDiscountPrice: TextView = itemView.findViewById(R.id.txtDiscountPrice)
        var txtMinus: TextView = itemView.findViewById(R.id.txtMinus)
        var txtCountProduct: TextView = itemView.findViewById(R.id.txtCountProduct)
        var txtPlus: TextView = itemView.findViewById(R.id.txtPlus)
        var productImage: ImageView = itemView.findViewById(R.id.productImage)
        var linearLayout: LinearLayout = itemView.findViewById(R.id.linearLayout)
    }


    fun filterList(filterlist: ArrayList<SubCategoryResponseItem>) {
        // replace the adapter's data with the filtered list
        listData = filterlist
        // below line is to notify our adapter
        // as change in recycler view data.
        notifyDataSetChanged()
    }
     /**
      * Passing parent without attaching it gives the row the parent's layout params, while
      * RecyclerView adds the view itself.
      */
     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val listItem= LayoutInflater.from(mContext).inflate(R.layout.row_product_cart, parent, false)
        return ViewHolder(listItem)
    }
}
