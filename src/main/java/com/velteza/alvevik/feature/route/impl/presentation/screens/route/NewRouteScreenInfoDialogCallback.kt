/*
 * Suspend callback that ignores its View argument and asks the view model to show the
 * notification-permission dialog if necessary.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import android.view.View

class NewRouteScreenInfoDialogCallback(
    private val viewModel: RouteScreenViewModel,
) {
    suspend operator fun invoke(view: View) {
        viewModel.showNotificationPermissionDialogIfNecessary()
    }
}
