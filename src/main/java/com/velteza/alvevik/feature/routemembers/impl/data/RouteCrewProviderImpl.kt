/*
 * Builds a live list of crew members for a route by combining the route's member ids, the team
 * member list and a one-off lookup of a primary member, then mapping each id to a display model
 * with a name, initials and picture. When the combined flow starts collecting, it launches a
 * background warm-up that refreshes the route members and searches the route's facility team
 * members, so the observed sources can update. warmedRouteIds is shared across all collectors and
 * limits the warm-up to one per route until an attempt fails.
 */
package com.velteza.alvevik.feature.routemembers.impl.data

import javax.inject.Inject
import com.velteza.alvevik.core.utils.ApplicationCoroutineScope
import com.velteza.alvevik.feature.routemembers.api.RouteCrewMember
import com.velteza.alvevik.feature.routemembers.api.RouteCrewProvider
import com.velteza.alvevik.feature.routemembers.api.RouteFacilityIdsProvider
import com.velteza.alvevik.feature.routemembers.impl.data.repository.TeamMember
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.GetTeamMemberUseCase
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.ObserveRouteMembersUseCase
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.ObserveTeamMembersUseCase
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.RefreshRouteMembersUseCase
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.SearchTeamMembersUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

class RouteCrewProviderImpl @Inject constructor(
    private val observeRouteMembersUseCase: ObserveRouteMembersUseCase,
    private val observeTeamMembersUseCase: ObserveTeamMembersUseCase,
    private val getTeamMemberUseCase: GetTeamMemberUseCase,
    private val refreshRouteMembersUseCase: RefreshRouteMembersUseCase,
    private val searchTeamMembersUseCase: SearchTeamMembersUseCase,
    private val routeFacilityIdsProvider: RouteFacilityIdsProvider,
    @param:ApplicationCoroutineScope private val applicationScope: CoroutineScope,
) : RouteCrewProvider {

    /**
     * Route ids whose warm-up has been launched and has not failed. It is a concurrent set because
     * collectors and the launched coroutine add and remove ids on possibly different threads.
     */
    private val warmedRouteIds = ConcurrentHashMap.newKeySet<String>()

    override fun observeRouteCrew(
        routeId: String,
        primaryMemberId: Long,
    ): Flow<List<RouteCrewMember>> {
        // Emits exactly once. A primaryMemberId of zero or below means there is no primary, and a
        // failed lookup also gives null instead of an error, so combine still receives a value.
        val primaryTeamMemberFlow = flow {
            val primary = if (primaryMemberId <= 0L) {
                null
            } else {
                getTeamMemberUseCase(primaryMemberId).getOrNull()
            }
            emit(primary)
        }
        // combine emits only after all three flows have emitted at least once, then again whenever
        // the route or team flow changes.
        return combine(
            observeRouteMembersUseCase(routeId),
            observeTeamMembersUseCase(),
            primaryTeamMemberFlow,
        ) { routeMemberIds, teamMembers, primaryTeamMember ->
            val teamMembersById = teamMembers
                .associateBy { it.memberId }
                .let { byId ->
                    if (primaryTeamMember != null && primaryTeamMember.memberId !in byId) {
                        // Adds the looked-up primary only when the team list lacks that id, so the
                        // team list's entry wins when both have it.
                        byId + (primaryTeamMember.memberId to primaryTeamMember)
                    } else {
                        byId
                    }
                }
            val members = if (primaryMemberId > 0L &&
                primaryMemberId !in routeMemberIds
            ) {
                // Puts the primary first: primary 7 and route ids [3, 5] give [7, 3, 5]. If 7 is
                // already among the route ids, their order is kept as given.
                listOf(primaryMemberId) + routeMemberIds
            } else {
                routeMemberIds
            }
            members.map { memberId ->
                toRouteCrewMember(
                    memberId = memberId,
                    teamMembersById = teamMembersById,
                    isPrimary = memberId == primaryMemberId,
                )
            }
        }.onStart { warmUp(routeId) }
    }

    /**
     * Refreshes the route members and searches the team members of the route's facilities
     * in [applicationScope], at most once per route. If any step fails, or the route has no
     * facility ids, the route is unmarked so that a later collector tries again.
     */
    private fun warmUp(routeId: String) {
        // add returns false when the id is already present, so concurrent collectors start at most
        // one warm-up per route.
        if (!warmedRouteIds.add(routeId)) return
        applicationScope.launch {
            val refreshResult = refreshRouteMembersUseCase(routeId)
            val facilityIds = routeFacilityIdsProvider.facilityIdsFor(routeId)
            val searchResult = facilityIds?.let { searchTeamMembersUseCase(null, it) }
            val allSucceeded = refreshResult.isSuccess && facilityIds != null &&
                (searchResult == null || searchResult.isSuccess)
            // Removing the id lets the next collector start a new warm-up.
            if (!allSucceeded) warmedRouteIds.remove(routeId)
        }
    }

    private fun toRouteCrewMember(
        memberId: Long,
        teamMembersById: Map<Long, TeamMember>,
        isPrimary: Boolean,
    ): RouteCrewMember {
        val teamMember = teamMembersById[memberId]
        // Falls back to the id as text when the member is unknown or its name resolves blank: id
        // 42 gives the name "42" and, with no team member, the initials "42".
        val displayName = teamMember?.let(::toDisplayName)
            ?.takeIf { it.isNotBlank() }
            ?: memberId.toString()
        // toInitials falls back to "?" rather than blank, so only unknown members take initials
        // from the display name.
        val initials = teamMember?.let(::toInitials)
            ?: displayName.take(INITIALS_LENGTH).uppercase()
        val pictureUrl = teamMember?.memberPicture?.takeIf { it.isNotBlank() }
        return RouteCrewMember(
            memberId = memberId,
            displayName = displayName,
            initials = initials,
            pictureUrl = pictureUrl,
            isPrimary = isPrimary,
        )
    }

    private fun toDisplayName(member: TeamMember): String {
        val first = member.firstName?.trim()?.takeIf { it.isNotEmpty() }
        val last = member.lastName?.trim()?.takeIf { it.isNotEmpty() }
        // Joins the trimmed, non-empty first and last names with one space. With neither, it uses
        // the email, or an empty string, which toRouteCrewMember then replaces with the id.
        return listOfNotNull(first, last).joinToString(" ").ifBlank {
            member.email.orEmpty()
        }
    }

    private fun toInitials(member: TeamMember): String {
        val first = member.firstName?.trim()?.firstOrNull()
        val last = member.lastName?.trim()?.firstOrNull()
        // For example, first name " ana " and last name "lee" give "AL". With no names, the
        // email's first character is upper-cased, otherwise "?" is used.
        return listOfNotNull(first, last).joinToString("").uppercase().ifBlank {
            member.email?.trim()?.firstOrNull()?.uppercase() ?: "?"
        }
    }

    private companion object {
        /**
         * Number of display-name characters used as initials when no team member is found.
         */
        const val INITIALS_LENGTH = 2
    }
}
