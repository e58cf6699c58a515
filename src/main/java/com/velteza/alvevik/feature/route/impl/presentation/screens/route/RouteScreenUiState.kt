/*
 * Holds the immutable display state for a route screen: route identity, header texts, metrics,
 * address items, map state, loading flags, bulk action menu groups, an optional crew summary and a
 * lock flag. The defaults describe a screen that is still loading, with an empty route and a
 * start-route footer button. The footer button's text, icon and style all come from one action
 * through fromAction, so callers only pick the action. The crew state keeps its avatar cap
 * constant next to it.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.velteza.alvevik.core.compose.components.BulkActionMenuGroupUiState
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.design.system.R as DesignSystemResources
import com.velteza.alvevik.feature.route.R
import com.velteza.alvevik.feature.route.api.route.RouteBulkAction
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressItemUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.MapUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.RouteAddressMetricUiState

/**
 * nextToVisitAddressPosition defaults to 0 even while nextToVisitAddressId is null, so a position
 * of 0 alone does not prove that a next address exists.
 */
data class RouteScreenUiState(
    val routeId: String = "",
    val routeName: String = "",
    val nextToVisitAddressPosition: Int = 0,
    val nextToVisitAddressId: Long? = null,
    val footerMainButtonUiState: FooterMainButtonUiState =
        FooterMainButtonUiState.fromAction(FooterMainButtonUiState.Action.START_ROUTE),
    val headerSubtitle: UiText = UiText.of(""),
    val lateArrivalTimeText: UiText = UiText.of(""),
    val metrics: List<RouteAddressMetricUiState> = emptyList(),
    val addressItemUiStateList: List<AddressItemUiState> = emptyList(),
    val mapUiState: MapUiState = MapUiState(),
    val isLoading: Boolean = true,
    val hasPendingData: Boolean = false,
    val bulkActionGroups: List<BulkActionMenuGroupUiState<RouteBulkAction>> = emptyList(),
    val clickedAddressPosition: Int? = null,
    val crewUiState: RouteCrewUiState? = null,
    val isRouteLocked: Boolean = false,
) {
    data class FooterMainButtonUiState(
        val action: Action,
        @StringRes val textResId: Int,
        @DrawableRes val startIconResId: Int? = null,
        val style: VelteZaButtonStyle = VelteZaButtonStyle.ACCENT,
    ) {
        /**
         * Each value maps to exactly one text and icon pair in fromAction, and that when has no
         * else branch, so adding a value will not compile until a branch is added there.
         */
        enum class Action {
            START_LOADING,
            START_ROUTE,
            RESUME_ROUTE,
            FINISH_ROUTE,
            Navigate,
        }

        companion object {
            /**
             * For example, RESUME_ROUTE gives the btn_route_finished text, no icon and the NEUTRAL
             * style. START_LOADING also gets no icon but stays ACCENT, like every action other
             * than RESUME_ROUTE.
             */
            fun fromAction(action: Action): FooterMainButtonUiState {
                // The pair's second type is inferred as a nullable Int, which lets some branches
                // return null and leave the button without a start icon.
                val (textResId, startIconResId) = when (action) {
                    Action.START_LOADING -> Pair(R.string.btn_start_loading, null)
                    Action.START_ROUTE -> Pair(R.string.btn_start_route, DesignSystemResources.drawable.ic_start_route_v2)
                    Action.RESUME_ROUTE -> Pair(R.string.btn_route_finished, null)
                    Action.FINISH_ROUTE -> Pair(R.string.route_bulk_action_finish_route, DesignSystemResources.drawable.ic_finish_route_v2)
                    Action.Navigate -> Pair(R.string.btn_route_navigate, DesignSystemResources.drawable.ic_btn_navigate_v2)
                }
                val style = when (action) {
                    Action.RESUME_ROUTE -> VelteZaButtonStyle.NEUTRAL
                    else -> VelteZaButtonStyle.ACCENT
                }
                return FooterMainButtonUiState(
                    action = action,
                    textResId = textResId,
                    startIconResId = startIconResId,
                    style = style,
                )
            }
        }
    }

    data class RouteCrewAvatarUiState(
        val initials: String,
        val pictureUrl: String? = null,
    )

    /**
     * A state built from only a count label and avatars has an overflowCount of 0 and no
     * add-members label.
     */
    data class RouteCrewUiState(
        val countLabel: String,
        val avatars: List<RouteCrewAvatarUiState>,
        val overflowCount: Int = 0,
        val addMembersLabel: String? = null,
    ) {
        companion object {
            const val MAX_VISIBLE_CREW_AVATARS = 5
        }
    }
}
