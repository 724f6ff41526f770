/*
 * Holds a reply's code, data payload, message and success flag.
 */
package com.dralator.fastfood.api.methods

import com.dralator.fastfood.api.methods.models.Data

data class ApiResponse (
    val code : String,
    val data : Data,
    val message : String,
    val success : Boolean
)
