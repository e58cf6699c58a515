package com.velteza.alvevik.feature.routemembers.api

import X3.r_2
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
    ) : r_2
}
