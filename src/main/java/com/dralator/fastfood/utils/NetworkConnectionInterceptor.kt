package com.dralator.fastfood.utils

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails a request at once, with ApiException, when the device has no network.
 */
class NetworkConnectionInterceptor(context: Context) : Interceptor {
    private val appContext = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!Constant.isNetwork(appContext)) {
            throw ApiException("Make sure you have an active data connection")
        }
        return chain.proceed(chain.request())
    }
}
