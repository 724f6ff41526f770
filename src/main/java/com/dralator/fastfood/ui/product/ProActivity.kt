/*
 * Product form that adds or edits a product. onCreate wires the image picker, spinners and
 * discount fields, copies the edited product into model in update mode, and starts the live
 * category load. Selecting a category queries its subcategories, and selecting a subcategory sets
 * selectedSubCat. showDiscount recomputes the discounted price whenever the price, percentage or
 * discount choice changes. save checks the form, fills model from the form and both selections,
 * and replaces the product node with model.toMap().
 */
package com.dralator.fastfood.ui.product

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dralator.fastfood.R
import com.dralator.fastfood.databinding.ActivityProAddBinding
import com.dralator.fastfood.ui.category.CatItemModel
import com.dralator.fastfood.ui.category.CategoryActivity
import com.dralator.fastfood.ui.subcategory.SubCatActivity
import com.dralator.fastfood.ui.subcategory.SubCatItemModel
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.ImageUtil
import com.dralator.fastfood.utils.setSpinnerText
import com.dralator.fastfood.utils.callScreen
import com.dralator.fastfood.utils.comImgByQuality
import com.dralator.fastfood.utils.hideKeyboard

/**
 * Adds a product (Constant.mTypePro "Add") or edits Constant.modelProductUpdate ("Update"),
 * writing ProductItemModel.toMap() to Product/<productId>.
 */
class ProActivity : AppCompatActivity() {
    private lateinit var binding: ActivityProAddBinding
    /**
     * New product ids come from push keys on this node, and each product lives at its own id under
     * it.
     */
    private val productRef = Firebase.database.reference.child(Constant.FIRE_PRO)
    /**
     * The spinner listeners index straight into these lists, so each list must hold exactly what
     * its spinner's adapter shows.
     */
    private val catsList = ArrayList<CatItemModel>()
    private val subCatsList = ArrayList<SubCatItemModel>()
    /**
     * The product being built. It starts empty for an add, is replaced in showProduct for an edit,
     * and gets the picked image before save.
     */
    private var model = ProductItemModel()
    /**
     * Both selections stay null until the spinners report one, and save refuses to continue while
     * either is null.
     */
    private var selectedCat: CatItemModel? = null
    private var selectedSubCat: SubCatItemModel? = null

    private val imageResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data
        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            val bitmap = contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
            // The image is stored on model as compressed Base64 text, so it is written only by the
            // next save. The preview shows the decoded bitmap itself.
            model.productImage = comImgByQuality(ImageUtil.encodedBase64(bitmap))
            binding.imgProduct.setImageBitmap(bitmap)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProAddBinding.inflate(layoutInflater)
        setContentView(binding.root)
        callScreen(this)
        binding.imvBackArrow.setOnClickListener { finish() }
        binding.backtoHome.text = "${Constant.mTypePro} Product"
        binding.tbnAddProduct.text = if (Constant.mTypePro == "Update") "Update Product" else "Add Product"
        binding.addCatBtn.setOnClickListener { startActivity(Intent(this, CategoryActivity::class.java)) }
        binding.addSubCatBtn.setOnClickListener { startActivity(Intent(this, SubCatActivity::class.java)) }
        binding.imgProduct.setOnClickListener {
            ImagePicker.with(this).galleryOnly().cropSquare().compress(100).createIntent { imageResult.launch(it) }
        }

        // The unit spinner's entries come from R.array.arrQty; showProduct selects by its text and
        // save stores its selected text.
        binding.spSelectQty.adapter = ArrayAdapter.createFromResource(
            this, R.array.arrQty, android.R.layout.simple_spinner_dropdown_item
        )
        binding.spSelectCategory.setTitle("Category")
        binding.spSelectSubCategory.setTitle("SubCategory")
        // Setting a non-empty adapter makes the spinner report a selection, so each category load
        // leads to a subcategory query for the selected category.
        binding.spSelectCategory.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position is valid for catsList because the adapter was built from that very
                // list.
                selectedCat = catsList[position]
                showSubCategories()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.spSelectSubCategory.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedSubCat = subCatsList[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // Switching discount on or off shows or hides the percentage and after-discount rows and
        // refreshes the price.
        binding.rdGroupDiscount.setOnCheckedChangeListener { _, _ -> showDiscount() }
        val priceWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = showDiscount()
        }
        // One watcher on both fields keeps the after-discount price in step with every edit to
        // either.
        binding.edtItemPrice.addTextChangedListener(priceWatcher)
        binding.editDisPer.addTextChangedListener(priceWatcher)
        binding.editDisPer.filters = arrayOf(Constant.MinMaxFilter(1, 100))

        // showProduct runs before showDiscount so that the first visibility and price reflect the
        // loaded product. loadCategories runs last, when model.catName is already known for
        // selecting the category.
        if (Constant.mTypePro == "Update") showProduct(Constant.modelProductUpdate)
        showDiscount()
        binding.tbnAddProduct.setOnClickListener { save() }
        loadCategories()
    }

    private fun showProduct(product: ProductItemModel) {
        // model is taken from product.copy(), so fields the form does not show, such as productId,
        // subCatID, productImage and createDate, carry through to save.
        model = product.copy()
        binding.edtName.setText(product.productName)
        binding.edtProDetails.setText(product.productDetails)
        // A null price is shown as 0 in the formatter's pattern.
        binding.edtItemPrice.setText(Constant.formatter.format(product.productPrice ?: 0.0))
        binding.edtItemRate.setText(product.rateValue)
        binding.edtQty.setText(product.quantity.toString())
        setSpinnerText(binding.spSelectQty, product.productQtyName.toString())
        binding.rdItemTypeNonVeg.isChecked = product.isVegOrNonVeg == "Non Veg"
        binding.rdItemTypeVeg.isChecked = product.isVegOrNonVeg != "Non Veg"
        binding.rdDiscountYes.isChecked = product.isDiscount
        binding.rdDiscountNo.isChecked = !product.isDiscount
        // The percentage is shown only for a discounted product; a blank field counts as 0 in
        // offerPrice.
        binding.editDisPer.setText(if (product.isDiscount) product.offerPercentage.toString() else "")
        binding.rdAvailableYes.isChecked = product.isAvailable
        binding.rdAvailableNo.isChecked = !product.isAvailable
        if (!product.productImage.isNullOrEmpty()) Constant.setImageData(product.productImage, binding.imgProduct)
    }

    /**
     * Works from the field text, not model. Price 250 at 20 percent gives 250 - 250*20/100 = 200.
     * An empty or non-numeric price counts as 0, and an empty percentage gives back the full
     * price.
     */
    private fun offerPrice(): Double {
        val price = binding.edtItemPrice.text.toString().toDoubleOrNull() ?: 0.0
        val percent = binding.editDisPer.text.toString().toIntOrNull() ?: 0
        // Formatting and parsing the number back gives the result the formatter's rounding, so the
        // shown and stored prices agree.
        return Constant.formatter.format(price - price * percent / 100).toDouble()
    }

    private fun showDiscount() {
        val discount = binding.rdDiscountYes.isChecked
        binding.disPerLyt.visibility = if (discount) View.VISIBLE else View.GONE
        binding.afterDisPrcLyt.visibility = if (discount) View.VISIBLE else View.GONE
        binding.txtAfterDiscount.text = "₹ " + Constant.formatter.format(offerPrice())
    }

    /** Active categories, kept in step with the database; an edited product's category is selected. */
    private fun loadCategories() {
        binding.progressbar.visibility = View.VISIBLE
        // The listener stays attached, so each change under the category node rebuilds the list
        // and the spinner while the screen is alive.
        Firebase.database.reference.child(Constant.FIRE_CAT).addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                catsList.clear()
                snapshot.children.mapNotNullTo(catsList) { it.getValue(CatItemModel::class.java) }
                // Inactive categories are dropped before the adapter is built, so spinner
                // positions match catsList.
                catsList.retainAll { it.isActive }
                binding.spSelectCategory.adapter =
                    ArrayAdapter(this@ProActivity, android.R.layout.simple_spinner_dropdown_item, catsList)
                // Reselects the edited product's category by name, which in turn triggers its
                // subcategory query.
                setSpinnerText(binding.spSelectCategory, model.catName.toString())
                binding.progressbar.visibility = View.GONE
            }

            override fun onCancelled(error: DatabaseError) {
                binding.progressbar.visibility = View.GONE
            }
        })
    }

    /** The active subcategories of the selected category; an edited product's subcategory is selected. */
    private fun showSubCategories() {
        // The query fetches only subcategories whose itemCatId equals the selected category's id.
        // It is read once per category selection.
        Firebase.database.reference.child(Constant.FIRE_SUB_CAT).orderByChild("itemCatId")
            .equalTo(selectedCat!!.itemId).addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    subCatsList.clear()
                    snapshot.children.mapNotNullTo(subCatsList) { it.getValue(SubCatItemModel::class.java) }
                    subCatsList.retainAll { it.isActive }
                    // Cleared so that save cannot pair the new category with the previous
                    // category's subcategory. The new adapter's selection sets it again when the
                    // list is not empty.
                    selectedSubCat = null
                    // With no active subcategories the error text shows and selectedSubCat stays
                    // null, so save refuses.
                    binding.txtSubCatError.visibility = if (subCatsList.isEmpty()) View.VISIBLE else View.GONE
                    binding.spSelectSubCategory.adapter =
                        ArrayAdapter(this@ProActivity, android.R.layout.simple_spinner_dropdown_item, subCatsList)
                    // Finds the edited product's subcategory by id, then selects it in the spinner
                    // by its name.
                    subCatsList.firstOrNull { it.itemId == model.subCatID }?.let {
                        setSpinnerText(binding.spSelectSubCategory, it.itemName.toString())
                    }
                }

                override fun onCancelled(error: DatabaseError) {}
            })
    }

    private fun save() {
        val name = binding.edtName.text.toString().trim()
        val price = binding.edtItemPrice.text.toString().toDoubleOrNull()
        val quantity = binding.edtQty.text.toString().toIntOrNull()
        val discount = binding.rdDiscountYes.isChecked
        val percent = binding.editDisPer.text.toString().toIntOrNull()
        // The first failing check shows its message and returns. For example, price "0" or
        // quantity "abc", which toIntOrNull turns into null, stops here.
        when {
            selectedCat == null -> return Constant.toast(this, "Please select Category")
            selectedSubCat == null -> return Constant.toast(this, "Please select SubCategory")
            name.isEmpty() -> return Constant.toast(this, "Please Enter Product Name")
            price == null || price <= 0.0 -> return Constant.toast(this, "Please Enter Product Price")
            quantity == null || quantity <= 0 -> return Constant.toast(this, "Please Enter Quantity")
            // A percentage is required only when discount is on; with discount off an empty field
            // passes.
            discount && percent == null -> return Constant.toast(this, "Please Enter Discount Percentage")
        }
        hideKeyboard(this, binding.root)
        // An edit keeps the existing id. An add takes a new push key, which is made on the device
        // without writing anything yet.
        val productId = if (Constant.mTypePro == "Update") model.productId!! else productRef.push().key!!
        model.productId = productId
        model.catID = selectedCat!!.itemId
        model.catName = selectedCat!!.itemName
        model.subCatID = selectedSubCat!!.itemId
        model.productName = Constant.capitalizeWords(name)
        model.productDetails = binding.edtProDetails.text.toString().trim()
        model.productPrice = price
        // quantity is non-null here, having passed the check above.
        model.quantity = quantity!!
        model.productQtyName = binding.spSelectQty.selectedItem.toString()
        model.isVegOrNonVeg = if (binding.rdItemTypeNonVeg.isChecked) "Non Veg" else "Veg"
        model.isDiscount = discount
        // With discount off, the stored percentage is 0 and the offer price 0.0, whatever the
        // hidden field holds.
        model.offerPercentage = if (discount) percent else 0
        model.offerPrice = if (discount) offerPrice() else 0.0
        model.isAvailable = binding.rdAvailableYes.isChecked
        // An empty rate field keeps the rateValue model already had.
        model.rateValue = binding.edtItemRate.text.toString().trim().ifEmpty { model.rateValue }
        // createBy is set to the current user on edits too, not only on creation.
        model.createBy = Firebase.auth.uid
        // Only one date is set. On an edit, createDate keeps the value copied from the original
        // product.
        if (Constant.mTypePro == "Update") model.updateDate = Constant.currentDateTime
        else model.createDate = Constant.currentDateTime

        binding.progressbar.visibility = View.VISIBLE
        binding.tbnAddProduct.isEnabled = false
        // setValue replaces the whole node, so keys under it that are missing from toMap are
        // removed, unlike updateChildren.
        productRef.child(productId).setValue(model.toMap()).addOnCompleteListener { task ->
            binding.progressbar.visibility = View.GONE
            binding.tbnAddProduct.isEnabled = true
            // Only a successful write closes the form; on failure it stays filled with the button
            // re-enabled for a retry.
            if (task.isSuccessful) {
                Constant.toastShort(this, "Successfully")
                finish()
            } else {
                Constant.toast(this, "Error : " + task.exception!!.message)
            }
        }
    }
}
