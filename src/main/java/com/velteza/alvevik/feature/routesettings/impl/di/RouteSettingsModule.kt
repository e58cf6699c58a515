package com.velteza.alvevik.feature.routesettings.impl.di

import com.velteza.alvevik.feature.routesettings.api.gateway.RouteSettingsGateway
import com.velteza.alvevik.feature.routesettings.impl.gateway.RouteSettingsGatewayImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent, so the gateway binding is injectable there and in its child
 * components, such as ViewModels, and in the route settings nav entry installer.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RouteSettingsModule {

    @Binds
    abstract fun bindRouteSettingsGateway(impl: RouteSettingsGatewayImpl): RouteSettingsGateway
}
