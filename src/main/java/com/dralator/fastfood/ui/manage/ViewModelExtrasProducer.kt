/*
 * Supplies the creation extras for a view model: the result of the given producer when one is
 * passed, and otherwise the activity's defaults.
 */
package com.dralator.fastfood.ui.manage

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: activity.defaultViewModelCreationExtras
}
