/*
 * Shows and edits the signed-in user's profile: name, mobile number, a read-only email, an address
 * and a photo taken with the camera. onCreateView fills the fields from Prefs and from the cached
 * image in Constant.USER_IMAGE, and resolves the Realtime Database node Users/<uid>. Tapping the
 * photo opens the image picker, and its result callback sets imageSelected and bitmapImg. On
 * update, the inputs are validated in order, then Prefs and the database node are written. A new
 * photo is JPEG-compressed, Base64-encoded and stored under userImage, and a successful write
 * closes the screen through a back press.
 */
package com.dralator.fastfood.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputFilter
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.pixplicity.easyprefs.library.Prefs
import com.dralator.fastfood.R
import com.dralator.fastfood.databinding.ActivityProfileBinding
import com.dralator.fastfood.ui.address.UserAddressFragment
import com.dralator.fastfood.utils.BaseFragment
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.ImageUtil
import com.dralator.fastfood.utils.hideKeyboard
import java.io.ByteArrayOutputStream
import java.util.regex.Pattern

class ProfileFragment : BaseFragment() {

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED; registering later from a click would throw.
     */
    private val proImageResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val resultCode = result.resultCode
            val data = result.data
            // Handle the Intent
            Log.i("TAG", "getImage: $data")
            Log.i("TAG", "getImage: ${data?.data}")
            // Only an OK result that carries a URI updates anything. A cancelled pick leaves the
            // old preview, imageSelected and bitmapImg as they were.
            if (resultCode == Activity.RESULT_OK && data?.data != null) {
                val fileUri = data.data
                binding.profilepic.setImageURI(fileUri)
                // The flag and the bitmap are set together here, and the upload branch reads
                // bitmapImg only when the flag is true, so that lateinit field is never read
                // uninitialized.
                imageSelected = true
                bitmapImg = getBitmap(requireContext(), fileUri!!)
            }
        }

    /**
     * Only installs the click listener. The picker is limited to the camera with a square crop,
     * and the intent it builds is handed to proImageResult instead of being started directly.
     */
    private fun getImage() {
        binding.profilepic.setOnClickListener {
            ImagePicker.with(this)
                .compress(50)
                .cameraOnly() //User can only capture image using Camera
                .cropSquare()
                .createIntent {
                    proImageResult.launch(it)
                }
        }
    }

    /**
     * On API 28 and later the image is decoded with ImageDecoder. Older versions fall back to
     * MediaStore.Images.Media.getBitmap. Both read the URI through the content resolver.
     */
    private fun getBitmap(context: Context, uri: Uri): Bitmap {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source =
                ImageDecoder.createSource(context.contentResolver, uri)
            ImageDecoder.decodeBitmap(source)
        } else {
            MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        }
    }

    companion object {
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }

    private lateinit var binding: ActivityProfileBinding
    private lateinit var mAuth: FirebaseAuth
    private lateinit var user: FirebaseUser
    private lateinit var bitmapImg: Bitmap
    /**
     * Assigned only when a uid exists in onCreateView, and the update handler writes through it
     * without a check.
     */
    private lateinit var storeDefaultDatabaseReference: DatabaseReference
    /**
     * Reset to false only after a successful photo upload, so a failed upload is retried on the
     * next update.
     */
    private var imageSelected: Boolean = false
    private lateinit var mFragmentTag: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityProfileBinding.inflate(inflater, container, false)


        mAuth = Firebase.auth
        if (mAuth != null) {
            Log.e("TAG", "onCreate mAuth : " + mAuth.uid)
            mAuth.setLanguageCode("en")
            // The user and the database node are set only for a non-empty uid, which keys the
            // Users/<uid> path.
            if (!TextUtils.isEmpty(mAuth.uid)) {
                user = mAuth.currentUser!!
                storeDefaultDatabaseReference =
                    Firebase.database.reference.child("Users")
                        .child(mAuth.currentUser!!.uid)
            }
        }
        getImage()

        // Digits only
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                val c = Pattern.compile("[1234567890]*")
                if (!c.matcher(source[i].toString()).matches()) {
                    return@InputFilter ""
                }
            }
            null
        }
        // Together with the length check in the update handler, the 10-character cap means only
        // exactly 10 digits pass.
        binding.ProLyt.mobiletext.filters = arrayOf(filter, InputFilter.LengthFilter(10))


        // The cached photo is a Base64 string decoded by ImageUtil.convert. Without it, the
        // placeholder drawable is shown.
        if (!TextUtils.isEmpty(Constant.USER_IMAGE)) {
            Log.e("TAG", "onCreateView: userImage")
            binding.profilepic.setImageBitmap(ImageUtil.convert(Constant.USER_IMAGE))
        } else {
            Log.e("TAG", "onCreateView: userImage not")
            binding.profilepic.setImageResource(R.drawable.profile_round)
        }
        // The email field is disabled, so the email validation below checks only the value loaded
        // from Prefs.
        Constant.editTextEnabledOrNot(binding.ProLyt.emailtecxt, false)
        // The header text and the editable name field both come from the same "userName" key.
        binding.username.setText(
            Prefs.getString(
                "userName", ""
            )
        )
        binding.ProLyt.edittextname.setText(
            Prefs.getString(
                "userName", ""
            )
        )
        binding.ProLyt.mobiletext.setText(Prefs.getString("userMobile", ""))
        binding.ProLyt.emailtecxt.setText(Prefs.getString("userEmail", ""))
        binding.ProLyt.addressEdit.setText(
            Prefs.getString("userAddress", "")
        )

        binding.ProLyt.updateProfile.setOnClickListener {
            // The branches are checked top to bottom, and the first failing one shows its toast
            // and stops. For example, "12345" passes the empty check but fails the length check.
            when {
                !Constant.isNetwork(requireContext()) -> {
                    Constant.toast(requireContext(), getString(R.string.internet_connection))
                }
                binding.ProLyt.edittextname.text.toString().isEmpty() -> {
                    Constant.toast(requireContext(), "Enter Full name")
                }
                binding.ProLyt.mobiletext.text.toString().isEmpty() -> {
                    Constant.toast(requireContext(), "Please Enter Mobile Number")
                }
                binding.ProLyt.mobiletext.text.toString().trim().length < 10 -> {
                    Constant.toast(requireContext(), "Please Enter Valid Mobile Number")
                }
                binding.ProLyt.emailtecxt.text.toString().trim().isEmpty() -> {
                    Constant.toast(requireContext(), "Email-ID can't be empty")
                }
                !Constant.isValidEmail(binding.ProLyt.emailtecxt.text.toString().trim()) -> {
                    Constant.toast(requireContext(), "Please enter valid format E-Mail ID")
                }
                else -> {

                    hideKeyboard(requireContext(), binding.root)
                    // Prefs are written before the network writes, so the local values change even
                    // if the database update later fails.
                    Prefs.putString(
                        "userMobile",
                        binding.ProLyt.mobiletext.text.toString().trim()
                    )
                    Prefs.putString(
                        "userName",
                        binding.ProLyt.edittextname.text.toString().trim()
                    )
                    Prefs.putString(
                        "userAddress",
                        binding.ProLyt.addressEdit.text.toString().trim()
                    )

                    // The name and address writes have no completion listener. Only the final
                    // write's outcome decides the toast and the back press.
                    storeDefaultDatabaseReference.child("userName").setValue(
                        binding.ProLyt.edittextname.text.toString().trim()
                    )

                    storeDefaultDatabaseReference.child("userAddress").setValue(
                        "" + binding.ProLyt.addressEdit.text.toString().trim()
                    )

                    // With a new photo, the mobile write is fire-and-forget and the userImage
                    // write drives the result. Without a photo, the mobile write itself drives it.
                    if (imageSelected) {
                        storeDefaultDatabaseReference.child("userMobile").setValue(
                            binding.ProLyt.mobiletext.text.toString().trim()
                        )
                        val baos = ByteArrayOutputStream()
                        // At JPEG quality 30, the bytes are Base64-encoded with DEFAULT flags,
                        // which insert line breaks. trim() removes only leading and trailing
                        // whitespace, not those inner breaks.
                        bitmapImg.compress(Bitmap.CompressFormat.JPEG, 30, baos)
                        val byteArray = baos.toByteArray()
                        println("byte array:$byteArray")
                        val encodedString: String =
                            Base64.encodeToString(byteArray, Base64.DEFAULT)
                        storeDefaultDatabaseReference.child("userImage").setValue(
                            "" + encodedString.trim()
                        ).addOnCompleteListener { task ->
                            Log.e("TAG", "FIREBASE Update: " + task.isSuccessful)
                            if (task.isSuccessful) {
                                imageSelected = false
                                // The cache and Prefs get the new image only after the server
                                // accepts it, so a later onCreateView shows the uploaded photo.
                                Constant.USER_IMAGE = encodedString.trim()
                                Prefs.putString(
                                    "userImage",
                                    encodedString.trim()
                                )
                                // context?.let skips the toast if the fragment has detached before
                                // the callback arrives.
                                context?.let { Constant.toast(it, "Profile update Successfully") }
                                activity?.onBackPressed()

                            } else {
                                context?.let { Constant.toast(it, task.exception!!.message!!) }
                            }
                        }

                    } else {
                        storeDefaultDatabaseReference.child("userMobile").setValue(
                            binding.ProLyt.mobiletext.text.toString().trim()
                        ).addOnCompleteListener { task ->
                            Log.e("TAG", "FIREBASE Update: " + task.isSuccessful)
                            if (task.isSuccessful) {
                                context?.let { Constant.toast(it, "Profile update Successfully") }
                                activity?.onBackPressed()

                            } else {
                                context?.let { Constant.toast(it, task.exception!!.message!!) }
                            }
                        }
                    }
                }
            }


        }

        // The button is hidden, so its listener below cannot fire while the visibility stays GONE.
        binding.ProLyt.updateFullAddress.visibility = View.GONE
        binding.ProLyt.updateFullAddress.setOnClickListener {

            val manager = fragmentManager
            val transaction = manager!!.beginTransaction()
            // The same tag "7" serves as the back-stack name and the fragment tag. replace swaps
            // this fragment out of fragment_main, and a back press returns here.
            mFragmentTag = "7"
            transaction.addToBackStack(mFragmentTag)
            transaction.replace(R.id.fragment_main, UserAddressFragment.newInstance(), mFragmentTag)
            transaction.commit()
        }

        // The back arrow uses the activity's back handling, which pops the back stack the same way
        // a system back press does.
        binding.backtoHome.setOnClickListener {
            activity?.onBackPressed()
        }


        return binding.root
    }

}
