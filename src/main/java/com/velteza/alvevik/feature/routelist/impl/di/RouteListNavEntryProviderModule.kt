/*
 * Adds one installer lambda to a Hilt multibound set. When the lambda runs on an
 * EntryProviderScope<NavKey>, it maps the route list key and the route search key to their
 * composable screens. The route list view model is built through an assisted factory that receives
 * the navigation key. The search view model comes from plain hiltViewModel.
 */
package com.velteza.alvevik.feature.routelist.impl.di

import androidx.hilt.navigation.compose.hiltViewModel
import com.velteza.alvevik.core.navigation.AppNavigator
import com.velteza.alvevik.feature.routelist.api.RouteListNavKeys
import com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist.RouteListScreen
import com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist.RouteListScreenViewModel
import com.velteza.alvevik.feature.routelist.impl.presentation.screens.search.RouteSearchScreen
import com.velteza.alvevik.feature.routelist.impl.presentation.screens.search.RouteSearchScreenViewModel
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey

/**
 * Installed in SingletonComponent, so the installer lambda and the AppNavigator it captures come
 * from the application-level graph.
 */
@Module
@InstallIn(SingletonComponent::class)
object RouteListNavEntryProviderModule {
    // Registers the route list and route search screens as navigation entries.
    @Provides
    @IntoSet
    fun provideNavEntryProviderInstaller(navigator: AppNavigator): EntryProviderScope<NavKey>.() -> Unit =
        {
            entry<RouteListNavKeys.RouteList> { key ->
                RouteListScreen(
                    viewModel = hiltViewModel<RouteListScreenViewModel, RouteListScreenViewModel.Factory>(
                        creationCallback = { factory -> factory.create(key) },
                    ),
                )
            }
            entry<RouteListNavKeys.RouteSearch> {
                // The trailing lambda passed to the search screen goes back through the
                // AppNavigator injected into the provider method.
                RouteSearchScreen(viewModel = hiltViewModel<RouteSearchScreenViewModel>()) {
                    navigator.goBack()
                }
            }
        }
}
