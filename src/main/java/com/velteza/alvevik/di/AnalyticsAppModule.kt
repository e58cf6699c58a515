package com.velteza.alvevik.di

import com.velteza.alvevik.core.analytics.model.AnalyticsConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

private const val BUILD_TYPE_STAGING = "staging"
/**
 * Flavor name passed first to AnalyticsConfig; this module always returns the same fixed
 * configuration.
 */
private const val FLAVOR_VELTEZA = "velteZa"

/**
 * Provides the [AnalyticsConfig] for this build.
 */
@Module
@InstallIn(SingletonComponent::class)
object AnalyticsAppModule {

	/**
	 * Provides analytics configuration for the current build flavor and type.
	 */
	@Provides
	fun provideAnalyticsConfig(): AnalyticsConfig = AnalyticsConfig(
		FLAVOR_VELTEZA,
		true,
		false,
		false,
	)
}
