/*
 * Wraps a Data payload together with a code, a message and a success flag.
 */
package com.dralator.fastfood.api.methods.models

data class PaymentInitiatedModel(
    val code: String,
    val data: Data,
    val message: String,
    val success: Boolean
)
