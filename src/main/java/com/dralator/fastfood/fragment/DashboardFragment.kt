/*
 * Drives the home screen: it subscribes to active banners and active categories in the Firebase
 * Realtime Database, wires up the search box, the veg switch, the map link and the opening-hours
 * text, and then shows products from either the shared cache in Constant.productList or a fresh
 * subscription to the Product node. Banner snapshots go to setBannerData, which attaches a pager
 * adapter and a Timer that posts page advances to the main thread, while the page listener keeps
 * currentPage in step with swipes. Product snapshots, filtered by availability and the veg choice,
 * replace the cache and reach setProductData, which rebuilds the list adapter. Search and category
 * taps filter that same cache. Several paths read act, which onAttach sets.
 */
package com.dralator.fastfood.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.pixplicity.easyprefs.library.Prefs
import com.dralator.fastfood.R
import com.dralator.fastfood.databinding.FragmentHomeBinding
import com.dralator.fastfood.listner.OnCategorySelect
import com.dralator.fastfood.listner.OnUpdateCartListner
import com.dralator.fastfood.ui.banner.BannerModel
import com.dralator.fastfood.utils.BaseFragment
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.Coroutines
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Product rows report cart changes through ListnerCallback, and category taps arrive through
 * OnCategorySelect.
 */
class DashboardFragment : BaseFragment(), ProductAdapter.ListnerCallback,
    OnCategorySelect {
    /**
     * Holds the last non-empty list that setProductData gave to the product adapter.
     */
    private var arrSmartSearch: ArrayList<Product> = ArrayList()
    private var arrCategory: ArrayList<Category>? = null
    internal var productAdapter: ProductAdapter? = null
    /**
     * Index of the banner the timer shows next. It wraps to 0 once it reaches the banner count.
     */
    internal var currentPage = 0
    /**
     * Cancelled and replaced on each banner snapshot, and cancelled again in onDestroyView.
     */
    internal var timer: Timer? = null
    private var arrBanner: ArrayList<BannerModel>? = null
    private var _binding: FragmentHomeBinding? = null
    /**
     * Context used for adapters and toasts. onAttach replaces it with the host activity.
     */
    private var act: Context? = this.context
    /**
     * Current Product reference. getAllProduct, onResume and onPause switch its keepSynced flag.
     */
    private var queryPro: Query? = null
    /** The product list's listener; the next veg / non-veg choice replaces it. */
    private var productListener: ValueEventListener? = null
    /** The banners' query and listener, removed with the view. */
    private var bannerListener: Pair<Query, ValueEventListener>? = null
    private lateinit var bannerDBReference: DatabaseReference
    private lateinit var ref: DatabaseReference
    private var mLayoutManager: LinearLayoutManager? = null
    internal var viewPagerPageChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the auto-scroll position in step with manual swipes: the next page to show
                currentPage = position + 1
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }
    /**
     * Set in onCreateView by casting the host context, so a host that does not implement
     * OnUpdateCartListner causes a ClassCastException there.
     */
    private lateinit var onUpdateListner: OnUpdateCartListner
    private lateinit var cartDBReference: DatabaseReference

    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(): DashboardFragment {
            return DashboardFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)

        bannerDBReference = Firebase.database.reference.child("Banner")
        // Cart entries are keyed by the signed-in user's uid. currentUser!! throws when nobody is
        // signed in.
        cartDBReference = Firebase.database.reference.child("Cart")
            .child(Firebase.auth.currentUser!!.uid)

        // Only banners whose isActive child equals true are delivered.
        val query =
            bannerDBReference.orderByChild("isActive")
                .equalTo(true)
        // Keeps the query paired with its listener so that onDestroyView removes exactly this
        // registration.
        bannerListener = query to query.addValueEventListener(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                Log.w("TAG", "onCancelled", error.toException())
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    // Each snapshot builds a fresh list, so banners removed or deactivated on the
                    // server drop out.
                    arrBanner = ArrayList()
                    for (snapshot in dataSnapshot.children) {
                        val model = snapshot.getValue(BannerModel::class.java)
                        arrBanner?.add(model!!)
                    }
                    Log.d("BannerModel", "Banner size : " + arrBanner?.size)
                    // With no banners, the pager and timer from earlier snapshots stay as they
                    // were.
                    if (arrBanner?.size == 0) {
                        return
                    }
                    setBannerData()
                }
            }
        })
        // Filters on every keystroke. Returning false leaves the SearchView's default handling in
        // place.
        binding.searchProduct.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(msg: String): Boolean {
                filter(msg)
                return false
            }
        })

        binding.switchVeg.setTypeface(
            Typeface.create(
                "sans-serif-condensed-medium",
                Typeface.BOLD
            )
        )

        // Saves the choice under "userSwitchVeg" and resubscribes: on loads "Non Veg" products,
        // off loads "Veg" products.
        binding.switchVeg.setOnToggledListener { toggleableView, isOn ->
            Prefs.putBoolean("userSwitchVeg", isOn)
            if (isOn) {
                getAllProduct("Non Veg")
            } else {
                getAllProduct("Veg")
            }
        }

        binding.txtResLoc.setOnClickListener {
            val mapIntent: Intent
            try {
                mapIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "google.navigation:q=" + Constant.appModel.resLat!!.toDouble()
                                + "," + Constant.appModel.resLong!!.toDouble() + "&mode=d&avoid=t"
                    )
                )
                // Limits the intent to the Google Maps app. Without that app, startActivity throws
                // ActivityNotFoundException and the toast is shown instead.
                mapIntent.setPackage("com.google.android.apps.maps")
                startActivity(mapIntent)
            } catch (e: ActivityNotFoundException) {
                Constant.toast(act!!, "No Google maps Apps in your mobile")
            }
        }



        // Observed with the activity as owner. Each emission re-renders the hours from
        // Constant.appModel rather than from the emitted value.
        Constant.appData.observe(requireActivity()) {
            binding.txtOpenTime.text = Constant.appModel.openTime + " To " +  Constant.appModel.closeTime
        }

        onUpdateListner = context as OnUpdateCartListner

        // The shimmer placeholder stays until setProductData hides it.
        binding.recyProduct.showShimmerAdapter()

        // Besides categories, this also starts the product load.
        setCategoryData()


        return binding.root

    }

    /**
     * The TimerTask runs on the Timer's background thread, so it posts the page change through a
     * main-looper Handler, because views may only change on the main thread.
     */
    private fun setBannerData() {
        if (act == null) {
            return
        }

        val myCustomPagerAdapter = MyCustomPagerAdapter(act!!, arrBanner)
        binding.recyclerBanner.adapter = myCustomPagerAdapter
        val handler = Handler(Looper.getMainLooper())
        val update = Runnable {
            // With 3 banners the timer shows pages 0, 1 and 2. currentPage then reaches 3 and
            // resets to 0.
            if (currentPage == arrBanner!!.size) {
                currentPage = 0
            }
            // Post-increment shows currentPage, then moves it to the next page.
            binding.recyclerBanner.setCurrentItem(currentPage++, true)
        }
        // Cancelling first keeps repeated banner snapshots from stacking several timers.
        timer?.cancel()
        timer = Timer()
        // The first advance comes after 500 ms, then one every 3000 ms.
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                handler.post(update)
            }
        }, 500, 3000)

        // Lets a manual swipe move the timer's next page along with it.
        binding.recyclerBanner.addOnPageChangeListener(viewPagerPageChangeListener)
        binding.dotsIndicator.setViewPager(binding.recyclerBanner)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The next view starts its own banners and timer.
        bannerListener?.let { (query, listener) -> query.removeEventListener(listener) }
        timer?.cancel()
    }

    /**
     * Supplies the context that act holds for adapters and toasts.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        act = activity
    }

    /**
     * Matches case-insensitively against the whole cached product list, not against the list
     * currently shown. For example, "bur" matches "Cheese Burger", and empty text matches every
     * product.
     */
    private fun filter(text: String) {
        if (act!! == null) {
            return
        }
        // An empty cache shows the no-data toast and leaves the list untouched.
        if (Constant.productList!!.size == 0) {
            Constant.toast(
                act!!,
                act!!.resources.getString(R.string.NO_DATA_FOUND)
            )
            return
        }
        binding.psLoadCurrent.visibility = View.VISIBLE
        val filteredlist = ArrayList<Product>()

        for (item in Constant.productList!!) {
            // if the existing elements contains the search input
            if (item.productName!!.lowercase(Locale.ROOT)
                    .contains(text.lowercase(Locale.ROOT))
            ) {
                // adding the element to filtered list
                filteredlist.add(item)
            }
        }

        // Clears the laid-out views and the recycled pool so that holders bound to the old list
        // are not reused for the filtered one.
        if (productAdapter != null) {
            productAdapter!!.notifyDataSetChanged()
            binding.recyProduct.removeAllViewsInLayout()
        }
        binding.recyProduct.recycledViewPool.clear()
        // With no match, the list is hidden rather than left showing stale rows.
        if (filteredlist.isEmpty()) {
            Constant.toast(
                act!!,
                act!!.resources.getString(R.string.NO_DATA_FOUND)
            )
            binding.recyProduct.visibility = View.GONE
            binding.psLoadCurrent.visibility = View.INVISIBLE
        } else {
            // at last we are passing that filtered
            // list to our adapter class.
            productAdapter?.filterList(filteredlist)
            binding.recyProduct.visibility = View.VISIBLE
            binding.psLoadCurrent.visibility = View.INVISIBLE
        }


    }

    /**
     * The Product query stops being kept synced while the screen is paused, and onResume turns
     * syncing back on.
     */
    override fun onPause() {
        super.onPause()
        if (queryPro != null) {
            queryPro!!.keepSynced(false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (queryPro != null) {
            queryPro!!.keepSynced(true)
        }
    }

    /**
     * The category listener rebuilds the category adapter on every snapshot. The product source is
     * then chosen from the state of the cache.
     */
    private fun setCategoryData() {
        if (act!! == null) {
            return
        }
        ref = Firebase.database.getReference("Category")
        // Read from the database
        val query = ref.orderByChild("isActive")
            .equalTo(true)
        query.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    arrCategory = ArrayList()
                    for (snapshot in dataSnapshot.children) {
                        val model = snapshot.getValue(Category::class.java)
                        arrCategory?.add(model!!)
                        Log.d("Category==", "" + arrCategory!!.size)
                    }
                    val adapter =
                        CategoryAdapter(act!!, arrCategory!!)
                    // Taps on a category come back to onCategorySelectedListner.
                    adapter.setListner(this@DashboardFragment)
                    binding.recyCategoty.adapter = adapter
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
                Log.w("TAG", "onCancelled", databaseError.toException())
            }
        })

        // A non-empty cache is shown at once after deduplication, and it is shown again whenever
        // proValue holds 11, which getAllProduct posts on each snapshot. An empty or null cache
        // loads every product, with "" meaning no veg filter.
        Coroutines.main {
            if (Constant.productList != null && Constant.productList!!.isNotEmpty()) {
                setProductData(Constant.removeDuplicates(Constant.productList!!))
                Log.d("getAllProduct==", "OldDataCall")
                // Tied to the view lifecycle, so the observer stops when the view is destroyed.
                Constant.proValue.observe(viewLifecycleOwner) {
                    if (it == 11) {
                        setProductData(Constant.removeDuplicates(Constant.productList!!))
                    }
                }
            } else {
                getAllProduct("")
            }
        }


    }

    /**
     * isVegOrNonVeg is compared exactly against each product's veg value, and "" skips that check.
     */
    private fun getAllProduct(isVegOrNonVeg: String) {
        var arrProductList = ArrayList<Product>()
        // Cleared before the listener attaches, so the first snapshot always takes the
        // NewDataCall1 branch. Later snapshots from the same listener find the previous result and
        // compare against it.
        Constant.productList = ArrayList()
        Log.d("getAllProduct==", "NewDataCall")
        // Detaches the previous choice's listener so that only the latest veg selection updates
        // the list.
        productListener?.let { queryPro?.removeEventListener(it) }
        queryPro = Firebase.database.reference.child("Product")
        binding.psLoadCurrent.visibility = View.VISIBLE
        // Asks the client to keep this node synced locally while subscribed.
        queryPro!!.keepSynced(true)

        productListener = queryPro!!.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    arrProductList = ArrayList()
                    // Tells the proValue observer registered in setCategoryData to re-render from
                    // the cache.
                    Constant.proValue.postValue(11)
                    for (snapshot in dataSnapshot.children) {
                        val model = snapshot.getValue(Product::class.java)
                        if (model != null) {
                            // Unavailable products are skipped. getisAvailable()!! throws for a
                            // product with no availability value.
                            if (model.getisAvailable()!!) {
                                if (isVegOrNonVeg=="") {
                                    arrProductList.add(model)
                                } else {
                                    if (model.getisVegOrNonVeg()!! == isVegOrNonVeg)
                                        arrProductList.add(model)
                                }
                            }
                        }
                    }

                    // On later snapshots, comparePOJO checks the new result against the cache. If
                    // they are equal, the deduplicated cache is re-rendered; if they differ, the
                    // cache is replaced with the new list.
                    if (Constant.productList != null && Constant.productList!!.isNotEmpty()) {
                        Log.d("getAllProduct==", "OldDataCall1")
                        if (Constant.comparePOJO(Constant.productList, arrProductList)) {
                            Log.d("getAllProduct==", "OldDataCallTrue")
                            setProductData(Constant.removeDuplicates(Constant.productList!!))
                        } else {
                            Log.d("getAllProduct==", "OldDataCallFalse")
                            Constant.productList = ArrayList()
                            Constant.productList!!.addAll(arrProductList)
                            setProductData(arrProductList)
                        }
                    } else {
                        Log.d("getAllProduct==", "NewDataCall1")
                        Constant.productList = ArrayList()
                        Constant.productList!!.addAll(arrProductList)
                        setProductData(arrProductList)
                    }
                }
            }

            // A cancelled read only hides the loader, so the list keeps its previous contents.
            override fun onCancelled(databaseError: DatabaseError) {
                Log.w("TAG", "onCancelled", databaseError.toException())
                binding.psLoadCurrent.visibility = View.INVISIBLE
            }
        })


    }

    /**
     * Every call makes a new layout manager and adapter, so scroll position resets. An empty list
     * hides the RecyclerView without touching the cache, and the shimmer is hidden in both cases.
     */
    private fun setProductData(arrProductList: ArrayList<Product>) {
        if (act == null) {
            return
        }
        if (productAdapter != null) {
            productAdapter!!.notifyDataSetChanged()
            binding.recyProduct.removeAllViewsInLayout()
        }
        mLayoutManager = LinearLayoutManager(act)
        binding.recyProduct.layoutManager = mLayoutManager
        binding.psLoadCurrent.visibility = View.INVISIBLE
        binding.recyProduct.recycledViewPool.clear()
        if (arrProductList.isNotEmpty()) {
            // filter later narrows this adapter through filterList instead of building a new one.
            productAdapter = ProductAdapter(act!!, arrProductList)
            binding.recyProduct.adapter = productAdapter
            arrSmartSearch = arrProductList
            productAdapter!!.notifyDataSetChanged()
            binding.recyProduct.visibility = View.VISIBLE

        } else {
            binding.recyProduct.visibility = View.GONE

        }

        binding.recyProduct.hideShimmerAdapter()

    }

    /**
     * Works only from the cache, with no database read. A category whose itemName is "Pizza" keeps
     * the products whose catName is exactly "Pizza", and a category with no match hides the list.
     */
    override fun onCategorySelectedListner(model: Category) {
        if (act == null) {
            return
        }
        Log.w("TAG", "CategoryName Select: " + model.itemName)
        binding.psLoadCurrent.visibility = View.VISIBLE
        Coroutines.main {
            // Shows only the products of the selected category
            val arrCategoryProduct = ArrayList<Product>()
            for (item in Constant.productList!!) {
                if (item.catName == model.itemName) {
                    arrCategoryProduct.add(item)
                }
            }
            setProductData(arrCategoryProduct)
        }
    }

    /**
     * Passes the cart quantity reported by a product row on to the host activity's basket.
     */
    override fun onCallUpdateCart(cartQuantity: Int) {
        onUpdateListner.updateBasket(cartQuantity)

    }


}
