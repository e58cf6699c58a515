/*
 * An empty Dagger module whose only role is to include DuplicateRouteNavEntryProviderModule in
 * Hilt's application-wide SingletonComponent.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.di;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = DuplicateRouteNavEntryProviderModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = DuplicateRouteNavEntryProviderModule.class)
public final class HiltWrapper_DuplicateRouteNavEntryProviderModule {
}
