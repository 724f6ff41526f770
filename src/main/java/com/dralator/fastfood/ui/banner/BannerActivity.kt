/*
 * Runs an admin screen for the "Banner" node of Firebase Realtime Database: it lists every banner,
 * lets the admin switch a banner's isActive flag or delete it, and adds new banners built from a
 * picked image. Adding a banner starts at the add button, which launches the image picker through
 * startForProfileImageResult. The result is decoded into a Bitmap and Base64-encoded into
 * stringBase64, then addBannerData opens a bottom sheet whose Save button writes a record under a
 * new push key. The list comes from a FirebaseListAdapter that loadPro builds only when a user is
 * signed in. databaseReference and user are set together in onCreate, and the later callbacks read
 * both with !!.
 */
package com.dralator.fastfood.ui.banner

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.firebase.ui.database.FirebaseListAdapter
import com.firebase.ui.database.FirebaseListOptions
import com.github.angads25.toggle.interfaces.OnToggledListener
import com.github.angads25.toggle.model.ToggleableView
import com.github.angads25.toggle.widget.LabeledSwitch
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dralator.fastfood.R
import com.dralator.fastfood.databinding.CategoryAdminActivityBinding
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.ImageUtil
import com.dralator.fastfood.utils.callScreen
import com.dralator.fastfood.utils.hideKeyboard
import java.util.Objects

class BannerActivity : AppCompatActivity() {

    /**
     * Stays null until onCreate assigns Firebase.auth.
     */
    private var mAuth: FirebaseAuth? = null
    /**
     * Set only when the auth uid is non-empty; addBannerData reads it with !! for createBy.
     */
    private var user: FirebaseUser? = null

    /**
     * Points at the "Banner" root node, or stays null when nobody is signed in, in which case
     * loadPro is never called.
     */
    private var databaseReference: DatabaseReference? = null

    private lateinit var listAdapter: FirebaseListAdapter<BannerModel>

    /**
     * Assigned only inside the picker result callback, so reading it before an image has been
     * decoded throws.
     */
    lateinit var bitmapImg: Bitmap

    private var imageUri: Uri? = null
    /**
     * Holds the Base64 form of the last decoded image and is empty until one is picked;
     * addBannerData saves this field as bannerImage.
     */
    private var stringBase64: String = ""

    private lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var binding: CategoryAdminActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CategoryAdminActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mAuth = Firebase.auth
        callScreen(this)


        if (mAuth != null) {
            Log.e("TAG", "onCreate mAuth : " + mAuth!!.uid)
            // The isNullOrEmpty check also rejects an empty uid; currentUser!! assumes a user
            // object exists whenever a uid does.
            if (mAuth!!.uid != null && !mAuth!!.uid.isNullOrEmpty()) {
                user = mAuth!!.currentUser!!
                databaseReference = Firebase.database.reference.child("Banner")
            }
        }


        binding.backtoHome.text = "Banner"
        binding.btnAddMenu.text = "Add Banner"
        binding.btnAddMenu.setOnClickListener {

            try {
                // Configures a gallery-only pick of png, jpg or jpeg with a 16:9 crop;
                // createIntent passes the built intent to the registered launcher, whose callback
                // receives the result.
                ImagePicker.with(this)
                    .crop()
                    .galleryMimeTypes(arrayOf("image/png", "image/jpg", "image/jpeg"))
                    .crop(16f, 9f)
                    .galleryOnly()
                    .compress(100)
                    .setImageProviderInterceptor { imageProvider ->
                        Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.name)
                    }
                    .createIntent {
                        startForProfileImageResult.launch(it)
                    }


            } catch (e: Exception) {
                e.printStackTrace()
                Constant.toastShort(this, "Error in photo selection")
            }

        }


        linearLayoutManager = LinearLayoutManager(this)
        binding.imvBackArrow.setOnClickListener { finish() }

        // Only this recycler is hidden; banners are shown in listSub through the list adapter.
        binding.recManageCategory.visibility = View.GONE

        // This must stay in onCreate: onStart calls listAdapter.startListening(), and the lateinit
        // adapter has to be built before then. With nobody signed in there is no list to load.
        if (databaseReference != null) loadPro()
    }


    override fun onResume() {
        super.onResume()
    }


    private fun loadPro() {
        binding.psLoadCurrent.visibility = View.VISIBLE
        // The query is the whole Banner node, so every banner child becomes one row.
        val query = databaseReference!!

        // setLifecycleOwner ties the adapter to this activity's lifecycle in addition to the
        // manual start and stop calls in onStart and onStop.
        val options = FirebaseListOptions.Builder<BannerModel>()
            .setQuery(query!!, BannerModel::class.java)
            .setLayout(R.layout.row_banner_admin_view)
            .setLifecycleOwner(this)
            .build()


        listAdapter = object : FirebaseListAdapter<BannerModel>(options) {
            protected override fun populateView(v: View, model: BannerModel, position: Int) {
                // The progress indicator is hidden only when a row is bound, so it stays visible
                // when the node has no banners.
                binding.psLoadCurrent.visibility = View.INVISIBLE
                val image = v.findViewById<ImageView>(R.id.productImage)
                val simpleSwitch = v.findViewById<LabeledSwitch>(R.id.simpleSwitchSub)
                val imgDelete = v.findViewById<ImageView>(R.id.deleteButton)
                val customFont = Typeface.create("sans-serif-condensed-medium", Typeface.BOLD)
                simpleSwitch.setTypeface(customFont)
                Log.i("TAG", "" + model.bannerId + "Got model New : " + model.isActive)
                // Rows with a null or empty bannerImage skip the image call.
                if (model.bannerImage != null && !model.bannerImage.isNullOrEmpty()) {
                    Constant.setImageData(model.bannerImage!!, image)
                }

                simpleSwitch.setOn(model.isActive)
                simpleSwitch.setOnToggledListener(object : OnToggledListener {
                    override fun onSwitched(switchView: ToggleableView?, isOn: Boolean) {
                        Log.d("TAG", " setOnToggledListener : " + isOn)

                        // Writes only the isActive field at path "<bannerId>/isActive". For
                        // example, turning on banner K sets Banner/K/isActive to true, and the
                        // listening adapter then receives the changed record.
                        databaseReference!!.child(model.bannerId + "/isActive").setValue(isOn)
                            .addOnCompleteListener(object : OnCompleteListener<Void?> {
                                override fun onComplete(task: Task<Void?>) {
                                    Log.e("TAG", "FIREBASE Update: $task")
                                    if (task.isSuccessful) {
                                        Constant.toastShort(
                                            this@BannerActivity,
                                            "Update Successfully"
                                        )
                                    } else {
                                        // A failed task is expected to carry an exception;
                                        // requireNonNull throws if it does not.
                                        Constant.toast(
                                            this@BannerActivity,
                                            Objects.requireNonNull<Exception>(task.exception).message!!
                                        )
                                    }
                                }
                            })

                    }
                })
                // Deletion needs confirmation; "Yes, Delete" removes the whole Banner/<bannerId>
                // record, and "No, Cancel" only closes the dialog.
                imgDelete.setOnClickListener(View.OnClickListener {
                    val dialogBuilder = AlertDialog.Builder(this@BannerActivity)
                    dialogBuilder.setMessage("Are you sure you want to Delete?")
                        .setPositiveButton("Yes, Delete",
                            DialogInterface.OnClickListener { dialog, id ->
                                databaseReference!!.child(model.bannerId!!).removeValue()
                            })
                        .setNegativeButton("No, Cancel",
                            DialogInterface.OnClickListener { dialog, id ->
                                // Action for "Cancel".
                                dialog.dismiss()
                            })
                    val alert = dialogBuilder.create()
                    alert.show()
                })
            }
        }

        binding.listSub.adapter = listAdapter

    }

    /**
     * Opens a bottom sheet that previews the chosen image and saves it as a new banner. The email
     * input is hidden and the image row is shown, so the shared layout acts as an image-only form.
     */
    @SuppressLint("SetTextI18n")
    private fun addBannerData(productImage: String) {
        val dialog = BottomSheetDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_add_m, null)
        val title = view.findViewById<TextView>(R.id.btmTitle)
        val btnSave = view.findViewById<AppCompatButton>(R.id.btnSave)
        val lnrImv = view.findViewById<LinearLayout>(R.id.bannerLyt)
        val textInputEmail = view.findViewById<TextInputLayout>(R.id.textInputEmail)

        val imageProduct = view.findViewById<AppCompatImageView>(R.id.imgProduct)

        btnSave.setText("Save Banner")
        title.setText("Add Banner")




        lnrImv.visibility = View.VISIBLE
        textInputEmail.visibility = View.GONE

        // productImage is the Base64 string, so the preview shows exactly what will be stored.
        Constant.setImageData(productImage, imageProduct)

        btnSave?.setOnClickListener(
            View.OnClickListener {


                hideKeyboard(this, binding.root)
                val model = BannerModel()

                // push() makes the key on the client, so the new record's id is known before
                // anything is written.
                val key = databaseReference!!.push().key!!

                model.createDate = Constant.currentDateTime
                // A new record starts with an empty updateDate; only createDate is filled.
                model.updateDate = ""
                if (key == null) {
                    Constant.toastShort(this,"Couldn't be adding on this time")
                    Log.w("TAG", "Couldn't get push key for item")
                    return@OnClickListener
                }
                model.bannerId = key
                // Reads the field rather than the parameter; the picker callback passes this same
                // field, so both hold the same value.
                model.bannerImage = stringBase64
                model.bannerName = ""
                model.bannerUrl = ""
                // Needs a signed-in user; user is set only when onCreate found a uid.
                model.createBy = "" + user!!.uid

                val postValues = model.toMap()

                val childUpdates: MutableMap<String, Any> = HashMap()
                // The leading slash plus the key makes updateChildren write the whole map at
                // Banner/<key>, relative to databaseReference.
                childUpdates["/$key"] = postValues

                databaseReference!!.updateChildren(
                    childUpdates,
                    object : DatabaseReference.CompletionListener {
                        override fun onComplete(
                            databaseError: DatabaseError?,
                            databaseReference: DatabaseReference
                        ) {

                            // The sheet closes only after a successful write; on an error it stays
                            // open, and pressing Save again pushes a fresh key.
                            if (databaseError == null) {
                                Constant.toastShort(
                                    this@BannerActivity,
                                    "Successfully"
                                )
                                dialog.dismiss()
                            } else {
                                Constant.toastShort(
                                    this@BannerActivity,
                                    "Error : " + databaseError.message
                                )
                            }
                        }
                    })
            })




        view.findViewById<ImageView>(R.id.cancelQuestion)
            .setOnClickListener(View.OnClickListener {
                dialog.dismiss()
            })



        dialog.setContentView(view)
        // With cancelling turned off, only a successful save or the cancel icon closes the sheet.
        dialog.setCancelable(false)

        dialog.show()
    }

    protected override fun onStart() {
        super.onStart()
        // The adapter exists only after loadPro ran, so this guard prevents a lateinit access when
        // nobody is signed in.
        if (::listAdapter.isInitialized) listAdapter.startListening()
    }

    protected override fun onStop() {
        super.onStop()
        // Same guard as onStart, so stopListening is never called on an adapter that was never
        // built.
        if (::listAdapter.isInitialized) listAdapter.stopListening()
    }

    /**
     * Registered as a property initializer so registration happens during construction, before the
     * activity is started, as the Activity Result API requires.
     */
    val startForProfileImageResult =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val resultCode = result.resultCode
            val data = result.data

            if (resultCode == Activity.RESULT_OK) {
                var fileUri = data?.data!!

                // Kept in a field so the decode steps below can read it.
                imageUri = fileUri
                if (imageUri == null) {

                    Constant.toastShort(this,"error in photo selection")
                    return@registerForActivityResult
                }


                try {
                    // ImageDecoder is used from API 28; older versions fall back to
                    // MediaStore.getBitmap.
                    if (Build.VERSION.SDK_INT >= 28) {
                        var source = ImageDecoder.createSource(contentResolver, imageUri!!)
                        bitmapImg = ImageDecoder.decodeBitmap(source)
                    } else {
                        bitmapImg = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                    }

                    // ImageDecoder can return hardware-backed bitmaps. Copying to a mutable
                    // ARGB_8888 bitmap gives ImageUtil a software bitmap whose pixels it can read
                    // for encoding.
                    val bitmap = Bitmap.createBitmap(bitmapImg)
                    stringBase64 =
                        ImageUtil.encodedBase64(bitmap.copy(Bitmap.Config.ARGB_8888, true))


                    // The add sheet opens only after the image decoded; on a failure no sheet
                    // appears and the user is told.
                    addBannerData(stringBase64)



                } catch (e: Exception) {
                    // A failure in decoding or encoding ends here, so no sheet opens and
                    // stringBase64 keeps its previous value.
                    e.printStackTrace()
                    Constant.toastShort(this, "Error in photo selection")
                }
            }
        }


}
