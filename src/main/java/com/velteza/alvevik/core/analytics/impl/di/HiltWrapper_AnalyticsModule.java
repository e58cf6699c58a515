/*
 * Empty Dagger module that pulls AnalyticsModule into Hilt's SingletonComponent.
 */
package com.velteza.alvevik.core.analytics.impl.di;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = AnalyticsModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = AnalyticsModule.class)
public final class HiltWrapper_AnalyticsModule {
}
