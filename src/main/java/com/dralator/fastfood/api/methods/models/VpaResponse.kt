/*
 * Wraps a DataX name-and-vpa payload with a code, a message and a success flag.
 */
package com.dralator.fastfood.api.methods.models

data class VpaResponse(
    val code: String,
    val data: DataX,
    val message: String,
    val success: Boolean
)
