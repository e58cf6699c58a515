/*
 * Function object that wraps the Boolean it receives in an EnableOptimizationChanged action and
 * passes it to onAction.
 */
package com.velteza.alvevik.feature.routesettings.presentation.view

import com.velteza.alvevik.feature.routesettings.presentation.model.mvi.RouteSettingsAction

class EnableOptimizationToggleHandler(private val onAction: (RouteSettingsAction) -> Unit) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = onAction(RouteSettingsAction.EnableOptimizationChanged(value))
}
