/*
 * Puts every binding of RouteCrewModule into Hilt's application-wide SingletonComponent by
 * including that module here.
 */
package com.velteza.alvevik.feature.routemembers.impl.di;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = RouteCrewModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = RouteCrewModule.class)
public final class HiltWrapper_RouteCrewModule {
}
