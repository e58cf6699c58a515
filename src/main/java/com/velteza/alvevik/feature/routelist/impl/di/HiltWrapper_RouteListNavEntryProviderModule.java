package com.velteza.alvevik.feature.routelist.impl.di;

/**
 * Empty Hilt wrapper for RouteListNavEntryProviderModule.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = RouteListNavEntryProviderModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = RouteListNavEntryProviderModule.class)
public final class HiltWrapper_RouteListNavEntryProviderModule {
}
