package com.velteza.alvevik.feature.routesettings.impl.di;

/**
 * Hilt wrapper marker for RouteSettingsModule.
 */
public final class HiltWrapper_RouteSettingsModule {
}
