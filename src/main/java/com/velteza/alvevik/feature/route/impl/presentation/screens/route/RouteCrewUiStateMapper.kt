/*
 * Converts a crew member list into the crew row UI state. Aliases come from the label provider,
 * with string-resource defaults as fallbacks. An empty list yields null. A lone primary member
 * yields an add-members prompt. Any other crew yields up to five avatars and a count of the rest.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import android.content.Context
import com.velteza.alvevik.feature.route.R
import com.velteza.alvevik.feature.routemembers.api.RouteCrewMember
import com.velteza.alvevik.feature.routemembers.api.RouteMembersLabelProvider

class RouteCrewUiStateMapper @Inject constructor(
    private val routeMembersLabelProvider: RouteMembersLabelProvider,
    @ApplicationContext private val appContext: Context,
) {
    fun map(crew: List<RouteCrewMember>): RouteScreenUiState.RouteCrewUiState? {
        if (crew.isEmpty()) return null
        // ifBlank falls back to the default resource when the provider returns an empty or
        // whitespace-only alias.
        val pluralAlias =
            routeMembersLabelProvider.crewMemberAliasPlural().ifBlank {
                appContext.getString(R.string.route_crew_alias_plural_default)
            }
        val singleAlias =
            routeMembersLabelProvider.crewMemberAliasSingle().ifBlank {
                appContext.getString(R.string.route_crew_alias_single_default)
            }
        // Only a size of 1 uses the singular alias. For example, 3 members are formatted with 3
        // and the plural alias.
        val crewCountLabel =
            appContext.getString(
                R.string.route_crew_count_label,
                crew.size,
                if (crew.size == 1) singleAlias else pluralAlias,
            )
        // Only the primary member is on the route: offer adding members instead of avatars.
        if (crew.size == 1 && crew[0].isPrimary) {
            // The add label always uses the plural alias, even though the count label here uses
            // the singular one.
            val addLabel = appContext.getString(R.string.route_crew_add_label, pluralAlias)
            return RouteScreenUiState.RouteCrewUiState(
                countLabel = crewCountLabel,
                avatars = emptyList(),
                overflowCount = 0,
                addMembersLabel = addLabel,
            )
        }
        // A single non-primary member also ends up here, with one avatar. With 8 members the state
        // holds 5 avatars and an overflowCount of 3. With 4 members it holds 4 avatars, and
        // coerceAtLeast keeps the overflow at 0.
        return RouteScreenUiState.RouteCrewUiState(
            countLabel = crewCountLabel,
            avatars = crew.take(5).map { member ->
                RouteScreenUiState.RouteCrewAvatarUiState(
                    initials = member.initials,
                    pictureUrl = member.pictureUrl,
                )
            },
            overflowCount = (crew.size - 5).coerceAtLeast(0),
        )
    }
}
