/*
 * Wraps two gateway calls for picking a departure address: one builds the picker intent and one
 * stages the picked result.
 */
package com.velteza.alvevik.feature.routesettings.presentation.viewmodel.delegate

import javax.inject.Inject
import android.content.Context
import android.content.Intent

import com.velteza.alvevik.feature.routesettings.api.gateway.RouteSettingsGateway

class DepartureAddressResolverDelegate @Inject constructor(
    private val gateway: RouteSettingsGateway,
) {
    fun createPickerIntent(context: Context): Intent =
        gateway.createDepartureAddressPickerIntent(context)

    /**
     * The nullable result data goes in unchanged and the Boolean comes back unchanged, so the
     * gateway decides what both mean.
     */
    fun applyPickedAddress(resultData: Intent?): Boolean =
        gateway.stagePickedDepartureAddress(resultData)
}
