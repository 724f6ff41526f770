/*
 * Holds one string, which Gson reads and writes under the key request rather than requestJson.
 */
package com.dralator.fastfood.api.methods.models

import com.google.gson.annotations.SerializedName

data class PaymentRequest(

    @SerializedName("request")
    val requestJson: String
)
