/*
 * Dagger module that includes DataModule and NetworkModule and exposes the public LegacyNotesApi
 * as a singleton. That singleton is assembled from the notes and signature repositories, the
 * custom-type saving use case, the workflow-notes and questions delegates and the deletion events.
 */
package com.velteza.legacynotes.di

import com.velteza.legacynotes.LegacyNotesApiImpl
import com.velteza.legacynotes.api.LegacyNotesApi
import com.velteza.legacynotes.api.repository.LegacyNotesRepository
import com.velteza.legacynotes.api.repository.SignatureRepository
import com.velteza.legacynotes.data.usecase.notes.LegacyNoteDeletionEvents
import com.velteza.legacynotes.data.usecase.notes.SaveNoteCustomTypesUseCase
import com.velteza.legacynotes.data.usecase.workflow.LegacyNotesQuestionsDelegate
import com.velteza.legacynotes.data.usecase.workflow.LegacyNotesWorkflowNotesDelegate
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module(
    includes = [
        DataModule::class,
        NetworkModule::class,
    ],
)
internal object LegacyNotesModule {

    @Provides
    @Singleton
    @JvmName("provideLegacyNotesApi\$legacynotes_impl_velteZaRelease")
    internal fun provideLegacyNotesApi(
        repository: LegacyNotesRepository,
        saveCustomTypesUseCase: SaveNoteCustomTypesUseCase,
        signatureRepository: SignatureRepository,
        workflowNotesDelegate: LegacyNotesWorkflowNotesDelegate,
        questionsDelegate: LegacyNotesQuestionsDelegate,
        deletionEvents: LegacyNoteDeletionEvents,
    ): LegacyNotesApi {
        // Every injected dependency is handed to LegacyNotesApiImpl in the same order as the
        // parameters above.
        return LegacyNotesApiImpl(
            repository,
            saveCustomTypesUseCase,
            signatureRepository,
            workflowNotesDelegate,
            questionsDelegate,
            deletionEvents,
        )
    }
}
