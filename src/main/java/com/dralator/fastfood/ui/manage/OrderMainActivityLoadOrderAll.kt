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
