/*
 * Installs DuplicateRouteModule into Hilt's SingletonComponent by including it in an otherwise
 * empty Dagger module.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.di;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = DuplicateRouteModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = DuplicateRouteModule.class)
public final class HiltWrapper_DuplicateRouteModule {
}
