/*
 * Exposes the notes repository and send use case from the Hilt singleton component so the worker,
 * which is built without constructor injection, can fetch them.
 */
package com.velteza.legacynotes.data.usecase.notes

import com.velteza.legacynotes.api.repository.LegacyNotesRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface SendAllPendingLegacyNotesWorkerEntryPoint {
    fun sendLegacyNotesUseCase(): SendLegacyNotesUseCase

    fun legacyNotesRepository(): LegacyNotesRepository
}
