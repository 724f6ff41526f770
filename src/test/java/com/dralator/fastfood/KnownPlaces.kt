package com.dralator.fastfood

import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/**
 * The geocoding service of the simulated device: it knows the places a test gives it, and finds
 * them by position (nearest first) or by name (every comma-separated part of the query in the
 * place's address line).
 */
@Implements(Geocoder::class)
class KnownPlaces {
    companion object {
        val places = mutableListOf<Address>()

        fun place(line: String, lat: Double, lon: Double, city: String, state: String, pin: String) =
            Address(Locale.getDefault()).apply {
                setAddressLine(0, line)
                latitude = lat
                longitude = lon
                locality = city
                adminArea = state
                postalCode = pin
                thoroughfare = line.substringBefore(",")
            }.also { places.add(it) }
    }

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        places.filter { Math.hypot(it.latitude - latitude, it.longitude - longitude) < 0.01 }
            .sortedBy { Math.hypot(it.latitude - latitude, it.longitude - longitude) }
            .take(maxResults)

    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int): List<Address> =
        places.filter { place ->
            locationName.split(",").map { it.trim() }.filter { it.isNotEmpty() }
                .all { place.getAddressLine(0).contains(it, ignoreCase = true) }
        }.take(maxResults)
}
