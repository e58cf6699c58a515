/*
 * Ends the current route, either by marking it completed or by opening the route-finished screen.
 * Routes whose stops all have a status, and accounts without enhanced features, are marked
 * completed, optionally after a confirmation dialog. Completion is then announced as a
 * RouteFinished event on the feature event bus, or through that screen.
 */
package com.velteza.alvevik.feature.route.impl.route

import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.navigateToActivity
import com.velteza.alvevik.core.ui.showDialog
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.feature.route.api.RouteFeatureEventBus
import com.velteza.alvevik.ui.activities.RouteFinishedActivity
import com.velteza.alvevik.utils.AccountUtils

class FinishCurrentRouteUiAction(
    private val updateCurrentRouteStatusUiAction: UpdateCurrentRouteStatusUiAction,
    private val dataProvider: DataProvider = DataProvider.getInstance(),
    private val uiEffectHandler: UiEffectHandler,
) {

    /**
     * Returns without effect when there is no current route or it is already completed.
     */
    suspend operator fun invoke(showPopup: Boolean = true) {
        val route = dataProvider.currentRoute ?: return
        if (route.isCompleted) return

        if (route.allStopsHaveStatus() || AccountUtils.hasNoAccessToEnhancedFeatures()) {
            if (showPopup) {
                showRouteEndPopup {
                    finishRoute()
                }
            } else {
                finishRoute()
            }
        } else {
            // Stops still lack a status on an enhanced account, so this normally opens
            // RouteFinishedActivity instead of completing the route.
            openRouteFinishedScreen()
        }
    }

    /**
     * Stops here if the status update reports failure, so no event or navigation follows an
     * unsaved completion.
     */
    private suspend fun finishRoute() {
        val result = updateCurrentRouteStatusUiAction("completed", true)
        if (!result) return

        if (AccountUtils.hasNoAccessToEnhancedFeatures()) {
            RouteFeatureEventBus.send(RouteFeatureEventBus.Event.RouteFinished)
        } else {
            openRouteFinishedScreen()
        }
    }

    /**
     * Reads the current route again, so the choice reflects its state at call time.
     */
    private suspend fun openRouteFinishedScreen() {
        when {
            !dataProvider.currentRoute.allStopsHaveStatus() -> uiEffectHandler.navigateToActivity(RouteFinishedActivity::class)
            else -> RouteFeatureEventBus.send(RouteFeatureEventBus.Event.RouteFinished)
        }
    }

    /**
     * onContinue runs only from the positive button, so declining leaves the route unfinished.
     */
    private suspend fun showRouteEndPopup(
        onContinue: suspend () -> Unit,
    ) {
        // String resource ids of the confirmation dialog texts
        uiEffectHandler.showDialog(
            title = UiText.of(2132083750),
            message = UiText.of(2132085088),
            positiveButtonText = UiText.of(2132085089),
            negativeButtonText = UiText.of(2132083745),
            onClickPositive = { onContinue() },
        )
    }
}
