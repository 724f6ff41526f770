/*
 * Returns the activity's view model store, read on each invocation rather than captured at
 * construction.
 */
package com.dralator.fastfood.ui.manage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProducer(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
