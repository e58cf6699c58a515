package com.velteza.alvevik.feature.routemembers.api

/** One crew member of a route, with a display name and initials. */
data class RouteCrewMember(
    val memberId: Long,
    val displayName: String,
    val initials: String,
    /** Avatar URL, or null when the initials are shown instead. */
    val pictureUrl: String? = null,
    /** True for the route's primary member. */
    val isPrimary: Boolean = false,
)
