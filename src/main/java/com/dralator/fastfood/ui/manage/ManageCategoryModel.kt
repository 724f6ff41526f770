/*
 * Holds one manage category name as a single string.
 */
package com.dralator.fastfood.ui.manage

data class ManageCategoryModel(val strManageCategory: String)
