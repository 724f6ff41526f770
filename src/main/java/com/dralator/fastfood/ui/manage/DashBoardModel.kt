package com.dralator.fastfood.ui.manage

/**
 * srtActivity is both the shown label and the key the adapter matches taps against.
 */
data class DashBoardModel(val srtActivity: String)
