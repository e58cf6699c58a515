/*
 * Binds the legacy notes API interfaces to app-side implementations, so the notes module gets
 * feature flags and activity types from the app.
 */
package com.velteza.alvevik.di

import com.velteza.legacynotes.api.LegacyNotesFeatureProvider
import com.velteza.legacynotes.api.NoteActivityTypeProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Binds the legacy notes contract implementations provided by the app module.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class LegacyNotesBindingsModule {

	/**
	 * Each binding is singleton-scoped, so one instance of each implementation serves all
	 * consumers.
	 */
	@Binds
	@Singleton
	abstract fun bindLegacyNotesFeatureProvider(impl: LegacyNotesFeatureProviderImpl): LegacyNotesFeatureProvider

	@Binds
	@Singleton
	abstract fun bindNoteActivityTypeProvider(impl: NoteActivityTypeProviderImpl): NoteActivityTypeProvider
}
