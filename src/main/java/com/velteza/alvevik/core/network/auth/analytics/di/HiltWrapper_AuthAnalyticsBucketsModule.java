/*
 * Includes AuthAnalyticsBucketsModule in a module installed in Hilt's SingletonComponent, making
 * its bucket bindings available there.
 */
package com.velteza.alvevik.core.network.auth.analytics.di;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = AuthAnalyticsBucketsModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = AuthAnalyticsBucketsModule.class)
public final class HiltWrapper_AuthAnalyticsBucketsModule {
}
