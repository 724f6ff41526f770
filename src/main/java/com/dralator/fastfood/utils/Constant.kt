/*
 * Holds app-wide shared state and helpers as one Kotlin object. It defines database node names,
 * fragment ids, number and date formats, and mutable cart, product and edit state that screens
 * read and write directly. Its LiveData fields let observers react when another screen posts a
 * value. The helpers cover toasts, connectivity checks, order notifications over FCM, bitmap
 * conversion, enabling views, object comparison, date parsing, geocoding, and an InputFilter that
 * keeps numeric entry in a range. The date helpers parse strings in the layout getCurrentDateTime
 * writes, so those patterns must stay in step.
 */
package com.dralator.fastfood.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable
import android.location.Address
import android.location.Geocoder
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.StrictMode
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.auth.AuthCredential
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import com.dralator.fastfood.api.notification.FCMNotification
import com.dralator.fastfood.api.responseModel.SubCategoryResponseItem
import com.dralator.fastfood.dataModel.DeliveryUserData
import com.dralator.fastfood.fragment.CartModel
import com.dralator.fastfood.fragment.Product
import com.dralator.fastfood.ui.manage.NotifyTokenHis
import com.dralator.fastfood.ui.manage.SetAppModel
import com.dralator.fastfood.ui.product.ProductItemModel
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Constant {

    const val BASE_URL = "http://webapi.example/api/SS/"
    const val API_URL_FCM = "https://fcm.googleapis.com/fcm/send"
    /**
     * Being lateinit, reading it before any assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adminToken : String
    var USER_IMAGE: String = ""
    var credential: AuthCredential? = null
    var APP_API_CALL = false
    /**
     * Starts out naming the Category node; as a var it can be pointed at another node name while
     * the app runs.
     */
    var USER_SELECT_TBL = Constant.FIRE_CAT //default

    /**
     * Child names under the Realtime Database root; addOrderHistory writes beneath FIRE_SETUP.
     */
    const val USER_ADDRESS_TBL = "Address"
    const val USER_TBL = "Users"
    const val FIRE_ORDER_COUNT = "OrderCounter"
    const val FIRE_BAN = "Banner"
    const val FIRE_CAT = "Category"
    const val FIRE_SUB_CAT = "SubCategory"
    const val FIRE_PRO = "Product"
    const val FIRE_CART = "Cart"
    const val FIRE_ORDER = "Orders"
    const val FIRE_SETUP = "SettingApp"
    const val FIRE_DELIVERY_USER = "DeliveryUser"

    /**
     * DecimalFormat rounds half-even and uses the default locale's separator, for example
     * formatterRate turns 3.46 into "3.5", formatter turns 12.5 into "12.50", and formatterLatLong
     * turns 12.34567 into "12.346" but 12.3 into "12.3", since "#" drops trailing zeros.
     */
    val formatterRate = DecimalFormat("0.0")
    val formatter = DecimalFormat("0.00")
    val formatterLatLong = DecimalFormat("#.###")
    /**
     * A pattern string, not a formatter; each helper builds a fresh SimpleDateFormat from it.
     */
    val sdf = "dd-MM-yyyy"
    /**
     * The plain count and cartCountData are separate; nothing in this object copies one into the
     * other, so a caller changing the count must post it too.
     */
    var cartCount = 0
    val cartCountData = MutableLiveData<Int>()
    val appData = MutableLiveData<Int>()
    var proValue = MutableLiveData<Int>()
    /**
     * These lists are shared by reference and live as long as the process, so their contents carry
     * across screens until some caller clears them.
     */
    var cartList = ArrayList<SubCategoryResponseItem>()
    var cartProductList = ArrayList<CartModel>()
    var productList = ArrayList<Product>()
    var cartDistance = 0.0

    /**
     * Distinct ids 1 to 8 that name which fragment to show.
     */
    const val FRAGMENT_DASHBOARD  = 1
    const val FRAGMENT_PROFILE= 2
    const val FRAGMENT_CART = 3
    const val FRAGMENT_LOGIN = 4
    const val FRAGMENT_ADDRESS = 5
    const val FRAGMENT_PAYMENT = 6
    const val FRAGMENT_ADDRESS_LIST = 7
    const val FRAGMENT_YOUR_ORDER = 8

    var onViewName = ""

    const val USER_ID = "userID"
    const val VEG_NON_VEG = "isVegOrNonVeg"

    /**
     * These start as "Add" and empty models; as vars they can be replaced so another screen reads
     * the item being edited.
     */
    var mTypePro = "Add"
    var modelProductUpdate = ProductItemModel()
    var modelDUserUpdate = DeliveryUserData()
    var appModel = SetAppModel()

    const val MERCHANT_ID = "YOUR_MERCHANT_ID"
    const val SALT = "YOUR_SALT_KEY"
    const val SALT_KEY_INDEX = 1

    const val contactNo = "Pho No:5550100000,5550100001"
    const val restoAddress = "No.1 Sample street,Sample City 000000"
    const val thankYouVisitAgain = "THANK YOU!! VISIT AGAIN!!!"
    /**
     * Cached by getVersion, which returns the last stored value when the package lookup fails.
     */
    var versionString = ""

    /**
     * toast and toastShort behave the same, both using LENGTH_SHORT.
     */
    fun toast(context: Context, message : String) = Toast.makeText(context,message,Toast.LENGTH_SHORT).show()
    fun toastLong(context: Context, message : String) = Toast.makeText(context,message,Toast.LENGTH_LONG).show()
    fun toastShort(context: Context, message : String) = Toast.makeText(context,message,Toast.LENGTH_SHORT).show()

    /**
     * Returns false when there is no active network or no capabilities for it, and true only for
     * Wi-Fi, cellular, Ethernet or Bluetooth transport; it checks the transport, not whether the
     * internet is actually reachable.
     */
    fun isNetwork(context: Context):Boolean
    {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val network = connectivityManager.activeNetwork ?: return false

        val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false

        return when{
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
            else -> false
        }


    }

    /**
     * The steps run in order: the thread policy is set to permit everything, a local notification
     * is shown, an access token is fetched, and only a non-empty token leads to a send to
     * appModel.notifyToken. If the reflective StrictMode call throws, the catch prints it and the
     * notification steps still run. appModel.notifyToken must be set before this is called,
     * because the !! throws on null.
     */
    fun callNotifyAdmin(cxt:Context,msg: String){
        try {
            val builder = StrictMode.ThreadPolicy.Builder()
            builder.permitAll()
            StrictMode.setThreadPolicy(builder.build())
            StrictMode::class.java.getMethod("disableDeathOnFileUriExposure").invoke(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        FCMNotification.showNotification(cxt,"Your order successfully", msg)
        val accessToken = FCMNotification.getAccessToken(cxt)
        Log.e("TAG", "accessToken : "+accessToken.isNotEmpty())
        val notifyToken = appModel.notifyToken
        if (accessToken.isNotEmpty()) {
            FCMNotification.sendNotificationToFCM(notifyToken!!, accessToken, "New Order Received !!","Hello, Please check in order menu")

        } else {
            println("Failed to get access token.")
        }
    }

    /**
     * Writes to SettingApp/tokenHistory/<notifyDevice>. setValue replaces what is at that key, so
     * calling again for the same device overwrites its entry instead of adding one. The key must
     * be a legal Realtime Database path segment. A missing "FireRegId" preference is stored as "".
     * The result only reaches the console through the listeners.
     */
    fun addOrderHistory(notifyDevice:String){
        val firebaseDatabase = Firebase.database
        val databaseRef = firebaseDatabase.reference.child(FIRE_SETUP).child("tokenHistory")

        val deviceName = Build.MODEL;
        val dateTime = getCurrentDateTime();
        val adminRegId = Prefs.getString("FireRegId","")
        val his = NotifyTokenHis(notifyDevice,deviceName,dateTime,adminRegId)
        databaseRef.child(notifyDevice).setValue(his)
            .addOnSuccessListener {
                println("History added successfully")
            }
            .addOnFailureListener { exception ->
                println("Error adding history: ${exception.message}")
            }
    }

    /**
     * Bitmap drawables hand back their bitmap and vectors are drawn into a new one. A missing
     * resource gives a null drawable, which matches neither branch and so throws
     * IllegalArgumentException.
     */
    fun getBitmapImg(context: Context, drawableId: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, drawableId)
        return when (drawable) {
            is BitmapDrawable -> drawable.bitmap
            is VectorDrawable -> getBitmapVector(drawable)
            else -> throw IllegalArgumentException("unsupported drawable type")
        }
    }

    /**
     * The bitmap takes the vector's intrinsic size, and the bounds are set to the whole canvas so
     * the drawing fills it exactly.
     */
    private fun getBitmapVector(vectorDrawable: VectorDrawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
        vectorDrawable.draw(canvas)
        return bitmap
    }

    /**
     * A disabled button is also made unclickable and drawn at 60% opacity.
     */
    fun buttonEnabledOrNot(button: Button, isFlag: Boolean) {
        if(isFlag){
            button.isEnabled = true
            button.isClickable = true
            button.alpha = 1f
        }else{
            button.isEnabled = false
            button.isClickable = false
            button.alpha = 0.6f
        }

    }



     /**
      * A null string leaves the image untouched. Base64.decode throws on malformed input, and
      * decodeByteArray returns null for bytes that are not an image, which clears the view.
      */
     fun setImageData(getImageBase: String?, productImage: ImageView) {
         if (getImageBase!=null){
             val b = Base64.decode(getImageBase, Base64.DEFAULT)
             val bitmap = BitmapFactory.decodeByteArray(b, 0, b.size)
             productImage.setImageBitmap(bitmap)
             productImage.invalidate();
         }
    }


    fun editTextEnabledOrNot(editText: EditText, isFlag: Boolean) {
        if(isFlag){
            editText.isEnabled = true
            editText.isClickable = true
            editText.alpha = 1f
        }else{
            editText.isEnabled = false
            editText.isClickable = false
            editText.alpha = 0.6f
        }

    }

    /**
     * Keeps the first occurrence of each item in its original order, using Product.equals; each
     * contains call scans the result, so the cost grows with the square of the size.
     */
    fun removeDuplicates(list: ArrayList<Product>): ArrayList<Product> {
        val result = ArrayList<Product>()
        for (item in list) {
            if (!result.contains(item)) {
                result.add(item)
            }
        }
        return result
    }

    /**
     * Returns false if either argument is null, so two nulls count as unequal, and false for
     * different runtime classes. Only fields declared on that exact class are compared, not
     * inherited ones. Two null fields match, and other values are compared with equals.
     */
    @Throws(IllegalAccessException::class)
    fun <T> compareObjects(obj1: T, obj2: T): Boolean {
        if (obj1 == null || obj2 == null) return false
        if (obj1!!::class != obj2!!::class) return false

        val fields = obj1!!::class.java.declaredFields
        for (field in fields) {
            // A Kotlin class keeps its fields private
            field.isAccessible = true
            val value1 = field.get(obj1)
            val value2 = field.get(obj2)
            if (value1 == null && value2 != null || value1 != null && value1 != value2) {
                return false
            }
        }
        return true
    }

    /**
     * Gson serializes both values and compares the text, so two nulls give "null" on both sides
     * and are equal, unlike compareObjects. Objects of different classes with the same serialized
     * fields also compare equal.
     */
    @Throws(IllegalAccessException::class)
    fun comparePOJO(obj1: Any?, obj2: Any?): Boolean {
        // Convert objects to JSON strings
        val gson = Gson()
        val json1 = gson.toJson(obj1)
        val json2 = gson.toJson(obj2)

        // Compare JSON strings
        return json1 == json2
    }


    /**
     * Recomputed on every read. JvmName gives the getter a JVM name that does not clash with the
     * getCurrentDateTime function below.
     */
    val currentDateTime: String
        @JvmName("currentDateTime") get() = getCurrentDateTime()

    fun getCurrentDateTime():String{
        // Uses a 24-hour clock and the default locale; convertDateStr and convertDateHHMM parse
        // exactly this layout.
        return SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Date())
    }
    fun getCurrentDate():String{
        return SimpleDateFormat(sdf).format(Date())
    }

    fun isValidEmail(target: CharSequence?): Boolean {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    /**
     * A single word gets its first letter upper-cased and the rest lower-cased, so "hELLO" becomes
     * "Hello". Otherwise the text is lower-cased, split on runs of whitespace, and each word
     * title-cased, so "  big   MAC meal " becomes "Big Mac Meal". Only a space picks the
     * multi-word branch, so "a\tb" comes back as "A\tb", and an empty input returns "".
     */
    fun capitalizeWords(str: String): String {
        val trimmedInput = str.trim()
        return if (!trimmedInput.contains(" ")) {
            trimmedInput.take(1).uppercase(Locale.getDefault()) +
                    trimmedInput.drop(1).lowercase(Locale.getDefault())
        } else {
            trimmedInput.lowercase(Locale.getDefault())
                .split("\\s+".toRegex())
                .joinToString(" ") { word ->
                    if (word.isNotEmpty()) {
                        val firstChar =
                            if (word[0].isLowerCase()) word[0].titlecase(Locale.getDefault()) else word[0].toString()
                        firstChar + word.substring(1)
                    } else {
                        word
                    }
                }
        }
    }


    /**
     * Treats the value as epoch milliseconds; any exception yields the literal "date".
     */
    fun getTimeDate(timestamp: Long): String {
        try {
            val dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
            val date = Date(timestamp)
            return dateFormat.format(date)
        } catch (e: Exception) {
            return "date"
        }
    }

    /**
     * Drops the time part; input not in the dd-MM-yyyy HH:mm:ss layout makes parse throw
     * ParseException.
     */
    fun convertDateStr(dateStr:String):String{
        val inputFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
        val date = inputFormat.parse(dateStr)
        val outputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        return outputFormat.format(date)
    }
    /** True without a From day, or when the day of orderDateTime lies within From and To (sdf days). */
    fun inDays(orderDateTime: String, from: String, to: String): Boolean {
        // Both ends are inclusive, because the check only rejects days before From or after To.
        // Since the order time is cut to its day, an order late on the To day still counts. Once
        // From is non-empty, To must parse as well.
        if (from.isEmpty()) return true
        val format = SimpleDateFormat(sdf)
        val day = format.parse(convertDateStr(orderDateTime))!!
        return !day.before(format.parse(from)) && !day.after(format.parse(to))
    }
    /**
     * Changes to a 12-hour clock with an AM/PM marker whose text depends on the default locale.
     */
    fun convertDateHHMM(dateStr:String):String{
        val inputFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
        val date = inputFormat.parse(dateStr)
        val outputFormat = SimpleDateFormat("dd-MM-yyyy hh:mm:ss a", Locale.getDefault())
        return outputFormat.format(date)
    }
    /**
     * Takes a day in the sdf layout and keeps only month and year.
     */
    fun convertDateStrMonth(dateStr: String): String {
        val inputFormat = SimpleDateFormat(sdf, Locale.getDefault())
        val date = inputFormat.parse(dateStr)
        val outputFormat = SimpleDateFormat("MM-yyyy", Locale.getDefault())
        return outputFormat.format(date)
    }

    /**
     * Null when the geocoder has no answer for the address.
     */
    fun getLatLngAddress(appContext: Context?, strAddress: String?):LatLng?{
        // Only the first match is used. Any exception, such as the geocoding service being
        // unavailable, is printed and also yields null.
        val geocoder = Geocoder(appContext!!, Locale.getDefault())
        try {
            val addressList: List<Address>? = geocoder.getFromLocationName(strAddress!!, 1)
            return if (!addressList.isNullOrEmpty()) {
                val location = addressList[0]
                LatLng(location.latitude, location.longitude)
            }else{
                null
            }
        } catch (e: Exception) {
            print(e.message)
        }
        return null
    }
    /**
     * Joins every address line, each followed by ", ", so a result ends with a trailing ", ". A
     * null list, an empty list, which makes addresses[0] throw inside the try, or no address lines
     * at all gives "".
     */
    fun getCompleteAddress(appContext: Context?, lat:Double,longs:Double): String {
        val geocoder = Geocoder(appContext!!, Locale.getDefault())
        try {
            val addresses = geocoder.getFromLocation(lat,longs,1 )
            if(addresses!=null){
                val returnedAddress = addresses[0]
                val strReturnedAddress = StringBuilder("")
                for (i in 0..returnedAddress.maxAddressLineIndex) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(", ")
                }
                val strAdd = strReturnedAddress.toString()
                Log.w("Address", strReturnedAddress.toString())
                return strAdd
            }else{
                Log.w("Address", "No Address returned!")
                return ""
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("Address", "Cannot get Address!")
        }
        return ""
    }

    /**
     * On NameNotFoundException the earlier versionString is returned, which is "" if no lookup has
     * succeeded yet.
     */
    fun getVersion(context: Context):String{
        try {
            val pInfo: PackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
            versionString = pInfo.versionName.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionString
    }

    /**
     * Builds a fresh list on each call, so callers may change it; the order runs from Accepted to
     * Delivered, with Cancel last.
     */
    fun arrOrderStatus():ArrayList<String>{
        val listStatus = ArrayList<String>()
        listStatus.add("Accepted")
        listStatus.add("Cooking")
        listStatus.add("Ready")
        listStatus.add("OnThe Way")
        listStatus.add("Delivered")
        listStatus.add("Cancel")
        return listStatus

    }

    // min max
    class MinMaxFilter : InputFilter {
        /**
         * Both bounds stay 0 with the no-argument constructor, so that filter accepts only text
         * that parses to 0.
         */
        private var intMin: Int = 0
        private var intMax: Int = 0

        constructor(minValue: Int, maxValue: Int) {
            this.intMin = minValue
            this.intMax = maxValue
        }

        constructor() {}


        /**
         * Builds the text as it would read after the edit and checks it. Returning null keeps the
         * edit and returning "" rejects it. For example, with bounds 1 and 100 and "10" in the
         * field, typing "5" at the end gives 105, which is rejected. Any result that does not
         * parse as an Int, including an empty one, is rejected.
         */
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dStart: Int,
            dEnd: Int
        ): CharSequence? {
            try {
                // Puts the new text where it is typed in the existing text and checks the result
                val input: Int = ("" + dest.subSequence(0, dStart) + source.subSequence(start, end) + dest.subSequence(dEnd, dest.length)).toInt()
                if (isInRange(intMin, intMax, input)) return null
            } catch (nfe: NumberFormatException) {
                nfe.printStackTrace()
            }
            return ""
        }

        private fun isInRange(a: Int, b: Int, c: Int): Boolean {
            // Accepts the bounds in either order, so (100, 1) behaves like (1, 100), and both ends
            // are inclusive.
            return if (b > a) c in a..b else c in b..a
        }


    }



}
