package com.velteza.alvevik.utils

import android.content.SharedPreferences
import com.velteza.alvevik.data.AppSettingsConfig

/**
 * Holds the current [AppSettingsConfig], read once on construction and
 * re-read whenever the stored settings config preference changes.
 */
class AppSettingsConfigProvider(settings: Settings) {

    @Volatile
    private var _appSettingsConfig: AppSettingsConfig =
        AppGeneralDataUtil.getAppSettingsConfig()

    /**
     * Reloads only for this exact key; changes to other preferences are ignored.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "KEY_APP_SETTINGS_CONFIG") updateConfig()
    }

    init {
        settings.listenKeyChange(listener)
    }

    @Synchronized
    private fun updateConfig() {
        _appSettingsConfig = AppGeneralDataUtil.getAppSettingsConfig()
    }

    val appSettingsConfig: AppSettingsConfig
        /**
         * Synchronised with updateConfig, so a reader never overlaps a reload in progress.
         */
        @Synchronized
        get() = _appSettingsConfig
}
