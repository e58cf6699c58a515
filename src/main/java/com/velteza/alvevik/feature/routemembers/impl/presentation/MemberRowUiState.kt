package com.velteza.alvevik.feature.routemembers.impl.presentation

/**
 * One member row shown on the Route Members screen.
 *
 * @property isMarkedForRemoval true while the member's removal is staged.
 */
data class MemberRowUiState(
    val memberId: Long,
    val displayName: String,
    val initials: String,
    val roleTitle: String? = null,
    val pictureUrl: String? = null,
    val isMarkedForRemoval: Boolean = false,
)
