package com.velteza.alvevik.feature.routemembers.impl.presentation

import com.velteza.alvevik.core.mvi.UiAction

/** Everything a view can do to the Route Members screen. */
sealed interface RouteMembersAction : UiAction {
    data object ScreenEntered : RouteMembersAction

    /** The given members are staged to be added. */
    data class StageAdditions(val members: List<MemberRowUiState>) : RouteMembersAction

    /**
     * Cancels an addition staged by StageAdditions, matched by member id.
     */
    data class UndoAddition(val memberId: Long) : RouteMembersAction

    /**
     * Stages removal of the member with this id; its row reports this through isMarkedForRemoval.
     */
    data class StageRemoval(val memberId: Long) : RouteMembersAction

    /**
     * Cancels a removal staged by StageRemoval for the same member id.
     */
    data class UndoRemoval(val memberId: Long) : RouteMembersAction

    data object SaveClicked : RouteMembersAction

    data object BackClicked : RouteMembersAction

    data object DiscardConfirmed : RouteMembersAction

    data object DiscardDismissed : RouteMembersAction

    data object ErrorDismissed : RouteMembersAction

    /** Re-runs the facility lookup. */
    data object RetryFacilityLookup : RouteMembersAction
}
