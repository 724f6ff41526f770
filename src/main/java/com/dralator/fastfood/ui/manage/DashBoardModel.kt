package com.dralator.fastfood.ui.manage

/**
 * strActivity is both the shown label and the key the adapter matches taps against.
 */
data class DashBoardModel(val strActivity: String)
