package com.velteza.alvevik.feature.route.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The returned content takes a Modifier, so the caller decides where the crew row is placed.
 */
interface RouteCrewRowProvider {
    /**
     * Returns a Composable that renders the crew row of the route.
     *
     * @param routeId        Route identifier.
     * @param rawPrimaryMemberId Current primary member ID of the route.
     * @param onAddMembersClick Called when the user asks to add members.
     */
    fun crewRowContent(
        routeId: String,
        rawPrimaryMemberId: Long,
        onAddMembersClick: () -> Unit = {}
    ): @Composable (Modifier) -> Unit
}
