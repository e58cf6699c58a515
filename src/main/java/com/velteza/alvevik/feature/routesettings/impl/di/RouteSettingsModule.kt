package com.velteza.alvevik.feature.routesettings.impl.di

import com.velteza.alvevik.feature.routesettings.api.gateway.RouteSettingsGateway
import com.velteza.alvevik.feature.routesettings.impl.gateway.RouteSettingsGatewayImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent

/**
 * Installed in ActivityRetainedComponent, so the gateway binding is injectable there and in its
 * child components, such as ViewModels.
 */
@Module
@InstallIn(ActivityRetainedComponent::class)
abstract class RouteSettingsModule {

    @Binds
    abstract fun bindRouteSettingsGateway(impl: RouteSettingsGatewayImpl): RouteSettingsGateway
}
