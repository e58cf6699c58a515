package com.velteza.alvevik.feature.navigation.di

import app.navigation.ui.NavigationLauncher
import com.velteza.alvevik.feature.navigation.api.NavigationMediator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Binds the navigation feature's entry point, so the application's injected navigationMediator
 * launches the navigation activity.
 */
@Module
@InstallIn(SingletonComponent::class)
object NavigationFeatureModule {

    @Provides
    @Singleton
    fun provideNavigationMediator(): NavigationMediator = NavigationLauncher()
}
