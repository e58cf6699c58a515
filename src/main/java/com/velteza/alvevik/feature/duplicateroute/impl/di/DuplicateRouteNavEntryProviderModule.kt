/*
 * Adds one navigation entry builder to a Dagger multibound set. When a DuplicateRouteNavKeys.Main
 * key is displayed, it shows DuplicateRouteScreen with a view model created for that key's route
 * ID, and with a back action that calls goBack on the injected AppNavigator.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.di

import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.velteza.alvevik.core.navigation.AppNavigator
import com.velteza.alvevik.feature.duplicateroute.api.DuplicateRouteNavKeys
import com.velteza.alvevik.feature.duplicateroute.impl.presentation.DuplicateRouteScreen
import com.velteza.alvevik.feature.duplicateroute.impl.presentation.DuplicateRouteScreenViewModel
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

@Module
object DuplicateRouteNavEntryProviderModule {

    @IntoSet
    @Provides
    fun provideNavEntryProviderInstaller(
        navigator: AppNavigator,
    ): EntryProviderScope<NavKey>.() -> Unit = {
        entry<DuplicateRouteNavKeys.Main> { main ->
            val viewModelFactory = remember(main) { { factory: DuplicateRouteScreenViewModel.Factory -> factory.create(main.routeId) } }
            // The assisted factory callback passes main.routeId into the view model's creation. It
            // is remembered with main as its key, so recompositions reuse the lambda and a
            // different key builds a new one.
            val viewModel = hiltViewModel<DuplicateRouteScreenViewModel, DuplicateRouteScreenViewModel.Factory>(
                creationCallback = viewModelFactory,
            )
            val onBackClick = remember(navigator) { { navigator.goBack() } }
            DuplicateRouteScreen(model = viewModel, onNavigateBack = onBackClick)
        }
    }
}
