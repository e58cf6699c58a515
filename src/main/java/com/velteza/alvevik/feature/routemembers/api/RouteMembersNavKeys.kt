package com.velteza.alvevik.feature.routemembers.api

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Public nav keys for the route members feature.
 */
object RouteMembersNavKeys {

    /**
     * Fields with defaults may be omitted when decoding; renaming a field changes its serialized
     * name.
     */
    @Serializable
    data class Main(
        val routeId: String,
        val openAddCrewSheet: Boolean = false,
        val primaryMemberId: Long = 0L,
    ) : NavKey
}
