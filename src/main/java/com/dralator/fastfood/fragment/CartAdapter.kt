/*
 * Lists cart products and lets the user change each quantity with plus and minus buttons. Each tap
 * changes the CartModel held in listData, recomputes that row's total and writes the product to
 * the Firebase Realtime Database. Pressing minus at quantity 1 sets the quantity to 0, which
 * deletes the product's database node and removes the row from the list. When fromScreen is "Pay"
 * the buttons are hidden, so no writes can start from this adapter.
 */
package com.dralator.fastfood.fragment

import android.content.Context
import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dralator.fastfood.R
import com.dralator.fastfood.databinding.RowCartItemBinding
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.ImageUtil

/**
 * Shows the rows of a cart. When fromScreen is "Pay" the rows are read-only, with the quantity shown
 * as text instead of the plus and minus controls.
 */
class CartAdapter(
    private val mContext: Context,
    private var listData: ArrayList<CartModel>,
    private val fromScreen: String,
) : RecyclerView.Adapter<CartAdapter.ViewHolder>() {

    interface ListnerCallback {
        fun onCallUpdateCart(cartQuantity: Int)
    }
    /**
     * The listeners are attached once per holder and read bindingAdapterPosition only when
     * clicked, so they act on whichever item the holder currently shows.
     */
    inner class ViewHolder(val binding: RowCartItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.txtPlus.setOnClickListener {
                // Without a reported connection the tap is refused before anything changes, so the
                // local quantity and the database write are never split.
                if (!Constant.isNetwork(mContext)) {
                    Constant.toast(mContext, mContext.getString(R.string.internet_connection))
                    return@setOnClickListener
                }
                if (listData[bindingAdapterPosition].quantity >= 0){
                    // The shared CartModel is changed in place, so a later rebind shows the new
                    // count. For example, 2 becomes 3 and the total is then recomputed from 3.
                    listData[bindingAdapterPosition].quantity += 1
                    binding.txtCountProduct.text = listData[bindingAdapterPosition].quantity.toString()
                    val model = listData[bindingAdapterPosition]
                    addUpdateProductToCart(model, binding.txtTotalPrice)
                }
            }

            binding.txtMinus.setOnClickListener {
                if (!Constant.isNetwork(mContext)) {
                    Constant.toast(mContext, mContext.getString(R.string.internet_connection))
                    return@setOnClickListener
                }
                // A count above 1 is decremented. At 1 or below the row is hidden and the product
                // is removed instead.
                if (listData[bindingAdapterPosition].quantity > 1){
                    listData[bindingAdapterPosition].quantity -= 1
                    binding.txtCountProduct.text = listData[bindingAdapterPosition].quantity.toString()
                    val model = listData[bindingAdapterPosition]
                    addUpdateProductToCart(model, binding.txtTotalPrice)
                }
                else{
                    binding.linearLayout.visibility = View.INVISIBLE
                    binding.cartMain.visibility = View.GONE
                    // A quantity of 0 makes addUpdateProductToCart delete the product's node
                    // rather than update it.
                    listData[bindingAdapterPosition].quantity = 0
                    binding.txtCountProduct.text = "0"
                    val model = listData[bindingAdapterPosition]
                    addUpdateProductToCart(model, binding.txtTotalPrice)
                    // The removal runs after the write because removeAt shifts the list, and the
                    // position would then point to the next product.
                    deleteItem(bindingAdapterPosition)
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RowCartItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = listData[holder.bindingAdapterPosition]
        // A recycled row may have been hidden when its product was removed.
        holder.binding.cartMain.visibility = View.VISIBLE
        holder.binding.productImage.setImageResource(R.drawable.product_img)
        holder.binding.txtProductName.text = Constant.capitalizeWords(model.productName.toString())
        holder.binding.txtQuantity.text = "${model.productQty} ${model.productQtyName}"
        // The decoded product image replaces the placeholder set just above.
        holder.binding.productImage.setImageBitmap(ImageUtil.convert(model.productImage!!))
        // Without a discount, productPrice is the shown price and the percent and struck-through
        // views are hidden. With a discount, offerPrice is the main price and productPrice appears
        // struck through.
        if (!model.isDiscount!!) {
            holder.binding.txtPrice.text = "Price : ₹${model.productPrice}"
            holder.binding.txtPercentOff.text = "0 % Off"
            holder.binding.txtPercentOff.visibility = View.INVISIBLE
            holder.binding.txtDiscountPrice.visibility = View.INVISIBLE
        } else {
            holder.binding.txtDiscountPrice.visibility = View.VISIBLE
            holder.binding.txtPercentOff.text = "${model.offerPercentage} % Off"
            holder.binding.txtPrice.text = "Price : ₹${model.offerPrice}"
            holder.binding.txtDiscountPrice.text = "₹${model.productPrice}"
            holder.binding.txtDiscountPrice.paintFlags =
                holder.binding.txtDiscountPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        val isVegOrNonVeg = model.isVegOrNonVeg!!
        Log.e("TAG", "isVegOrNonVeg : $isVegOrNonVeg")
        // Only the exact text "Non Veg" selects the true thumb. Any other value, including a
        // different case, gets the false drawable.
        if (model.isVegOrNonVeg!! == "Non Veg")
            holder.binding.txtIsVegOrNonVeg.setBackgroundResource(R.drawable.ic_switch_thumb_true)
        else
            holder.binding.txtIsVegOrNonVeg.setBackgroundResource(R.drawable.ic_switch_thumb_false)
        holder.binding.txtCountProduct.text = model.quantity.toString()
        holder.binding.txtTotalQty.text = "Qty : ${model.quantity}"
        holder.binding.txtTotalPrice.text = "₹ ${model.totalProductPrice}"
        // "Pay" swaps the plus and minus controls for a read-only "Qty : n" label. Any other
        // fromScreen value shows the controls.
        if (fromScreen == "Pay"){
            holder.binding.linearLayout.visibility = View.GONE
            holder.binding.txtTotalQty.visibility = View.VISIBLE
        }
        else{
            holder.binding.linearLayout.visibility = View.VISIBLE
            holder.binding.txtTotalQty.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    /**
     * notifyItemRemoved animates the removal, and the range change rebinds the rows after it so
     * they pick up their shifted positions.
     */
    private fun deleteItem(position: Int) {
        listData.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, listData.size)
    }

    /**
     * Line totals are unit price times quantity. With offerPrice 80, productPrice 100 and quantity
     * 3, totalPrice is 240 and totalOffer is the formatted 300, the undiscounted total.
     */
    private fun addUpdateProductToCart(model: CartModel, txtTotalPrice: TextView) {
        val totalPrice : Long
        val totalOffer: String
        if (!model.isDiscount!!){
            totalPrice = model.productPrice!! * model.quantity
            totalOffer = "0"
        }
        else{
            totalPrice = model.offerPrice!! * model.quantity
            totalOffer = Constant.formatter.format((model.productPrice!! * model.quantity))
        }
        // The row text and the model are updated before the database call, so the screen shows the
        // new total whatever the write's outcome.
        txtTotalPrice.text = "₹" + Constant.formatter.format(totalPrice)
        model.totalProductPrice = Constant.formatter.format(totalPrice)
        model.totalOfferPrice = totalOffer
        val mAuth = Firebase.auth
        var mDatabase = Firebase.database.reference
        if (mAuth != null){
            Log.e("TAG", "onCreate mAuth : ${mAuth.uid}")
            mAuth.languageCode = "en"
            if (!mAuth.uid.isNullOrEmpty()) {
                mAuth.currentUser!!.uid
                // Only with a signed-in user does the reference point at Cart/<uid>. Otherwise it
                // stays at the database root reference.
                mDatabase = Firebase.database.reference.child("Cart").child(mAuth.currentUser!!.uid)
            }
        }
        // A fresh CartModel is filled field by field, and its toMap output becomes the stored
        // value.
        val cartItem = CartModel()
        cartItem.catID = model.catID
        cartItem.isDiscount = model.isDiscount
        cartItem.offerPercentage = model.offerPercentage.toString()
        cartItem.offerPrice = model.offerPrice
        cartItem.productId = model.productId
        cartItem.productName = model.productName
        cartItem.productImage = model.productImage
        cartItem.productPrice = model.productPrice
        cartItem.isVegOrNonVeg = model.isVegOrNonVeg
        cartItem.totalProductPrice = Constant.formatter.format(totalPrice)
        cartItem.totalOfferPrice = totalOffer
        cartItem.quantity = model.quantity
        cartItem.subCatID = model.subCatID
        cartItem.productQtyName = model.productQtyName
        cartItem.productQty = model.productQty.toString()
        val currentUser = Firebase.auth.currentUser
        if (currentUser != null) {
            val userId = currentUser.uid
        }
        val postValues = cartItem.toMap()
        // The "/productId" key makes updateChildren replace the whole stored entry for that
        // product while leaving sibling products untouched.
        val childUpdates = hashMapOf<String, Any?>(
            "/${model.productId}" to postValues
        )
        // A quantity of zero removes the product from the cart instead of updating it
        if (cartItem.quantity == 0)
            // productId is force-unwrapped here and throws if it is null.
            mDatabase.child(cartItem.productId!!).removeValue()
        else {
            // Only a failed write is reported, through a toast. Success is silent.
            mDatabase.updateChildren(childUpdates) { error, ref ->
                if (error != null) {
                    Constant.toast(mContext, "Error : ${error.message}")
                }
            }
        }
    }

}
