/*
 * Installs SettingsNavEntryProviderModule, which supplies the navigation entry installer function,
 * into the SingletonComponent through this including wrapper module.
 */
package com.velteza.alvevik.feature.settings.di;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = SettingsNavEntryProviderModule.class)
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.Module(includes = SettingsNavEntryProviderModule.class)
public final class HiltWrapper_SettingsNavEntryProviderModule {
}
