/*
 * Describes how the payment was made; String fields default to empty, while upiTransactionId and
 * vpa are typed Any with no default, so readers must check their type before use.
 */
package com.dralator.fastfood.api.methods.models.status

data class PaymentInstrument(
    val type: String = "",
    val ifsc: String = "",
    val pgTransactionId: String = "",
    val accountHolderName: String = "",
    val maskedAccountNumber: String = "",
    val upiTransactionId: Any,
    val utr: String = "",
    val vpa: Any
)
