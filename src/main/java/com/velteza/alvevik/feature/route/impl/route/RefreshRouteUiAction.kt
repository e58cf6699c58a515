/*
 * Refreshes the current route for the UI. It optionally shows a loading indicator, waits for the
 * refresh, turns a no-internet or maintenance failure into a toast, and then dismisses the
 * indicator.
 */
package com.velteza.alvevik.feature.route.impl.route

import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.dismissLoadingProgress
import com.velteza.alvevik.core.ui.showLoadingProgress
import com.velteza.alvevik.core.ui.showToast
import com.velteza.alvevik.core.utils.ApplicationCoroutineScope
import com.velteza.alvevik.feature.route.api.exceptions.NoInternetConnectionException
import com.velteza.alvevik.feature.route.api.exceptions.ServerMaintenanceException
import com.velteza.alvevik.feature.route.api.route.RefreshCurrentRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class RefreshRouteUiAction(
    private val uiEffectHandler: UiEffectHandler,
    @ApplicationCoroutineScope private val applicationScope: CoroutineScope,
    internal val refreshCurrentRoute: RefreshCurrentRoute,
) {
    /**
     * downloadPath is forwarded to the refresh; the defaults make a silent refresh that still
     * downloads the path.
     */
    suspend operator fun invoke(showProgress: Boolean = false, downloadPath: Boolean = true) {
        if (showProgress) {
            uiEffectHandler.showLoadingProgress()
        }

        // Runs in the application scope so the refresh is not cancelled with the caller
        val refreshRouteResult = applicationScope.async {
            refreshCurrentRoute(downloadPath = downloadPath)
        }.await()

        // A successful result has no exception and falls to else, like any other failure type, so
        // neither shows a toast.
        val messageId = when(refreshRouteResult.exceptionOrNull()) {
            is NoInternetConnectionException -> R.string.message_no_internet_labels_are_outdated
            is ServerMaintenanceException -> R.string.message_mobile_app_is_under_maintenance
            else -> null
        }

        messageId?.let { uiEffectHandler.showToast(textResId = it) }

        // Runs even when showProgress was false, but is not reached if await throws.
        uiEffectHandler.dismissLoadingProgress()
    }
}
