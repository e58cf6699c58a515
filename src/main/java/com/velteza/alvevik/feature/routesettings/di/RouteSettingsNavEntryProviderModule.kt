/*
 * Contributes a navigation3 entry-provider installer, through a Hilt set multibinding in the
 * singleton component, that renders the route settings screen for a RouteSettingsNavKey. The entry
 * builds its view model from the key through an assisted factory. It collects the view model's UI
 * state for the screen and listens to its navigation events, forwarding them to the hosting
 * activity when that activity implements RouteSettingsShellActions. Address picking is an
 * activity-for-result round trip: an event launches the picker intent, and a successful result
 * goes back to the view model as an action.
 */
package com.velteza.alvevik.feature.routesettings.di

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.velteza.alvevik.core.navigation.AppNavigator
import com.velteza.alvevik.core.navigation.extensions.findActivity
import com.velteza.alvevik.feature.routesettings.api.gateway.RouteSettingsShellActions
import com.velteza.alvevik.feature.routesettings.api.navigation.RouteSettingsNavKey
import com.velteza.alvevik.feature.routesettings.presentation.model.mvi.RouteSettingsAction
import com.velteza.alvevik.feature.routesettings.presentation.navigation.RouteSettingsNavEvent
import com.velteza.alvevik.feature.routesettings.presentation.view.RouteSettingsScreen
import com.velteza.alvevik.feature.routesettings.presentation.viewmodel.RouteSettingsViewModel
import com.velteza.alvevik.feature.routesettings.presentation.viewmodel.RouteSettingsViewModelFactory
import com.velteza.alvevik.feature.routesettings.presentation.viewmodel.delegate.DepartureAddressResolverDelegate

@dagger.Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
object RouteSettingsNavEntryProviderModule {

    /**
     * IntoSet adds this lambda to a set of installers of the same type, so other modules can
     * contribute their own entries next to this one.
     */
    @dagger.Provides
    @dagger.multibindings.IntoSet
    fun provideNavEntryProviderInstaller(
        appNavigator: AppNavigator,
        departureAddressResolver: DepartureAddressResolverDelegate,
    ): EntryProviderScope<NavKey>.() -> Unit {
        return {
            entry<RouteSettingsNavKey> { navKey ->
                val context = LocalContext.current
                val activity = context.findActivity()

                // The safe cast gives null when the activity does not implement the shell
                // interface; Created, Edited and ShowSubscription events are then dropped, and
                // Close falls back to appNavigator.
                val shellActions = activity as? RouteSettingsShellActions
                val viewModel: RouteSettingsViewModel =
                    hiltViewModel<RouteSettingsViewModel, RouteSettingsViewModelFactory> {
                        // The factory receives this entry's nav key, so the view model is created
                        // from it.
                        it.create(navKey)
                    }
                val uiState by viewModel.uiState.collectAsState()

                val addressLauncher = rememberLauncherForActivityResult(
                    ActivityResultContracts.StartActivityForResult()
                ) { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        viewModel.onAction(
                            RouteSettingsAction.DepartureAddressPicked(result.data)
                        )
                    }
                }

                // Keyed on viewModel, so collection restarts only when a different view model
                // instance is returned, and it stops when the entry leaves composition.
                LaunchedEffect(viewModel) {
                    viewModel.navigationEvents.collect { event ->
                        when (event) {
                            is RouteSettingsNavEvent.Created -> shellActions?.onRouteCreated(
                                event.createdWithPredefinedAddresses
                            )
                            RouteSettingsNavEvent.Edited -> shellActions?.onRouteEdited()
                            RouteSettingsNavEvent.Close -> {
                                if (shellActions != null) {
                                    shellActions.navigateBackFromRouteSettings()
                                } else {
                                    appNavigator.goBack()
                                }
                            }
                            RouteSettingsNavEvent.ShowSubscription ->
                                shellActions?.showRouteSettingsSubscriptionPopup()
                            // The resolver builds the picker intent from the captured context; its
                            // result comes back through addressLauncher's callback above.
                            RouteSettingsNavEvent.OpenDepartureAddressPicker ->
                                addressLauncher.launch(departureAddressResolver.createPickerIntent(context))
                        }
                    }
                }

                RouteSettingsScreen(
                    uiState,
                    viewModel::onAction
                )
            }
        }
    }
}
