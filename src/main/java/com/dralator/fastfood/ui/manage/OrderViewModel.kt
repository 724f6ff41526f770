/*
 * Keeps one StateFlow of OrderUiState for the active-orders screen, fed by two sources: a realtime
 * flow from OrderRepository that is collected as soon as the view model is built, and a one-shot
 * fetch started by refreshOrders. Both sources turn an empty list into Empty, a non-empty list
 * into Success and a failure into Error with a fallback message. Both write the same _uiState, so
 * whichever result lands last is what the UI sees. onCleared hands the repository its cleanup.
 */
package com.dralator.fastfood.ui.manage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class OrderViewModel : ViewModel() {
    private val repository = OrderRepository()
    
    /**
     * Starts as Loading until the realtime flow or a refresh delivers a first result.
     */
    private val _uiState = MutableStateFlow<OrderUiState>(OrderUiState.Loading)
    /**
     * Typed as StateFlow so that collectors can read it while only this class assigns values.
     */
    val uiState: StateFlow<OrderUiState> = _uiState

    // Hands out a fresh job once the stored one is no longer active
    private var observationJob: Job = SupervisorJob()
        get() = field.takeIf { it.isActive } ?: SupervisorJob()

    init {
        // Collection starts on construction, so the UI gets orders without calling refreshOrders.
        observeRealTimeOrders()
    }

    /**
     * catch ends the flow, so after an error no more realtime updates arrive and only
     * refreshOrders can change the state again.
     */
    private fun observeRealTimeOrders() {
        repository.observeActiveOrders()
            .onEach { orders ->
                _uiState.value = if (orders.isEmpty()) {
                    OrderUiState.Empty
                } else {
                    OrderUiState.Success(orders)
                }
            }
            .catch { e ->
                _uiState.value = OrderUiState.Error(e.message ?: "Realtime updates failed")
            }
            .launchIn(viewModelScope)
    }

    fun refreshOrders() {
        viewModelScope.launch {
            // Loading is set before the fetch, which then shows the orders it got again.
            _uiState.value = OrderUiState.Loading
            // The Result is unpacked with onSuccess and onFailure, using the same empty-or-success
            // mapping as the realtime path.
            repository.fetchActiveOrders()
                .onSuccess { orders ->
                    _uiState.value = if (orders.isEmpty()) OrderUiState.Empty else OrderUiState.Success(orders)
                }
                .onFailure { e ->
                    _uiState.value = OrderUiState.Error(e.message ?: "Refresh failed")
                }
        }
    }

    override fun onCleared() {
        super.onCleared()
        observationJob?.cancel()
        // Runs after super.onCleared, once the screen no longer needs the repository.
        repository.cleanup()
    }
}
