package com.dralator.fastfood.ui.manage

import com.google.firebase.database.Query

/**
 * Does nothing when there is no query; the listener of the earlier tab or search is removed,
 * so only the latest one fills the list.
 */
suspend fun attachOrderAllListener(
    activity: OrderMainActivity,
    query: Query?,
    filterByStatus: Boolean
) {
    activity.orderAllListener?.let { (previous, listener) -> previous.removeEventListener(listener) }
    activity.orderAllListener = query?.let { orderQuery ->
        orderQuery to orderQuery.addValueEventListener(
            LoadOrderAllListener(
                activity,
                filterByStatus
            )
        )
    }
}

/**
 * The work Coroutines.main runs to list the orders of the chosen tab or date range.
 */
class OrderAllLoader(
    private val query: Query?,
    private val activity: OrderMainActivity,
    private val filterByStatus: Boolean
) : suspend () -> Unit {
    override suspend fun invoke() {
        attachOrderAllListener(
            activity,
            query,
            filterByStatus
        )
    }
}
