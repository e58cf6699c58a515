package com.velteza.alvevik.feature.route.impl.route

import android.os.Bundle
import com.velteza.alvevik.R
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.navigateToActivity
import com.velteza.alvevik.core.ui.showDialog
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import com.velteza.alvevik.ui.fragments.ScannerFragment
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Orchestrates the "Start Route" flow for the current route.
 *
 * Checks run in order, each gating the next:
 *  1. [Route.isOptimized] — nothing happens for a route that isn't optimized.
 *  2. [isAddCrewFeatureEnabled] — checked on [ioDispatcher]
 *     → "Add Crew?" dialog via [UiEffectHandler]; choices route to [ManageRouteMembersUiAction] /
 *     [proceedWithScheduleCheck].
 *  3. [isRouteScheduledForToday] — [AccountUtils]; NO → "Route Not Scheduled Today?" dialog,
 *     whose confirmation continues to the next check.
 *  4. Single-barcode reconciliation → [AccountUtils.shouldStartRouteWithoutFullLoading]
 *     and [Route.BarcodeLoadingData.areAllBarcodesLoaded] → barcode loading dialog or loading screen.
 *  5. [updateCurrentRouteStatusUiAction.invoke("started")][UpdateCurrentRouteStatusUiAction] +
 *     [refreshRouteUiAction.invoke()][RefreshRouteUiAction] — start route and refresh.
 */
class StartCurrentRouteUiAction(
    private val updateCurrentRouteStatusUiAction: UpdateCurrentRouteStatusUiAction,
    private val refreshRouteUiAction: RefreshRouteUiAction,
    private val manageRouteMembersUiAction: Provider<ManageRouteMembersUiAction>,
    private val pendingRouteStartAfterCrew: PendingRouteStartAfterCrew,
    private val routeFacilityLookup: RouteFacilityLookup,
    private val dataProvider: DataProvider = DataProvider.getInstance(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val uiEffectHandler: UiEffectHandler,
) {
    // Gates the whole flow; calls made while one is running are ignored.
    private val isInProgress = AtomicBoolean(false)

    suspend operator fun invoke() {
        // Only one caller gets past this. A call made while the flag is already true returns
        // without doing anything.
        if (!isInProgress.compareAndSet(false, true)) return
        try {
        val route = dataProvider.getCurrentRoute()

        if (route.isOptimized) {
            // (2) Add-crew check — reachable only once the route is optimized.
            val addCrewEnabled = isAddCrewFeatureEnabled()
            if (addCrewEnabled) {
                showAddCrewDialog()
                return // flow continues from the dialog callback
            }

            proceedWithScheduleCheck()
        }
        } finally {
            // This runs on every exit, including the early return after the Add Crew dialog, so a
            // later call can start the flow again.
            isInProgress.set(false)
        }
    }

    /** Add Crew requires: not a read-only account + marketplace feature enabled. */
    private suspend fun isAddCrewFeatureEnabled(): Boolean =
        withContext(ioDispatcher) {
            // A read-only account short-circuits here, so the marketplace feature check is not
            // made for it.
            !AccountUtils.isReadOnlyUser() &&
                AccountUtils.isMarketPlaceFeatureEnabled("A3A7F323E6EB1FAB2E68E0657E59C3C9")
        }

    /**
     * Date-only comparison in the device time zone: today's server date against the
     * date of the route's start time.
     */
    private suspend fun isRouteScheduledForToday(route: Route): Boolean =
        withContext(ioDispatcher) {
            val zone = ZoneId.systemDefault()
            // Server time is in seconds and the route start is in milliseconds. Both are reduced
            // to a LocalDate in the same zone, so only the calendar day counts. For example, 23:30
            // and 00:10 the next day are different days even though they are 40 minutes apart.
            val todayDate = Instant.ofEpochSecond(AccountUtils.getCurrentServerTimeInSeconds()).atZone(zone).toLocalDate()
            val routeDate = Instant.ofEpochMilli(route.startTimeStampInMs).atZone(zone).toLocalDate()
            todayDate == routeDate
        }

    private suspend fun navigateToNotScannedLoadingScreen() {
        val extras =
            Bundle().apply {
                // The not-scanned flag is the only extra passed to LoadingScanActivity.
                putBoolean(
                    ScannerFragment.IS_NOT_SCANNED_KEY,
                    true,
                )
            }
        uiEffectHandler.navigateToActivity(
            LoadingScanActivity::class,
            extras,
        )
    }

    private suspend fun showRouteNotScheduledTodayDialog() {
        uiEffectHandler.showDialog(
            title = UiText.of(R.string.route_not_scheduled_today_alert_title),
            message = UiText.of(R.string.alert_title_are_you_sure),
            positiveButtonText = UiText.of(R.string.route_not_scheduled_today_message),
            negativeButtonText = UiText.of(R.string.yes),
            onClickNegative = { proceedWithBarcodeCheckAndStart() },
        )
    }

    /**
     * Barcode Step
     * Flow:
     * - Single-barcode reconciliation is OFF → start route directly.
     * - ON, loading incomplete and the account allows starting without full loading →
     *   confirmation dialog; confirming starts the route.
     * - ON, loading incomplete otherwise → not-scanned loading screen.
     * - Otherwise → start route.
     */
    private suspend fun proceedWithBarcodeCheckAndStart() {
        // The route is read again here because this step is also entered from dialog actions, not
        // only from invoke.
        val route = dataProvider.getCurrentRoute()
        val barcodeEnabled =
            withContext(ioDispatcher) {
                AppGeneralDataUtil.isFeatureEnabled("KEY_SINGLE_BARCODE_RECONCILIATION_ENABLED")
            }

        // With reconciliation off, no barcode data or account loading setting is read.
        if (!barcodeEnabled) {
            startRoute()
            return
        }

        val (barcodeData, isFullLoading, incompleteLoading) =
            withContext(ioDispatcher) {
                val barcodeLoadingData = route.barcodeLoadingData
                val startRouteWithoutFullLoading = AccountUtils.shouldStartRouteWithoutFullLoading()
                // A null barcodeLoadingData, or one with no barcodes, counts as complete, so the
                // route starts without any barcode prompt.
                val incompleteLoading = barcodeLoadingData?.hasBarcodes() == true && !barcodeLoadingData.areAllBarcodesLoaded()

                Triple(barcodeLoadingData, startRouteWithoutFullLoading, incompleteLoading)
            }

        when {
            // incompleteLoading is only true when barcodeLoadingData was non-null, so this dialog
            // always receives barcode counts.
            isFullLoading && incompleteLoading -> showIncompleteBarcodesDialog(barcodeData)
            // An account that may not start without full loading gets no choice here and is sent
            // to the scan screen instead.
            incompleteLoading -> navigateToNotScannedLoadingScreen()
            else -> startRoute()
        }
    }

    /** Schedule gate + dialog when the route isn't scheduled for today. */
    private suspend fun proceedWithScheduleCheck() {
        // The route is read again rather than passed in, because this is also reached from the Add
        // Crew dialog actions.
        if (!isRouteScheduledForToday(dataProvider.getCurrentRoute())) {
            showRouteNotScheduledTodayDialog()
            return
        }

        proceedWithBarcodeCheckAndStart()
    }

    private suspend fun startRoute() {
        val started = updateCurrentRouteStatusUiAction.invoke("started")
        // If the status update reports failure, the refresh is skipped.
        if (!started) return

        refreshRouteUiAction.invoke()
    }

    private suspend fun showIncompleteBarcodesDialog(barcodeData: Route.BarcodeLoadingData) {
        uiEffectHandler.showDialog(
            title = UiText.of(R.string.route_start_add_crew_title),
            message = UiText.of(R.string.alert_title_are_you_sure),
            positiveButtonText =
                UiText.of(
                    R.string.barcode_tracking_not_completed_message,
                    barcodeData.numberOfLoadedBarcodes,
                    barcodeData.numberOfBarcodes,
                ),
            negativeButtonText = UiText.of(R.string.yes),
            onClickNegative = { startRoute() },
        )
    }

    /**
     * "Add Crew?" dialog. The primary member id comes from [RouteFacilityLookup].
     *
     * Yes → park the resume in [pendingRouteStartAfterCrew] and hand off to
     * [ManageRouteMembersUiAction] for the route.
     *
     * No → continue to the schedule check immediately.
     */
    private suspend fun showAddCrewDialog() {
        // With no route id, no dialog is shown and the schedule and barcode checks never run.
        val routeId = dataProvider.getCurrentRoute().routeId ?: return
        val primaryMemberId = routeFacilityLookup.primaryMemberIdFor(routeId)
        // The dialog is not cancelable, so one of the two actions always runs, and both continue
        // into the schedule check.
        uiEffectHandler.showDialog(
            title = UiText.of(R.string.route_start_add_crew_title),
            message = UiText.of(R.string.route_optimization_add_driver_assistant_message),
            positiveButtonText = UiText.of(R.string.route_start_add_crew_message),
            cancelable = false,
            negativeButtonText = UiText.of(R.string.yes),
            onClickPositive = {
                // Park the resume so the add-crew flow can continue to the schedule check.
                pendingRouteStartAfterCrew.set(routeId) { proceedWithScheduleCheck() }
                manageRouteMembersUiAction.get().invoke(routeId, primaryMemberId, true)
            },
            onClickNegative = { proceedWithScheduleCheck() },
        )
    }
}
