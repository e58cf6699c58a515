/*
 * Runs the load-more flow for the current route: it does nothing unless the route is optimized,
 * then compares today's date from server time with the route's start date. It then either opens
 * the loading scan screen directly or first shows a warning dialog. Both outcomes are emitted as
 * effects through the injected handler.
 */
package com.velteza.alvevik.feature.route.impl.route

import androidx.core.os.bundleOf
import com.velteza.alvevik.R
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.navigateToActivity
import com.velteza.alvevik.core.ui.showDialog
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import com.velteza.alvevik.ui.fragments.ScannerFragment
import com.velteza.alvevik.utils.AccountUtils
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * UI action for "Load more into current route" flow.
 *
 * - reads the current route from [DataProvider];
 * - checks the route date on the IO dispatcher;
 * - emits navigation / dialog effects through [UiEffectHandler].
 */
class LoadMoreIntoCurrentRouteUiAction(
    private val dataProvider: DataProvider = DataProvider.getInstance(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val uiEffectHandler: UiEffectHandler,
) {
    suspend operator fun invoke() {
        val currentRoute = dataProvider.currentRoute

        // A route that is not optimized ends the flow silently, with no navigation or dialog.
        if (!currentRoute.isOptimized) return

        if (isRouteScheduledForToday(currentRoute)) navigateToLoading() else showRouteNotScheduledTodayDialog()
    }

    private suspend fun navigateToLoading() {
        // The scan activity gets false under the scanner's unloading key, so this path never opens
        // it in unloading mode.
        val bundle = bundleOf(ScannerFragment.IS_UNLOADING_KEY to false)

        uiEffectHandler.navigateToActivity(
            LoadingScanActivity::class,
            bundle,
        )
    }

    private suspend fun isRouteScheduledForToday(currentRoute: Route): Boolean {
        return withContext(ioDispatcher) {
            // Both instants use the device's default zone, so only calendar days are compared, not
            // times; server time arrives in seconds and the route start in milliseconds. Example:
            // a route starting at 23:30 yesterday, with now at 00:10, gives different dates and
            // leads to the dialog.
            val zoneId = ZoneId.systemDefault()
            val nowDate =
                Instant.ofEpochSecond(AccountUtils.getCurrentServerTimeInSeconds())
                    .atZone(zoneId)
                    .toLocalDate()
            val routeDate =
                Instant.ofEpochMilli(currentRoute.startTimeStampInMs).atZone(zoneId).toLocalDate()

            nowDate == routeDate
        }
    }

    private suspend fun showRouteNotScheduledTodayDialog() {
        uiEffectHandler.showDialog(
            title = UiText.of(R.string.load_more_warning),
            message = UiText.of(R.string.load_more_route_not_scheduled_for_today),
            positiveButtonText = UiText.of(R.string.hint_continue),
            onClickPositive = { navigateToLoading() },
            negativeButtonText = UiText.of(R.string.cancel),
        )
    }
}
