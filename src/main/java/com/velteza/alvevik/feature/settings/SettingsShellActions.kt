package com.velteza.alvevik.feature.settings

/**
 * Typed actions exposed by the Compose Settings shell.
 *
 * App shell wrappers (top bar / drawer) should route into the feature only through this contract.
 */
interface SettingsShellActions {

    // region Navigation Actions

    /**
     * Registers the Settings feature back-press handler for outer shell back behavior.
     */
    fun setSettingsBackPressHandler(handler: SettingsBackPressHandler)

    /**
     * Opens the shared app drawer.
     */
    fun openDrawer()

    /**
     * Opens Help.
     */
    fun openHelp()

    /**
     * Opens the subscription surface.
     */
    fun openSubscription()

    /**
     * Navigates back to the previous Settings route or previous stack entry.
     */
    fun navigateBackFromSettings()

    // endregion Navigation Actions

    // region Session Actions

    /**
     * Handles post-deletion app-level cleanup requested by Settings.
     */
    fun onAccountDeleted()

    /**
     * Handles post-sign-out app-level cleanup requested by Settings.
     */
    fun onSignOut()

    // endregion Session Actions
}
