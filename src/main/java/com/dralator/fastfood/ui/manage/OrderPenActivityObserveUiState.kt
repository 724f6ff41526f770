/*
 * Collects the view model's UI state for as long as the calling coroutine runs and sends each
 * state to the matching activity handler; every state except Loading first hides the psLoadCurrent
 * indicator.
 */
package com.dralator.fastfood.ui.manage

import android.view.View

internal suspend fun OrderPenActivity.observeUiState() {
    viewModel.uiState.collect { state ->
        when (state) {
            is OrderUiState.Loading -> showLoading()
            is OrderUiState.Success -> {
                binding.psLoadCurrent.visibility=View.INVISIBLE
                handleSuccess(state.orders)
            }
            is OrderUiState.Error -> {
                binding.psLoadCurrent.visibility=View.INVISIBLE
                handleError(state.message)
            }
            OrderUiState.Empty -> {
                binding.psLoadCurrent.visibility=View.INVISIBLE
                handleEmptyState()
            }
        }
    }
}
