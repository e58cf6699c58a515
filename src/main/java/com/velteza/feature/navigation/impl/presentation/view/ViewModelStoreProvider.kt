/*
 * Gives ViewModelLazy the activity's ViewModelStore on demand, so the view model is cached in that
 * store and retained with it.
 */
package com.velteza.feature.navigation.impl.presentation.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
