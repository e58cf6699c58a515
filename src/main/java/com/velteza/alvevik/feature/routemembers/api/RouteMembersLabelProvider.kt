package com.velteza.alvevik.feature.routemembers.api

/** Alias labels for crew members. */
interface RouteMembersLabelProvider {
    /**
     * The single form labels one member; the plural form labels several.
     */
    fun crewMemberAliasSingle(): String
    fun crewMemberAliasPlural(): String
}
