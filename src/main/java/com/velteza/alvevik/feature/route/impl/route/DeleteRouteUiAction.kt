/*
 * Deletes a route once the user confirms in a dialog, then refreshes the route list and, when the
 * deleted route was the current one, replaces it with a new draft route. invoke only shows the
 * dialog, and its positive button runs handleDeleteRoute. That method checks connectivity and
 * resolves which route to delete. It then calls deleteRoute, which sends the server request,
 * cleans up the calendar and removes the local rows on ioDispatcher. A null routeId stands for
 * dataProvider's current route. After the loading indicator is shown, every return path dismisses
 * it.
 */
package com.velteza.alvevik.feature.route.impl.route

import android.content.Context
import android.content.SharedPreferences
import com.velteza.alvevik.R
import com.velteza.alvevik.core.compose.components.ButtonStyles
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.dismissLoadingProgress
import com.velteza.alvevik.core.ui.showDialog
import com.velteza.alvevik.core.ui.showLoadingProgress
import com.velteza.alvevik.core.ui.showToast
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.di.DefaultSharedPreferences
import com.velteza.alvevik.di.UserAccountSettings
import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.feature.routelist.api.ObserveRouteList
import com.velteza.alvevik.services.JobManager
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.CalendarEventUtils
import com.velteza.alvevik.utils.InternetUtils
import com.velteza.alvevik.utils.Settings
import com.velteza.alvevik.ws.request.DeleteRouteRequestData
import com.velteza.alvevik.ws.requesthandler.RequestHandler
import com.velteza.alvevik.ws.work.Request
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteRouteUiAction(
    private val applicationContext: Context,
    private val db: DBAdapter,
    private val dataProvider: DataProvider = DataProvider.getInstance(),
    @UserAccountSettings private val userAccountSettings: Settings,
    @DefaultSharedPreferences private val defaultSharedPreferences: SharedPreferences,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val uiEffectHandler: UiEffectHandler,
    private val observeRouteList: ObserveRouteList,
) {
    /**
     * Nothing is deleted here: deletion runs only from the dialog's positive button, and the
     * negative button leaves the route untouched.
     */
    suspend operator fun invoke(routeId: String?) {
        uiEffectHandler.showDialog(
            title = UiText.of(R.string.learn_about_route_delete_title),
            message = UiText.of(R.string.learn_about_route_delete_body),
            positiveButtonText = UiText.of(R.string.learn_about_route_delete_action_sure),
            negativeButtonText = UiText.of(R.string.delete_no),
            buttonStyles = ButtonStyles(
                positiveStyle = VelteZaButtonStyle.DANGER,
                negativeStyle = VelteZaButtonStyle.NEUTRAL,
            ),
            onClickPositive = { handleDeleteRoute(routeId) },
        )
    }

    private suspend fun handleDeleteRoute(routeId: String?) {
        // The connectivity check comes before showLoadingProgress, so an offline return has no
        // indicator to dismiss.
        if (!InternetUtils.isOnline()) {
            uiEffectHandler.showToast(R.string.text_needs_internet)
            return
        }
        uiEffectHandler.showLoadingProgress()
        // invoke(null) deletes dataProvider.currentRoute, while invoke("abc") looks up "abc" in
        // the database and is never treated as the current route by this flag.
        val isCurrentRoute = routeId == null
        val route = if (routeId == null) {
            dataProvider.currentRoute
        } else {
            // A route the list got from the server has no local rows: only its id is deleted.
            db.getRouteByRouteID(routeId) ?: Route(routeId)
        }

        // The progress indicator must be dismissed here too, or it stays visible when there is
        // no current route.
        if (route == null) {
            uiEffectHandler.dismissLoadingProgress()
            return
        }
        // Deletion finishes before the list is notified and refreshed, so the refresh no longer
        // sees the deleted route.
        deleteRoute(route, isCurrentRoute)
        // A route without a routeId is only local, so onRouteDeleted is skipped, but the main
        // navigation list is still refreshed.
        route.routeId?.let { observeRouteList.onRouteDeleted(it) }
        uiEffectHandler.handle(RouteFeatureUiEffect.RefreshRouteListInMainNavigation())
        uiEffectHandler.showToast(R.string.text_route_deleted)
        AppUsageStatisticsUtils.recordEvent("Delete Route")
        // Only the current route gets a replacement draft, which overwrites the blank Route() that
        // deleteRouteFromDb assigned.
        if (isCurrentRoute) {
            createNewDraftRoute()
            JobManager.scheduleOptimizeRouteNotification()
            uiEffectHandler.handle(RouteFeatureUiEffect.OpenCurrentRoute)
        }
        uiEffectHandler.dismissLoadingProgress()
    }


    private suspend fun deleteRoute(curRoute: Route, isCurrentRoute: Boolean) {
        val routeID = curRoute.routeId
        // A route with a null or empty id skips the server request and the calendar cleanup, and
        // only its local rows are removed.
        if (!routeID.isNullOrEmpty()) {
            val requestData = DeleteRouteRequestData().apply { this.routeID = routeID }
            RequestHandler.sendRequest(Request.DELETE_ROUTE(requestData), requestData)
            CalendarEventUtils.deleteRouteFromCalendarIfNecessary(routeID, applicationContext)
        }
        deleteRouteFromDb(curRoute, isCurrentRoute)
    }


    /**
     * The draft takes its round trip, last stop, optimization, travel mode and avoid settings from
     * the AppGeneralDataUtil defaults. Its tableId of -1 is the value that deleteRouteFromDb's
     * table id match ignores.
     */
    private suspend fun createNewDraftRoute() = withContext(ioDispatcher) {
        val route = Route().apply {
            isFavorite = false
            setStartDateAndTime(Calendar.getInstance().timeInMillis)
            isRoundTrip = AppGeneralDataUtil.isDefaultRouteRoundTripEnabled()
            isLockLast = AppGeneralDataUtil.isDefaultRouteLastStopEnabled()
            setOptimizationAsDisabled(!AppGeneralDataUtil.isDefaultRouteOptimizationEnabled())
            travelMode = AppGeneralDataUtil.getTravelMode()
            optimize = AppGeneralDataUtil.getOptimizedFor()
            avoid = AppGeneralDataUtil.getAvoid()
            setCreatedTimestamp(AccountUtils.getCurrentServerTimeInSeconds())
            tableId = -1
        }
        dataProvider.currentRoute = route
        dataProvider.saveCurrentRoute(db)
        // Marks that the account has created a route, since the draft counts as one and is logged
        // as "Create New Route" below.
        userAccountSettings.putBoolean("KEY_HAS_CREATED_A_ROUTE", true)
        recordCreateRouteEventOnFirebase()
        AppUsageStatisticsUtils.recordEvent("Create New Route")
    }

    private suspend fun deleteRouteFromDb(curRoute: Route, isCurrentRoute: Boolean) =
        withContext(ioDispatcher) {
            // The same table id is passed to both deleteRoute and clearRouteInfo, which clear the
            // route and its related info.
            val routeTableId = curRoute.tableId
            db.deleteRoute(routeTableId)
            db.clearRouteInfo(routeTableId)
            // A null current route is also replaced with Route(), so the current route is never
            // left null here. Example: a local route with routeId null and tableId 5 matches a
            // current route with tableId 5 and resets it. Two routes both with tableId -1 never
            // match on table id.
            val currentRoute = dataProvider.currentRoute
            // Reset the current route when it is the one that was deleted (matched by instance, route id or table id)
            if (isCurrentRoute || currentRoute == null || curRoute === currentRoute ||
                (curRoute.routeId != null && curRoute.routeId == currentRoute.routeId) ||
                (curRoute.routeId == null && curRoute.tableId != -1L &&
                        curRoute.tableId == currentRoute.tableId)
            ) {
                dataProvider.currentRoute = Route()
            }
        }

    private suspend fun recordCreateRouteEventOnFirebase() = withContext(ioDispatcher) {
        // FMA_Sign_In is read from the default preferences, not from userAccountSettings.
        val signInFma = defaultSharedPreferences.getBoolean("FMA_Sign_In", false)
        val freePlan = AccountUtils.hasMobileFreePlan()

        // The event is recorded only when the account has the mobile free plan and the FMA sign in
        // flag is true.
        if (freePlan && signInFma) {
            AppUsageStatisticsUtils.recordEvent("FMA_Create_Route", true)
        }
    }
}
