/*
 * Defines the closed set of one-off UI effects that the route feature emits, grouped into
 * navigation targets, rating prompts, permission requests and standalone actions. Because the
 * hierarchy is sealed, a `when` over it can be exhaustive without an else branch. Some effects
 * carry lambdas so the receiver can report a user's choice back to the emitter.
 */
package com.velteza.alvevik.feature.route.api

import androidx.fragment.app.Fragment
import com.velteza.alvevik.core.ui.UiEffect
import com.velteza.alvevik.feature.route.api.address.SkipDestinationsUserAction

sealed interface RouteFeatureUiEffect : UiEffect {
    sealed interface Navigate : RouteFeatureUiEffect {
        data class ToAddressNotes(val addressId: Long) : Navigate
        /**
         * The receiver invokes the lambda with the selected address position. Data class equality
         * compares lambdas by reference, so two such effects with different lambdas are never
         * equal.
         */
        data class ToSearchInCurrentRoute(val onAddressPositionSelected: (Int) -> Unit) : Navigate
        data class ToMapNavigationDirection(val addressId: Long) : Navigate
        /**
         * Carries an already-built Fragment instance rather than a destination id, with the tag
         * null unless given.
         */
        data class ToFragment(val fragment: Fragment, val tag: String? = null) : Navigate
        data object ToRouteSettings : Navigate
        data object ToPendingData : Navigate
    }

    sealed interface ShowRating : RouteFeatureUiEffect {
        data class AfterOptimization(val optimizationCount: Int) : ShowRating
        data class AfterAddressIsVisited(val nbVisitedAddress: Int) : ShowRating
        data class AfterRouteShareOrShowInvitation(val emailSetCount: Int) : ShowRating
        data class AfterRouteEndedOrShowInvitation(val showInvitationAfterRating: Boolean) : ShowRating
    }

    data object ShowPlanComparisonPopup : RouteFeatureUiEffect
    data object CreateNewRoute : RouteFeatureUiEffect
    data object ShowMainDrawer : RouteFeatureUiEffect
    data object OpenRoutesScreen : RouteFeatureUiEffect
    data object OpenOrdersScreen : RouteFeatureUiEffect
    data object OpenCurrentRoute : RouteFeatureUiEffect
    data object AskStoragePermission : RouteFeatureUiEffect
    data object AskLocationPermission : RouteFeatureUiEffect
    data object AskNotificationPermission : RouteFeatureUiEffect
    /**
     * General form beside the three fixed Ask*Permission objects, naming the permission as a
     * string together with a separate key.
     */
    data class AskPermission(val permission: String, val permissionKey: String) : RouteFeatureUiEffect
    data object InvalidateOptionsMenuInMain : RouteFeatureUiEffect
    data class OpenRouteDetail(val routeId: String) : RouteFeatureUiEffect
    /**
     * The default of false gives a plain refresh unless the emitter opts in to starting the status
     * job service.
     */
    data class RefreshRouteListInMainNavigation(val startUpdateRouteStatusJobService: Boolean = false) : RouteFeatureUiEffect
    data class SetupGoogleClientAfterRouteExport(val exportedFilePath: String) : RouteFeatureUiEffect
    /**
     * onSelectedAction defaults to a no-op, so an emitter that ignores the choice can leave it
     * out.
     */
    data class ShowSkipDestinationsDialog(
        val nbAddressesToSkip: Int,
        val availableUserActions: List<SkipDestinationsUserAction>,
        val onSelectedAction: (SkipDestinationsUserAction) -> Unit = {},
    ) : RouteFeatureUiEffect
}
