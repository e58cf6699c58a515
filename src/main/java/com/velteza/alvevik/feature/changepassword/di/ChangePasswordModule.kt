/*
 * Binds the change-password repository interface to its implementation in the application-wide
 * Hilt component, so anything injecting ChangePasswordRepository receives
 * ChangePasswordRepositoryImpl, built through its @Inject constructor.
 */
package com.velteza.alvevik.feature.changepassword.di

import com.velteza.alvevik.feature.changepassword.data.repository.ChangePasswordRepositoryImpl
import com.velteza.alvevik.feature.changepassword.domain.repository.ChangePasswordRepository

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class ChangePasswordModule {

    @Binds
    @Singleton
    abstract fun bindChangePasswordRepository(
        impl: ChangePasswordRepositoryImpl,
    ): ChangePasswordRepository
}
