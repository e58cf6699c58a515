/*
 * Binds RouteMembersRepository to RouteMembersRepositoryImpl as a singleton, so every consumer
 * shares one repository instance.
 */
package com.velteza.alvevik.feature.routemembers.impl.di

import com.velteza.alvevik.feature.routemembers.impl.data.repository.RouteMembersRepository
import com.velteza.alvevik.feature.routemembers.impl.data.repository.RouteMembersRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RouteMembersRepositoryModule {

    /**
     * A scope on a Binds method caches the implementation instance even if
     * RouteMembersRepositoryImpl itself carries no scope annotation.
     */
    @Binds
    @Singleton
    abstract fun bindRouteMembersRepository(
        impl: RouteMembersRepositoryImpl,
    ): RouteMembersRepository
}
