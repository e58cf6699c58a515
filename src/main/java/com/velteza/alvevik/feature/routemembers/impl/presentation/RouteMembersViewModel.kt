/*
 * Drives a screen for editing which members belong to one route. Saved members arrive as a
 * combined flow of route member ids and the team directory, and are mapped to display rows.
 * Additions and removals are staged only in UI state until a single save call commits them. Screen
 * closing and save success go out once each on a shared effect flow. The init block runs its steps
 * in order: labels, the member observation, a one-off refresh, the facility lookup that starts the
 * team search, and then the primary member row.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velteza.alvevik.core.mvi.BaseViewModel
import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.core.ui.UiEffect
import com.velteza.alvevik.feature.routemembers.api.RouteFacilityIdsProvider
import com.velteza.alvevik.feature.routemembers.api.RouteMembersLabelProvider
import com.velteza.alvevik.feature.routemembers.impl.R
import com.velteza.alvevik.feature.routemembers.impl.data.network.toRouteMembersMessage
import com.velteza.alvevik.feature.routemembers.impl.data.repository.TeamMember
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.GetTeamMemberUseCase
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.ObserveRouteMembersUseCase
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.ObserveTeamMembersUseCase
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.RefreshRouteMembersUseCase
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.SaveMembersResult
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.SaveRouteMembersChangesUseCase
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.SearchTeamMembersUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Presentation logic for the Route Members screen.
 *
 * Responsibilities limited to:
 * - Deciding how a saved member is displayed (computing row UI state).
 * - Translating user actions into staged mutations (additions/removals).
 * - Resolving the user-visible error message vs. raw errors.
 * - Exposing transient one-time effects (close requested, members saved).
 *
 * All I/O is delegated to use cases injected via DI.
 */
class RouteMembersViewModel @AssistedInject constructor(
    @Assisted private val routeId: String,
    /**
     * Member id of the current dispatcher (primary driver), or 0 if not yet known.
     * Excluded from the removable member list and shown in its own row.
     */
    @Assisted private val primaryMemberId: Long,
    private val observeRouteMembersUseCase: ObserveRouteMembersUseCase,
    private val refreshRouteMembersUseCase: RefreshRouteMembersUseCase,
    private val observeTeamMembersUseCase: ObserveTeamMembersUseCase,
    private val searchTeamMembersUseCase: SearchTeamMembersUseCase,
    private val saveRouteMembersChangesUseCase: SaveRouteMembersChangesUseCase,
    private val getTeamMemberUseCase: GetTeamMemberUseCase,
    private val labelProvider: RouteMembersLabelProvider,
    private val routeFacilityIdsProvider: RouteFacilityIdsProvider,
    private val gson: Gson,
    @ApplicationContext private val appContext: Context,
) : BaseViewModel<RouteMembersUiState, RouteMembersAction>() {


    /**
     * With no replay, an effect emitted while nothing is collecting is lost. The one-slot buffer
     * lets a single effect wait for a slow collector without suspending the emitter.
     */
    private val mutableEffects = MutableSharedFlow<UiEffect>(extraBufferCapacity = 1)
    val effects: SharedFlow<UiEffect> = mutableEffects.asSharedFlow()

    /**
     * The getter builds a fresh default state on each read rather than caching one.
     */
    override val initialState: RouteMembersUiState
        get() = RouteMembersUiState()

    init {
        // The same default title is the fallback for both the plural and the singular alias when
        // the label provider returns a blank string.
        val defaultTitle = appContext.getString(R.string.route_members_crew_title_default)
        updateState {
            copy(
                crewAliasPlural = labelProvider.crewMemberAliasPlural().ifBlank { defaultTitle },
                crewAliasSingle = labelProvider.crewMemberAliasSingle().ifBlank { defaultTitle },
            )
        }

        // Observe route members and map them to display rows.
        // Combining with team members lets us compute names, roles, and photos.
        viewModelScope.launch {
            // combine emits only after both flows have produced a value, and then again whenever
            // either one changes. So rows are rebuilt when membership changes and also when team
            // details such as names or photos change.
            combine(
                observeRouteMembersUseCase(routeId),
                observeTeamMembersUseCase(),
            ) { memberIds, teamMembers ->
                val byId = teamMembers.associateBy { it.memberId }
                // When primaryMemberId is 0, this filter only drops a member whose id is literally
                // 0.
                memberIds
                    .filter { it != primaryMemberId } // primary is shown in its own row
                    .map { id -> toRowUiState(id, byId) }
            }.collectLatest { savedRows ->
                updateState {
                    // Incoming rows always arrive with isMarkedForRemoval unset. Reapplying it
                    // from stagedRemovals keeps a staged removal visible after a refresh or a team
                    // update. The first emission also ends the loading state.
                    copy(
                        currentMembers = savedRows.map { row ->
                            row.copy(isMarkedForRemoval = row.memberId in stagedRemovals)
                        },
                        isLoading = false,
                    )
                }
            }
        }

        // Trigger a one-time refresh of the route members.
        viewModelScope.launch { refreshRouteMembersUseCase(routeId) }

        // Fetch the route's facility IDs, then search team members.
        loadFacilityIds()

        // Resolve the primary dispatcher's display info for the current-driver row.
        if (primaryMemberId > 0) {
            // getOrNull turns a failed lookup into null, so the row still renders using the raw
            // id.
            viewModelScope.launch {
                val member = getTeamMemberUseCase(primaryMemberId).getOrNull()
                val primaryRole = appContext.getString(R.string.route_members_primary_driver_label)
                updateState {
                    copy(
                        primaryMember = MemberRowUiState(
                            memberId = primaryMemberId,
                            displayName = member?.let { it.toDisplayName().ifBlank { null } ?: primaryMemberId.toString() } ?: primaryMemberId.toString(),
                            initials = member?.let { it.toInitials() } ?: (member?.toDisplayName() ?: primaryMemberId.toString()).take(INITIALS_LENGTH).uppercase(),
                            roleTitle = primaryRole,
                            pictureUrl = member?.memberPicture?.takeIf { it.isNotBlank() },
                        ),
                    )
                }
            }
        }
    }

    /**
     * The when is used as an expression, so every action must be handled. ScreenEntered is
     * deliberately a no-op here.
     */
    override fun onAction(action: RouteMembersAction) = when (action) {
        is RouteMembersAction.StageAdditions -> stageAdditions(action.members)
        is RouteMembersAction.StageRemoval -> stageRemoval(action.memberId)
        is RouteMembersAction.UndoAddition -> undoAddition(action.memberId)
        is RouteMembersAction.UndoRemoval -> undoRemoval(action.memberId)
        RouteMembersAction.SaveClicked -> save()
        RouteMembersAction.BackClicked -> onBackClicked()
        RouteMembersAction.DiscardConfirmed -> discardAndClose()
        RouteMembersAction.DiscardDismissed -> updateState { copy(showDiscardConfirmation = false) }
        RouteMembersAction.ErrorDismissed -> updateState { copy(saveError = null) }
        // A retry reruns the whole lookup, including the follow-up team search.
        RouteMembersAction.RetryFacilityLookup -> loadFacilityIds()
        RouteMembersAction.ScreenEntered -> Unit
    }

    // ── Actions ───────────────────────────────────────────────────────────────

    private fun discardAndClose() {
        // Only the staging collections and the dialog flag are reset. The emit runs in a coroutine
        // because emit is a suspend function.
        updateState {
            copy(stagedAdditions = emptyList(), stagedRemovals = emptySet(), showDiscardConfirmation = false)
        }
        viewModelScope.launch { mutableEffects.emit(RouteMembersEffect.CloseRequested) }
    }

    private fun loadFacilityIds() {
        viewModelScope.launch {
            // The failure flag is cleared before the lookup so a retry hides the earlier error
            // while it runs.
            updateState { copy(facilityLookupFailed = false) }
            val ids = routeFacilityIdsProvider.facilityIdsFor(routeId)
            // Only a null result counts as a failure. An empty list is stored and still triggers
            // the search.
            if (ids == null) {
                updateState { copy(facilityLookupFailed = true) }
            } else {
                updateState { copy(facilityLookupFailed = false, facilityIds = ids) }
                // The search runs with an empty query across the route's facilities, and its
                // return value is not used here.
                searchTeamMembersUseCase(query = "", facilityIds = ids)
            }
        }
    }

    private fun onBackClicked() {
        // Unsaved changes open the discard dialog instead of closing. DiscardConfirmed or
        // DiscardDismissed then resolves the dialog.
        if (uiState.value.hasUnsavedChanges) {
            updateState { copy(showDiscardConfirmation = true) }
        } else {
            viewModelScope.launch { mutableEffects.emit(RouteMembersEffect.CloseRequested) }
        }
    }

    private fun save() {
        // The state is read once so the guard and the payload come from the same snapshot.
        val state = uiState.value
        if (!state.canSave) return

        // Additions are sent as a set of ids, so duplicate rows collapse into one request.
        val ids = state.stagedAdditions.map { it.memberId }.toSet()
        val removals = state.stagedRemovals
        updateState { copy(isSaving = true, saveError = null) }

        viewModelScope.launch {
            val result = saveRouteMembersChangesUseCase(routeId, ids, removals)
            when (result) {
                // Only the ids and removals that were actually sent are subtracted. For example,
                // if 5 was sent and 7 was staged during the save, 7 stays staged afterwards.
                SaveMembersResult.Success -> {
                    updateState {
                        copy(
                            isSaving = false,
                            stagedAdditions = stagedAdditions.filter { it.memberId !in ids },
                            stagedRemovals = stagedRemovals - removals,
                        )
                    }
                    mutableEffects.emit(RouteMembersEffect.MembersSaved)
                }
                is SaveMembersResult.PartialFailure -> {
                    updateState {
                        copy(
                            isSaving = false,
                            // If the additions succeeded, clear the staged additions.
                            stagedAdditions = if (result.addSucceeded) emptyList() else stagedAdditions,
                            saveError = result.error.toDisplayMessage(),
                        )
                    }
                }
                is SaveMembersResult.Failure -> {
                    // On a full failure every staged change is kept and only the error message is
                    // shown.
                    updateState { copy(isSaving = false, saveError = result.error.toDisplayMessage()) }
                }
            }
        }
    }

    // ── Staging ───────────────────────────────────────────────────────────────

    private fun stageAdditions(members: List<MemberRowUiState>) {
        updateState {
            // Rows whose id is already staged are skipped, so repeating the same addition is
            // harmless. New rows are forced to not-marked-for-removal.
            val stagedIds = stagedAdditions.map { it.memberId }.toSet()
            val newRows = members.filter { it.memberId !in stagedIds }.map { it.copy(isMarkedForRemoval = false) }
            copy(stagedAdditions = stagedAdditions + newRows)
        }
    }

    private fun stageRemoval(memberId: Long) {
        updateState {
            // Because stagedRemovals is a set, staging the same id twice changes nothing. An id
            // with no matching saved row is still recorded but marks no row.
            val newStagedRemovals = stagedRemovals + memberId
            // Mark the matching row as removed.
            val newSaved = currentMembers.map { row ->
                if (row.memberId == memberId) row.copy(isMarkedForRemoval = true) else row
            }
            copy(stagedRemovals = newStagedRemovals, currentMembers = newSaved)
        }
    }

    private fun undoAddition(memberId: Long) {
        // If the id is not staged, the list is returned unchanged.
        updateState { copy(stagedAdditions = stagedAdditions.filter { it.memberId != memberId }) }
    }

    private fun undoRemoval(memberId: Long) {
        updateState {
            // This mirrors stageRemoval. The id leaves the set and its row is unmarked, so the
            // next flow emission agrees with the row.
            val newStagedRemovals = stagedRemovals - memberId
            val newSaved = currentMembers.map { row ->
                if (row.memberId == memberId) row.copy(isMarkedForRemoval = false) else row
            }
            copy(stagedRemovals = newStagedRemovals, currentMembers = newSaved)
        }
    }

    // ── Mappers ───────────────────────────────────────────────────────────────

    private fun toRowUiState(memberId: Long, byId: Map<Long, TeamMember>): MemberRowUiState {
        // A team member missing from the directory yields a row that uses the id as its name and
        // initials, with no role or photo.
        val m = byId[memberId]
        // An empty display name also falls back to the id string, for example when the member has
        // no names and no email.
        val name = m?.toDisplayName()?.ifBlank { null } ?: memberId.toString()
        return MemberRowUiState(
            memberId = memberId,
            displayName = name,
            initials = m?.toInitials() ?: name.take(INITIALS_LENGTH).uppercase(),
            roleTitle = m?.memberTypeTitle?.takeIf { it.isNotBlank() },
            pictureUrl = m?.memberPicture?.takeIf { it.isNotBlank() },
        )
    }

    /**
     * Each name part is trimmed and dropped if empty. For example, " Ana " and null give "Ana".
     * With no usable names the result is the email, or "" when the email is null.
     */
    private fun TeamMember.toDisplayName(): String {
        val name = listOfNotNull(firstName?.trim()?.ifEmpty { null }, lastName?.trim()?.ifEmpty { null })
            .joinToString(" ")
        return name.ifBlank { email.orEmpty() }
    }

    /**
     * The first letters of the first and last names are uppercased, so "ana" and "lee" give "AL".
     * Without names it uses the email's first letter, else "?", so the result is never blank.
     */
    private fun TeamMember.toInitials(): String {
        val initials = listOfNotNull(
            firstName?.trim()?.firstOrNull(),
            lastName?.trim()?.firstOrNull(),
        ).joinToString("").uppercase()
        return initials.ifBlank { email?.trim()?.firstOrNull()?.uppercase() ?: "?" }
    }

    /**
     * Only ApiError.Http is passed to the server-message mapper. Any other throwable, or a null
     * result from the mapper, gets the generic save-error string.
     */
    private fun Throwable.toDisplayMessage(): String {
        val fallback = appContext.getString(R.string.route_members_generic_save_error)
        return (this as? ApiError.Http)
            ?.toRouteMembersMessage(gson, fallback)
            ?: fallback
    }

    private companion object {
        /**
         * This length is used only in the fallback paths that build initials from a display name
         * or an id.
         */
        const val INITIALS_LENGTH = 2
    }

    /**
     * Dagger generates this factory. The caller supplies the route id and the primary member id,
     * and everything else is injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            routeId: String,
            primaryMemberId: Long,
        ): RouteMembersViewModel
    }
}
