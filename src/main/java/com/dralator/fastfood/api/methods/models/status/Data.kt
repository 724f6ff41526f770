/*
 * Holds one transaction's status details; every String defaults to empty, but paymentInstrument
 * has no default and must always be supplied.
 */
package com.dralator.fastfood.api.methods.models.status

data class Data(
    val amount: String = "",
    val merchantId: String = "",
    val merchantTransactionId: String = "",
    val transactionId: String = "",
    val paymentInstrument: PaymentInstrument,
    val responseCode: String = "",
    val state: String = ""
)
