/*
 * Shows the cart screen: lists the products in the shared Constant.cartProductList, keeps a
 * running subtotal, and leads to payment. The subtotal and the empty-cart message are recomputed
 * each time Constant.cartCountData emits. Tapping place-order starts one Firebase read per cart
 * product and collects the answers in a shared list. Only when every answer has arrived does it
 * either name an unavailable product or call callPayPage. callPayPage turns the device's GPS
 * position into a rounded distance in kilometres from the restaurant and hands it to
 * PaymentFragment.
 */
package com.dralator.fastfood.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.maps.model.LatLng
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.maps.android.SphericalUtil
import com.dralator.fastfood.R
import com.dralator.fastfood.databinding.FragmentCartBinding
import com.dralator.fastfood.fragment.payment.PaymentFragment
import com.dralator.fastfood.utils.BaseFragment
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.GPSTracker

class CartFragment : BaseFragment() {

    /**
     * Reassigned from Constant.cartProductList on every cartCountData emission and read only
     * inside that observer, after the assignment.
     */
    private lateinit var arrCartData: ArrayList<CartModel>
    private var _binding: FragmentCartBinding? = null

    /**
     * Non-null view of _binding; reading it before onCreateView inflates the layout throws.
     */
    private val binding get() = _binding!!
    /**
     * Taken from the parent container and used for toasts and for GPSTracker.
     */
    var ctx: Context? = null
    private var mFragmentTag: String? = null


    /**
     * Device position after rounding through formatterLatLong; set only by callPayPage.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        _binding = FragmentCartBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // The !! throws if the fragment is created without a parent ViewGroup.
        ctx = container!!.context

        val cartAdapter = CartAdapter(requireContext(), Constant.cartProductList!!, "Cart")
        binding.recyProduct.adapter = cartAdapter
        binding.buttonPlaceOrder.setOnClickListener {

            // Only an empty list is stopped here; a null list passes, and the null check further
            // down then skips the availability reads.
            if (Constant.cartProductList != null && Constant.cartProductList!!.isEmpty()) {
                Constant.toast(ctx!!, "Please select product first")
                return@setOnClickListener
            }

            if (!Constant.isNetwork(requireActivity())) {
                Constant.toast(ctx!!, getString(R.string.internet_connection))
                return@setOnClickListener
            }
            // flagSave gets one entry per answered product. proNameValue keeps only the last
            // unavailable name recorded, so a single name is shown even when several products are
            // missing.
            var proNameValue = ""
            var flagSave = ArrayList<Boolean>()
            if (Constant.cartCount != 0) {

                if (Constant.cartProductList != null && !Constant.cartProductList!!.isEmpty()) {

                    // check availability of every cart product before opening the payment page
                    Constant.cartProductList!!.forEach {

                        Log.d("getAllProduct==", "ID : ${it.productId}")
                        val database = Firebase.database
                        val myRef = database.reference.child("Product")
                            .child(it.productId.toString())

                        // Read from the database
                        myRef.addListenerForSingleValueEvent(object : ValueEventListener {
                            // Runs once per product, in whatever order the replies come back.
                            override fun onDataChange(dataSnapshot: DataSnapshot) {
                                // Called once with the product's current value.
                                if (dataSnapshot.exists()) {
                                    // The !! throws if the snapshot cannot be mapped to Product.
                                    val value: Product = dataSnapshot.getValue(Product::class.java)!!
                                    Log.d("getAllProduct==", "Available : ${value.getisAvailable()}")
                                    // A null availability field throws here instead of counting as
                                    // unavailable.
                                    if (value.getisAvailable()!!) {
                                        flagSave.add(true)

                                    } else {
                                        flagSave.add(false)
                                        proNameValue = value.productName.toString()
                                    }


                                } else {

                                    // A product with no node in the database counts as
                                    // unavailable, and its name comes from the cart item.
                                    flagSave.add(false)
                                    proNameValue = it?.productName.toString()

                                }

                                // Only the reply that brings flagSave up to the cart size decides
                                // the outcome. With 3 products, the first two replies just record
                                // a flag and the third runs the check.
                                if (Constant.cartProductList!!.size == flagSave.size) {

                                    // One false entry is enough to block payment.
                                    if (!flagSave.contains(false)) {
                                        callPayPage()

                                    } else {
                                        Constant.toast(
                                            ctx!!,
                                            "Sorry!! " + proNameValue + " not Available"
                                        )
                                        Constant.toast(
                                            ctx!!,
                                            "Please remove then place order"
                                        )
                                    }
                                }
                            }

                            // A failed read adds no flag, so flagSave never reaches the cart size
                            // and this tap ends with neither payment nor a toast.
                            override fun onCancelled(error: DatabaseError) {
                                // Failed to read value
                                Log.w("TAG", "onCancelled", error.toException())
                            }
                        })

                    }


                }


            }


        }


        Constant.cartCountData.observe(viewLifecycleOwner) {

            // Update UI.
            arrCartData = Constant.cartProductList!!

            var cartSubTotal = 0.0
            for (i in arrCartData.indices) {
                // Each totalProductPrice is a string parsed to Double, so a null or non-numeric
                // value throws. For example, "120" and "80.5" give 200.5, which is then formatted
                // with the rupee sign.
                cartSubTotal += arrCartData[i].totalProductPrice!!.toDouble()
            }

            binding.txtTotalPayBtm.text = "₹ " + Constant.formatter.format(cartSubTotal)
            // The empty-cart message is visible only when the list has no items.
            if (arrCartData.size == 0) {
                binding.tvMessage.visibility = View.VISIBLE

            } else {
                binding.tvMessage.visibility = View.GONE
            }
        }

        return root
    }

    private fun callPayPage() {
        val gpsTracker = GPSTracker(ctx)
        if (gpsTracker.isGPSTrackingEnabled) {
            val longitude = gpsTracker.longitude
            val latitude = gpsTracker.latitude
            // A longitude of exactly 0.0 is treated as "no fix yet". The user is asked to wait,
            // location is re-requested, and they must tap again.
            if (longitude == 0.0) {
                Constant.toast(ctx!!, getString(R.string.PLEASE_WAIT))
                gpsTracker.enableLoc()
                return
            }
            // Formatting and parsing back rounds each coordinate to whatever precision
            // formatterLatLong uses.
            this@CartFragment.latitude = Constant.formatterLatLong.format(latitude).toDouble()
            this@CartFragment.longitude = Constant.formatterLatLong.format(longitude).toDouble()

            val source = LatLng(this@CartFragment.latitude, this@CartFragment.longitude)
            val distance = distanceBetween(source)
            // computeDistanceBetween returns metres, so 5234.0 becomes 5.234 km.
            val distanceInKms = distance!! / 1000

            val distanceLatLong = Constant.formatterLatLong.format(distanceInKms)
            // The same rounded value goes both to Constant.cartDistance and to the DISTANCE
            // argument.
            Constant.cartDistance = distanceLatLong.toDouble()
            Log.i("TAG", "Res:distance : $distanceInKms km")
            val paymentFragment = PaymentFragment()
            val args = Bundle()
            args.putDouble(
                "DISTANCE", Constant.formatterLatLong.format(distanceInKms).toDouble()
            )
            val fragmentManager = fragmentManager
            // The !! throws if the fragment is not attached to a manager.
            val ft = fragmentManager!!.beginTransaction()
            mFragmentTag = "6"
            paymentFragment.arguments = args
            // Replaces the content of fragment_main and records the transaction under tag "6", so
            // back navigation returns to the cart.
            ft.addToBackStack(mFragmentTag).replace(
                R.id.fragment_main, paymentFragment, mFragmentTag
            ).commit()

        } else {
            // With GPS tracking off, location is requested and no navigation happens.
            gpsTracker.enableLoc()
            return
        }
    }

    companion object {
        /**
         * Returns a new fragment on every call.
         */
        fun getInstance(): CartFragment {
            return CartFragment()
        }
    }


    override fun onResume() {
        super.onResume()

    }


    /*distance between source and destination*/
    private fun distanceBetween(point: LatLng?): Double? {
        // These defaults apply unless appModel.resLat is non-empty. resLong is parsed only in that
        // case, and it throws if it is null while resLat is set.
        var lon1 = 85.3096 //default restaurant location
        var lat1 = 23.3441 //default restaurant location
        if (!Constant.appModel.resLat.isNullOrEmpty()) {
            lon1 = Constant.appModel.resLong!!.toDouble()
            lat1 = Constant.appModel.resLat!!.toDouble()
            Log.i("TAG", "Res:lon1 : $lon1 , lat1 : $lat1")
        }
        val source = LatLng(lat1, lon1)
        // callPayPage always passes a constructed LatLng, which keeps its distance!! from failing.
        if (point == null) {
            return null
        }
        // Spherical distance in metres between the device and the restaurant.
        return SphericalUtil.computeDistanceBetween(point, source)
    }


    /*great-circle distance from the restaurant to the given point*/
    private fun getDistanceBetween(lat2: Double, lon2: Double): Double {
        //default restaurant location
        var lon1 = Math.toRadians(85.309600)
        var lat1 = Math.toRadians(23.344100)
        var lat2 = Math.toRadians(lat2)
        var lon2 = Math.toRadians(lon2)
        // Same override rule as distanceBetween, but the parsed degrees are converted to radians.
        if (!Constant.appModel.resLat.isNullOrEmpty()) {
            val lon1Deg: Double = Constant.appModel.resLong!!.toDouble()
            val lat1Deg: Double = Constant.appModel.resLat!!.toDouble()
            lon1 = Math.toRadians(lon1Deg)
            lat1 = Math.toRadians(lat1Deg)
            Log.i("TAG", "Res:lon1 : $lon1Deg , lat1 : $lat1Deg")
        }
        var dlon = lon2 - lon1
        var dlat = lat2 - lat1
        // Haversine term: the squared sine of half the latitude difference, plus the
        // cosine-weighted squared sine of half the longitude difference.
        var a =
            Math.pow(Math.sin(dlat / 2), 2.0) + (Math.cos(lat1) * Math.cos(lat2) * Math.pow(
                Math.sin(dlon / 2), 2.0
            ))
        // Central angle in radians; multiplied by r, it gives the arc length in r's unit.
        var c = 2 * Math.asin(Math.sqrt(a))
        var r = 3956 // Radius of earth in miles
        return c * r
    }

}
