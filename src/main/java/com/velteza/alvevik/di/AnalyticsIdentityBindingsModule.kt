package com.velteza.alvevik.di

import com.velteza.alvevik.analytics.AnalyticsIdentityPublisher
import com.velteza.alvevik.analytics.AnalyticsIdentityPublisherImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Module responsible for binding the analytics identity publisher interface to its implementation.
 */
@Module
@InstallIn(SingletonComponent::class)
internal interface AnalyticsIdentityBindingsModule {

	@Binds
	@Singleton
	fun bindsAnalyticsIdentityPublisher(
		impl: AnalyticsIdentityPublisherImpl,
	): AnalyticsIdentityPublisher
}
