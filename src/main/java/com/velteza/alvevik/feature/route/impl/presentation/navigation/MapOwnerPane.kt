/*
 * Builds a metadata map whose only entry, under a fixed key, marks a pane as the map owner.
 */
package com.velteza.alvevik.feature.route.impl.presentation.navigation

public const val MapOwnerRoleKey: String = "com.velteza.alvevik.feature.route.impl.presentation.navigation.MapOwnerRole"

public fun mapOwnerPane(): Map<String, Any> = mapOf(MapOwnerRoleKey to Unit)
