/*
 * Passed to ViewModelLazy as its factory producer, so the activity's default factory is fetched
 * only when the view model is first requested.
 */
package com.velteza.feature.navigation.impl.presentation.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default ViewModel factory.
 */
class ViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
