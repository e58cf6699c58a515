/*
 * Binds RouteCrewProvider to RouteCrewProviderImpl in the singleton component. The binding itself
 * has no scope, so whether injections share one instance depends on how the implementation is
 * annotated.
 */
package com.velteza.alvevik.feature.routemembers.impl.di

import com.velteza.alvevik.feature.routemembers.api.RouteCrewProvider
import com.velteza.alvevik.feature.routemembers.impl.data.RouteCrewProviderImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class RouteCrewModule {

    @Binds
    abstract fun bindRouteCrewProvider(
        impl: RouteCrewProviderImpl,
    ): RouteCrewProvider
}
