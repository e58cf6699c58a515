package com.velteza.alvevik.di

import com.velteza.alvevik.feature.auth.api.microsoft.MicrosoftSessionManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Application entry point used to resolve the Hilt-managed Microsoft session manager.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface MicrosoftSessionEntryPoint {
	/**
	 * Returns the SingletonComponent's MicrosoftSessionManager for code that cannot take
	 * constructor injection.
	 */
	fun getMicrosoftSessionManager(): MicrosoftSessionManager
}
