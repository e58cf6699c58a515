package navigationstate

import com.velteza.alvevik.feature.settings.NavigationSettings

object NavigationUiStateReducer {

    /**
     * Takes over the new settings; the screen theme follows the dark color scheme setting.
     */
    fun withSettings(state: NavigationUiState, settings: NavigationSettings): NavigationUiState =
        state.copy(settings = settings, isDarkTheme = settings.isDarkColorSchemeEnabled)
}
