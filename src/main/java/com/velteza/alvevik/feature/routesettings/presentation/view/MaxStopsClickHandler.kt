/*
 * A zero-argument function object: each call sends the data-free MaxStopsClicked action to
 * onAction.
 */
package com.velteza.alvevik.feature.routesettings.presentation.view

import com.velteza.alvevik.feature.routesettings.presentation.model.mvi.RouteSettingsAction

class MaxStopsClickHandler(private val onAction: (RouteSettingsAction) -> Unit) : () -> Unit {
    override fun invoke() = onAction(RouteSettingsAction.MaxStopsClicked)
}
