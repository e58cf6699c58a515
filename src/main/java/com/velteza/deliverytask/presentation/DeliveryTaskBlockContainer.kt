/*
 * Shows the delivery task actions for one destination and routes what happens on them. A view
 * model is built from the workflow, the extra actions, the route id and the completion type. It is
 * fed the photo, video and voice note results, and its one-off events are turned into screen
 * navigation. The state's actions are split into a mandatory block and an optional block. Each
 * click goes to the caller's handler before the view model. Every navigation first checks that the
 * lifecycle is resumed, then navigates with single-top and state restore.
 */
package com.velteza.deliverytask.presentation

import androidx.navigation.NavHostController
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import app.dateofbirth.DateOfBirthScreenRoute
import app.questions.QuestionFormScreenRoute
import addnote.AddNoteScreenRoute
import com.velteza.deliverytask.api.DeliveryTaskApi
import com.velteza.deliverytask.api.LoadingScanLauncher
import com.velteza.deliverytask.presentation.cash.CashScreenRoute
import com.velteza.deliverytask.presentation.customerref.CustomerRefScreenRoute
import com.velteza.deliverytask.presentation.message.MessageScreenRoute
import com.velteza.deliverytask.presentation.notelist.ExamineNotesScreenRoute
import com.velteza.deliverytask.presentation.pdf.PdfScreenRoute
import com.velteza.deliverytask.presentation.scanner.ScannerScreenRoute
import com.velteza.deliverytask.presentation.signature.SignatureScreenRoute
import com.velteza.deliverytask.vm.DeliveryTaskAction
import com.velteza.deliverytask.vm.DeliveryTaskLocalEvent
import com.velteza.deliverytask.vm.DeliveryTaskViewModel
import com.velteza.legacynotes.api.PhotoScreenResult
import com.velteza.legacynotes.api.VideoScreenResult
import com.velteza.legacynotes.api.VoiceScreenResult
import com.velteza.legacynotes.presentation.photo.PhotoScreenRoute
import com.velteza.legacynotes.presentation.video.VideoScreenRoute
import com.velteza.legacynotes.presentation.voice.VoiceScreenRoute
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.workflow.api.model.TaskCompletionType
import delivery.model.DeliveryAction
import delivery.model.DeliveryActionState
import com.velteza.deliverytask.api.DeliveryTaskEvent
import delivery.model.DestinationWorkflow
import kotlinx.coroutines.flow.Flow

/**
 * `function` is the caller's click handler: returning true means it handled the event, so the view
 * model is not told about that click.
 */
@Composable
fun DeliveryTaskBlockContainer(
    modifier: Modifier,
    navController: NavHostController,
    workflow: DestinationWorkflow,
    list: List<DeliveryTaskApi.NonWorkflowAction>,
    routeId: Long,
    type: TaskCompletionType,
    photoNoteResults: Flow<PhotoScreenResult>,
    videoNoteResults: Flow<VideoScreenResult>,
    voiceNoteResults: Flow<VoiceScreenResult>,
    launcher: LoadingScanLauncher,
    function: (DeliveryTaskEvent) -> Boolean
) {
    val context = LocalContext.current
    // The same owner gates event collection here and the resumed check inside every navigation
    // helper below.
    val lifecycleOwner = LocalLifecycleOwner.current
    // The factory lambda only runs when the view model is first created for this store owner.
    // Later recompositions with a different workflow, list, route id or type reuse the existing
    // instance and keep its first arguments.
    val viewModel: DeliveryTaskViewModel =
        hiltViewModel<DeliveryTaskViewModel, DeliveryTaskViewModel.Factory> { factory ->
            factory.create(workflow, list, routeId, type)
        }
    // Each uiState emission recomposes the two blocks below with the new action list.
    val state by viewModel.uiState.collectAsState()
    // Keyed on Unit, this starts once per entry into composition. If a different flow is passed in
    // later, collection keeps running on the original one.
    LaunchedEffect(Unit) {
        // Note results are forwarded whatever the lifecycle state is. Only navigation events below
        // are tied to the lifecycle.
        photoNoteResults.collect { result ->
            viewModel.onAction(DeliveryTaskAction.PhotoNoteResult(result))
        }
    }
    LaunchedEffect(Unit) {
        voiceNoteResults.collect { result ->
            viewModel.onAction(DeliveryTaskAction.VoiceNoteResult(result))
        }

    }
    LaunchedEffect(Unit) {
        videoNoteResults.collect { result ->
            viewModel.onAction(DeliveryTaskAction.VideoNoteResult(result))
        }
    }
    // flowWithLifecycle collects only while the owner is at least STARTED and restarts when it
    // returns. Navigation also needs RESUMED, so an event that arrives while only STARTED is
    // collected without navigating.
    LaunchedEffect(Unit) {
        viewModel.events
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect { event ->
                when (event) {
                    is DeliveryTaskLocalEvent.OpenCash -> {
                        // Object routes such as this one carry no arguments, so the screen reads
                        // whatever it needs elsewhere.
                        navigate(lifecycleOwner, navController, CashScreenRoute)
                    }

                    is DeliveryTaskLocalEvent.OpenSignature -> {
                        navigate(
                            lifecycleOwner,
                            navController,
                            SignatureScreenRoute(event.taskCompletionType)
                        )
                    }

                    is DeliveryTaskLocalEvent.OpenExamineNotes -> {
                        navigate(
                            lifecycleOwner,
                            navController,
                            ExamineNotesScreenRoute(
                                event.noteType,
                                event.displayName,
                                event.taskCompletionType
                            )
                        )
                    }

                    is DeliveryTaskLocalEvent.OpenPhoto -> {
                        navigate(
                            lifecycleOwner,
                            navController,
                            PhotoScreenRoute(event.requestCode)
                        )
                    }

                    is DeliveryTaskLocalEvent.OpenVideo -> {
                        navigate(
                            lifecycleOwner,
                            navController,
                            VideoScreenRoute(event.requestCode)
                        )

                    }

                    is DeliveryTaskLocalEvent.OpenQuestionForm -> {
                        // The form goes into the route as the string built by its toJson, together
                        // with the completion type and route id.
                        navigate(
                            lifecycleOwner,
                            navController,
                            QuestionFormScreenRoute(
                                event.form.toJson(),
                                event.taskCompletionType,
                                event.routeId
                            )
                        )

                    }

                    // Matched without `is`, so this event is a single object rather than a class
                    // with fields.
                    DeliveryTaskLocalEvent.OpenCustomerRefId -> {
                        navigate(lifecycleOwner, navController, CustomerRefScreenRoute)
                    }

                    is DeliveryTaskLocalEvent.OpenPdf -> {
                        navigate(lifecycleOwner, navController, PdfScreenRoute(event.filePath,event.header))
                    }

                    is DeliveryTaskLocalEvent.OpenMessageScreen -> {
                        navigate(
                            lifecycleOwner,
                            navController,
                            MessageScreenRoute(
                                event.displayName,
                                event.message,
                                event.workflowNoteType,
                                event.actionUuid,
                                event.strNoteContents,
                                event.rawContent,
                                event.taskCompletionType
                            )
                        )
                    }

                    is DeliveryTaskLocalEvent.OpenVoice -> {
                        navigate(
                            lifecycleOwner,
                            navController,
                            VoiceScreenRoute(event.header, event.requestCode)
                        )

                    }

                    is DeliveryTaskLocalEvent.OpenDateOfBirth -> {
                        navigate(
                            lifecycleOwner, navController, DateOfBirthScreenRoute(
                                event.displayName,
                                event.minAge,
                                event.taskCompletionType,
                                event.initialValue,
                                event.routeId
                            )
                        )

                    }

                    is DeliveryTaskLocalEvent.OpenPickupScan->{
                        // The three scan events each have their own handler. Each handler builds a
                        // ScannerScreenRoute from the delivery action's JSON.
                        handlePickupScanOpen(lifecycleOwner, navController, event.address, event.deliveryAction)
                    }

                    is DeliveryTaskLocalEvent.OpenDeliveryScan-> {
                        handleDeliveryScanOpen(lifecycleOwner, navController, event.address, event.deliveryAction)
                    }

                    is DeliveryTaskLocalEvent.OpenScanLabelCode->{
                        handleOpenScanLabelCode(lifecycleOwner, navController, event.address, event.deliveryAction)
                    }

                    is DeliveryTaskLocalEvent.OpenAddNoteScreen ->{
                        navigate(lifecycleOwner, navController, AddNoteScreenRoute(
                            event.noteType,
                            event.displayName,
                            event.actionUuid,
                            event.taskCompletionType,
                            event.forceAdd,
                            event.routeId
                        ))
                    }
                }
            }
    }
    // Sends the completion type to the view model once per composition entry, in addition to
    // passing it through the factory at creation.
    LaunchedEffect(Unit) {
        viewModel.onAction(DeliveryTaskAction.SetCompletionType(type))
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Mandatory actions come first. The filterNot below takes the rest, so each action appears
        // in exactly one block. In both blocks the first lambda is the add click (isAddClick true)
        // and the second is the plain click.
        DeliveryTaskBlock(
            Modifier,
            state.actions.filter { it.mandatory },
            true,
            remember(viewModel, function) {
                { action: DeliveryActionState ->
                    handleClick(viewModel, function, true, action)
                }
            },
            remember(viewModel, function) {
                { action: DeliveryActionState ->
                    handleClick(viewModel, function, false, action)
                }
            },
        )

        // Optional actions, with the same click routing as the mandatory block.
        DeliveryTaskBlock(
            Modifier,
            state.actions.filterNot { it.mandatory },
            false,
            remember(viewModel, function) {
                { action: DeliveryActionState ->
                    handleClick(viewModel, function, true, action)
                }
            },
            remember(viewModel, function) {
                { action: DeliveryActionState ->
                    handleClick(viewModel, function, false, action)
                }
            }
        )

    }
}

// The external handler gets the click first; the view model only acts when it was not consumed,
// except for actions that need the examine-notes screen.
private fun handleClick(
    viewModel: DeliveryTaskViewModel,
    function: (DeliveryTaskEvent) -> Boolean,
    isAddClick: Boolean,
    action: DeliveryActionState
) {
    // Plain click. Example: if the view model does not need examine notes and the handler returns
    // false for Changed, DeliveryActionClicked is sent. If the handler returns true, nothing more
    // happens.
    if (!isAddClick) {
        // When this returns true, the caller's handler is never called for the click.
        if (viewModel.needOpenExamineNotes(action, false)) {
            viewModel.onAction(DeliveryTaskAction.DeliveryActionClicked(action))
        } else {
            if (!function(DeliveryTaskEvent.Changed(action))) {
                viewModel.onAction(
                    DeliveryTaskAction.DeliveryActionClicked(action)
                )
            }
        }
    } else {

        // Add click. The caller's handler sees Added first, and a true result stops
        // DeliveryActionAddClicked from reaching the view model.
        if (!function(DeliveryTaskEvent.Added(action))) {
            viewModel.onAction(
                DeliveryTaskAction.DeliveryActionAddClicked(action)
            )
        }
    }
}

/**
 * Opens the scanner for a delivery scan, passing the action as JSON. It uses the same resumed
 * check and single-top/restore options as navigate.
 */
private fun handleDeliveryScanOpen(
    lifecycleOwner: LifecycleOwner,
    navController: NavHostController,
    address: Address,
    deliveryAction: DeliveryAction
) {
    if (isAtLeastResumed(lifecycleOwner)) {
        navController.navigate(
            ScannerScreenRoute(
                deliveryActionJson = deliveryAction.toJson(),
            )
        ) {
            launchSingleTop = true
            restoreState = true
        }
    }
}

/**
 * Opens the scanner for a label-code scan, with the same route, check and options as the delivery
 * scan.
 */
private fun handleOpenScanLabelCode(
    lifecycleOwner: LifecycleOwner,
    navController: NavHostController,
    address: Address,
    deliveryAction: DeliveryAction
) {
    if (isAtLeastResumed(lifecycleOwner)) {
        navController.navigate(
            ScannerScreenRoute(
                deliveryActionJson = deliveryAction.toJson(),
            )
        ) {
            launchSingleTop = true
            restoreState = true
        }
    }
}

/**
 * Opens the scanner for a pickup scan, with the same route, check and options as the other two
 * scan handlers.
 */
private fun handlePickupScanOpen(
    lifecycleOwner: LifecycleOwner,
    navController: NavHostController,
    address: Address,
    deliveryAction: DeliveryAction
) {
    if (isAtLeastResumed(lifecycleOwner)) {
        navController.navigate(
            ScannerScreenRoute(
                deliveryActionJson = deliveryAction.toJson(),
            )
        ) {
            launchSingleTop = true
            restoreState = true
        }
    }
}

/**
 * Shared navigation for typed routes. When the owner is not resumed, the route is dropped rather
 * than queued.
 */
private fun navigate(
    lifecycle: LifecycleOwner,
    navController: NavHostController,
    route: Any,
) {
    if (isAtLeastResumed(lifecycle)) {
        navController.navigate(route) {
            // Single-top keeps a second copy of a destination off the stack when it is already on
            // top, for example when the same event is emitted twice.
            launchSingleTop = true
            // Brings back state previously saved for this destination when it was popped with
            // saved state.
            restoreState = true
        }
    }
}

/**
 * RESUMED is the highest lifecycle state, so this is true only when the owner is exactly RESUMED.
 * For example, STARTED gives false.
 */
private fun isAtLeastResumed(lifecycleOwner: LifecycleOwner): Boolean {
    return lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
}
