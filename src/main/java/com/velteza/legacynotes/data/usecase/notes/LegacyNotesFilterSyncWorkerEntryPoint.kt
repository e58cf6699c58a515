/*
 * Lets code that Hilt does not inject, such as the sync worker, get the sync use case.
 */
package com.velteza.legacynotes.data.usecase.notes

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface LegacyNotesFilterSyncWorkerEntryPoint {
    fun syncServerLegacyNotesUseCase(): SyncServerLegacyNotesUseCase
}
