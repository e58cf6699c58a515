/*
 * Dagger generates this factory's implementation, and create takes the navigation key as the
 * runtime argument for each new RouteSettingsViewModel.
 */
package com.velteza.alvevik.feature.routesettings.presentation.viewmodel

import dagger.assisted.AssistedFactory
import com.velteza.alvevik.feature.routesettings.api.navigation.RouteSettingsNavKey

/**
 * Use the factory to create RouteSettingsViewModel directly.
 */
@AssistedFactory
interface RouteSettingsViewModelFactory {
    fun create(navKey: RouteSettingsNavKey): RouteSettingsViewModel
}
