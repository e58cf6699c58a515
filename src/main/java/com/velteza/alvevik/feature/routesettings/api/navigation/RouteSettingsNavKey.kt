/*
 * Navigation key for the route settings screen, carrying mode flags and two IDs, all defaulted to
 * false or zero.
 */
package com.velteza.alvevik.feature.routesettings.api.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class RouteSettingsNavKey @JvmOverloads constructor(
    val isEdit: Boolean = false,
    val isReadOnly: Boolean = false,
    val hasPredefinedAddresses: Boolean = false,
    val notificationId: Long = 0,
    val alternateId: Long = 0,
) : NavKey
