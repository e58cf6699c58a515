package com.velteza.alvevik.di

import com.velteza.legacynotes.api.LegacyNotesApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Grants components outside the graph access to the Hilt-provided [LegacyNotesApi].
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface LegacyNotesApiEntryPoint {
	/**
	 * Code outside injection gets the LegacyNotesApi binding through the application component.
	 */
	fun legacyNotesApi(): LegacyNotesApi
}
