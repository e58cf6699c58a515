/*
 * Drives a member picker: the query and the facility ids live in two state flows, and two
 * coroutines started in init turn them into result rows. While the query is blank, the rows mirror
 * the observed members of the current facilities. While it is non-blank, a debounced search
 * supplies them instead. Actions edit the query, toggle a selection map keyed by member id, or
 * emit a confirm effect. Until SetFacilityIds provides a non-null list, the blank query yields no
 * rows and no search runs.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch

import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import com.velteza.alvevik.core.mvi.BaseViewModel
import com.velteza.alvevik.core.ui.UiEffect
import com.velteza.alvevik.feature.routemembers.impl.data.repository.TeamMember
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.ObserveTeamMembersUseCase
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.SearchTeamMembersUseCase
import com.velteza.alvevik.feature.routemembers.impl.presentation.MemberRowUiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class MemberSearchViewModel @Inject constructor(
    private val searchTeamMembersUseCase: SearchTeamMembersUseCase,
    private val observeTeamMembersUseCase: ObserveTeamMembersUseCase,
) : BaseViewModel<MemberSearchUiState, MemberSearchAction>() {

    /**
     * With no replay, an effect emitted while nothing collects effects is dropped.
     */
    private val mutableEffects = MutableSharedFlow<UiEffect>(extraBufferCapacity = 1)
    val effects: SharedFlow<UiEffect> = mutableEffects.asSharedFlow()

    private val queryFlow = MutableStateFlow("")
    /**
     * Null means the facilities have not been set yet, which is distinct from an empty list.
     */
    private val facilityIdsFlow = MutableStateFlow<List<String>?>(null)

    override val initialState: MemberSearchUiState
        get() = MemberSearchUiState()

    init {
        // While the query is blank, show all members of the selected facilities.
        viewModelScope.launch {
            // flatMapLatest drops the old observation when the ids change. combine re-emits
            // whenever either the member list or the query changes. When the query is non-blank
            // the emission is ignored, leaving results to the search coroutine.
            combine(
                facilityIdsFlow.flatMapLatest { ids ->
                    if (ids != null) observeTeamMembersUseCase(ids) else flowOf(emptyList())
                },
                queryFlow,
            ) { members, query -> members to query }
                .collectLatest { (members, query) ->
                    if (query.isBlank()) {
                        val rows = members.map { it.toRowUiState() }
                        updateState { copy(results = rows, isSearching = false) }
                    }
                }
        }

        // A non-blank query triggers a debounced search.
        viewModelScope.launch {
            // Only the query is debounced, so a facility change re-runs the search at once with
            // the last settled query. Typing "an" then "ann" within 300 ms searches only "ann".
            // collectLatest cancels a search still running when a newer pair arrives.
            combine(
                queryFlow.debounce(PICKER_DEBOUNCE_MILLIS),
                facilityIdsFlow,
            ) { query, ids -> query to ids }
                .collectLatest { (query, ids) ->
                    if (query.isNotBlank() && ids != null) {
                        performSearch(query, ids)
                    }
                }
        }
    }

    override fun onAction(action: MemberSearchAction) {
        when (action) {
            is MemberSearchAction.QueryChanged -> onQueryChanged(action.query)
            MemberSearchAction.SheetClosed -> onSheetClosed()
            is MemberSearchAction.MemberToggled -> onMemberToggled(action.member)
            MemberSearchAction.ConfirmClicked -> onConfirmClicked()
            is MemberSearchAction.SetFacilityIds -> facilityIdsFlow.value = action.facilityIds
        }
    }

    private fun onQueryChanged(query: String) {
        updateState { copy(query = query) }
        queryFlow.value = query
    }

    private fun onSheetClosed() {
        // Blanking queryFlow makes the first collector republish the full member list.
        queryFlow.value = ""
        updateState { copy(query = "", selectedMembers = emptyMap()) }
    }

    private fun onMemberToggled(member: MemberRowUiState) {
        updateState {
            copy(
                selectedMembers = if (selectedMembers.containsKey(member.memberId)) {
                    selectedMembers - member.memberId
                } else {
                    selectedMembers + (member.memberId to member)
                },
            )
        }
    }

    private fun onConfirmClicked() {
        val selected = uiState.value.selectedMembers.values.toList()
        // An empty selection emits nothing.
        if (selected.isEmpty()) return
        viewModelScope.launch {
            mutableEffects.emit(MemberSearchEffect.MembersConfirmed(selected))
        }
    }

    private suspend fun performSearch(query: String, facilityIds: List<String>?) {
        // A failed search shows as an empty list, not an error.
        updateState { copy(isSearching = true) }
        // The only caller passes a non-blank query, so effectiveQuery is the query itself.
        val effectiveQuery = query.takeIf { it.isNotBlank() }
        searchTeamMembersUseCase(effectiveQuery, facilityIds = facilityIds)
            .getOrElse { emptyList() }
            .map { it.toRowUiState() }
            .let { rows ->
                if (queryFlow.value == query) {
                    updateState { copy(isSearching = false, results = rows) }
                }
            }
    }

    private fun TeamMember.toRowUiState(): MemberRowUiState = MemberRowUiState(
        memberId = memberId,
        displayName = toDisplayName().ifBlank { memberId.toString() },
        initials = toInitials(),
        roleTitle = memberTypeTitle?.takeIf { it.isNotBlank() },
        pictureUrl = memberPicture?.takeIf { it.isNotBlank() },
    )

    /**
     * Names are trimmed and empty parts dropped: " Ana " with no last name gives "Ana". With no
     * names at all it gives the email, or "" if there is none.
     */
    private fun TeamMember.toDisplayName(): String =
        listOf(firstName?.trim()?.takeIf { it.isNotEmpty() }, lastName?.trim()?.takeIf { it.isNotEmpty() })
            .filterNotNull()
            .joinToString(" ")
            .ifBlank { email.orEmpty() }

    /**
     * First letters of the trimmed names, uppercased: "ana", "lee" gives "AL". Without names,
     * "bob@x" gives "B", and with no usable email it gives "?".
     */
    private fun TeamMember.toInitials(): String =
        listOf(firstName?.trim()?.firstOrNull(), lastName?.trim()?.firstOrNull())
            .mapNotNull { it }
            .joinToString("")
            .uppercase()
            .ifBlank { email?.trim()?.firstOrNull()?.uppercase() ?: "?" }

    private companion object {
        /**
         * Debounce window for query changes, in milliseconds.
         */
        const val PICKER_DEBOUNCE_MILLIS = 300L
    }
}
