/*
 * Hilt module for the activity-retained component, whose instances outlive configuration changes
 * of the hosting activity. Both bindings are @ActivityRetainedScoped, so each retained scope
 * builds one instance and reuses it.
 */
package com.velteza.alvevik.feature.route.impl.di

import com.velteza.alvevik.feature.route.api.RouteCrewRowProvider
import com.velteza.alvevik.feature.route.api.address.RouteAddressUiActionHandler
import com.velteza.alvevik.feature.route.impl.presentation.screens.route.RouteCrewRowProviderImpl
import com.velteza.alvevik.feature.route.impl.presentation.uiaction.HandleAddressBulkActionUiAction

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.scopes.ActivityRetainedScoped

@Module
@InstallIn(ActivityRetainedComponent::class)
object RouteModuleActivityRetainedScope {
    /**
     * Hilt builds RouteCrewRowProviderImpl itself, and this returns it as the API interface, so
     * callers depend only on RouteCrewRowProvider.
     */
    @Provides
    @ActivityRetainedScoped
    @JvmName("provideRouteCrewRowProvider\$route_impl_velteZaRelease")
    internal fun provideRouteCrewRowProvider(
        routeCrewRowProviderImpl: RouteCrewRowProviderImpl,
    ): RouteCrewRowProvider = routeCrewRowProviderImpl

    /**
     * Wraps the address action handler bound elsewhere, so bulk actions and single-address actions
     * go through the same handler.
     */
    @Provides
    @ActivityRetainedScoped
    fun provideHandleAddressBulkActionUiAction(
        routeAddressUiActionHandler: RouteAddressUiActionHandler
    ): HandleAddressBulkActionUiAction =
        HandleAddressBulkActionUiAction(routeAddressUiActionHandler)
}
