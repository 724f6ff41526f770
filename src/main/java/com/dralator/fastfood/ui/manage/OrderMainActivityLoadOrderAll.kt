package com.dralator.fastfood.ui.manage

import com.google.firebase.database.Query
import kotlin.jvm.internal.Ref

/**
 * Does nothing when qdates holds no query; the listener of the earlier tab or search is removed,
 * so only the latest one fills the list.
 */
suspend fun attachOrderAllListener(
    activity: OrderMainActivity,
    qdates: Ref.ObjectRef<Query?>,
    withAll: Ref.BooleanRef
) {
    activity.orderAllListener?.let { (query, listener) -> query.removeEventListener(listener) }
    activity.orderAllListener = qdates.element?.let { query ->
        query to query.addValueEventListener(
            LoadOrderAllListener(
                activity,
                withAll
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
    private val withAll: Boolean
) : suspend () -> Unit {
    override suspend fun invoke() {
        attachOrderAllListener(
            activity,
            Ref.ObjectRef<Query?>().apply { element = query },
            Ref.BooleanRef().apply { element = withAll }
        )
    }
}
