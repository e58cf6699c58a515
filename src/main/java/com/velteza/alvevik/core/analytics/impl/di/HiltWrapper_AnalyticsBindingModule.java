/*
 * Installs AnalyticsBindingModule into Hilt's SingletonComponent by including it in this empty
 * Dagger module.
 */
package com.velteza.alvevik.core.analytics.impl.di;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = AnalyticsBindingModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = AnalyticsBindingModule.class)
public final class HiltWrapper_AnalyticsBindingModule {
}
