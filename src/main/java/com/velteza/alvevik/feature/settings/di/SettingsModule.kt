/*
 * Hilt bindings that map each settings interface to a concrete implementation, so consumers inject
 * the interface while Hilt builds the implementation through its own injectable constructor. Only
 * the SettingsRepository binding is scoped here. The other five are unscoped at this level, so
 * each request gets a new instance unless the implementation class declares its own scope.
 */
package com.velteza.alvevik.feature.settings.di

import com.velteza.alvevik.feature.settings.SettingsApi
import com.velteza.alvevik.feature.settings.access.SettingsApiImpl
import com.velteza.alvevik.feature.settings.data.local.CoilProfilePhotoCache
import com.velteza.alvevik.feature.settings.data.repository.AccountSettingsRepositoryImpl
import com.velteza.alvevik.feature.settings.data.repository.SettingsRepositoryImpl
import com.velteza.alvevik.feature.settings.domain.ContextDeviceDarkModeProvider
import com.velteza.alvevik.feature.settings.domain.DeviceDarkModeProvider
import com.velteza.alvevik.feature.settings.domain.ProfilePhotoCache
import com.velteza.alvevik.feature.settings.domain.repository.AccountSettingsRepository
import com.velteza.alvevik.feature.settings.domain.repository.NavigationAppCatalog
import com.velteza.alvevik.feature.settings.domain.repository.PackageManagerNavigationAppCatalog
import com.velteza.alvevik.feature.settings.domain.repository.SettingsRepository

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class SettingsModule {
    /**
     * Scoping the binding means all consumers share one repository, so any state it keeps is
     * visible across every settings screen that injects it.
     */
    @Binds @Singleton
    abstract fun bindSettingsRepository(impl: SettingsRepositoryImpl): SettingsRepository

    /**
     * Unscoped, so each injection point may hold its own provider instance; add a scope here if
     * instances must be shared.
     */
    @Binds
    abstract fun bindDeviceDarkModeProvider(impl: ContextDeviceDarkModeProvider): DeviceDarkModeProvider

    @Binds
    abstract fun bindAccountSettingsRepository(impl: AccountSettingsRepositoryImpl): AccountSettingsRepository

    @Binds
    abstract fun bindSettingsApi(impl: SettingsApiImpl): SettingsApi

    @Binds
    abstract fun bindProfilePhotoCache(impl: CoilProfilePhotoCache): ProfilePhotoCache

    @Binds
    abstract fun bindNavigationAppCatalog(impl: PackageManagerNavigationAppCatalog): NavigationAppCatalog
}
