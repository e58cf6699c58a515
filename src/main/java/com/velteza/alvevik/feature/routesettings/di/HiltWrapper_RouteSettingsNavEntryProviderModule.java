package com.velteza.alvevik.feature.routesettings.di;

/**
 * Hilt wrapper marker for RouteSettingsNavEntryProviderModule.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = RouteSettingsNavEntryProviderModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = RouteSettingsNavEntryProviderModule.class)
public final class HiltWrapper_RouteSettingsNavEntryProviderModule {
}
