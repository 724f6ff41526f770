package com.dralator.fastfood.utils

import com.google.gson.Gson
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The JSON converter of the web-service client.
 */
object MyJsonConverter2 {
    fun create(gson: Gson): Converter.Factory = GsonConverterFactory.create(gson)
}
