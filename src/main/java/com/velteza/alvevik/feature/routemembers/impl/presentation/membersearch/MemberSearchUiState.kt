package com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch

import com.velteza.alvevik.core.mvi.UiState
import com.velteza.alvevik.feature.routemembers.impl.presentation.MemberRowUiState

/**
 * Immutable state of the member search screen: the typed query, the matching
 * member rows, whether a search is running and the members picked so far,
 * keyed by member id.
 */
data class MemberSearchUiState(
    val query: String = "",
    val results: List<MemberRowUiState> = emptyList(),
    val isSearching: Boolean = false,
    val selectedMembers: Map<Long, MemberRowUiState> = emptyMap(),
) :
    UiState
