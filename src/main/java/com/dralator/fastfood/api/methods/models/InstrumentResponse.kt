/*
 * Pairs an intentUrl with a type string; each Data holds one.
 */
package com.dralator.fastfood.api.methods.models

data class InstrumentResponse(
    val intentUrl: String,
    val type: String
)
