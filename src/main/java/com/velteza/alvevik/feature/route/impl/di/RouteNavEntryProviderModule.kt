/*
 * Registers the route feature's Navigation 3 entries by contributing one installer lambda to a
 * Hilt set; a caller later runs every installer in the set against an EntryProviderScope. Each
 * entry maps a RouteFeatureNavKeys class to a composable. That composable fetches its view model
 * from the current ViewModelStoreOwner, and keyed entries build it through an assisted Factory
 * that receives the key. The screen callbacks are then turned into AppNavigator goTo, goBack or
 * dismissOverlay calls. Pane metadata from ListDetailSceneStrategy, cardPane and mapOwnerPane
 * tells the scene strategy where to place entries. On TABLET_LANDSCAPE, some callbacks push a list
 * key and then a detail key so that both can appear together.
 */
@file:OptIn(androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi::class)
package com.velteza.alvevik.feature.route.impl.di

import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey

import androidx.navigation3.ui.NavDisplay

import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration
import com.velteza.alvevik.core.navigation.AppNavigator
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.feature.route.api.RouteFeatureNavKeys
import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.feature.route.impl.presentation.navigation.ListDetailSceneStrategy
import com.velteza.alvevik.feature.route.impl.presentation.navigation.cardPane
import com.velteza.alvevik.feature.route.impl.presentation.navigation.mapOwnerPane
import com.velteza.alvevik.feature.route.impl.presentation.screens.bundleddestinations.BundledDestinationListScreen
import com.velteza.alvevik.feature.route.impl.presentation.screens.bundleddestinations.BundledDestinationListScreenViewModel
import com.velteza.alvevik.feature.route.impl.presentation.screens.destination.RouteDestinationScreen
import com.velteza.alvevik.feature.route.impl.presentation.screens.destination.RouteDestinationScreenViewModel
import com.velteza.alvevik.feature.route.impl.presentation.screens.destinationdetails.RouteDestinationDetailsScreen
import com.velteza.alvevik.feature.route.impl.presentation.screens.destinationdetails.RouteDestinationDetailsViewModel
import com.velteza.alvevik.feature.route.impl.presentation.screens.route.RouteScreen
import com.velteza.alvevik.feature.route.impl.presentation.screens.route.RouteScreenViewModel
import com.velteza.alvevik.feature.route.impl.presentation.screens.routedetail.RouteDetailScreen
import com.velteza.alvevik.feature.route.impl.presentation.screens.routedetail.RouteDetailViewModel

import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.lifecycle.withCreationCallback

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith

import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.dropUnlessResumed
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.multibindings.IntoSet
import sitemap.SiteMapScreen

/**
 * Installed in ActivityComponent, so the AppNavigator and UiEffectHandler injected below come from
 * the activity's component and are captured by the returned lambda for as long as it is held.
 */
@Module
@InstallIn(ActivityComponent::class)
object RouteNavEntryProviderModule {

    @Provides
    @IntoSet
    fun provideNavEntryProviderInstaller(
        navigator: AppNavigator,
        uiEffectHandler: UiEffectHandler,
    ): EntryProviderScope<NavKey>.() -> Unit = {
        addEntryProvider(
            RouteFeatureNavKeys.RouteView::class,
            metadata = emptyMap(),
        ) {
            // The Unit key means the effect starts once each time this entry enters composition,
            // not on recomposition. It starts again if the entry leaves composition and later
            // comes back.
            LaunchedEffect(Unit) {
                // Every fresh composition of RouteView therefore sends the location permission
                // request to the handler.
                uiEffectHandler.handle(RouteFeatureUiEffect.AskLocationPermission)
            }
            // Fails fast with IllegalStateException and this message when no owner is in the
            // composition locals, instead of passing null to hiltViewModel. The same guard is
            // repeated in every entry that has a view model.
            val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            // Scoped to the owner found above, so recompositions get the same instance while that
            // owner is kept.
            val routeScreenViewModel: RouteScreenViewModel = hiltViewModel<RouteScreenViewModel>(
                viewModelStoreOwner,
            )
            // Read during composition; the navigation callbacks capture the value from the latest
            // composition, so a rotation changes which branch a later tap takes.
            val configuration = currentDeviceSizeConfiguration()
            RouteScreen(
                model = routeScreenViewModel,
                onNavigateAddress = { id ->
                    navigator.goTo(
                        RouteFeatureNavKeys.RouteDestination(
                            addressPosition = id,
                        ),
                    )
                },
                onNavigateCrew = { id ->
                    when (configuration) {
                        // Two keys are pushed for the same id, leaving the stack as RouteView,
                        // RouteDestination(5), BundledDestinationList(5) for id 5.
                        // RouteDestination carries listPane metadata and BundledDestinationList
                        // carries detailPane, so the list-detail strategy has a list and a detail
                        // for the same address.
                        DeviceSizeConfiguration.TABLET_LANDSCAPE -> {
                            navigator.goTo(
                                RouteFeatureNavKeys.RouteDestination(
                                    addressPosition = id,
                                ),
                            )
                            // Must follow the RouteDestination push so the detail key ends up on
                            // top; in the opposite order the list key would be the top entry.
                            navigator.goTo(
                                RouteFeatureNavKeys.BundledDestinationList(
                                    startingAddressPosition = id,
                                ),
                            )
                        }

                        else -> {
                            // Outside tablet landscape, only the bundled list is pushed, on top of
                            // RouteView, with no list pane under it.
                            navigator.goTo(
                                RouteFeatureNavKeys.BundledDestinationList(
                                    startingAddressPosition = id,
                                ),
                            )
                        }
                    }
                },
                onNavigateMap = { id ->
                    when (configuration) {
                        // Same two-step pattern as onNavigateCrew, but the detail pushed on top is
                        // RouteDestinationDetails instead of the bundled list.
                        DeviceSizeConfiguration.TABLET_LANDSCAPE -> {
                            navigator.goTo(
                                RouteFeatureNavKeys.RouteDestination(addressPosition = id),
                            )
                            // Built without shouldOpenCustomDataTab, so that key's default applies
                            // here.
                            navigator.goTo(
                                RouteFeatureNavKeys.RouteDestinationDetails(addressPosition = id),
                            )
                        }

                        else -> {
                            // Other configurations push only the details key.
                            navigator.goTo(
                                RouteFeatureNavKeys.RouteDestinationDetails(addressPosition = id),
                            )
                        }
                    }
                },
                onNavigateRouteDetails = { it: String ->
                    navigator.goTo(
                        RouteFeatureNavKeys.RouteDetail(it),
                    )
                },
            )
        }

        addEntryProvider(
            RouteFeatureNavKeys.RouteDestination::class,
            metadata = ListDetailSceneStrategy.listPane() + cardPane(),
        ) { key ->
            val creationCallback = { factory: RouteDestinationScreenViewModel.Factory ->
                factory.create(key)
            }
            val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            // Hilt hands the assisted Factory to creationCallback, which builds the view model
            // from this entry's key. The callback only runs when the owner has no instance yet, so
            // an existing instance keeps the key it was built with.
            val routeDestinationScreenViewModel: RouteDestinationScreenViewModel = hiltViewModel<RouteDestinationScreenViewModel, RouteDestinationScreenViewModel.Factory>(
                viewModelStoreOwner,
                creationCallback = creationCallback,
            )
            // Only onClickBack pops. The other callbacks push keys for the same id: details with
            // the chosen custom-data-tab flag, or the bundled list.
            RouteDestinationScreen(
                model = routeDestinationScreenViewModel,
                onNavigateDestinationDetails = { id, shouldOpenCustomDataTab ->
                    navigator.goTo(
                        RouteFeatureNavKeys.RouteDestinationDetails(
                            addressPosition = id,
                            shouldOpenCustomDataTab = shouldOpenCustomDataTab,
                        ),
                    )
                },
                onBundledAddressInfo = { id ->
                    navigator.goTo(
                        RouteFeatureNavKeys.BundledDestinationList(
                            startingAddressPosition = id,
                        ),
                    )
                },
                onClickBack = { navigator.goBack() },
            )
        }

        addEntryProvider(
            RouteFeatureNavKeys.RouteDestinationDetails::class,
            metadata = ListDetailSceneStrategy.detailPane() + cardPane(),
        ) { key ->
            val creationCallback = { factory: RouteDestinationDetailsViewModel.Factory ->
                factory.create(key)
            }
            val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            // Built from this key, so details for different ids or shouldOpenCustomDataTab
            // values come from the key's own data.
            val routeDestinationDetailsScreenViewModel: RouteDestinationDetailsViewModel =
                hiltViewModel<RouteDestinationDetailsViewModel, RouteDestinationDetailsViewModel.Factory>(
                    viewModelStoreOwner,
                    creationCallback = creationCallback,
                )
            // Back handling depends on how the details were opened, as recorded in the key.
            RouteDestinationDetailsScreen(
                viewModel = routeDestinationDetailsScreenViewModel,
                onBack = {
                    when (key.openedAsOverlay) {
                        // Only true takes the overlay path; every other value of openedAsOverlay
                        // falls to goBack.
                        true -> {
                            // Closes the overlay through the navigator instead of popping the back
                            // stack.
                            navigator.dismissOverlay()
                        }

                        else -> {
                            // Regular pop of this details entry.
                            navigator.goBack()
                        }
                    }
                },
                onNavigateToSiteMap = { uriList, isPdfList ->
                    navigator.goTo(
                        RouteFeatureNavKeys.SiteMap(
                            uriList = uriList,
                            isPdfList = isPdfList,
                        ),
                    )
                },
            )
        }

        addEntryProvider(
            RouteFeatureNavKeys.SiteMap::class,
            metadata = ListDetailSceneStrategy.detailPane() + cardPane(),
        ) { key ->
            SiteMapScreen(
                uriList = key.uriList,
                isPdfList = key.isPdfList,
                onBack = { navigator.goBack() },
            )
        }

        // Horizontal slide in on enter, slide out on pop and predictive pop
        addEntryProvider(
            RouteFeatureNavKeys.BundledDestinationList::class,
            metadata = ListDetailSceneStrategy.detailPane() + cardPane() +
                mapOwnerPane() +
                NavDisplay.transitionSpec { slideInHorizontally(tween(300)) { it } togetherWith fadeOut(snap(300)) } +
                NavDisplay.popTransitionSpec { EnterTransition.None togetherWith slideOutHorizontally(tween(300)) { it } } +
                NavDisplay.predictivePopTransitionSpec { _ -> EnterTransition.None togetherWith slideOutHorizontally(tween(300)) { it } },
        ) { key ->
            val creationCallback = { factory: BundledDestinationListScreenViewModel.Factory ->
                factory.create(key)
            }
            // In the transitions above, slideInHorizontally with { it } starts the new entry one
            // full width to the right and tweens it in over 300 ms. fadeOut(snap(300)) keeps the
            // old entry fully visible and drops it at the 300 ms mark. Pop and predictive pop show
            // the revealed entry at once and slide the top entry out to the right over 300 ms.
            val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            // Same keyed Factory pattern as RouteDestination, so the list is built around the
            // key's startingAddressPosition.
            val bundledDestinationListScreenViewModel: BundledDestinationListScreenViewModel =
                hiltViewModel<BundledDestinationListScreenViewModel, BundledDestinationListScreenViewModel.Factory>(
                    viewModelStoreOwner,
                    creationCallback = creationCallback,
                )
            // dropUnlessResumed makes the callback a no-op unless the entry's lifecycle is at
            // least RESUMED. Taps that arrive while it is below that state do not each call
            // goBack.
            val onBack = dropUnlessResumed { navigator.goBack() }
            // Item clicks push RouteDestinationDetails with only addressPosition set, so the
            // custom data tab flag keeps its default.
            BundledDestinationListScreen(
                model = bundledDestinationListScreenViewModel,
                onItemClick = { id ->
                    navigator.goTo(
                        RouteFeatureNavKeys.RouteDestinationDetails(
                            addressPosition = id,
                        ),
                    )
                },
                onBack = onBack,
            )
        }

        addEntryProvider(
            RouteFeatureNavKeys.RouteDetail::class,
            metadata = NavDisplay.transitionSpec { slideInHorizontally(tween(300)) { it } togetherWith fadeOut(snap(300)) } +
                NavDisplay.popTransitionSpec { EnterTransition.None togetherWith slideOutHorizontally(tween(300)) { it } } +
                NavDisplay.predictivePopTransitionSpec { _ -> EnterTransition.None togetherWith slideOutHorizontally(tween(300)) { it } },
        ) { key ->
            val creationCallback = { factory: RouteDetailViewModel.Factory ->
                factory.create(key)
            }
            // RouteDetail reuses the slide transitions from BundledDestinationList but has no
            // ListDetailSceneStrategy, cardPane or mapOwnerPane metadata, so it is given no pane
            // role.
            val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            // Built through its Factory from this key, which holds the string id passed by
            // RouteView's onNavigateRouteDetails.
            val routeDetailViewModel: RouteDetailViewModel = hiltViewModel<RouteDetailViewModel, RouteDetailViewModel.Factory>(
                viewModelStoreOwner,
                creationCallback = creationCallback,
            )
            // Closing pops with goBack, which runs the popTransitionSpec attached above.
            RouteDetailScreen(
                model = routeDetailViewModel,
                onClose = {
                    navigator.goBack()
                },
            )
        }
    }
}
