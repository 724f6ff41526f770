/*
 * Shows the categories stored under the "Category" node of Firebase Realtime Database and lets the
 * user add a category or rename one through a bottom sheet. onCreate sets up the database
 * reference. onStart attaches a value listener that rebuilds catsList and hands it to
 * CategoryAdapter, and onStop detaches that listener. Taps on a row's edit arrow in the adapter
 * call back into addCatData in "Update" mode, while the Add button opens it in "New" mode. Saves
 * go through updateChildren, so the same listener delivers the refreshed list without a separate
 * read.
 */
package com.dralator.fastfood.ui.category

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.dralator.fastfood.R
import com.dralator.fastfood.databinding.CategoryAdminActivityBinding
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.callScreen
import com.dralator.fastfood.utils.hideKeyboard
import java.util.Locale

class CategoryActivity : AppCompatActivity() {
    private lateinit var binding: CategoryAdminActivityBinding
    /**
     * Created on first use with this Activity, which the adapter uses as the context for its
     * toasts.
     */
    private val catsAdapter: CategoryAdapter by lazy { CategoryAdapter(this) }
    private var mAuth: FirebaseAuth? = null
    private var storeDefaultDatabaseReference: DatabaseReference? = null
    private var user: FirebaseUser? = null

    /**
     * Holds every category from the latest snapshot, so filter can narrow from the full set while
     * the adapter shows only a subset.
     */
    val catsList: ArrayList<CatItemModel> = ArrayList()
    /**
     * Kept so onStop can remove the exact listener instance that onStart registered.
     */
    private var catListener: ValueEventListener? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CategoryAdminActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mAuth = Firebase.auth
        callScreen(this)

        // The database reference is set only when a non-empty uid exists; with nobody signed in
        // onStart loads no list.
        mAuth?.let {
            Log.e("TAG", "onCreate mAuth : " + it.uid)
            if (it.uid?.isNotEmpty() == true) {
                user = it.currentUser!!
                storeDefaultDatabaseReference =
                    Firebase.database.reference.child("Category")

            }
        }

        binding.backtoHome.text = "Category"
        binding.btnAddMenu.text = "Add Category"
        binding.imvBackArrow.setOnClickListener { finish() }

        // In "New" mode the passed model is never read, so an empty CatItemModel is enough.
        binding.btnAddMenu.setOnClickListener {
            addCatData("New", CatItemModel())
        }


    }

    @SuppressLint("InflateParams")
    fun addCatData(mType: String, model: CatItemModel) {

        val dialog = BottomSheetDialog(this@CategoryActivity)
        val view = LayoutInflater.from(this@CategoryActivity)
            .inflate(R.layout.bottom_sheet_add_m, null)

        val btmTitle: TextView = view.findViewById(R.id.btmTitle)
        // The view with id price is reused here as the category name input.
        val editText: TextInputEditText = view.findViewById(R.id.price)

        val btnSave: AppCompatButton = view.findViewById(R.id.btnSave)

        btnSave.text = "Save Category"
        btmTitle.text = "$mType Category"
        editText.hint = "Enter Category"
        if (mType == "Update") {
            editText.setText(model.itemName!!)
        }

        btnSave.setOnClickListener {

            // Empty input only shows a toast and leaves the sheet open.
            if (editText.text.toString() != "") {
                hideKeyboard(this@CategoryActivity, binding.root)
                val data: CatItemModel
                val key: String?
                if (mType == "Update") {
                    // Reusing the existing id makes the write replace that same child, and
                    // createDate stays as loaded while only updateDate is refreshed.
                    key = model.itemId!!
                    model.updateDate = Constant.currentDateTime
                    data = model
                } else {
                    // push().key generates a unique, time-ordered key on the client without
                    // writing anything yet.
                    key = storeDefaultDatabaseReference!!.push().key!!
                    data = CatItemModel()
                    data.createDate = Constant.currentDateTime
                }

                if (key == null) {
                    Constant.toastShort(
                        this@CategoryActivity,
                        "Couldn't be adding on this time"
                    )
                    Log.w("TAG", "Couldn't get push key for item")
                    return@setOnClickListener
                }

                data.itemId = key
                // Surrounding spaces are trimmed before Constant.capitalizeWords runs, so "  fries
                // " is stored from "fries".
                data.itemName = Constant.capitalizeWords(editText.text.toString().trim())
                data.itemImage =
                    ""

                // Set on every save, so after an update this holds the uid of whoever saved last.
                data.createBy = "" + user!!.uid

                // With the single path "/key", updateChildren replaces only that one category and
                // leaves its siblings untouched.
                val postValues = data.toMap()
                val childUpdates = hashMapOf<String, Any>(
                    "/" + key to postValues,
                )
                // On success the sheet closes; on error it stays open with its text so the user
                // can retry.
                storeDefaultDatabaseReference!!.updateChildren(childUpdates) { error, ref ->
                    if (error == null) {
                        Constant.toastShort(
                            this@CategoryActivity,
                            "Successfully"
                        )
                        dialog.dismiss()
                    } else {
                        val message = error.message!!
                        Constant.toastShort(this@CategoryActivity, "Error : $message")
                    }

                }
            } else Constant.toastShort(
                this@CategoryActivity,
                "Please Enter Valid Category"
            )
        }

        val mCancel = view.findViewById<ImageView>(R.id.cancelQuestion)
        mCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setContentView(view)
        // Back presses and outside touches are blocked, so the cancel icon or a successful save
        // are the only ways to close the sheet.
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Without this removal each onStart would stack another listener, and every change would
     * rebuild the list once per listener.
     */
    override fun onStop() {
        super.onStop()
        // onStart attaches a new one
        catListener?.let { storeDefaultDatabaseReference?.removeEventListener(it) }
    }
    //region=========Filter in list========
    private fun filter(text: String) {
        // Matching is a case-insensitive substring test with Locale.ROOT, so "bur" keeps "Burger"
        // and an empty text keeps every item; catsList itself is never modified.
        val filteredList = ArrayList<CatItemModel>()
        for (item in catsList) {
            if (item.itemName!!.lowercase(Locale.ROOT).contains(text.lowercase(
                    Locale.ROOT))) {
                filteredList.add(item)
            }
        }
        catsAdapter.submitList(filteredList)
    }
    //endregion
    override fun onStart() {
        super.onStart()
        // The listener fires once with the current data and again on every change anywhere under
        // "Category", until onStop. Saves and toggles therefore refresh this list without extra
        // reads.
        catListener = storeDefaultDatabaseReference?.addValueEventListener(object :
            ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {

                Log.i("TAG", "Got snapshot " + dataSnapshot.value)

                // When the node does not exist yet, the toast is shown and the previously shown
                // list is left as it was.
                if (dataSnapshot.exists()) {

                    // Each snapshot carries the whole node, so the list is cleared and refilled
                    // rather than merged.
                    catsList.clear()
                    var item: CatItemModel?
                    for (postSnapshot in dataSnapshot.children) {
                        // A child that maps to null is skipped rather than added.
                        item = postSnapshot.getValue(CatItemModel::class.java)
                        Log.i("TAG", "Got Cat : " + Gson().toJson(item))
                        item?.let { catsList.add(it) }
                    }
                    catsAdapter.submitList(catsList)
                    // The RecyclerView gets its layout manager and adapter only here, so it has
                    // none until the first snapshot with data arrives.
                    binding.recManageCategory.layoutManager = LinearLayoutManager(this@CategoryActivity)
                    binding.recManageCategory.adapter = catsAdapter

                    // An edit tap reopens the bottom sheet in "Update" mode for the tapped model.
                    catsAdapter.setItemClickListener(object :
                        CategoryAdapter.ItemClickListener {
                        override fun onItemClick(position: Int, model: CatItemModel) {
                            Log.i("TAG", "Got Cat : " + Gson().toJson(model))
                            addCatData("Update", model)

                        }

                        override fun onLongClick(position: Int, model: CatItemModel) {
                        }


                    })
                } else {
                    Constant.toastShort(this@CategoryActivity, "Data Does not Exist")
                }
            }

            // A cancelled or denied read is only logged, and the list keeps its last contents.
            override fun onCancelled(databaseError: DatabaseError) {
                Log.w("TAG", "loadPost:onCancelled", databaseError.toException())
            }
        })
    }
}
