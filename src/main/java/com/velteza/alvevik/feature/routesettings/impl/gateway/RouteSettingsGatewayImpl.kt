/*
 * Loads and saves route settings in two modes: creating a new route and editing the route held by
 * the DataProvider singleton. Capabilities and the initial form come from the settings provider,
 * app-wide defaults or the current route, and save first puts the default name in place of a blank
 * name. A create save builds and stores a new route locally, attaching addresses staged in
 * PredefinedRouteAddressStash. The departure picker intent and stagePickedDepartureAddress fill
 * that stash before the save. An edit save compares the form with the current route and then
 * chooses a local draft save, an EDIT_ROUTE request, a start-time request or a rename request.
 */
package com.velteza.alvevik.feature.routesettings.impl.gateway

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import android.content.Intent

import androidx.core.content.IntentCompat

import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.feature.routesettings.api.gateway.RouteSettingsGateway
import com.velteza.alvevik.feature.routesettings.api.model.NoRouteCreatedTracking
import com.velteza.alvevik.feature.routesettings.api.model.RouteSettingsCapabilities
import com.velteza.alvevik.feature.routesettings.api.model.RouteSettingsForm
import com.velteza.alvevik.feature.routesettings.api.model.RouteSettingsMode
import com.velteza.alvevik.feature.routesettings.api.model.RouteSettingsSaveResult
import com.velteza.alvevik.feature.routesettings.api.model.SaveFailure
import com.velteza.alvevik.feature.routesettings.api.model.TravelModeOption
import com.velteza.alvevik.feature.routesettings.impl.data.PredefinedRouteAddressStash
import com.velteza.alvevik.feature.routesettings.impl.mapper.RouteSettingsFormMapper
import com.velteza.alvevik.feature.settings.SettingsFeatureModuleProvider
import com.velteza.alvevik.services.JobManager
import com.velteza.alvevik.ui.activities.AddressInputActivity
import com.velteza.alvevik.ui.fragments.inputaddress.addresspreview.AddressPreviewState
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.CalendarEventUtils
import com.velteza.alvevik.utils.SharedPreferencesSecurity
import com.velteza.alvevik.ws.request.AbstractRequestData
import com.velteza.alvevik.ws.request.EditRouteRequestData
import com.velteza.alvevik.ws.request.EditRouteStartEndTimeRequestData
import com.velteza.alvevik.ws.request.RenameRouteRequestData
import com.velteza.alvevik.ws.requesthandler.RequestHandler
import com.velteza.alvevik.ws.response.AbstractServerResponse
import com.velteza.alvevik.ws.work.Request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [RouteSettingsGateway] backed by [DataProvider], [DBAdapter] and the route web requests.
 */
class RouteSettingsGatewayImpl @Inject constructor(
    @param:ApplicationContext private val appContext: Context,
    private val mapper: RouteSettingsFormMapper,
    private val settingsProvider: SettingsFeatureModuleProvider,
) : RouteSettingsGateway {

    /**
     * The limit fields are hidden only in Edit mode when the current route is optimized. In Create
     * mode their visibility depends only on the settings provider.
     */
    override suspend fun getCapabilities(mode: RouteSettingsMode): RouteSettingsCapabilities =
        withContext(Dispatchers.Default) {
            // The comparison with true treats a missing current route as not optimized, so Edit
            // mode with no route still shows the limit fields.
            val editOfOptimized = mode is RouteSettingsMode.Edit &&
                DataProvider.getInstance().currentRoute?.isOptimized == true

            // The route and stop limits are hidden while editing an already optimized route.
            val showMaximumRoutes =
                !editOfOptimized && settingsProvider.isMaximumRoutesVisible()
            val showMaximumStops =
                !editOfOptimized && settingsProvider.isMaximumStopsVisible()
            // multiRouteEnabled is true when at least one limit field is visible. For example,
            // routes hidden and stops visible gives true. The fields are editable only when
            // multiple routes need no subscription.
            RouteSettingsCapabilities(
                multiRouteEnabled = showMaximumRoutes || showMaximumStops,
                maxRoutesFieldVisible = showMaximumRoutes,
                maxStopsFieldVisible = showMaximumStops,
                multiRouteFieldsEditable =
                    !settingsProvider.requiresSubscriptionForMultipleRoutes(),
                maxRoutesLimit = settingsProvider.getMaximumRoutesLimit(),
                maxStopsLimit = settingsProvider.getMaximumStopsLimit(),
                highwayAndTollAvoidanceAvailable =
                    settingsProvider.isHighwayAndTollAvoidanceAvailable(),
                availableTravelModes = availableTravelModes(),
            )
        }

    /**
     * Edit mode maps the current route, or an empty Route when there is none, so load always
     * returns a form.
     */
    override suspend fun load(mode: RouteSettingsMode): RouteSettingsForm =
        withContext(Dispatchers.Default) {
            when (mode) {
                is RouteSettingsMode.Create -> {
                    // This logs the click only; the notification ids are stored and pending
                    // notifications cancelled later, during a create save.
                    trackNoRouteCreatedNotificationOpened(mode.noRouteCreatedTracking)
                    defaultCreateForm()
                }
                is RouteSettingsMode.Edit -> mapper.toForm(currentRouteOrEmpty())
            }
        }

    override suspend fun save(
        form: RouteSettingsForm,
        mode: RouteSettingsMode,
        skipDepartureCheck: Boolean,
    ): RouteSettingsSaveResult = withContext(Dispatchers.Default) {
        // A blank or whitespace-only name becomes the default name string, so an edit compares the
        // substituted name. A blank name on a route already named with the default therefore
        // counts as no rename.
        val submittedForm = form.copy(routeName = form.routeName.orDefaultRouteName())
        when (mode) {
            is RouteSettingsMode.Create -> saveCreate(submittedForm, mode, skipDepartureCheck)
            is RouteSettingsMode.Edit -> saveEdit(submittedForm)
        }
    }

    override fun createDepartureAddressPickerIntent(context: Context): Intent =
        // Opens the address input in single-address pick mode; the picked address comes back
        // as the "address" extra, read by stagePickedDepartureAddress.
        Intent(context, AddressInputActivity::class.java).apply {
            putExtra("INTENT_KEY_ADD_SINGLE_DESTINATION", true)
            putExtra("KEY_IMPORT_ADDRESS_VISIBLE_IN_SEARCH", false)
            putExtra("addressPreviewState", AddressPreviewState.Preview(false))
        }

    /**
     * Returns true only when the result intent carries an Address under "address". A null intent
     * or a missing extra returns false and stages nothing.
     */
    override fun stagePickedDepartureAddress(resultData: Intent?): Boolean {
        val address = resultData?.let {
            IntentCompat.getSerializableExtra(it, "address", Address::class.java)
        }

        address?.let {
            PredefinedRouteAddressStash.stageDepartureAddress(it)
            return true
        }
        return false
    }

    /**
     * The set is empty when the provider enables no travel mode.
     */
    private fun availableTravelModes(): Set<TravelModeOption> = buildSet {
        if (settingsProvider.isDrivingTravelModeEnabled()) add(TravelModeOption.DRIVING)
        if (settingsProvider.isWalkingTravelModeEnabled()) add(TravelModeOption.WALKING)
        if (settingsProvider.isBicyclingTravelModeEnabled()) add(TravelModeOption.BICYCLING)
    }

    /** The current route, or an empty Route when the provider has none. */
    private fun currentRouteOrEmpty(): Route =
        DataProvider.getInstance().getCurrentRoute() ?: Route()

    /**
     * Builds the Create form from app-wide defaults, with the start time set to now.
     */
    private fun defaultCreateForm(): RouteSettingsForm {
        // parseAvoid splits the stored avoid setting into a highways flag and a tolls flag.
        val (defaultAvoidHighways, defaultAvoidTolls) =
            mapper.parseAvoid(AppGeneralDataUtil.getAvoid())
        val defaultIsRouteOptimized = AppGeneralDataUtil.isDefaultRouteOptimizationEnabled()
        val multipleRoutesSettings = AppGeneralDataUtil.getDefaultMultipleRoutesSettings()
        // Optimization disabled is the inverse of the default optimization flag, so the route end
        // depends on all three defaults.
        val defaultRouteEnd = mapper.routeEndFromFlags(
            roundTrip = AppGeneralDataUtil.isDefaultRouteRoundTripEnabled(),
            lockLast = AppGeneralDataUtil.isDefaultRouteLastStopEnabled(),
            optimizationDisabled = !defaultIsRouteOptimized,
        )
        return RouteSettingsForm(
            routeName = defaultRouteName(),
            startDateTimeMillis = System.currentTimeMillis(),
            travelMode = mapper.travelModeFromString(
                AppGeneralDataUtil.getTravelMode(),
            ),
            avoidHighways = defaultAvoidHighways,
            avoidTolls = defaultAvoidTolls,
            enableOptimization = defaultIsRouteOptimized,
            routeEnd = defaultRouteEnd,
            optimizeFor = mapper.optimizeFromString(
                AppGeneralDataUtil.getOptimizedFor(),
            ),
            splitIntoMultipleRoutes = multipleRoutesSettings.isEnabled,
            maxRoutes = multipleRoutesSettings.maximumRoutes.takeIf {
                // A limit is kept only when splitting is enabled and the value is positive. For
                // example, enabled with 0 gives null, and disabled with 5 also gives null.
                multipleRoutesSettings.isEnabled && it > 0
            },
            maxStopsPerRoute =
                multipleRoutesSettings.maximumStopsPerRoute.takeIf {
                    multipleRoutesSettings.isEnabled && it > 0
                },
        )
    }

    private fun defaultRouteName(): String = appContext.getString(R.string.default_route_name)

    private fun String.orDefaultRouteName(): String =
        if (isBlank()) defaultRouteName() else this

    /**
     * Returns DepartureAddressRequired before anything is written, so the caller can pick a
     * departure and call save again. Otherwise it stores the new route and reports Created.
     */
    private fun saveCreate(
        form: RouteSettingsForm,
        mode: RouteSettingsMode.Create,
        skipDepartureCheck: Boolean,
    ): RouteSettingsSaveResult {
        // The stash is read only when the mode says predefined addresses exist; otherwise any
        // staged addresses are ignored.
        val predefinedAddresses = if (mode.hasPredefinedAddresses) {
            PredefinedRouteAddressStash.stagedAddresses()
        } else {
            null
        }
        // An empty staged list counts as none, so neither the departure check nor the address
        // attachment happens.
        val hasPredefinedAddresses = predefinedAddresses != null && predefinedAddresses.isNotEmpty()

        // Predefined addresses need a staged departure address unless the check is skipped.
        if (hasPredefinedAddresses && !skipDepartureCheck &&
            PredefinedRouteAddressStash.stagedDepartureAddress() == null
        ) {
            // Nothing is recorded or stored yet; passing skipDepartureCheck as true lets a save go
            // ahead without a staged departure.
            return RouteSettingsSaveResult.DepartureAddressRequired
        }

        recordSaveAnalytics()
        // Analytics are recorded before the route is built, and the created timestamp is server
        // time in seconds.
        val newRoute = Route().apply {
            isFavorite = false
            setCreatedTimestamp(AccountUtils.getCurrentServerTimeInSeconds())
        }
        mapper.applyForm(newRoute, form)
        if (hasPredefinedAddresses) {
            // The staged addresses replace the route's addresses, and the staged departure, if
            // any, is then inserted into the route.
            newRoute.addresses = predefinedAddresses
            PredefinedRouteAddressStash.stagedDepartureAddress()?.let {
                newRoute.insertDepartureAddress(it)
            }
        }
        // The notification ids are stored in settings prefs, an event naming both ids is recorded,
        // and pending no-route notifications are cancelled.
        mode.noRouteCreatedTracking?.let { signal ->
            AppGeneralDataUtil.getSettingsPref().putLong(
                "KEY_NO_ROUTE_CREATED_CLICKED_NOTIFICATION_ID",
                signal.notificationId,
            )
            AppGeneralDataUtil.getSettingsPref().putLong(
                "KEY_NO_ROUTE_CREATED_CLICKED_ALTERNATE_ID",
                signal.alternateId,
            )
            AppUsageStatisticsUtils.recordFirebaseEvent(
                "CR_A_NRCN_" + signal.notificationId + "_" + signal.alternateId,
            )
            JobManager.cancelNoRouteCreatedNotifications()
        }
        // The new route is made current before the provider's save call runs with the DB adapter.
        DataProvider.getInstance().setCurrentRoute(newRoute)
        DataProvider.getInstance().saveCurrentRoute(DBAdapter.getInstance(appContext))
        // The staged addresses are consumed by this save.
        PredefinedRouteAddressStash.clear()
        // Schedule the optimize-route reminder notification.
        JobManager.scheduleOptimizeRouteNotification()
        AppGeneralDataUtil.getUserAccountPref().putBoolean("KEY_HAS_CREATED_A_ROUTE", true)
        // Created tells the caller whether predefined addresses were attached.
        return RouteSettingsSaveResult.Created(hasPredefinedAddresses)
    }

    /**
     * Edit mode. Applies the form to the current route; drafts and unsynced start-time edits are
     * saved locally, other changes are sent to the server and reported as
     * [RouteSettingsSaveResult.Edited] only when the request succeeds.
     */
    private suspend fun saveEdit(form: RouteSettingsForm): RouteSettingsSaveResult {
        // Without a current route the edit fails as UNKNOWN before any analytics are recorded.
        val editedRoute = DataProvider.getInstance().getCurrentRoute()
            ?: return RouteSettingsSaveResult.Failure(SaveFailure.UNKNOWN)
        recordSaveAnalytics()

        // The previous form is mapped before applyForm changes the route, so the three flags
        // compare old values with new ones.
        val previousForm = mapper.toForm(editedRoute)
        val didRouteNameChange = previousForm.routeName != form.routeName
        val didStartTimeChange =
            previousForm.startDateTimeMillis != form.startDateTimeMillis
        // This copy takes the new name and start time, so it differs from the form only when
        // another field changed. For example, changing only avoidTolls gives name false, time
        // false and body true.
        val didChangeBodyFields = previousForm.copy(
            routeName = form.routeName,
            startDateTimeMillis = form.startDateTimeMillis,
        ) != form
        // NoChange returns after analytics are recorded but before the route or the DB is touched.
        if (!didRouteNameChange && !didStartTimeChange && !didChangeBodyFields) {
            return RouteSettingsSaveResult.NoChange
        }

        mapper.applyForm(editedRoute, form)
        // Any edit to fields other than route name and start time disables optimization.
        if (didChangeBodyFields) {
            editedRoute.setOptimization(false)
        }
        DataProvider.getInstance().setCurrentRoute(editedRoute)

        val dbAdapter = DBAdapter.getInstance(appContext)
        // The name is written to the DB on every path with a change, before any request is sent.
        dbAdapter.updateRouteName(editedRoute.tableId, editedRoute.routeName)

        // Branch order decides which request is sent. Other-field edits go first, and the
        // EDIT_ROUTE request also carries the name and start time. If only the name and start time
        // both change, the start-time update runs first and the rename follows when it succeeds.
        if (didChangeBodyFields) {
            // General settings edit: drafts stay fully local.
            if (editedRoute.isDraft) {
                // Drafts never reach the server for general edits.
                persistDraftSettings(editedRoute, dbAdapter)
                return RouteSettingsSaveResult.Edited
            }
            // The EDIT_ROUTE result is returned as is; no separate rename or start-time request
            // follows.
            return sendEditRouteData(editedRoute)
        }

        if (didStartTimeChange) {
            val startTimeResult = if (editedRoute.isSynced) {
                // Synced start-time edit: server request, then the DB + calendar update on
                // success — see sendEditStartEndTime.
                sendEditStartEndTime(editedRoute)
            } else {
                // Unsynced start-time edit — local only.
                dbAdapter.updateRouteStartDateTime(editedRoute)
                AppUsageStatisticsUtils.recordEvent("Chagne Route Start Time")
                RouteSettingsSaveResult.Edited
            }
            // The rename goes ahead only when the start-time save returned Edited and the name
            // also changed. For example, a NO_INTERNET start-time failure is returned and no
            // rename is sent.
            if (startTimeResult != RouteSettingsSaveResult.Edited || !didRouteNameChange) {
                return startTimeResult
            }
        }

        // A rename of a non-draft route uses the name-specific endpoint.
        return if (didRouteNameChange && !editedRoute.isDraft) {
            sendRenameRoute(editedRoute)
        } else {
            RouteSettingsSaveResult.Edited
        }
    }

    /** Saves a draft route's settings locally. */
    private fun persistDraftSettings(editedRoute: Route, dbAdapter: DBAdapter) {
        // A route with a routeId is added or updated; one without is updated by its tableId. The
        // provider's current route is then invalidated and saved.
        dbAdapter.invalidateRoute(editedRoute)
        if (editedRoute.routeId != null) {
            dbAdapter.addOrUpdateRoute(editedRoute)
        } else {
            dbAdapter.updateRoute(editedRoute, editedRoute.tableId)
        }
        DataProvider.getInstance().getCurrentRoute()?.invalidate()
        DataProvider.getInstance().saveCurrentRoute(dbAdapter)
    }

    /** EDIT_ROUTE work (workId 95); the route settings are saved to the DB on success. */
    private suspend fun sendEditRouteData(editedRoute: Route): RouteSettingsSaveResult {
        // The full settings and the name are sent, so one request covers the name, the start time
        // and the other fields.
        val requestData = EditRouteRequestData().apply {
            routeId = editedRoute.routeId
            startTime = editedRoute.getTimeStart()
            startDate = editedRoute.getDateStart()
            avoid = editedRoute.getAvoid()
            optimizeType = editedRoute.getOptimize()
            travelMode = editedRoute.getTravelMode()
            routeName = editedRoute.routeName
            setLockLastEnabled(editedRoute.isLockLast)
            setRoundTripEnabled(editedRoute.isRoundTrip)
            setOptimizationDisabled(editedRoute.isOptimizationDisabled)
        }
        // The DB settings update happens only when the response is successful; failures leave the
        // DB untouched.
        return sendRequest(WORK_ID_EDIT_ROUTE, requestData) {
            DBAdapter.getInstance(appContext).updateRouteSettings(editedRoute)
            RouteSettingsSaveResult.Edited
        }
    }

    private suspend fun sendEditStartEndTime(editedRoute: Route): RouteSettingsSaveResult {
        val requestData = EditRouteStartEndTimeRequestData().apply {
            routeId = editedRoute.routeId
            startTime = editedRoute.getTimeStart()
            startDate = editedRoute.getDateStart()
        }
        // On success the DB start time is updated, the calendar event is refreshed in the
        // background and an event is recorded.
        return sendRequest(WORK_ID_EDIT_ROUTE_START_END_TIME, requestData) {
            DBAdapter.getInstance(appContext).updateRouteStartDateTime(editedRoute)
            CalendarEventUtils.updateRouteCalendarEventIfNecessaryInBackground(
                editedRoute, RouteForMeApplication.getInstance(),
            )
            AppUsageStatisticsUtils.recordEvent("Chagne Route Start Time")
            RouteSettingsSaveResult.Edited
        }
    }

    /** RENAME_ROUTE work (workId 34). */
    private suspend fun sendRenameRoute(editedRoute: Route): RouteSettingsSaveResult {
        val requestData = RenameRouteRequestData().apply {
            routeId = editedRoute.routeId
            routeName = editedRoute.routeName
        }
        // Success needs no local write, since the name was written to the DB before any request.
        return sendRequest(WORK_ID_RENAME_ROUTE, requestData) {
            RouteSettingsSaveResult.Edited
        }
    }

    /**
     * Turns a work id and request data into a save result, calling onSuccess only for a successful
     * response.
     */
    private suspend fun sendRequest(
        workId: Int,
        requestData: AbstractRequestData,
        onSuccess: () -> RouteSettingsSaveResult,
    ): RouteSettingsSaveResult {
        // When Request.of yields null, nothing is sent and the result is an UNKNOWN failure.
        val request = Request.of(workId, requestData)
            ?: return RouteSettingsSaveResult.Failure(SaveFailure.UNKNOWN)
        val response = RequestHandler.sendRequest(request, requestData)
        // A successful response runs onSuccess, NO_INET becomes NO_INTERNET, and any other status
        // becomes SERVER.
        return when {
            response.isSuccessful -> onSuccess()
            response.status == AbstractServerResponse.Statuses.NO_INET ->
                RouteSettingsSaveResult.Failure(SaveFailure.NO_INTERNET)
            else -> RouteSettingsSaveResult.Failure(SaveFailure.SERVER)
        }
    }

    /**
     * Records "Create New Route" on create and edit saves alike. The second event is added only
     * for a free-plan user whose stored sign-in flag is true.
     */
    private fun recordSaveAnalytics() {
        AppUsageStatisticsUtils.recordEvent("Create New Route")
        val isSignedIn = SharedPreferencesSecurity
            .getDefaultSharedPreferences(RouteForMeApplication.getInstance())
            .getBoolean("FMA_Sign_In", false)
        if (AccountUtils.hasMobileFreePlan() && isSignedIn) {
            AppUsageStatisticsUtils.recordEvent("FMA_Create_Route", true)
        }
    }

    /**
     * Records only when the signal is present and both ids are positive; a null signal or a zero
     * id records nothing.
     */
    private fun trackNoRouteCreatedNotificationOpened(signal: NoRouteCreatedTracking?) {
        if (signal != null && signal.notificationId > 0L && signal.alternateId > 0L) {
            AppUsageStatisticsUtils.recordFirebaseEvent(
                "NRC_Notif_Clicked_" + signal.notificationId + "_" + signal.alternateId,
            )
        }
    }

    companion object {
        // Work ids used by the save flow.
        private const val WORK_ID_EDIT_ROUTE = 95
        /**
         * Used only by sendEditStartEndTime for synced start-time edits.
         */
        private const val WORK_ID_EDIT_ROUTE_START_END_TIME = 40
        private const val WORK_ID_RENAME_ROUTE = 34
    }
}
