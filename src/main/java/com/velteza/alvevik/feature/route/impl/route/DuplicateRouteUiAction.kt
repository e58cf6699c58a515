/*
 * Starts duplicating a route by opening the duplicate-route screen for a given id, after checking
 * that the id is non-empty and the device is online. If the id is the current route and finishing
 * is required, a confirmation dialog comes first. On confirm, a started route is finished and
 * navigation waits for a route-finished event, while an unstarted route navigates at once. One
 * stored job means only the latest wait stays active.
 */
package com.velteza.alvevik.feature.route.impl.route

import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.navigation.AppNavigator
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.showDialog
import com.velteza.alvevik.core.ui.showToast
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.feature.duplicateroute.api.DuplicateRouteNavKeys
import com.velteza.alvevik.feature.route.api.RouteFeatureEventBus
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.utils.InternetUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DuplicateRouteUiAction(
    private val finishCurrentRouteUiAction: FinishCurrentRouteUiAction,
    private val dataProvider: DataProvider,
    private val uiEffectHandler: UiEffectHandler,
    private val appNavigator: AppNavigator,
) {
    /**
     * Replaced on each new wait, cancelling the previous one, so only the most recent routeId is
     * navigated to.
     */
    private var routeFinishedListenerJob: Job? = null

    suspend operator fun invoke(routeId: String?, isFinishRouteRequired: Boolean = true) {
        // Null or empty ids return silently, with no toast.
        if (routeId.isNullOrEmpty()) return
        if (!InternetUtils.isOnline()) {
            uiEffectHandler.showToast(2132083694)
            return
        }

        // Other routes, or calls with isFinishRouteRequired false, skip the dialog and navigate
        // directly.
        if (routeId == dataProvider.currentRoute.routeId && isFinishRouteRequired) {
            showConfirmationDialogForCurrentRoute(routeId)
        } else {
            launchDuplicate(routeId)
        }
    }

    private suspend fun showConfirmationDialogForCurrentRoute(routeId: String) {
        uiEffectHandler.showDialog(
            title = UiText.of(2132083750),
            message = UiText.of(2132083204),
            positiveButtonText = UiText.of(2132083203),
            negativeButtonText = UiText.of(2132083745),
            onClickPositive = {
                MainTabActivity.clickedActionRouteDublicate = true
                if (dataProvider.currentRoute.isStarted) {
                    // The listener is set up before finishing is requested.
                    listenForCurrentRouteFinishEvent(routeId)
                    finishCurrentRouteUiAction(false)
                } else {
                    launchDuplicate(routeId)
                }
            },
        )
    }

    private fun listenForCurrentRouteFinishEvent(routeId: String) {
        routeFinishedListenerJob?.cancel()
        // Launched in the handler's scope, so the wait outlives this call and the dialog callback.
        routeFinishedListenerJob = uiEffectHandler.coroutineScope.launch {
            // Wait until the current route has been finished, then open the duplicate screen
            RouteFeatureEventBus
                .events
                .filterIsInstance<RouteFeatureEventBus.Event.RouteFinished>()
                .debounce(100L)
                .first()
            // Debounce emits a finish event only after 100 ms with no newer one, and first then
            // ends the wait.
            launchDuplicate(routeId)
        }
    }

    private fun launchDuplicate(routeId: String) {
        appNavigator.goTo(DuplicateRouteNavKeys.Main(routeId))
    }
}
