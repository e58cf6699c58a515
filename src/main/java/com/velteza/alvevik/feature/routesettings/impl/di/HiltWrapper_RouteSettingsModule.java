package com.velteza.alvevik.feature.routesettings.impl.di;

/**
 * Hilt wrapper marker for RouteSettingsModule.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = RouteSettingsModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = RouteSettingsModule.class)
public final class HiltWrapper_RouteSettingsModule {
}
