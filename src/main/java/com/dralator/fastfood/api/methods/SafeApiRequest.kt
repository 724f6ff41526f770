/*
 * Unwraps Retrofit responses for subclasses. A 2xx response yields the body, and any other
 * response becomes an ApiException whose message carries the server's error text and the status
 * code.
 */
package com.dralator.fastfood.api.methods

import com.dralator.fastfood.utils.ApiException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

abstract class SafeApiRequest {
    suspend fun <T : Any> apiRequest(call: suspend () -> Response<T>): T {
        val response = call.invoke()
        if (response.isSuccessful) {

            // A successful response with no body throws NullPointerException here instead of
            // ApiException.
            return response.body()!!

        } else {
            val error = response.errorBody()?.string()
            val message = StringBuilder()
            error?.let {
                try {
                    // Reads MSG[0].Error. A 400 with {"MSG":[{"Error":"Bad id"}]} gives "Bad
                    // id\nError code is 400". A non-JSON body adds only a newline.
                    message.append(JSONObject(it).getJSONArray("MSG").getJSONObject(0).optString("Error"))
                } catch (e: JSONException) { }
                message.append("\n")
            }
            message.append("Error code is " + response.code())
            throw ApiException(message.toString())
        }
    }
}
