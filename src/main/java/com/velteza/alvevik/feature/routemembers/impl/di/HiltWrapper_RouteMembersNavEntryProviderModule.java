/*
 * Includes RouteMembersNavEntryProviderModule in Hilt's ActivityComponent, so its navigation
 * bindings exist per activity rather than application-wide.
 */
package com.velteza.alvevik.feature.routemembers.impl.di;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = RouteMembersNavEntryProviderModule.class)
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.Module(includes = RouteMembersNavEntryProviderModule.class)
public final class HiltWrapper_RouteMembersNavEntryProviderModule {
}
