/*
 * Runs an admin screen for subcategories stored under the "SubCategory" node of the Firebase
 * Realtime Database, each linked to a category from the "Category" node. onCreate sets both
 * database references only when a signed-in uid exists. It then calls loadCat, which keeps
 * catsList filled with active categories and binds a FirebaseListAdapter that draws one row per
 * subcategory. The Add button and each row's edit arrow open the same bottom sheet in
 * addSubCatData, which takes a category from catsList and writes the record with updateChildren.
 */
package com.dralator.fastfood.ui.subcategory

import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import com.firebase.ui.database.FirebaseListAdapter
import com.firebase.ui.database.FirebaseListOptions
import com.github.angads25.toggle.interfaces.OnToggledListener
import com.github.angads25.toggle.model.ToggleableView
import com.github.angads25.toggle.widget.LabeledSwitch
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.dralator.fastfood.R
import com.dralator.fastfood.databinding.CategoryAdminActivityBinding
import com.dralator.fastfood.ui.category.CatItemModel
import com.dralator.fastfood.utils.CustomSearchableSpinner
import com.dralator.fastfood.utils.setSpinnerText
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.callScreen
import com.dralator.fastfood.utils.hideKeyboard

class SubCatActivity : AppCompatActivity() {
    private var databaseReference: DatabaseReference? = null
    private var storeDefaultDatabaseReference: DatabaseReference? = null
    /**
     * Assigned only inside loadCat, so the lifecycle callbacks check isInitialized before using
     * it.
     */
    private lateinit var listAdapter: FirebaseListAdapter<SubCatItemModel>
    private var mAuth: FirebaseAuth? = null
    private var user: FirebaseUser? = null
    /**
     * Filled by the category listener in loadCat. addSubCatData reads it once, when the sheet
     * opens, so a sheet opened before the first snapshot arrives has no spinner adapter and shows
     * the "No data found" toast.
     */
    val catsList = ArrayList<CatItemModel>()
    /** The Category listener of the spinner list, removed in onDestroy. */
    private var catListener: ValueEventListener? = null
    private lateinit var binding: CategoryAdminActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=CategoryAdminActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        callScreen(this)
        mAuth = Firebase.auth
        val uid = mAuth?.uid
        Log.e("TAG", "onCreate mAuth : " + uid)
        if(uid!=null && uid.isNotEmpty())
        {
            // Both references are set only when a signed-in uid exists, and loadCat dereferences
            // them with !!, so it runs only then.
            user = mAuth!!.currentUser!!

            val database = Firebase.database
            databaseReference = database.reference.child("SubCategory")
            storeDefaultDatabaseReference = database.reference.child("Category")

        }
        // The screen uses the category admin layout binding, so its title and button labels are
        // set here.
        binding.backtoHome.text ="SubCategory"
        binding.btnAddMenu.text ="Add SubCategory"
        binding.btnAddMenu.setOnClickListener {
            // In "New" mode the empty model is never read; a fresh SubCatItemModel is built on
            // save.
            addSubCatData("New", SubCatItemModel())
        }
        val imvBackArrow = binding.imvBackArrow
        imvBackArrow.setOnClickListener{
            this@SubCatActivity.finish()
        }
        binding.recManageCategory.visibility = View.GONE
        if (databaseReference != null) loadCat()
    }

    /**
     * Builds and shows a bottom sheet whose title is "$mType SubCategory". With mType "Update",
     * the sheet is prefilled from model and saving reuses model.itemId as the key. Any other mType
     * saves under a new push() key.
     */
    fun addSubCatData(mType: String, model: SubCatItemModel) {
        Log.i("TAG", "Got model New : " + Gson().toJson(model))
        val mBottomSheetDialog = BottomSheetDialog(this@SubCatActivity)
        val sheetView = LayoutInflater.from(this@SubCatActivity)
            .inflate(R.layout.bottom_sheet_add_sub_cat, null)
        val btmTitle = sheetView.findViewById<TextView>(R.id.btmTitle)
        val edtSubCategory = sheetView.findViewById<TextInputEditText>(R.id.price)
        val btnSave = sheetView.findViewById<AppCompatButton>(R.id.btnSave)
        val spinnerCat = sheetView.findViewById<CustomSearchableSpinner>(R.id.spinnerCat)


        // These locals are captured by the listeners below, so they live as long as this sheet.
        // clickCat and clickCatId hold the chosen category, and lastClickTime holds the time of
        // the last accepted touch.
        var lastClickTime: Long = 0
        var clickCat = ""
        var clickCatId = ""

        var selectedCat: CatItemModel?=null
        btnSave.text = "Save SubCategory"
        btmTitle.text = "$mType SubCategory"
        edtSubCategory.hint = "Enter SubCategory"

        spinnerCat.setTitle("Category")

        spinnerCat.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The cast holds because the spinner adapter is built from catsList, which holds
                // only CatItemModel items.
                selectedCat = parent?.getItemAtPosition(position) as CatItemModel
                clickCat=selectedCat!!.itemName.toString()
                clickCatId=selectedCat!!.itemId.toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Debounce touches so the searchable dialog opens only once per second
        spinnerCat.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Example: a touch at 5000 ms elapsed time after one accepted at 4500 ms gives 500
                // < 1000, so it returns false without reopening the dialog.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return false
                }
                lastClickTime = SystemClock.elapsedRealtime()
                event?.action = MotionEvent.ACTION_UP
                if (event?.action == MotionEvent.ACTION_UP) {
                    spinnerCat.onTouch(v, event)
                }
                return v?.onTouchEvent(event) ?: true
            }
        })

        if(catsList.size>0) {
            // ArrayAdapter labels each spinner entry with the CatItemModel's toString().
            val arrayAdapter = ArrayAdapter(this@SubCatActivity, android.R.layout.simple_spinner_item, catsList)
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            spinnerCat.adapter = arrayAdapter
       }else{
            Constant.toastShort(this@SubCatActivity, "No data found for Category")
       }

        if (mType == "Update") {
          // The model's itemCatName, itemCatId and itemName must be non-null here, or the !!
          // throws. Presetting clickCat and clickCatId lets an update be saved without touching
          // the spinner again.
          setSpinnerText(spinnerCat,model.itemCatName!!.trim())
            clickCatId=model.itemCatId!!
            clickCat=model.itemCatName!!
            edtSubCategory.setText(model.itemName!!)
        }

        btnSave.setOnClickListener(View.OnClickListener {
            if (edtSubCategory.text.toString() == "") {
                Constant.toastShort(this@SubCatActivity, "Please Enter Valid SubCategory")
                return@OnClickListener
            }

            // clickCat stays empty until a category is picked, or until it is preset in Update
            // mode.
            if (clickCat?.isEmpty()==true) {
                Constant.toastShort(this@SubCatActivity, "Please select Category")
                return@OnClickListener
            }

            hideKeyboard(this@SubCatActivity,binding.root)

            var data = SubCatItemModel()

            // In Update mode, data is the row's own model object. Its createDate is kept and
            // updateDate is set. New mode sets createDate on a fresh model and gets a key from
            // push(), which is generated on the device without a server round trip.
            val mKey = if (mType == "Update") {
                data = model
                data.updateDate=Constant.currentDateTime

                model.itemId!!
            } else {
                data?.createDate=Constant.currentDateTime
                databaseReference!!.push().key!!

            }
            if (mKey == null) {
                Constant.toastShort(this@SubCatActivity, "Couldn't be adding on this time, try sometime")
                Log.w("TAG", "Couldn't get push key for item")
                return@OnClickListener
            }
            data?.itemId=mKey
            data?.itemCatId=clickCatId
            data?.itemCatName=clickCat
            // The stored name is trimmed and passed through Constant.capitalizeWords. itemImage is
            // set to an empty string on every save.
            data?.itemName=Constant.capitalizeWords(edtSubCategory.text.toString().trim())
            data?.itemImage=""
            // createBy is set to the current uid on every save, including updates. user is
            // non-null here because the sheet's save path needs databaseReference, which is only
            // set together with user.
            data?.createBy= user!!.uid+""
            val postValues = data.toMap()
            val childUpdates = HashMap<String, Any>()
            // A path key in updateChildren sets that whole child to postValues, so any field
            // missing from the map is removed from the stored record.
            childUpdates["/$mKey"] = postValues
            databaseReference!!.updateChildren(
                childUpdates
            ) { error, ref ->
                if (error == null) {
                    Constant.toastShort(this@SubCatActivity, "Successfully")
                    mBottomSheetDialog.dismiss()
                } else {
                    Constant.toastShort(this@SubCatActivity, "Error : " + error.message!!)
                }
            }


        })



        val cancelQuestion = sheetView.findViewById<ImageView>(R.id.cancelQuestion)
        cancelQuestion.setOnClickListener {
            mBottomSheetDialog.dismiss()
        }
        mBottomSheetDialog.setContentView(sheetView)
        // Back presses and outside touches do not close the sheet; only cancelQuestion or a
        // successful save does.
        mBottomSheetDialog.setCancelable(false)
        mBottomSheetDialog.show()

    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Called from onCreate only when the references exist, which is why the !! below hold.
     */
    private fun loadCat() {
        binding.psLoadCurrent.setVisibility(View.VISIBLE)

        // The listener stays attached until onDestroy, so catsList is rebuilt on every change
        // under Category. When the node does not exist, the list is emptied.
        catListener = storeDefaultDatabaseReference!!.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {

                Log.i("TAG", "Got snapshot " + snapshot.value)
                if (!snapshot.exists()) {
                    catsList.clear()
                    Constant.toastShort(this@SubCatActivity, "No any Category Exist")
                } else {
                    catsList.clear()
                    for (snapshot1 in snapshot.children) {
                        // Each child is mapped onto CatItemModel. Children that map to null, or
                        // are inactive, are skipped.
                        val data = snapshot1.getValue(CatItemModel::class.java)
                        Log.i("TAG", "Got Cat : " + Gson().toJson(data))

                        // only active categories are offered in the spinner
                        if (data!=null && data.isActive) {
                            catsList.add(data)
                        }

                    }


                }
                // The progress bar is hidden after every snapshot, including the empty case.
                binding.psLoadCurrent.setVisibility(View.INVISIBLE)
            }

            override fun onCancelled(databaseError: DatabaseError) {
                Log.w("TAG", "loadPost:onCancelled", databaseError.toException())
                binding.psLoadCurrent.setVisibility(View.INVISIBLE)
            }
        })

        // The query is the whole SubCategory node with no filter. Every subcategory is therefore
        // listed, inactive ones included, with their switch showing the state.
        val query: Query = databaseReference!!
        val options = FirebaseListOptions.Builder<SubCatItemModel>()
                .setQuery(query, SubCatItemModel::class.java)
                .setLayout(R.layout.row_manage_subcategory)
                .setLifecycleOwner(this@SubCatActivity)
                .build()

        listAdapter = object : FirebaseListAdapter<SubCatItemModel>(options) {
            // Called each time a row is bound. Rows are reused, so the toggle and edit listeners
            // are replaced on every bind and always refer to the model of the current row.
            override fun populateView(v: View, model: SubCatItemModel, position: Int) {


                // Get references to the views of the row
                val txtActivity = v.findViewById<TextView>(R.id.txtActivity)
                val txtCatActivity = v.findViewById<TextView>(R.id.txtCatActivity)
                val linearLayout=v.findViewById<LinearLayout>(R.id.linearLayout)
                val imgEditArrow=v.findViewById<ImageView>(R.id.imgEditArrow)
                val toggleButton: LabeledSwitch = v.findViewById<LabeledSwitch>(R.id.simpleSwitchSub)
                toggleButton.setTypeface(Typeface.create("sans-serif-condensed-medium", Typeface.BOLD));

                Log.i("TAG", model.itemId+"Got model New : " + model.isActive)
                // Set their text
                txtActivity.text  = model.itemName
                txtCatActivity.text  =  model.itemCatName
                toggleButton.setOn(model.isActive)
                toggleButton.setOnToggledListener(object : OnToggledListener {
                    override fun onSwitched(labeledSwitch: ToggleableView, isOn: Boolean) {
                        Log.d("VALUE==", "$txtActivity setOnToggledListener : $isOn")
                        // Only the isActive field is written. For example, itemId "abc" gives the
                        // path "abc/isActive". The adapter then receives the changed record
                        // through its own query.
                        databaseReference!!.child(model.itemId + "" + "/isActive").setValue(isOn).addOnCompleteListener { task ->
                            Log.e("TAG", "FIREBASE Update: $task")
                            if (task.isSuccessful) {
                                Constant.toastShort(this@SubCatActivity, "Update Successfully")
                            } else {
                                Constant.toast(this@SubCatActivity, task.exception!!.message!!)
                            }
                        }
                    }
                })

                imgEditArrow.setOnClickListener {
                    // Reopens the shared sheet in Update mode for this row's model.
                    addSubCatData("Update", model)
                }

            }
        }
        binding.listSub.setAdapter(listAdapter)
    }

    override fun onStart() {
        super.onStart()
        // listAdapter is assigned in loadCat during onCreate, which runs before onStart, unless
        // nobody is signed in.
        if (::listAdapter.isInitialized) listAdapter.startListening()
    }

    override fun onStop() {
        super.onStop()
        // This stops the row listeners while the screen is hidden. The category listener from
        // loadCat is removed in onDestroy.
        if (::listAdapter.isInitialized) listAdapter.stopListening()
    }

    override fun onDestroy() {
        super.onDestroy()
        // catListener is null when loadCat never ran, so nothing is removed in that case.
        catListener?.let { storeDefaultDatabaseReference?.removeEventListener(it) }
    }
}
