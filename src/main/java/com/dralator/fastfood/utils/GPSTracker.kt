/*
 * Reads the device position once when constructed, from the last known fix of the first enabled
 * provider, GPS before network. It then keeps latitude and longitude current through updates
 * delivered on the main looper. Each address getter runs its own geocoder lookup on the current
 * coordinates. Each gives null, or an empty line, while no fix is known or when the lookup fails.
 */
package com.dralator.fastfood.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import androidx.core.content.ContextCompat
import java.util.Locale

/**
 * The device's position from the GPS or network provider, with the geocoded address around it.
 * latitude and longitude stay 0.0 until a fix is known.
 */
class GPSTracker(private val context: Context?) : LocationListener {
    /**
     * Set to true only when a location permission was granted and a provider was enabled at
     * construction; it is not checked again later.
     */
    var isGPSTrackingEnabled = false
    var latitude = 0.0
    var longitude = 0.0

    init {
        getLocation()
    }

    @SuppressLint("MissingPermission")
    private fun getLocation() {
        val ctx = context ?: return
        val manager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either the fine or the coarse permission is enough; the lint suppression above rests on
        // this check.
        val granted = ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { manager.isProviderEnabled(it) }
        if (!granted || provider == null) return
        isGPSTrackingEnabled = true
        // Seeds the coordinates at once instead of waiting for the first update.
        manager.getLastKnownLocation(provider)?.let { onLocationChanged(it) }
        // Asks for updates no more often than every 60 000 ms and only for moves of at least 10 m.
        manager.requestLocationUpdates(provider, 60_000L, 10f, this, Looper.getMainLooper())
    }

    override fun onLocationChanged(location: Location) {
        latitude = location.latitude
        longitude = location.longitude
    }

    /**
     * Asks the user to switch location on.
     */
    fun enableLoc() {
        // NEW_TASK lets a context that may not be an activity start the settings screen.
        context?.startActivity(
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private fun getAddress(ctx: Context): Address? {
        // (0.0, 0.0) stands for no fix, so a real position exactly there also reads as unknown.
        if (latitude == 0.0 && longitude == 0.0) return null
        // Only the first result is asked for, and any exception from the geocoder becomes null
        // instead of reaching callers.
        return try {
            Geocoder(ctx, Locale.getDefault()).getFromLocation(latitude, longitude, 1)?.firstOrNull()
        } catch (e: Exception) {
            null
        }
    }

    fun getAddressLine(ctx: Context): String = getAddress(ctx)?.getAddressLine(0) ?: ""

    fun getPostalCode(ctx: Context): String? = getAddress(ctx)?.postalCode

    fun getLocality(ctx: Context): String? = getAddress(ctx)?.locality

    fun getAdminArea(ctx: Context): String? = getAddress(ctx)?.adminArea

    fun getSubLocality(ctx: Context): String? = getAddress(ctx)?.subLocality

    fun getStreetLine(ctx: Context): String? = getAddress(ctx)?.thoroughfare
}
