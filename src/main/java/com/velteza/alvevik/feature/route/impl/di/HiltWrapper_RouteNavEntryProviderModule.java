package com.velteza.alvevik.feature.route.impl.di;

/**
 * Empty Hilt wrapper for RouteNavEntryProviderModule.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = RouteNavEntryProviderModule.class)
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.Module(includes = RouteNavEntryProviderModule.class)
public final class HiltWrapper_RouteNavEntryProviderModule {
}
