package com.dralator.fastfood.ui.manage

import com.google.firebase.database.Query
import kotlin.jvm.internal.Ref

/**
 * Does nothing when qdates holds no query; each call attaches one more listener.
 */
suspend fun attachOrderAllListener(
    activity: OrderMainActivity,
    qdates: Ref.ObjectRef<Query?>,
    withAll: Ref.BooleanRef
) {
    qdates.element?.addValueEventListener(
        LoadOrderAllListener(
            activity,
            withAll
        )
    )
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
