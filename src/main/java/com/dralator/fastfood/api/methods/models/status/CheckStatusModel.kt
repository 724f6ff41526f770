/*
 * Wraps a status-check reply; data is nullable, so callers must check it before reading payment
 * details.
 */
package com.dralator.fastfood.api.methods.models.status

data class CheckStatusModel(
    val code: String,
    val data: Data?,
    val message: String,
    val success: Boolean
)
