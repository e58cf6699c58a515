/*
 * Implements DeliveryTaskApi as a facade over the delivery-task repositories, use cases and
 * screens. Data calls are forwarded to repositories and use cases with their arguments renamed
 * where needed. The NavGraphBuilder extensions register the task's destinations. Screens that
 * produce results (photo, video, voice and date of birth) push them into buffered channels with
 * trySend. DeliveryTaskBlockView and dateOfBirthResults read those channels through receiveAsFlow,
 * so each result reaches only one collector. An init block keeps local draft notes in step with
 * deletions reported by legacy notes for as long as the injected application scope runs.
 */
package com.velteza.deliverytask

import androidx.navigation.NavHostController
import android.app.Activity
import android.location.Location
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.dateofbirth.DateOfBirthScreen
import app.dateofbirth.DateOfBirthScreenRoute
import app.questions.QuestionFormScreenRoute
import app.questions.QuestionsScreen
import addnote.AddNoteScreen
import addnote.AddNoteScreenRoute
import com.velteza.deliverytask.api.DeliveryTaskApi
import com.velteza.deliverytask.api.DeliveryTaskEvent
import com.velteza.deliverytask.api.LoadingScanLauncher
import com.velteza.deliverytask.api.model.Cash
import com.velteza.deliverytask.api.model.CustomerRef
import com.velteza.deliverytask.api.model.DateOfBirthResult
import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.deliverytask.api.model.PrintData
import com.velteza.deliverytask.api.model.PrintInvoiceResult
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
import com.velteza.deliverytask.presentation.DeliveryTaskBlockContainer
import com.velteza.deliverytask.presentation.cash.CashScreen
import com.velteza.deliverytask.presentation.cash.CashScreenRoute
import com.velteza.deliverytask.presentation.cash.vm.CashViewModel
import com.velteza.deliverytask.presentation.customerref.CustomerRefScreen
import com.velteza.deliverytask.presentation.customerref.CustomerRefScreenRoute
import com.velteza.deliverytask.presentation.customerref.vm.CustomerRefViewModel
import com.velteza.deliverytask.presentation.message.MessageScreen
import com.velteza.deliverytask.presentation.message.MessageScreenRoute
import com.velteza.deliverytask.presentation.message.MessageViewModel
import com.velteza.deliverytask.presentation.notelist.ExamineNotesScreen
import com.velteza.deliverytask.presentation.notelist.ExamineNotesScreenRoute
import com.velteza.deliverytask.presentation.notelist.ExamineNotesViewModel
import com.velteza.deliverytask.presentation.pdf.PdfScreen
import com.velteza.deliverytask.presentation.pdf.PdfScreenConfig
import com.velteza.deliverytask.presentation.pdf.PdfScreenRoute
import com.velteza.deliverytask.presentation.pdf.PdfScreenViewModel
import com.velteza.deliverytask.presentation.scanner.ScannerScreen
import com.velteza.deliverytask.presentation.scanner.ScannerScreenRoute
import com.velteza.deliverytask.presentation.scanner.ScannerScreenViewModel
import com.velteza.deliverytask.presentation.signature.SignatureScreenRoute
import com.velteza.deliverytask.presentation.signature.vm.DeliveryTaskSignatureViewModel
import com.velteza.legacynotes.api.LegacyNotesApi
import com.velteza.legacynotes.api.PhotoScreenResult
import com.velteza.legacynotes.api.VideoScreenResult
import com.velteza.legacynotes.api.VoiceScreenResult
import com.velteza.legacynotes.api.repository.SignatureRepository
import com.velteza.legacynotes.presentation.signature.SignatureScreen
import com.velteza.alvevik.core.compose.components.header.ScreenHeader
import com.velteza.alvevik.core.utils.ApplicationCoroutineScope
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import delivery.model.DeliveryAction
import delivery.model.DeliveryActionState
import delivery.model.DestinationWorkflow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Holds no mutable state apart from the four result channels and the deletion-bridge coroutine
 * started in init. Every public method either delegates directly or wires a screen to one of these
 * collaborators.
 */
internal class DeliveryTaskApiImpl(
    private val cashRepo: CashRepository,
    private val customerRefRepository: CustomerRefRepository,
    private val notesRepository: NotesRepository,
    private val signatureRepository: SignatureRepository,
    private val enqueueNotesSyncUseCase: EnqueueNotesSyncUseCase,
    private val getCustomerRefUseCase: GetCustomerRefUseCase,
    private val subscribeDeliveryActionsResultUseCase: SubscribeDeliveryActionsResultUseCase,
    private val mapActionsUseCase: MapToDeliveryActionsStateUseCase,
    private val printInvoiceUseCase: PrintInvoiceUseCase,
    private val loadingScanLauncher: LoadingScanLauncher,
    private val legacyNotesApi: LegacyNotesApi,
    private val workflowNotesDelegate: DeliveryTaskWorkflowNotesDelegate,
    private val questionsDelegate: DeliveryTaskQuestionsDelegate,
    @param:ApplicationCoroutineScope private val applicationScope: CoroutineScope,
) : DeliveryTaskApi {

    /**
     * Each channel uses the default BUFFERED capacity. A result sent before anyone collects waits
     * in the buffer until a collector receives it. The senders below call trySend, which does not
     * suspend. If the buffer is full, trySend fails, and the returned result is not checked.
     */
    private val _dateOfBirthResults = Channel<DateOfBirthResult>(Channel.BUFFERED)
    private val _voiceNoteResults = Channel<VoiceScreenResult>(Channel.BUFFERED)
    private val _photoNoteResults = Channel<PhotoScreenResult>(Channel.BUFFERED)
    private val _videoNoteResults = Channel<VideoScreenResult>(Channel.BUFFERED)

    /**
     * Runs once per instance, on the application scope rather than any screen's scope, so the
     * bridge keeps collecting regardless of which screen is showing.
     */
    init {
        // Notes deleted in legacy notes are removed from the local draft notes as well.
        applicationScope.launch {
            // Each emitted server id is handled in turn. A failure for one id is caught inside the
            // loop, so the collect itself does not end.
            legacyNotesApi.observeDeletedNotes().collect { serverNoteId ->
                try {
                    // A null result means no local draft is linked to that server id, and nothing
                    // is deleted.
                    val note = notesRepository.getDraftNoteByServerId(serverNoteId)
                    if (note != null) {
                        notesRepository.deleteNote(note)
                    }
                } catch (e: Throwable) {
                    // Logs and moves on to the next id. An exception escaping here would end the
                    // collect and stop all further deletions from being mirrored.
                    Timber.tag("DeliveryTask")
                        .e(e, "Failed to bridge legacynotes deletion for serverNoteId=%s", serverNoteId)
                }
            }
        }
    }

    /**
     * Clears cash, then every customer reference, then every draft note one by one, then all
     * signatures. If a step throws, the steps after it do not run.
     */
    override suspend fun clearData() {
        cashRepo.clearCash()
        customerRefRepository.deleteCustomerReferences()
        // This getDraftNotes overload takes no route or destination, unlike the one used in
        // getNote. Every draft is therefore removed through the same deleteNote call the deletion
        // bridge uses.
        val notes = notesRepository.getDraftNotes()
        notes.forEach { note ->
            notesRepository.deleteNote(note)
        }

        signatureRepository.clearAll()
    }

    override fun subscribeActions(
        routeId: String,
        destinationId: Long,
        deliveryActions: List<DeliveryAction>,
        completionType: TaskCompletionType,
    ): Flow<List<DeliveryActionState>> {
        // Built once per call and reused for every emission. Each new result from the subscription
        // is combined with these same initial states.
        val stateList = deliveryActions.map { DeliveryActionState(it) }

        // Each emission carries the current notes, cash, customer reference id and barcodes for
        // the route and destination. These are mapped onto stateList, so the returned flow emits a
        // fresh list whenever the underlying result changes.
        return subscribeDeliveryActionsResultUseCase(
            routeId = routeId,
            destinationId = destinationId,
        ).map { mapActionsUseCase(stateList, it.notes, it.cash, it.customerRefId, it.barcodes) }
    }

    @Composable
    override fun DeliveryTaskBlockView(
        modifier: Modifier,
        navController: NavHostController,
        workflow: DestinationWorkflow,
        nonWorkflowActions: List<DeliveryTaskApi.NonWorkflowAction>,
        addressId: Long,
        taskCompletionType: TaskCompletionType,
        filter: (DeliveryTaskEvent) -> Boolean,
    ) {
        // Passes the three note-result channels as flows. Because each comes from receiveAsFlow on
        // a shared channel, two active collectors of the same flow would split the results between
        // them rather than both seeing each one.
        DeliveryTaskBlockContainer(
            modifier = modifier,
            navController = navController,
            workflow = workflow,
            list = nonWorkflowActions,
            routeId = addressId,
            type = taskCompletionType,
            photoNoteResults = _photoNoteResults.receiveAsFlow(),
            videoNoteResults = _videoNoteResults.receiveAsFlow(),
            voiceNoteResults = _voiceNoteResults.receiveAsFlow(),
            launcher = loadingScanLauncher,
            function = filter,
        )
    }

    override suspend fun sendNotes(
        routeId: String,
        addressId: Long,
        noteCompletionType: TaskCompletionType,
    ) {
        // Forwards route, address and completion type unchanged. The work happens in the use case.
        enqueueNotesSyncUseCase(routeId, addressId, noteCompletionType)
    }

    override suspend fun getCash(
        routeId: String,
        addressId: Long
    ): Cash? {
        // The caller's addressId is passed as destinationId. Returns null when the repository has
        // no cash for that pair.
        return cashRepo.getCash(
            routeId = routeId,
            destinationId = addressId,
        )
    }

    override suspend fun deleteCustomerReferenceId(
        routeId: String,
        destinationId: Long
    ) {
        // Removes the reference for one route and destination only. clearData uses
        // deleteCustomerReferences to remove all of them.
        customerRefRepository.deleteCustomerReferenceId(
            routeId = routeId,
            destinationId = destinationId
        )
    }

    override suspend fun getCustomerRefId(
        routeId: String,
        addressId: Long
    ): Result<CustomerRef> {
        // Failures come back inside the Result rather than being thrown from here.
        return getCustomerRefUseCase.invoke(
            routeId = routeId,
            destinationId = addressId,
        )
    }

    override suspend fun clearNotesAfterCompletion(
        routeId: String,
        destinationId: Long,
        noteCompletionType: TaskCompletionType,
    ) {
        // Which notes are removed for this completion type is decided by the repository.
        notesRepository.clearNotesAfterCompletion(
            routeId = routeId,
            destinationId = destinationId,
            noteCompletionType = noteCompletionType,
        )
    }

    override suspend fun getNote(
        routeId: String,
        destinationId: Long,
        workflowNoteType: WorkflowNoteType,
        displayName: String
    ): DraftNote? {
        // Scans the drafts for this route and destination and returns the first whose note type
        // and display text both match. It returns null when none match. If several match, the
        // first in repository order wins.
        return notesRepository.getDraftNotes(routeId, destinationId).firstOrNull {
            it.workflowNoteType == workflowNoteType && displayName == it.displayText
        }
    }

    override suspend fun printInvoice(
        activity: Activity,
        routeId: String,
        destinationId: Long,
        location: Location?,
        workflowGuid: String,
        taskCompletionType: TaskCompletionType,
        action: DeliveryAction.PrintInvoice?,
        printData: PrintData,
    ): Result<PrintInvoiceResult> {
        // Forwards every argument unchanged. The activity is needed by the use case, and action
        // may be null.
        return printInvoiceUseCase(
            activity = activity,
            routeId = routeId,
            destinationId = destinationId,
            location = location,
            workflowGuid = workflowGuid,
            taskCompletionType = taskCompletionType,
            action = action,
            printData = printData
        )
    }

    /**
     * Registers the message, date-of-birth, PDF, examine-notes, questions, customer-reference,
     * cash and add-note destinations. Every lambda captures the same addressId and workflow.
     */
    override fun NavGraphBuilder.deliveryTaskGraph(
        navController: NavHostController,
        addressId: Long,
        workflow: DestinationWorkflow
    ) {
        // The assisted factory lambda runs only when the view model is first created for that
        // back-stack entry. Later recompositions reuse the same instance with its original
        // arguments.
        composable<MessageScreenRoute> {
            MessageScreen(
                hiltViewModel<MessageViewModel, MessageViewModel.Factory> { factory ->
                    factory.create(addressId, workflow)
                },
                dropUnlessResumed {
                    navController.popBackStack()
                }
            )
        }

        composable<DateOfBirthScreenRoute> {
            DateOfBirthScreen(
                navigator = navController,
                workflow = workflow,
                addressId = addressId,
                workflowNoteService = workflowNotesDelegate,
                dateOfBirthInput = { routeId, destinationId, isAgeValid ->
                    _dateOfBirthResults.trySend(
                        DateOfBirthResult(
                            routeId = routeId,
                            destinationId = destinationId,
                            isAgeValid = isAgeValid
                        )
                    )
                },
            )
        }

        composable<PdfScreenRoute> {
            // The path and header are read as raw Bundle keys rather than from the typed route.
            // When the arguments or a key are missing, the value falls back to an empty string
            // instead of throwing.
            val args = it.arguments
            val filePath = args?.getString("file_path") ?: ""
            val header = args?.getString("KEY_HEADER") ?: ""

            PdfScreen(
                hiltViewModel<PdfScreenViewModel, PdfScreenViewModel.Factory> { factory ->
                    factory.create(PdfScreenConfig(header, filePath))
                },
                dropUnlessResumed {
                    navController.popBackStack()
                }
            )
        }

        composable<ExamineNotesScreenRoute> {
            ExamineNotesScreen(
                viewModel = hiltViewModel<ExamineNotesViewModel, ExamineNotesViewModel.Factory> { factory ->
                    factory.create(addressId, workflow)
                },
                onBack = dropUnlessResumed {
                    navController.popBackStack()
                }
            )
        }

        // The questions screen gets questionsDelegate as its service, and no view model factory is
        // used.
        composable<QuestionFormScreenRoute> {
            QuestionsScreen(
                navigator = navController,
                destinationWorkflow = workflow,
                routeId = addressId,
                workflowQuestionService = questionsDelegate,
            )
        }

        composable<CustomerRefScreenRoute> {
            CustomerRefScreen(
                model = hiltViewModel<CustomerRefViewModel, CustomerRefViewModel.Factory> { factory ->
                    factory.create(addressId)
                },
                onCloseClick = dropUnlessResumed {
                    navController.popBackStack()
                }
            )
        }

        composable<CashScreenRoute> {
            CashScreen(
                viewModel = hiltViewModel<CashViewModel, CashViewModel.Factory> { factory ->
                    factory.create(addressId)
                },
                onCloseClick = dropUnlessResumed {
                    navController.popBackStack()
                }
            )
        }

        composable<AddNoteScreenRoute> {
            // The add-note and date-of-birth screens share workflowNotesDelegate as their notes
            // service.
            AddNoteScreen(
                navigator = navController,
                destinationWorkflow = workflow,
                id = addressId,
                service = workflowNotesDelegate,
            )
        }
    }

    override fun NavGraphBuilder.scannerScreenGraph(
        navController: NavHostController,
        addressId: Long,
        workflow: DestinationWorkflow
    ) {
        // The scanner gets its own graph function, so a host can register it separately from
        // deliveryTaskGraph.
        composable<ScannerScreenRoute> {
            ScannerScreen(
                viewModel = hiltViewModel<ScannerScreenViewModel, ScannerScreenViewModel.Factory> { factory ->
                    factory.create(addressId, workflow)
                },
                onBackClicked = dropUnlessResumed {
                    navController.popBackStack()
                }
            )
        }
    }

    override fun NavGraphBuilder.signatureScreenGraph(
        navController: NavHostController,
        addressId: Long,
        workflow: DestinationWorkflow,
        expandableContent: (@Composable () -> Unit)?
    ) {
        composable<SignatureScreenRoute> {
            // Offers two ways back: the header's back arrow and onCloseClick. Both pop the back
            // stack once and are guarded by dropUnlessResumed. A null expandableContent is passed
            // straight through as bottomContent.
            SignatureScreen(
                viewModel = hiltViewModel<DeliveryTaskSignatureViewModel, DeliveryTaskSignatureViewModel.Factory> { factory ->
                    factory.create(addressId, workflow)
                },
                topContent = {
                    ScreenHeader(
                        title = stringResource(R.string.sign),
                        onBackClick = dropUnlessResumed {
                            navController.popBackStack()
                        },
                        icon = R.drawable.ic_arrow_left
                    )
                },
                bottomContent = expandableContent,
                onCloseClick = dropUnlessResumed {
                    navController.popBackStack()
                }
            )
        }
    }

    override fun NavGraphBuilder.videoScreenGraph(
        navController: NavHostController,
        maxVideoDuration: Int
    ) {
        // with(legacyNotesApi) lets legacy notes' own NavGraphBuilder extension register on this
        // builder. Each video result is pushed into the channel that DeliveryTaskBlockView reads.
        with(legacyNotesApi) { videoScreenGraph(
            navController = navController,
            maxVideoDuration = maxVideoDuration,
            onResult = { result ->
                _videoNoteResults.trySend(result)
            },
        ) }
    }

    override fun NavGraphBuilder.photoScreenGraph(navController: NavHostController) {
        // Registers the legacy notes photo destination in the same way, sending each result into
        // the photo channel.
        with(legacyNotesApi) { photoScreenGraph(
            navController = navController,
            onResult = { result ->
                _photoNoteResults.trySend(result)
            },
        ) }
    }

    override fun NavGraphBuilder.voiceScreenGraph(
        navController: NavHostController,
        maxDuration: Int
    ) {
        // Forwards maxDuration to the legacy notes voice destination and sends each result into
        // the voice channel.
        with(legacyNotesApi) { voiceScreenGraph(
            navController = navController,
            maxDuration = maxDuration,
            onResult = { result ->
                _voiceNoteResults.trySend(result)
            },
        ) }
    }

    /**
     * Every call returns a new flow over the same channel. Collectors running at the same time
     * share the results, and each result goes to only one of them.
     */
    override fun dateOfBirthResults(): Flow<DateOfBirthResult> =
        _dateOfBirthResults.receiveAsFlow()

}
