/*
 * Seeds the test database with one restaurant's settings, menu, cart lines and orders, in the
 * record shape the app's screens write, so tests can start screens on known data. settings writes
 * SettingApp from open-all-day defaults that a lambda may change, and menu writes three
 * categories, one subcategory, four products and two banners. cartLine and order build model
 * objects whose toMap output is stored under Cart or Orders. Writers take the DatabaseReference to
 * write under; tests call idle afterwards to let the writes land.
 */
package com.dralator.fastfood

import android.graphics.Bitmap
import com.dralator.fastfood.dataModel.OrderProModel
import com.dralator.fastfood.fragment.CartModel
import com.dralator.fastfood.ui.banner.BannerModel
import com.dralator.fastfood.ui.category.CatItemModel
import com.dralator.fastfood.ui.manage.SetAppModel
import com.dralator.fastfood.ui.product.ProductItemModel
import com.dralator.fastfood.ui.subcategory.SubCatItemModel
import com.dralator.fastfood.utils.Constant
import com.dralator.fastfood.utils.ImageUtil
import com.google.firebase.database.DatabaseReference

/** A restaurant's records, written the way the manager screens write them. */
object Shop {
    /**
     * The restaurant position, stored as strings in settings; tests place the device relative to
     * it, e.g. LON + 0.005 for a nearby address.
     */
    const val LAT = 23.3441
    const val LON = 85.3096

    /**
     * The change lambda runs on the defaults before the write, so e.g. { isOnlinePay = true }
     * alters that field and keeps every other default.
     */
    fun settings(db: DatabaseReference, change: SetAppModel.() -> Unit = {}) {
        val settings = SetAppModel(
            openTime = "00:00", closeTime = "23:59", resLat = "$LAT", resLong = "$LON",
            perKmCharge = "10", onlineDiscountAmt = "20", maxDeliveryRangeKm = 10, onlinePayDis = 10,
            isOpen = true, isTakeAway = false, isDeliveryCharge = true, isOnlinePay = false, isPayDisCharge = false
        ).apply(change)
        db.child("SettingApp").setValue(settings.toMap())
    }

    /**
     * Category name to id; product looks its catID up here, so a category name not listed gives a
     * null catID.
     */
    private val categories = mapOf("Pizza" to "c1", "Burger" to "c2", "Roll" to "c3")

    fun menu(db: DatabaseReference) {
        for ((name, id) in categories) {
            // Roll is the one inactive category.
            db.child("Category").child(id).setValue(CatItemModel(itemName = name, itemId = id, isActive = name != "Roll").toMap())
        }
        db.child("SubCategory").child("s1").setValue(SubCatItemModel(itemCatId = "c1", itemCatName = "Pizza", itemName = "Classic", itemId = "s1").toMap())
        product(db, "p1", "Veg Pizza", "Pizza", 200.0)
        // The one Non Veg product and the one discounted product.
        product(db, "p2", "Chicken Pizza", "Pizza", 300.0, veg = "Non Veg", discount = 10)
        product(db, "p3", "Veg Burger", "Burger", 120.0)
        // Paneer Roll is unavailable and also sits in the inactive Roll category.
        product(db, "p4", "Paneer Roll", "Roll", 90.0, available = false)
        // Both banners share one encoded blank 16 by 9 bitmap; b2 is inactive, leaving one active
        // banner.
        val picture = ImageUtil.encodedBase64(Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888))
        db.child("Banner").child("b1").setValue(BannerModel(bannerId = "b1", bannerImage = picture, isActive = true).toMap())
        db.child("Banner").child("b2").setValue(BannerModel(bannerId = "b2", bannerImage = picture, isActive = false).toMap())
    }

    /** A cart line as the menu writes it. */
    fun cartLine(id: String, name: String, price: Long, quantity: Int) = CartModel(
        productId = id, productName = name, isDiscount = false, productPrice = price, quantity = quantity,
        totalProductPrice = Constant.formatter.format(price * quantity), totalOfferPrice = "0", productQty = "1", productQtyName = "Plate"
    )

    /** An order written the way checkout writes it: two Veg Pizzas, 420.00 with delivery. */
    fun order(db: DatabaseReference, id: String, userId: String, dateTime: String, serial: Int = 1,
              status: String = "Pending", change: OrderProModel.() -> OrderProModel = { this }) {
        // Two Veg Pizzas at 200 make 400; with deliveryCharge 20 this gives the totalAmount of
        // 420.0.
        val line = cartLine("p1", "Veg Pizza", 200, 2)
        // Status drives the flags: Delivered sets isDelivery and the delivery time, Canceled sets
        // isCancel and the cancel time. orderDate is the first ten characters of dateTime. The
        // change lambda returns the model, so callers can hand back a copy with other fields. The
        // !! in cartProductList throws if any value in the line's map is null.
        val order = OrderProModel(
            userId = userId, orderId = id, orderSerial = serial, orderStatus = status, orderDateTime = dateTime,
            orderDate = dateTime.take(10), orderUserName = "Eve Stone", orderUserMobile = "9876543210", totalItemQty = 2,
            totalAmount = 420.0, deliveryCharge = 20.0, address = "12 Lake Road", payMode = "Cash",
            isDelivery = status == "Delivered", orderDeliveryDateTime = if (status == "Delivered") dateTime else "",
            isCancel = status == "Canceled", cancelBy = "Chef", cancelDateTime = if (status == "Canceled") dateTime else "",
            cartProductList = mapOf("p1" to line.toMap().mapValues { it.value!! })
        ).change()
        db.child("Orders").child(id).setValue(order.toMap())
    }

    /**
     * offerPrice is price - price * discount / 100, e.g. 300.0 with 10 gives 270.0; discount 0
     * keeps the full price and leaves isDiscount false.
     */
    fun product(db: DatabaseReference, id: String, name: String, category: String, price: Double,
                veg: String = "Veg", discount: Int = 0, available: Boolean = true) {
        val model = ProductItemModel(
            productId = id, productName = name, catID = categories[category], catName = category, subCatID = "s1",
            productPrice = price, isVegOrNonVeg = veg, isAvailable = available, isDiscount = discount > 0,
            offerPercentage = discount, offerPrice = price - price * discount / 100,
            quantity = 1, productQtyName = "Plate", rateValue = "4.5"
        )
        db.child("Product").child(id).setValue(model.toMap())
    }
}
