/*
 * Holds the payload nested in PaymentInitiatedModel: two merchant identifiers plus an
 * InstrumentResponse.
 */
package com.dralator.fastfood.api.methods.models

data class Data(
    val instrumentResponse: InstrumentResponse,
    val merchantId: String,
    val merchantTransactionId: String
)
