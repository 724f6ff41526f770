/*
 * Checks the customer menu on the home screen: which products, categories and banners show, the
 * opening hours line, search, the category and veg filters, and the maps intent for the
 * restaurant's location.
 */
package com.dralator.fastfood.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dralator.fastfood.AppTest
import com.dralator.fastfood.MainActivity
import com.dralator.fastfood.R
import com.dralator.fastfood.Shop
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MenuTest : AppTest() {
    private fun menu(): MainActivity {
        account("eve@example.com")
        Shop.settings(db) { openTime = "09:00"; closeTime = "22:00" }
        Shop.menu(db)
        return fromStart(MainActivity::class.java)
    }

    private fun MainActivity.products(): List<String> =
        rows(findViewById(R.id.recyProduct)).map { it.findViewById<TextView>(R.id.txtProductName).text.toString() }

    @Test
    fun showsActiveMenuSearchesFiltersAndNavigates() {
        val main = menu()
        // Paneer Roll is absent because it is unavailable and its Roll category is inactive. Two
        // active categories and one active banner follow.
        assertEquals(listOf("Veg Pizza", "Chicken Pizza", "Veg Burger"), main.products())
        assertEquals(2, main.findViewById<RecyclerView>(R.id.recyCategoty).adapter!!.itemCount)
        assertEquals(1, main.findViewById<ViewPager>(R.id.recyclerBanner).adapter!!.count)
        assertEquals("09:00 To 22:00", main.findViewById<TextView>(R.id.txtOpenTime).text.toString())

        main.findViewById<SearchView>(R.id.searchProduct).setQuery("pizza", false)
        idle()
        assertEquals(listOf("Veg Pizza", "Chicken Pizza"), main.products())

        // Row 1 of the two active categories is Burger.
        rows(main.findViewById(R.id.recyCategoty))[1].performClick()
        idle()
        assertEquals(listOf("Veg Burger"), main.products())

        // The switch leaves only the Non Veg product, which is a Pizza, so the Burger filter does
        // not carry over.
        main.findViewById<View>(R.id.switchVeg).performClick()
        idle()
        assertEquals(listOf("Chicken Pizza"), main.products())

        main.findViewById<View>(R.id.txtResLoc).performClick()
        val maps: Intent = shadowOf(main).nextStartedActivity
        // Navigation to the coordinates from settings, handed to the Google Maps app by package
        // name.
        assertEquals("google.navigation:q=${Shop.LAT},${Shop.LON}&mode=d&avoid=t", maps.dataString)
        assertEquals("com.google.android.apps.maps", maps.`package`)
    }
}
