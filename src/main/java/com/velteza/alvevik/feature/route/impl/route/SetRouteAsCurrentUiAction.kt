/*
 * Makes a route the current one and opens it, after checking a feature flag, the route id and
 * whether the route starts today. invoke drives the flow: it shows progress, fetches the route
 * through getRouteById, then either saves it at once or shows a warning dialog whose confirm path
 * runs the same save and open steps. saveRouteAsCurrent runs on ioDispatcher and updates the
 * geofence processor, the database and dataProvider.currentRoute in that order. Each exit from
 * invoke after showLoadingProgress dismisses the progress.
 */
package com.velteza.alvevik.feature.route.impl.route

import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.ui.CommonUiEffect
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.dismissLoadingProgress
import com.velteza.alvevik.core.ui.showLoadingProgress
import com.velteza.alvevik.core.ui.showToast
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.feature.route.api.route.GetRouteById
import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.geofence.GeofenceProcessor
import com.velteza.alvevik.utils.AccountUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetRouteAsCurrentUiAction(
    private val getRouteById: GetRouteById,
    private val dbAdapter: DBAdapter,
    private val dataProvider: DataProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val geofenceProcessor: GeofenceProcessor = GeofenceProcessor.getInstance(),
    private val uiEffectHandler: UiEffectHandler,
) {

    suspend operator fun invoke(routeId: String?) {
        // Returns without any toast or dialog when the feature is hidden.
        if (isOpenRouteFeatureHidden()) return

        // This check comes before progress is shown, so this exit has no progress to dismiss.
        if (routeId.isNullOrEmpty()) {
            uiEffectHandler.showToast(R.string.common_something_wrong)
            return
        }

        uiEffectHandler.showLoadingProgress()
        // Failure must dismiss the progress shown just above. The route is fetched afresh: it is
        // made current from its stored copy, which a cached answer no longer guarantees (a route
        // list request clears the stored server routes).
        val route = getRouteById(routeId, ignoreCache = true).getOrElse {
            uiEffectHandler.showToast(R.string.tvw_failed_to_lookup_route_details)
            uiEffectHandler.dismissLoadingProgress()
            return
        }
        // A route already flagged current skips the date test. For example, a current route that
        // starts tomorrow goes straight to saving and opening, with no warning.
        if (!isRouteScheduledForToday(route) && !route.isCurrent) {
            uiEffectHandler.dismissLoadingProgress()
            showNotScheduledForTodayWarning(route)
            return
        }

        saveRouteAsCurrent(route)
        uiEffectHandler.dismissLoadingProgress()
        uiEffectHandler.handle(RouteFeatureUiEffect.OpenCurrentRoute)
    }

    /**
     * The negative button carries the "yes" label, so confirming goes through
     * onClickNegative and repeats the save-and-open path.
     */
    private suspend fun showNotScheduledForTodayWarning(route: Route) {
        uiEffectHandler.handle(
            CommonUiEffect.ShowDialog(
                message = UiText.of(R.string.not_scheduled_for_today_set_as_current_route),
                title = UiText.of(R.string.warning),
                negativeButtonText = UiText.of(R.string.btn_dialog_yes),
                positiveButtonText = UiText.of(R.string.btn_dialog_no),
                onClickNegative = {
                    uiEffectHandler.showLoadingProgress()
                    saveRouteAsCurrent(route)
                    uiEffectHandler.dismissLoadingProgress()
                    uiEffectHandler.handle(RouteFeatureUiEffect.OpenCurrentRoute)
                },
            ),
        )
    }

    private suspend fun isOpenRouteFeatureHidden(): Boolean = withContext(ioDispatcher) {
        AccountUtils.isFeatureHiddenForMarketPlaceSubscription(
            "62a4afb6c96de7ebc0f1c49e3d38ae30",
        )
    }

    /**
     * Compares calendar days, not instants: both times are formatted as MM/dd/yyyy in the default
     * time zone, and the two strings must match. For example, a server time of 1,700,000,000
     * seconds becomes 1,700,000,000,000 ms. A route starting later on that same local day gives
     * the same string, so the result is true. Any exception thrown inside the block yields false.
     */
    fun isRouteScheduledForToday(route: Route): Boolean = runCatching {
        val format = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
        val now = AccountUtils.getCurrentServerTimeInSeconds() * 1000
        val nowDate = Date(now)
        val nowDateFormatted = format.format(nowDate)
        val routeStartDateFormatted = format.format(Date(route.startTimestampInMillis))

        nowDateFormatted.equals(routeStartDateFormatted, ignoreCase = true)
    }.getOrDefault(false)

    private suspend fun saveRouteAsCurrent(route: Route) = withContext(ioDispatcher) {
        // A blank id returns before any geofence or database state is changed.
        if (route.id.isNullOrEmpty()) return@withContext

        geofenceProcessor.resetGeofenceAddressIds()
        // Every route's current flag is cleared first, so the previously current route loses it.
        // If the lookup below finds no row, no route is left current and dataProvider keeps its
        // old value.
        dbAdapter.disableCurrentRouteForAllRoutes()

        val currentRoute = dbAdapter.getRouteByRouteID(route.id) ?: return@withContext
        // Sets the flag on the loaded object as well, so the copy stored in dataProvider matches
        // the row enabled by tableId.
        currentRoute.isCurrent = true
        dbAdapter.enableCurrentRoute(currentRoute.tableId)

        dataProvider.currentRoute = currentRoute
    }

    private fun hasUnfinishedActiveRouteOtherThan(targetRouteId: String?): Boolean {
        val currentRoute = dataProvider.currentRoute ?: return false

        val isActive = currentRoute.isStarted || currentRoute.isPaused
        val isSameRoute = currentRoute.routeId == targetRouteId

        return isActive && !isSameRoute
    }

    private suspend fun showFinishCurrentRouteFirstDialog() {
        uiEffectHandler.handle(
            CommonUiEffect.ShowDialog(
                message = UiText.of(R.string.should_finish_route_first),
                negativeButtonText = UiText.of(R.string.open),
                title = UiText.of(R.string.finish_current_route_title),
                positiveButtonText = UiText.of(R.string.cancel),
                onClickNegative = {
                    uiEffectHandler.handle(RouteFeatureUiEffect.OpenCurrentRoute)
                },
            ),
        )
    }
}
