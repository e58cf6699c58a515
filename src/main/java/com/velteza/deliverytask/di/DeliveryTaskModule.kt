/*
 * Provides the delivery task module's public API to the app-wide Hilt graph by building a
 * DeliveryTaskApiImpl from repositories, use cases, delegates, a scan launcher, the legacy notes
 * API and an application coroutine scope. Hilt resolves each parameter from bindings in the
 * singleton component, some of which come from NotesModule. It then passes them to the constructor
 * by position, so their order must match the constructor's parameter order. The binding has no
 * scope annotation, so Dagger builds a new instance each time the API is requested.
 */
package com.velteza.deliverytask.di

import com.velteza.deliverytask.DeliveryTaskApiImpl
import com.velteza.deliverytask.api.DeliveryTaskApi
import com.velteza.deliverytask.api.LoadingScanLauncher
import com.velteza.deliverytask.api.repository.CashRepository
import com.velteza.deliverytask.api.repository.CustomerRefRepository
import com.velteza.deliverytask.api.repository.NotesRepository
import com.velteza.deliverytask.data.usecase.actions.MapToDeliveryActionsStateUseCase
import com.velteza.deliverytask.data.usecase.actions.SubscribeDeliveryActionsResultUseCase
import com.velteza.deliverytask.data.usecase.customerref.GetCustomerRefUseCase
import com.velteza.deliverytask.data.usecase.notes.EnqueueNotesSyncUseCase
import com.velteza.deliverytask.data.usecase.print.PrintInvoiceUseCase
import com.velteza.deliverytask.data.usecase.questions.DeliveryTaskQuestionsDelegate
import com.velteza.deliverytask.data.usecase.workflow.DeliveryTaskWorkflowNotesDelegate
import com.velteza.legacynotes.api.LegacyNotesApi
import com.velteza.legacynotes.api.repository.SignatureRepository
import com.velteza.alvevik.core.utils.ApplicationCoroutineScope

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.CoroutineScope

/**
 * An object module lets Dagger call the provider without creating a module instance, and
 * installing it in SingletonComponent makes the binding injectable anywhere in the app.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object DeliveryTaskModule {

    @Provides
    @JvmName("provideDeliveryTaskApi\$deliverytask_impl_velteZaRelease")
    internal fun provideDeliveryTaskApi(
        cashRepo: CashRepository,
        customerRefRepository: CustomerRefRepository,
        notesRepository: NotesRepository,
        signatureRepository: SignatureRepository,
        enqueueNotesSyncUseCase: EnqueueNotesSyncUseCase,
        getCustomerRefUseCase: GetCustomerRefUseCase,
        subscribeDeliveryActionsResultUseCase: SubscribeDeliveryActionsResultUseCase,
        mapActionsUseCase: MapToDeliveryActionsStateUseCase,
        printInvoiceUseCase: PrintInvoiceUseCase,
        loadingScanLauncher: LoadingScanLauncher,
        legacyNotesApi: LegacyNotesApi,
        workflowNotesDelegate: DeliveryTaskWorkflowNotesDelegate,
        questionDelegate: DeliveryTaskQuestionsDelegate,
        @ApplicationCoroutineScope applicationScope: CoroutineScope,
    ) : DeliveryTaskApi = DeliveryTaskApiImpl(
        cashRepo,
        customerRefRepository,
        notesRepository,
        signatureRepository,
        enqueueNotesSyncUseCase,
        getCustomerRefUseCase,
        subscribeDeliveryActionsResultUseCase,
        mapActionsUseCase,
        printInvoiceUseCase,
        loadingScanLauncher,
        legacyNotesApi,
        workflowNotesDelegate,
        questionDelegate,
        applicationScope
    )
}
