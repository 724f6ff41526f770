/*
 * Shows products in a RecyclerView, each row with its price or discount, a veg marker and a
 * quantity stepper, and keeps the user's cart in Firebase Realtime Database in step with those
 * taps. Every tap changes the row product's quantityCart and then calls addUpdateProductToCart,
 * which writes a CartModel under Cart/<uid>/<productId>, or deletes that node when the quantity
 * reaches 0. Binding resets each product's quantityCart and rebuilds it from the shared
 * Constant.cartProductList, so that list decides what a redrawn row shows. Tapping a product image
 * opens a bottom sheet with the same controls, acting on the same listData entry. The list can be
 * extended in place or swapped out for a filtered one.
 */
package com.dralator.fastfood.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dralator.fastfood.R
import com.dralator.fastfood.databinding.BottomSheetProDetailsBinding
import com.dralator.fastfood.databinding.RowProductBinding
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.Coroutines
import com.dralator.fastfood.utils.ImageUtil

/**
 * listData is the adapter's working list: addProductListAll adds to it in place, while filterList
 * points it at the caller's list.
 */
class ProductAdapter (
    private val mContext: Context,
    private var listData: ArrayList<Product>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reset to 0, then set to the cart quantity of the matched product, by both onBindViewHolder
     * and showProDetails.
     */
    private var cartProductCount: Int = 0

    /**
     * Listeners are attached once, when the holder is created. Each one reads
     * bindingAdapterPosition at click time, so a recycled holder acts on whichever product it
     * currently shows.
     */
    inner class ViewHolder(val binding: RowProductBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {

            // Add button: switches the row to the stepper and writes to the cart, behind the
            // Constant.isNetwork check.
            binding.txtAddProduct.setOnClickListener {
                if (Constant.isNetwork(mContext)) {

                    binding.linearLayout.visibility = View.VISIBLE
                    binding.txtAddProduct.visibility = View.INVISIBLE

                    // Only a quantity of 0 is raised to 1, so a product already in the cart keeps
                    // its count: 3 stays 3 and is written again.
                    if (listData[bindingAdapterPosition].quantityCart == 0) {
                        listData[bindingAdapterPosition].quantityCart++
                    }

                    binding.txtCountProduct.text =
                        listData[bindingAdapterPosition].quantityCart.toString()
                    addUpdateProductToCart(listData[bindingAdapterPosition], bindingAdapterPosition)

                } else {
                    Constant.toast(
                        mContext,
                        mContext.getString(R.string.internet_connection)
                    )
                }
            }

            binding.txtPlus.setOnClickListener {
                if (Constant.isNetwork(mContext)) {
                    // Any quantity of 0 or more passes, so 2 becomes 3 and the new total is
                    // written.
                    if (listData[bindingAdapterPosition].quantityCart >= 0) {

                        listData[bindingAdapterPosition].quantityCart++
                        binding.txtCountProduct.text =
                            listData[bindingAdapterPosition].quantityCart.toString()
                        addUpdateProductToCart(
                            listData[bindingAdapterPosition],
                            bindingAdapterPosition
                        )
                    }
                } else {
                    Constant.toast(
                        mContext,
                        mContext.getString(R.string.internet_connection)
                    )
                }
            }

            binding.txtMinus.setOnClickListener {
                if (Constant.isNetwork(mContext)) {
                    // Above 1 the count drops by one. At 1 or less the row goes back to the Add
                    // button with quantity 0, which makes addUpdateProductToCart delete the cart
                    // node.
                    if (listData[bindingAdapterPosition].quantityCart > 1) {
                        listData[bindingAdapterPosition].quantityCart--
                        binding.txtCountProduct.text =
                            listData[bindingAdapterPosition].quantityCart.toString()
                        addUpdateProductToCart(
                            listData[bindingAdapterPosition],
                            bindingAdapterPosition
                        )
                    } else {
                        binding.linearLayout.visibility = View.INVISIBLE
                        binding.txtAddProduct.visibility = View.VISIBLE

                        listData[bindingAdapterPosition].quantityCart = 0
                        binding.txtCountProduct.text = "0"
                        addUpdateProductToCart(
                            listData[bindingAdapterPosition],
                            bindingAdapterPosition
                        )
                    }
                } else {
                    Constant.toast(
                        mContext,
                        mContext.getString(R.string.internet_connection)
                    )
                }
            }

            // Opens the detail sheet for the tapped product, passing its current position so the
            // sheet edits the same listData entry.
            binding.productImage.setOnClickListener {
                if (Constant.isNetwork(mContext)) {

                    showProDetails(listData[bindingAdapterPosition], bindingAdapterPosition)
                } else {
                    Constant.toast(
                        mContext,
                        mContext.getString(R.string.internet_connection)
                    )
                }
            }

        }
    }

    /**
     * attachToParent is false because RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            RowProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)

    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(mHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        val holder = mHolder as ViewHolder
        val model = listData[holder.bindingAdapterPosition]

        // The placeholder is set first and is then replaced by the bitmap that ImageUtil.convert
        // builds from productImage.
        holder.binding.productImage.setImageResource(R.drawable.product_img)
        holder.binding.txtProductName.text =
            Constant.capitalizeWords(model.productName.toString())
        holder.binding.txtRate.text = model.rateValue

        // A quantity of 500 with productQtyName "g" shows "500 g".
        holder.binding.txtQuantity.text = model.quantity.toString()+" "+model.productQtyName
        holder.binding.productImage.setImageBitmap(
            ImageUtil.convert(
                model.productImage
            )
        )

        // isActivated lets state-based backgrounds tell available rows from unavailable ones.
        // Unavailable products also hide the Add button.
        if (!model.isAvailable) {
            holder.itemView.isActivated = false
            holder.binding.txtAddProduct.visibility = View.INVISIBLE
        } else {
            holder.itemView.isActivated = true
            holder.binding.txtAddProduct.visibility = View.VISIBLE
        }

        // Example: productPrice 200, offerPrice 150, offerPercentage 25 shows "Price : ₹150", a
        // struck-through "₹200" and "25% Off". Without a discount, only productPrice is shown.
        if (!model.isDiscount) {
            holder.binding.txtPrice.text = "Price : ₹" + model.productPrice.toString()
            holder.binding.txtPercentOff.visibility = View.GONE
            holder.binding.txtDiscountPrice.visibility = View.GONE
        } else {

            holder.binding.txtDiscountPrice.visibility = View.VISIBLE
            holder.binding.txtPercentOff.setCompoundDrawablesWithIntrinsicBounds(
                mContext.getDrawable(R.drawable.percent_offer),
                null,
                null,
                null
            )
            holder.binding.txtPercentOff.visibility = View.VISIBLE
            holder.binding.txtPercentOff.text = model.offerPercentage.toString() + "% Off"
            holder.binding.txtPrice.text = "Price : ₹" + model.offerPrice.toString()
            holder.binding.txtDiscountPrice.text = "₹" + model.productPrice.toString()
            holder.binding.txtDiscountPrice.paintFlags =
                holder.binding.txtDiscountPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        // Shows the stored count first. The cart resync below can overwrite it.
        holder.binding.txtCountProduct.text = model.quantityCart.toString()

        // The !! throws if isVegOrNonVeg is null. Only the exact string "Non Veg" picks the
        // non-veg drawable; any other value counts as veg.
        if (model.isVegOrNonVeg!! == "Non Veg") {
            //Non veg
            holder.binding.txtIsVegOrNonVeg.setBackgroundResource(R.drawable.ic_switch_thumb_true)
        } else {
            //Veg
            holder.binding.txtIsVegOrNonVeg.setBackgroundResource(R.drawable.ic_switch_thumb_false)
        }

        // Show the quantity stepper when this product is already in the cart
        Coroutines.main {
            // Cleared on every bind, so it ends up holding the cart quantity of this row's
            // product, or 0.
            cartProductCount = 0
            // The stepper is hidden by default. It is shown only when the cart holds this product
            // with a nonzero quantity, whose count the row then continues from.
            holder.binding.linearLayout.visibility = View.GONE
            // The count is rebuilt from the cart list rather than kept from earlier taps, so a
            // product missing from the cart shows 0.
            model.quantityCart = 0

            // When Constant.cartCount is 0, the cart list is not scanned at all.
            if (Constant.cartCount != 0) {

                if (Constant.cartProductList != null && !Constant.cartProductList.isNullOrEmpty()) {
                    // Linear scan of the whole cart for each bound row. If a productId appears
                    // more than once, the last entry with a nonzero quantity wins.
                    for (cartProduct in Constant.cartProductList!!) {
                        if (cartProduct.productId == model.productId) {
                            if (cartProduct.quantity != 0) {
                                holder.binding.linearLayout.visibility = View.VISIBLE
                                holder.binding.txtAddProduct.visibility = View.INVISIBLE

                                model.quantityCart = cartProduct.quantity
                                holder.binding.txtCountProduct.text =
                                    cartProduct.quantity.toString()
                                cartProductCount = cartProduct.quantity

                            }
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    /**
     * Only the added range is announced: 10 existing rows plus 5 new ones notifies positions 10 to
     * 14.
     */
    fun addProductListAll(newPro: ArrayList<Product>) {
        val size = listData.size

        this.listData.addAll(newPro)
        notifyItemRangeInserted(size, newPro.size)
    }

    /**
     * Returns the productId of the last item. The list must not be empty, or the index -1 lookup
     * throws.
     */
    fun getLastItemId(): String? {
        return listData[listData.size - 1].productId
    }

    /**
     * Single callback that carries a cart quantity.
     */
    interface ListnerCallback {
        fun onCallUpdateCart(cartQuantity: Int)
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row. Later appends go into
     * that list.
     */
    fun filterList(filterList: ArrayList<Product>) {
        listData = filterList
        notifyDataSetChanged()
    }

    /**
     * Works out the totals for the product's current quantityCart and stores them as a CartModel
     * under the product's id, or deletes that id's node when the quantity is 0.
     */
    private fun addUpdateProductToCart(model: Product, adapterPosition: Int) {

        var totalPrice: Long? = null
        var totalOfferPrice: Long? = null

        // The charged total uses offerPrice when discounted, otherwise productPrice. Example:
        // offerPrice 150 × 2 = 300. A null price gives null, which is written as 0.
        if (model.isDiscount) {
            totalPrice = model.offerPrice?.times(model.quantityCart)
        } else {
            totalPrice = model.productPrice?.times(model.quantityCart)
        }
        // The full-price total of the cart quantity: a productPrice of 120 with a quantityCart of
        // 2 gives 240. Non-discounted products store "0".
        totalOfferPrice = if (model.isDiscount) {
            model.productPrice?.times(model.quantityCart)
        } else {
            0L
        }

        // Formatted with Constant.formatter. Products without a discount store the literal "0".
        val overAllPrice = if (model.isDiscount) {
            Constant.formatter.format(totalOfferPrice ?: 0L)
        } else {
            "0"
        }


        //add data in cart...
        val mAuth = Firebase.auth
        // Starts at the database root and is narrowed to Cart/<uid> only when a uid is present.
        // Without one, the product node is written directly under the root.
        var mDatabase = Firebase.database.reference

        // Signed-in users write under Cart/<uid>
        if (mAuth != null) {
            Log.e("TAG", "onCreate mAuth : " + mAuth.uid)
            mAuth.setLanguageCode("en")
            if (!mAuth.uid.isNullOrEmpty()) {
                mAuth.currentUser!!.uid
                mDatabase = Firebase.database.reference
                    .child("Cart")
                    .child(mAuth.currentUser!!.uid)
            }
        }

        // The cart entry copies the product's fields. offerPercentage and the pack quantity are
        // stored as strings, and quantity holds the cart count.
        val productModel = CartModel()
        productModel.catID = model.catID
        productModel.isDiscount = model.isDiscount
        productModel.offerPercentage = model.offerPercentage.toString()
        productModel.offerPrice = model.offerPrice
        productModel.productId = model.productId
        productModel.productName = model.productName
        productModel.productImage = model.productImage
        productModel.productPrice = model.productPrice
        productModel.isVegOrNonVeg = model.isVegOrNonVeg ?: ""
        productModel.totalProductPrice =
            Constant.formatter.format(
                totalPrice ?: 0L
            )
        productModel.totalOfferPrice = overAllPrice
        productModel.quantity = model.quantityCart
        productModel.subCatID = model.subCatID
        productModel.productQtyName = model.productQtyName
        productModel.productQty = model.quantity.toString()

        val userId = Firebase.auth.currentUser?.uid

        // A single-path update keyed "/<productId>" replaces only that product's child, leaving
        // the other cart items alone.
        val postValues = productModel.toMap()

        val childUpdates = hashMapOf<String, Any>(
            "/" + model.productId to postValues
        )

        // Quantity 0 deletes the product's node instead of writing it. The !! throws if productId
        // is null.
        if (productModel.quantity == 0) {
            mDatabase.child(productModel.productId!!).removeValue()
        } else {
            // When the write succeeds, the rows are redrawn. When it fails, the error message is
            // shown as a toast.
            mDatabase.updateChildren(childUpdates) { error, ref ->
                if (error == null) {

                    notifyDataSetChanged()
                    notifyItemChanged(adapterPosition)

                } else {
                    Constant.toast(mContext, "Error : " + error.message)
                }
            }

        }

    }

    /**
     * Opens a bottom sheet with the product's details and its own stepper. The stepper changes
     * listData[adapterPosition] and writes through addUpdateProductToCart, just as the row does.
     */
    @SuppressLint("SetTextI18n")
    private fun showProDetails(
        model: Product,
        adapterPosition: Int
    ) {

        val sheetDialog = BottomSheetDialog(mContext)
        val binding = BottomSheetProDetailsBinding.inflate(LayoutInflater.from(mContext))

        binding.productImage.setImageResource(R.drawable.product_img)
        binding.txtProductName.text = model.productName?.let { Constant.capitalizeWords(it) }
        binding.txtProductDetails.text = model.productDetails
        binding.productImage.setImageBitmap(ImageUtil.convert(model.productImage))
        binding.txtRate.text = model.rateValue

        if (!model.isAvailable) {
            binding.txtAddProduct.visibility = View.INVISIBLE
        }

        if (!model.isDiscount) {
            binding.txtPrice.text = "Price : ₹" + model.productPrice.toString()
            binding.txtPercentOff.text = "0% OFF"
            binding.txtPercentOff.visibility = View.GONE
            binding.txtDiscountPrice.visibility = View.GONE
        } else {

            binding.txtDiscountPrice.visibility = View.VISIBLE
            binding.txtPercentOff.setCompoundDrawablesWithIntrinsicBounds(
                mContext.getDrawable(R.drawable.percent_offer),
                null,
                null,
                null
            )
            binding.txtPercentOff.text = model.offerPercentage.toString() + "% OFF"
            binding.txtPrice.text = "Price : ₹" + model.offerPrice.toString()
            binding.txtDiscountPrice.text = "₹" + model.productPrice.toString()
            binding.txtDiscountPrice.paintFlags =
                binding.txtDiscountPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        binding.txtCountProduct.text = model.quantityCart.toString()
        if (model.isVegOrNonVeg!! == "Non Veg") {
            //Non veg
            binding.txtIsVegOrNonVeg.setBackgroundResource(R.drawable.ic_switch_thumb_true)
        } else {
            //Veg
            binding.txtIsVegOrNonVeg.setBackgroundResource(R.drawable.ic_switch_thumb_false)
        }

        // Same cart resync as binding. Here, a cart entry with quantity 0 also puts the Add button
        // back.
        cartProductCount = 0
        listData[adapterPosition].quantityCart = 0

        if (Constant.cartCount != 0) {

            if (Constant.cartProductList != null && !Constant.cartProductList.isNullOrEmpty()) {
                for (cartProduct in Constant.cartProductList!!) {
                    if (cartProduct.productId == model.productId) {
                        if (cartProduct.quantity != 0) {
                            binding.linearLayout.visibility = View.VISIBLE
                            binding.txtAddProduct.visibility = View.INVISIBLE

                            listData[adapterPosition].quantityCart = cartProduct.quantity
                            binding.txtCountProduct.text = cartProduct.quantity.toString()
                            cartProductCount = cartProduct.quantity

                        } else {
                            binding.linearLayout.visibility = View.GONE
                            binding.txtAddProduct.visibility = View.VISIBLE
                        }

                    }
                }
            }
        }

        // These listeners use the adapterPosition captured when the sheet opened, not a live
        // position. They also do not call Constant.isNetwork.
        binding.txtAddProduct.setOnClickListener {
            binding.linearLayout.visibility = View.VISIBLE
            binding.txtAddProduct.visibility = View.INVISIBLE

            if (listData[adapterPosition].quantityCart == 0) {
                listData[adapterPosition].quantityCart++
            }

            binding.txtCountProduct.text = listData[adapterPosition].quantityCart.toString()

            addUpdateProductToCart(listData[adapterPosition], adapterPosition)
        }

        binding.txtPlus.setOnClickListener {

            if (listData[adapterPosition].quantityCart >= 0) {

                listData[adapterPosition].quantityCart++
                binding.txtCountProduct.text =
                    listData[adapterPosition].quantityCart.toString()

                addUpdateProductToCart(listData[adapterPosition], adapterPosition)
            }
        }

        binding.txtMinus.setOnClickListener {

            // Same rule as the row: at 1 or less the count goes to 0 and the cart node is deleted.
            if (listData[adapterPosition].quantityCart > 1) {
                listData[adapterPosition].quantityCart--
                binding.txtCountProduct.text = listData[adapterPosition].quantityCart.toString()

                addUpdateProductToCart(listData[adapterPosition], adapterPosition)

            } else {
                binding.linearLayout.visibility = View.INVISIBLE
                binding.txtAddProduct.visibility = View.VISIBLE

                listData[adapterPosition].quantityCart = 0
                binding.txtCountProduct.text = "0"

                addUpdateProductToCart(listData[adapterPosition], adapterPosition)

            }
        }

        // Back dismisses the sheet directly. Returning false passes the key on, but
        // setCancelable(false) below stops the dialog from cancelling itself, so this listener and
        // btnClose are the ways to close it.
        sheetDialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.d("BottomSheet", "called KEYCODE_BACK")
                dialog.dismiss()
            }
            false
        }

        binding.btnClose.setOnClickListener {
            sheetDialog.dismiss()
        }

        // The content view must be set before show, so the inflated layout is the one displayed.
        sheetDialog.setContentView(binding.root)
        sheetDialog.setCancelable(false)

        sheetDialog.show()

    }

}
