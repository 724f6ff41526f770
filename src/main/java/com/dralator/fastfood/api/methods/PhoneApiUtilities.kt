/*
 * Builds Retrofit clients for the payment gateway and offers two helpers: a status check that
 * turns network failures into null, and a SHA-256 hex digest. The two client properties differ
 * only in base URL: a fixed host, or one set in the build configuration. Each read of either
 * property builds a fresh OkHttp client, Gson instance and Retrofit instance, with five-minute
 * connect and read timeouts. The status helper goes through apiInterfaceNew.
 */
package com.dralator.fastfood.api.methods

import android.util.Log
import com.dralator.fastfood.BuildConfig
import com.dralator.fastfood.api.methods.models.status.CheckStatusModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PhoneApiUtilities {

    val BASE_URL: String = "https://api-preprod.phonepe.com/"
    /**
     * Set at build time rather than in this source.
     */
    val BASE_URL_NEW: String = BuildConfig.PHONEPE_BASE_URL

    val PAY_URL: String = "/pg/v1/pay"
    val STATUS_URL: String = "/pg/v1/status"
    val REFUND_URL: String = "/pg/v1/refund"
    val VPA_Validate_URL: String = "/pg/v1/vpa/validate"

    /** The status of a transaction; null when no answer comes (no network, a timeout). */
    suspend fun checkStatusOrNull(txnId: String, headers: Map<String, String>): Response<CheckStatusModel>? =
        try {
            // Only IOException is caught. HTTP error codes still come back as a Response, and
            // other exceptions propagate to the caller.
            apiInterfaceNew.checkStatus("YOUR_MERCHANT_ID", txnId, headers)
        } catch (e: IOException) {
            Log.d("phonepe", "checkStatus: ${e.message}")
            null
        }

    // Lowercase hex SHA-256 digest of the UTF-8 bytes of the input
    fun sha256(input: String): String {
        val bytes = MessageDigest
            .getInstance("SHA-256")
            .digest(input.toByteArray())
        // A SHA-256 digest is 32 bytes at two hex characters each, so the result is 64 characters.
        val result = StringBuilder(bytes.size * 2)

        bytes.forEach {
            // %02x treats the signed byte as unsigned and pads it to two digits: -1 gives ff and
            // 10 gives 0a.
            result.append(String.format("%02x", it))
        }
        return result.toString()
    }

    /**
     * Each read creates a new client against BASE_URL, and Gson parses dates as day-month-year.
     */
    val apiInterface: ApiInterface
        get() {

            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.readTimeout(5, TimeUnit.MINUTES)
            clientBuilder.connectTimeout(5, TimeUnit.MINUTES)
            val client = clientBuilder.build()

            val gson: Gson = GsonBuilder()
                .setDateFormat("dd-MM-yyyy")
                .create()

            val retrofit: Retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
            return retrofit.create(ApiInterface::class.java)
        }

    /**
     * Built like apiInterface, but against BASE_URL_NEW.
     */
    val apiInterfaceNew: ApiInterface
        get() {

            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.readTimeout(5, TimeUnit.MINUTES)
            clientBuilder.connectTimeout(5, TimeUnit.MINUTES)
            val client = clientBuilder.build()

            val gson: Gson = GsonBuilder()
                .setDateFormat("dd-MM-yyyy")
                .create()

            val retrofit: Retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl(BASE_URL_NEW)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
            return retrofit.create(ApiInterface::class.java)
        }
}
