/*
 * Reconfigures voice guidance on the visual navigator from the current extended guidance setting
 * and the configured distance units; the Unit argument is not used.
 */
package app.navigation.routing

import app.navigation3.NavigationGeometry

class NavigatorGuidanceUpdater(private val viewModel: NavigationViewModel) {
    suspend operator fun invoke(unit: Unit) {
        viewModel.voiceGuidance.configure(
            navigator = viewModel.visualNavigator,
            extendedGuidanceEnabled = viewModel.uiState.value.settings.isExtendedGuidanceEnabled,
            unitSystem = NavigationGeometry.toUnitSystem(viewModel.navigationConfigOf.distanceUnitSystem)
        )
    }
}
