/*
 * Includes AnalyticsIdentityBindingsModule and installs it in Hilt's application-wide
 * SingletonComponent.
 */
package com.velteza.alvevik.di;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = AnalyticsIdentityBindingsModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = AnalyticsIdentityBindingsModule.class)
public final class HiltWrapper_AnalyticsIdentityBindingsModule {
}
