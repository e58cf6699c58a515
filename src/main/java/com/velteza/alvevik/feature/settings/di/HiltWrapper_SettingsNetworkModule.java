package com.velteza.alvevik.feature.settings.di;

/**
 * It declares no fields or methods, so only the class itself is of use.
 */
public final class HiltWrapper_SettingsNetworkModule {
}
