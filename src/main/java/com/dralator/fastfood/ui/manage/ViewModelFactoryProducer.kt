/*
 * Supplies the activity's default view model factory, read each time it is invoked rather than
 * when it is constructed.
 */
package com.dralator.fastfood.ui.manage

import androidx.activity.ComponentActivity

private class ViewModelFactoryProducer(private val activity: ComponentActivity) :
    Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
