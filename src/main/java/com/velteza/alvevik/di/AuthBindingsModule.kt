/*
 * Tells Hilt to answer requests for the auth API's AppConfigRepository with the app's
 * AppConfigRepositoryImpl.
 */
package com.velteza.alvevik.di

import com.velteza.alvevik.feature.auth.api.config.AppConfigRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Hilt module binding auth feature-API contracts to app implementations.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class AuthBindingsModule {

	@Binds
	@Singleton
	abstract fun bindAppConfigRepository(impl: AppConfigRepositoryImpl): AppConfigRepository
}
