/*
 * A zero-argument function object: each call sends the data-free MaxRoutesClicked action to
 * onAction.
 */
package com.velteza.alvevik.feature.routesettings.presentation.view

import com.velteza.alvevik.feature.routesettings.presentation.model.mvi.RouteSettingsAction

class MaxRoutesClickHandler(private val onAction: (RouteSettingsAction) -> Unit) : () -> Unit {
    override fun invoke() = onAction(RouteSettingsAction.MaxRoutesClicked)
}
