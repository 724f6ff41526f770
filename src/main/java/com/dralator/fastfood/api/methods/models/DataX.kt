/*
 * Carries the name and vpa strings nested in VpaResponse's data field.
 */
package com.dralator.fastfood.api.methods.models

data class DataX(
    val name: String,
    val vpa: String
)
