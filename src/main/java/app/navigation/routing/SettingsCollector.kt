/*
 * Collects navigation settings from a flow and merges each one into the UI state through the state
 * reducer. The view model's updateState provides the current state as the lambda's receiver.
 */
package app.navigation.routing

import com.velteza.alvevik.feature.settings.NavigationSettings
import kotlinx.coroutines.flow.FlowCollector
import navigationstate.NavigationUiState
import navigationstate.NavigationUiStateReducer

class SettingsCollector(private val viewModel: NavigationViewModel) : FlowCollector<NavigationSettings> {
    override suspend fun emit(value: NavigationSettings) {
        onSettings(value)
    }

    private suspend fun onSettings(settings: NavigationSettings) {
        viewModel.updateState { applySettings(settings, this) }
    }

    private fun applySettings(settings: NavigationSettings, state: NavigationUiState): NavigationUiState {
        return NavigationUiStateReducer.withSettings(state, settings)
    }
}
