/*
 * Hilt entry point that lets SendNotesWorker fetch SendNotesUseCase from the singleton component.
 */
package com.velteza.deliverytask.data.usecase.notes

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface SendNotesWorkerEntryPoint {
    fun sendNotesUseCase(): SendNotesUseCase
}
