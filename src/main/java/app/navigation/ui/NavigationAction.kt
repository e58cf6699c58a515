/*
 * Defines every action the navigation screen can take as one sealed hierarchy under UiAction.
 * Nested sealed interfaces group the lifecycle, station, state-update and speed-limit events, and
 * the rest sit at the top level. Data objects carry no payload, while data classes carry the
 * values an event needs and compare by those values. Because each interface is sealed, a when over
 * NavigationAction or any nested group can be exhaustive without an else branch, so adding a case
 * makes every such when handle it.
 */
package app.navigation.ui

import app.navigation.SearchSource
import app.route.model.ExitNumber
import app.route.model.RoadNumber
import app.route.stop.LaneInfo
import com.here.sdk.mapview.MapView
import com.velteza.alvevik.core.mvi.UiAction
import com.velteza.alvevik.feature.navigation.api.LowFuelLevelAlert
import com.velteza.alvevik.feature.navigation.common.DistanceUnitSystem
import com.velteza.alvevik.feature.route.api.address.Address
import navigation.compose.SheetDetent

sealed interface NavigationAction : UiAction {
    sealed interface Lifecycle : NavigationAction {
        data object OnCreate : Lifecycle
        data object OnResume : Lifecycle
        data object OnConfigurationChanged : Lifecycle
        data object Destroy : Lifecycle
    }

    sealed interface StationAction : NavigationAction {
        /**
         * The alert defaults to null, so the recommendation can be requested with or without a
         * LowFuelLevelAlert.
         */
        data class OnShowRecommended(val alert: LowFuelLevelAlert? = null) : StationAction
        data object OnRecommendedAccepted : StationAction
        data object OnRecommendedDismissed : StationAction
        data object OnAddToRouteClicked : StationAction
        data object OnAddToRouteErrorDismissed : StationAction
        data object OnAddToRouteRetry : StationAction
        data class OnStationMarkerTapped(val stationId: String) : StationAction
        data object OnStationClosed : StationAction
        data object OnFetchStationsErrorDismissed : StationAction
        data object OnFetchStationsRetry : StationAction
    }

    sealed interface StateUpdateAction : NavigationAction {
        data object UpdateState : StateUpdateAction
    }

    sealed interface SpeedLimitAction : NavigationAction {
        /**
         * The Int alone has no unit, so it travels with the DistanceUnitSystem needed to read it.
         */
        data class Limit(val distanceUnitSystem: DistanceUnitSystem, val speedLimit: Int) : SpeedLimitAction
        data class UserSpeed(val userSpeed: Int) : SpeedLimitAction
    }

    data class CameraFocus(val cameraFocusOn: SearchSource) : NavigationAction
    data class OnArrivedBtnPressed(val stopIndex: Int) : NavigationAction
    data object OnBackPressed : NavigationAction
    data object OnExitDialogDismissed : NavigationAction
    data object OnMapSceneLoaded : NavigationAction
    /**
     * Unlike the other actions, this one carries a live MapView rather than plain values, and its
     * equality is delegated to MapView's own equals.
     */
    data class OnMapReady(val map: MapView) : NavigationAction
    data object Rerouting : NavigationAction
    data object ReturnedToRoute : NavigationAction
    data object RouteIsUpdated : NavigationAction
    data class ShowBottomSheetStateIfHidden(val sheetState: SheetDetent) : NavigationAction
    data class ShowReachedStopInfo(val reachedStopIndex: Int) : NavigationAction
    data object StartNavigation : NavigationAction
    data object StopNavigation : NavigationAction
    data class UpdateBottomSheetState(val sheetState: SheetDetent) : NavigationAction
    /**
     * The drawable ids, road numbers and exit number are nullable and may be absent, while the
     * distance and its units arrive as separate strings rather than a number.
     */
    data class UpdateDirectionInfo(
        val directionDrawableId: Int?,
        val remainDistance: String,
        val units: String,
        val streetName: String,
        val roadNumbers: List<RoadNumber>?,
        val exitNumber: ExitNumber?,
        val nextDirectionDrawableId: Int?
    ) : NavigationAction
    data class UpdateLaneAssistantInfo(val lanes: List<LaneInfo>) : NavigationAction
    /**
     * Only delayEta and stopNumber may be null; every other field is a required String or Address.
     */
    data class UpdateStopInfo(
        val address: Address,
        val eta: String,
        val delayEta: String?,
        val remainTime: String,
        val remainDistance: String,
        val stopNumber: String?
    ) : NavigationAction
    data class UpdateUICameraFocusOn(val cameraFocusOn: SearchSource) : NavigationAction
    data object UpdateVoiceAssistantState : NavigationAction
    /**
     * A single action type reports both entering and leaving violation, told apart by the
     * inViolation flag.
     */
    data class UpdateAvoidanceZoneViolation(val inViolation: Boolean) : NavigationAction
    data object WrongRoute : NavigationAction
}
