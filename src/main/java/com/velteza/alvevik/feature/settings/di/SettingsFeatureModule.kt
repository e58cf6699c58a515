package com.velteza.alvevik.feature.settings.di

import com.velteza.alvevik.feature.settings.SettingsFeatureModuleProvider
import com.velteza.alvevik.feature.settings.impl.SettingsFeatureModuleProviderImpl

import dagger.Provides
import javax.inject.Singleton

object SettingsFeatureModule {

    @Provides
    @Singleton
    fun provideSettingsFeatureModuleProvider(): SettingsFeatureModuleProvider =
        SettingsFeatureModuleProviderImpl()
}
