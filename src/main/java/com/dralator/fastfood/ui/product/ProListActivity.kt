/*
 * Shows admins a paged, scrolling list of the records under the Realtime Database "Product" node,
 * fetched in key order. onCreate requires a signed-in user, then sets up the header and the list
 * and requests the first page. Scrolling near the end requests the next page, starting after the
 * last key seen. processSnapshot parses each snapshot off the main thread and advances the cursor
 * and the more-data flag, while the list itself changes on the main thread. Each row can flip a
 * product's availability in the database or open the edit screen through shared fields in
 * Constant.
 */
package com.dralator.fastfood.ui.product

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.angads25.toggle.widget.LabeledSwitch
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dralator.fastfood.R
import com.dralator.fastfood.databinding.CategoryAdminActivityBinding
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.callScreen
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProListActivity : AppCompatActivity() {
    private companion object {
        /**
         * PAGE_SIZE is both the query limit and the full-page test in processSnapshot, and
         * PAGINATION_THRESHOLD is how many rows may remain below the visible ones before the next
         * fetch starts.
         */
        const val PAGE_SIZE = 10
        const val INITIAL_PAGE_SIZE = 15
        const val PAGINATION_THRESHOLD = 5
        const val DATABASE_TIMEOUT_MS = 10000L
        const val INITIAL_IMAGE_PREFETCH = 5
    }

    lateinit var binding: CategoryAdminActivityBinding
    private lateinit var databaseReference: DatabaseReference
    lateinit var adapter: ProductAdapter
    private val auth: FirebaseAuth = Firebase.auth
    val productList = mutableListOf<ProductItemModel>()
    /**
     * Key of the last child in the most recent page, used as the startAfter cursor; it is null
     * until a page arrives, and loadNextPage does nothing while it is null.
     */
    var lastKey: String? = null
    /**
     * Set before each query and cleared by processSnapshot or handleDatabaseError; the scroll
     * listener and loadNextPage skip while it is set, so scrolling does not start a second
     * next-page request while one is pending.
     */
    var isLoading = AtomicBoolean(false)
    /**
     * Becomes false once a page returns fewer than PAGE_SIZE items, and nothing sets it back, so
     * paging ends for the life of this screen.
     */
    var hasMoreData = true
    /**
     * Changes to productList happen inside this lock, while the adapter reads the same list
     * without it on the main thread.
     */
    val listLock = Any()
    /**
     * Set in onDestroy and read by database callbacks that can arrive after the screen is gone.
     */
    private val isDestroyed = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CategoryAdminActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recManageCategory.itemAnimator = DefaultItemAnimator()

        callScreen(this@ProListActivity)
        binding.recManageCategory.isVisible = false
        // Initialize Firebase
        initializeFirebase()
        // Activity is finishing without a signed-in user
        if (!::databaseReference.isInitialized) return

        // Setup UI components
        setupUI()

        // Initialize RecyclerView
        setupRecyclerView()

        // Load initial data
        loadFirstPage()
    }

    private fun initializeFirebase() {
        // Only a user with a uid gets the reference, and keepSynced asks the client to keep a
        // local copy of the node current; otherwise the field stays uninitialized, which onCreate
        // tests before touching the UI.
        auth.takeIf { it.currentUser?.uid != null }?.let {
            databaseReference = Firebase.database.reference.child("Product")
                .apply { keepSynced(true) }
        } ?: run {
            finish()
            Constant.toastShort(this, "Authentication required")
        }
    }

    private fun setupUI() {
        binding.backtoHome.text = "Product"
        binding.btnAddMenu.text = "Add Product"

        binding.btnAddMenu.setOnClickListener {
            openProActivity("Add")
        }
        binding.imvBackArrow.setOnClickListener { finish() }
    }

    private fun setupRecyclerView() {
        // The adapter holds this same productList instance, so every later change to productList
        // shows through once a notify call is made.
        adapter = ProductAdapter(productList)
        binding.recManageCategory.apply {
            layoutManager = LinearLayoutManager(this@ProListActivity)
            adapter = this@ProListActivity.adapter
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    LinearLayoutManager.VERTICAL
                )
            )
            addOnScrollListener(scrollListener)
            isVisible = true
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

            // Fetches once at most PAGINATION_THRESHOLD rows remain below the visible ones; for
            // example, with 20 items and 6 on screen, a first visible position of 9 gives 14 <= 14
            // and fetches, while 8 gives 14 <= 13 and waits.
            if (!isLoading.get() && hasMoreData &&
                totalItemCount - visibleItemCount <= firstVisibleItem + PAGINATION_THRESHOLD
            ) {
                loadNextPage()
            }
        }
    }

    private fun loadFirstPage() {
        if (isDestroyed.get()) return

        // Set before the query so that a scroll during the first fetch does not also request a
        // page.
        isLoading.set(true)
        binding.psLoadCurrent.isInvisible = false

        // Key order with limitToFirst gives a stable first page, whose last key then seeds the
        // cursor for loadNextPage.
        databaseReference
            .orderByKey()
            .limitToFirst(PAGE_SIZE)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (isDestroyed.get()) return

                    // Parsing runs in a background coroutine so that a large snapshot is not
                    // turned into models on the UI thread.
                    CoroutineScope(Dispatchers.IO).launch {
                        processSnapshot(snapshot) { products ->
                            // The list changes on the main thread, where the adapter reads it.
                            runOnUiThread {
                                synchronized(listLock) {
                                    // Clearing before adding means a Retry of the first page
                                    // replaces the rows rather than duplicating them.
                                    productList.clear()
                                    productList.addAll(products)
                                }
                                adapter.notifyDataSetChanged()
                                binding.psLoadCurrent.isInvisible = true
                            }
                        }
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    handleDatabaseError(error.toException())
                }
            })
    }

    private fun loadNextPage() {
        // Besides the flags, a null lastKey means no page has arrived yet, so there is no cursor
        // to start after.
        if (isDestroyed.get() || !hasMoreData || isLoading.get() || lastKey == null) return

        isLoading.set(true)
        binding.psLoadMore.isVisible = true

        // startAfter excludes the key already shown, so pages do not overlap, and the same
        // PAGE_SIZE limit feeds the full-page test.
        databaseReference
            .orderByKey()
            .startAfter(lastKey)
            .limitToFirst(PAGE_SIZE)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    CoroutineScope(Dispatchers.IO).launch {
                        processSnapshot(snapshot) { newProducts ->
                            // The list changes on the main thread, where the adapter reads it.
                            runOnUiThread {
                                synchronized(listLock) {
                                    // The start is read with the append, so the notified range
                                    // matches where the items landed. For example, 10 existing
                                    // plus 10 new gives notifyItemRangeInserted(10, 10).
                                    val insertStart = productList.size
                                    productList.addAll(newProducts)
                                    adapter.notifyItemRangeInserted(insertStart, newProducts.size)
                                }
                                binding.psLoadMore.isInvisible = true
                            }
                        }
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    handleDatabaseError(error.toException())
                }
            })
    }

    /**
     * Turns each child into a model on Dispatchers.Default, dropping any child that maps to null,
     * then updates the cursor and the flag before handing the list to onComplete; isLoading is
     * cleared only after onComplete returns.
     */
    private suspend fun processSnapshot(
        snapshot: DataSnapshot,
        onComplete: suspend (List<ProductItemModel>) -> Unit
    ) = withContext(Dispatchers.Default) {

        val itemsList = snapshot.children.mapNotNull {
            it.getValue(ProductItemModel::class.java)
        }

        // Taken from the raw children rather than the parsed list, so the cursor moves past
        // children that failed to parse; an empty snapshot makes it null, which stops
        // loadNextPage.
        lastKey = snapshot.children.lastOrNull()?.key
        // A full page means more may follow: 10 parsed children give true, while 7 give false and
        // paging stops.
        hasMoreData = itemsList.size == PAGE_SIZE

        onComplete(itemsList)
        isLoading.set(false)
    }

    private fun openProActivity(type: String) {
        // The type travels in a shared field in Constant, not in the Intent, so it must be written
        // before startActivity.
        Constant.mTypePro = type
        startActivity(Intent(this, ProActivity::class.java))
    }

    /**
     * Clears the loading flag so that scrolling or Retry can start a fetch again, and hides both
     * progress indicators whichever fetch failed.
     */
    private fun handleDatabaseError(exception: Exception) {
        isLoading.set(false)
        runOnUiThread {
            binding.psLoadCurrent.isInvisible = true
            binding.psLoadMore.isInvisible = true
            showError(exception.message ?: "Database error occurred")
        }
    }

    private fun showError(message: String) {
        // Retry repeats the first page if nothing has loaded yet, and otherwise asks for the next
        // page after lastKey.
        AlertDialog.Builder(this)
            .setTitle("Error")
            .setMessage(message)
            .setPositiveButton("Retry") { _, _ ->
                if (productList.isEmpty()) loadFirstPage() else loadNextPage()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
    /**
     * Renders from the list it is given, which is productList itself, so adapter positions are
     * productList indexes.
     */
    inner class ProductAdapter(
        private val items: List<ProductItemModel>,
    ) : RecyclerView.Adapter<ProductViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_pro_admin_view, parent, false)
            return ProductViewHolder(view)
        }

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size
    }

    override fun onPause() {
        super.onPause()
        // Stops keeping the node synced while the screen is in the background; onResume turns it
        // back on.
        databaseReference.keepSynced(false)
    }

    override fun onResume() {
        super.onResume()
        databaseReference.keepSynced(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Makes later first-page results and any new page request return early, and removing the
        // scroll listener stops scrolling from asking for more.
        isDestroyed.set(true)
        binding.recManageCategory.clearOnScrollListeners()
    }

    inner class ProductViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private val txtActivity: TextView =
            itemView.findViewById(R.id.txtActivity)
        private val txtCatActivity: TextView =
            itemView.findViewById(R.id.txtCatActivity)
        private val txtDiscountPrice: TextView =
            itemView.findViewById(R.id.txtDiscountPrice)
        private val txtRate: TextView =
            itemView.findViewById(R.id.txtRate)

        private val productImage: ImageView =
            itemView.findViewById(R.id.productImage)
        private val imgEditArrow: ImageView =
            itemView.findViewById(R.id.imgEditArrow)

        private val labeledSwitch: LabeledSwitch =
            itemView.findViewById(R.id.simpleSwitchSub)

        /**
         * Created once per holder and applied in init, so binding a row does not redo it.
         */
        private val switchTypeface: Typeface =
            Typeface.create("sans-serif-condensed-medium", Typeface.BOLD)

        init {
            labeledSwitch.setTypeface(switchTypeface)
        }

        fun bind(model: ProductItemModel) {

            txtActivity.text = model.productName
            txtCatActivity.text = model.catName
            txtRate.text = model.rateValue

            updatePriceDisplay(model)
            loadProductImage(model)
            setupSwitch(model)
            setupEditButton(model)
        }

        // ---------- Helper Methods ----------

        private fun updatePriceDisplay(model: ProductItemModel) {
            // Shows the offer price when the product is discounted; isDiscount true with
            // offerPrice 199 and productPrice 249 gives "Price: ₹ 199".
            val price =
                if (model.isDiscount) model.offerPrice else model.productPrice

            txtDiscountPrice.text = "Price: ₹ $price"
        }

        private fun loadProductImage(model: ProductItemModel) {
            // A null or empty image field skips the load entirely.
            model.productImage
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    Constant.setImageData(it, productImage)
                }
        }

        private fun setupSwitch(model: ProductItemModel) {
            labeledSwitch.isOn = model.isAvailable

            labeledSwitch.setOnToggledListener { _, isOn ->
                // The list keeps the new state, so a redrawn row shows it.
                model.isAvailable = isOn
                // Writes only the isAvailable child under Product/<productId>, leaving the
                // product's other fields untouched, and a toast reports the outcome.
                databaseReference
                    .child(model.productId + "/isAvailable")
                    .setValue(isOn)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            Constant.toastShort(this@ProListActivity, "Update successful")
                        } else {
                            Constant.toastShort(this@ProListActivity, task.exception?.message ?: "Update failed")
                        }
                    }
            }
        }

        private fun setupEditButton(model: ProductItemModel) {
            // The model passed on through Constant.modelProductUpdate is the same object held in
            // productList.
            imgEditArrow.setOnClickListener {
                Constant.modelProductUpdate = model
                openProActivity("Update")
            }
        }
    }

}
