/*
 * Screen states for the order list, from loading through orders, error message or nothing.
 */
package com.dralator.fastfood.ui.manage

import com.dralator.fastfood.dataModel.OrderProModel

sealed interface OrderUiState {
    object Loading : OrderUiState
    data class Success(val orders: List<OrderProModel>) : OrderUiState
    data class Error(val message: String) : OrderUiState
    object Empty : OrderUiState
}
