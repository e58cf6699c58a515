/*
 * Hilt module in the singleton component that supplies the settings feature's
 * SettingsFeatureModuleProvider, always built as a SettingsFeatureModuleProviderImpl with no
 * dependencies.
 */
package com.velteza.alvevik.feature.settings.di

import com.velteza.alvevik.feature.settings.SettingsFeatureModuleProvider
import com.velteza.alvevik.feature.settings.impl.SettingsFeatureModuleProviderImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SettingsFeatureModule {

    @Provides
    @Singleton
    fun provideSettingsFeatureModuleProvider(): SettingsFeatureModuleProvider =
        SettingsFeatureModuleProviderImpl()
}
