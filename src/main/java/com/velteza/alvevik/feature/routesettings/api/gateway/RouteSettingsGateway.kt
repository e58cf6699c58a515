package com.velteza.alvevik.feature.routesettings.api.gateway

import android.content.Context
import android.content.Intent
import com.velteza.alvevik.feature.routesettings.api.model.RouteSettingsCapabilities
import com.velteza.alvevik.feature.routesettings.api.model.RouteSettingsForm
import com.velteza.alvevik.feature.routesettings.api.model.RouteSettingsMode
import com.velteza.alvevik.feature.routesettings.api.model.RouteSettingsSaveResult

/**
 * Data access for the Route Settings screen: loading and saving the settings
 * form and reading the capabilities that decide which fields are shown.
 */
interface RouteSettingsGateway {
    /**
     * Returns the capability flags and limits for the given [mode].
     */
    suspend fun getCapabilities(mode: RouteSettingsMode): RouteSettingsCapabilities

    /**
     * Loads the settings form for the given [mode].
     */
    suspend fun load(
        mode: RouteSettingsMode,
    ): RouteSettingsForm

    /**
     * Saves [form] for the given [mode]. When [skipDepartureCheck] is true the
     * departure address check is skipped.
     */
    suspend fun save(
        form: RouteSettingsForm,
        mode: RouteSettingsMode,
        skipDepartureCheck: Boolean = false,
    ): RouteSettingsSaveResult

    /**
     * Creates the [Intent] that opens the departure address picker.
     */
    fun createDepartureAddressPickerIntent(context: Context): Intent

    /**
     * Stages the departure address picked in the address picker.
     * Returns true when [resultData] was accepted, false otherwise.
     */
    fun stagePickedDepartureAddress(resultData: Intent?): Boolean
}
