package com.velteza.alvevik.feature.route.impl.di

import com.velteza.alvevik.feature.route.impl.utils.AddressIconProvider

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Exposes [AddressIconProvider] from the singleton component for manual entry-point lookups.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface RouteModuleEntryPoint {
    /**
     * Returns the singleton from RouteModule, the same instance that constructor injection
     * receives.
     */
    fun addressMarkerIconProvider(): AddressIconProvider
}
