package com.velteza.alvevik.feature.routemembers.impl.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import uj.L_2
import uj.h0_2

@Module
@InstallIn(SingletonComponent::class)
object RouteMembersDispatcherModule {
    /**
     * The qualifier keeps this binding apart from other bindings of the same type. It is unscoped,
     * so it is provided again on every injection.
     */
    @RouteMembersIoDispatcher
    @Provides
    fun provideIoDispatcher(): L_2 =
        h0_2.b()
}
