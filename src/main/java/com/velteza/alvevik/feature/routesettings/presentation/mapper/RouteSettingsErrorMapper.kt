/*
 * Picks the message for a failed save. No internet gets its own text, while server and unknown
 * failures share a generic one.
 */
package com.velteza.alvevik.feature.routesettings.presentation.mapper

import com.velteza.alvevik.feature.routesettings.R as RouteSettingsResources
import com.velteza.alvevik.feature.routesettings.api.model.SaveFailure

internal fun SaveFailure.toMessageRes(): Int = when (this) {
    SaveFailure.NO_INTERNET -> RouteSettingsResources.string.route_settings_save_failed_no_internet
    SaveFailure.SERVER,
    SaveFailure.UNKNOWN -> RouteSettingsResources.string.route_settings_save_failed
}
