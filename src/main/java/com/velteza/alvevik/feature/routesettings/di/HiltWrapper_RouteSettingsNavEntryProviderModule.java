package com.velteza.alvevik.feature.routesettings.di;

/**
 * Hilt wrapper marker for RouteSettingsNavEntryProviderModule.
 */
public final class HiltWrapper_RouteSettingsNavEntryProviderModule {
}
