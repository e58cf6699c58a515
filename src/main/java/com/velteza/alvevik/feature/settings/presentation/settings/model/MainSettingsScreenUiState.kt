/*
 * Snapshot of the settings screen that works out the highlighted category and root status from
 * currentScreen and isTwoPane.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.model

data class MainSettingsScreenUiState(
    val currentScreen: SettingsScreen,
    val screen: SettingsScreenContentUiState,
    val dialog: SettingsDialogUiState? = null,
    val forcedDarkMode: Boolean? = null,
    val isLoading: Boolean = false,
    val isTwoPane: Boolean = false,
    val indexContent: SettingsScreenContentUiState? = null,
) {
    /**
     * Maps each sub-screen to its category item id. MAIN yields null, so no category is
     * highlighted.
     */
    val selectedCategoryItemId: SettingsItemId?
        get() = when (currentScreen) {
            SettingsScreen.ACCOUNT -> SettingsItemId.ACCOUNT_SCREEN
            SettingsScreen.APPEARANCE -> SettingsItemId.APPEARANCE_SCREEN
            SettingsScreen.NAVIGATION -> SettingsItemId.NAVIGATION_SCREEN
            SettingsScreen.DEFAULT_ROUTE -> SettingsItemId.DEFAULT_ROUTE_SCREEN
            SettingsScreen.MAIN -> null
        }

    /**
     * In two-pane layout this is true even when a sub-screen such as ACCOUNT is current.
     */
    val isRootScreen: Boolean
        get() = currentScreen == SettingsScreen.MAIN || isTwoPane

    val isProgressVisible: Boolean
        get() = isLoading
}
