/*
 * Screen state holding a single layout value, which defaults to a MainSettingsLayout built with
 * its default arguments.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

data class MainSettingsScreenState(
    val layout: MainSettingsLayout = MainSettingsLayout(),
)
