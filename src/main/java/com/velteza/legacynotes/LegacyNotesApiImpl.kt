package com.velteza.legacynotes

import addnote.AddNoteRoute
import addnote.AddNoteScreen

import android.content.Context

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute

import com.velteza.legacynotes.api.LegacyNotesApi
import com.velteza.legacynotes.api.LegacyNotesListRoute
import com.velteza.legacynotes.api.LegacyNotesSignatureRoute
import com.velteza.legacynotes.api.PhotoScreenResult
import com.velteza.legacynotes.api.VideoScreenResult
import com.velteza.legacynotes.api.VoiceScreenResult
import com.velteza.legacynotes.api.repository.LegacyNotesRepository
import com.velteza.legacynotes.api.repository.PathCommand
import com.velteza.legacynotes.api.repository.SignatureRepository
import com.velteza.legacynotes.data.usecase.notes.LegacyNoteDeletionEvents
import com.velteza.legacynotes.data.usecase.notes.SaveNoteCustomTypesUseCase
import com.velteza.legacynotes.data.usecase.workflow.LegacyNotesQuestionsDelegate
import com.velteza.legacynotes.data.usecase.workflow.LegacyNotesWorkflowNotesDelegate
import com.velteza.legacynotes.presentation.activitytype.NoteActivityTypeSelectionRoute
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteRoute
import com.velteza.legacynotes.presentation.camera.CameraScreenRoute
import com.velteza.legacynotes.presentation.photo.PhotoScreenRoute
import com.velteza.legacynotes.presentation.preview.LegacyNotePreviewRoute
import com.velteza.legacynotes.presentation.preview.LegacyNotePreviewScreen
import com.velteza.legacynotes.presentation.preview.LegacyNotePreviewViewModel
import com.velteza.legacynotes.presentation.valueselection.NoteValueSelectionRoute
import com.velteza.legacynotes.presentation.video.VideoScreenRoute
import com.velteza.legacynotes.presentation.voice.VoiceScreenRoute

import kotlinx.coroutines.runBlocking

import questionform.QuestionFormRoute

import workflow.Workflow

/**
 * Implements LegacyNotesApi by delegating data calls to the injected repositories and use cases,
 * and by registering the notes screens as type-safe Compose destinations.
 */
internal class LegacyNotesApiImpl(
    private val repository: LegacyNotesRepository,
    private val saveCustomTypesUseCase: SaveNoteCustomTypesUseCase,
    private val signatureRepository: SignatureRepository,
    private val workflowNotesDelegate: LegacyNotesWorkflowNotesDelegate,
    private val questionsDelegate: LegacyNotesQuestionsDelegate,
    private val deletionEvents: LegacyNoteDeletionEvents,
) : LegacyNotesApi {
    /**
     * Notes are cleared before signatures; if clearNotes throws, signatures stay in place.
     */
    override suspend fun clearData() {
        repository.clearNotes()
        signatureRepository.clearAll()
    }

    /**
     * Blocks the calling thread until both clears in clearData finish.
     */
    override fun clearDataBlocking() = runBlocking { clearData() }

    override suspend fun loadCustomNoteTypes() {
        saveCustomTypesUseCase.invoke()
    }

    override suspend fun getSignaturePath(routeId: String, addressId: Long): List<PathCommand>? =
        signatureRepository.getSignature(routeId, addressId)

    override suspend fun deleteSignature(routeId: String, destinationId: Long) {
        signatureRepository.deleteSignature(routeId, destinationId)
    }

    override fun legacyNoteActivityIntent(
        context: Context,
        destinationId: Long,
        workflow: Workflow?,
        maxVideoDurationSec: Int,
        maxVoiceDurationSec: Int,
    ) = LegacyNotesActivity.intent(
        context, destinationId, workflow, maxVideoDurationSec, maxVoiceDurationSec
    )

    override fun NavGraphBuilder.legacyNotesGraph(
        navController: NavHostController,
        destinationId: Long,
        onBack: () -> Unit,
        workflow: Workflow?,
        detailNavController: NavHostController?,
        includeListRoute: Boolean,
        maxVideoDurationSec: Int,
        maxVoiceDurationSec: Int,
    ) {
        // The list screen navigates through the detail controller when one is given; the other
        // destinations always use navController.
        val parentNav = detailNavController ?: navController
        // When false, LegacyNotesListRoute has no destination in this graph, so navigating to it
        // fails.
        if (includeListRoute) {
            composable<LegacyNotesListRoute>(
                popEnterTransition = { EnterTransition.None },
            ) {
                LegacyNotesListScreen(
                    destinationId = destinationId,
                    workflow = workflow,
                    detailNavController = detailNavController,
                    onBack = onBack,
                    navController = parentNav,
                )
            }
        }
        // All transitions are disabled except pop-enter, which is null so the host's own pop-enter
        // transition applies when returning to the editor.
        composable<LegacyAddEditNoteRoute>(
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = null,
            popExitTransition = { ExitTransition.None },
        ) {
            LegacyAddEditNoteScreen(
                navController = navController,
                detailNavController = detailNavController,
                destinationId = destinationId,
                workflow = workflow,
                includeListRoute = includeListRoute,
                maxVideoDurationSec = maxVideoDurationSec,
                maxVoiceDurationSec = maxVoiceDurationSec,
            )
        }
        composable<LegacyNotePreviewRoute>(
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popExitTransition = { ExitTransition.None },
        ) {
            val route: LegacyNotePreviewRoute = it.toRoute()
            // The assisted factory receives the noteDbId decoded from this entry, so each
            // preview's view model is bound to one note.
            val viewPreviewModel =
                hiltViewModel<LegacyNotePreviewViewModel, LegacyNotePreviewViewModel.Factory> { factory ->
                    factory.create(route.noteDbId)
                }
            // Remembered against navController so recompositions reuse the same callback instance.
            val navigateBack: () -> Unit = remember(navController) {{ navController.popBackStack() }}
            // Keyed on route as well, so a preview for a different note gets a lambda carrying
            // that note's noteDbId.
            val navigateToAddEditNote = remember(navController, destinationId, route) {{
                // Clears the whole back stack before opening the editor
                navController.navigate(LegacyAddEditNoteRoute(destinationId, route.noteDbId)) {
                    // Popping to id 0 inclusively removes every entry, so back from the editor
                    // never returns to this preview.
                    popUpTo(0) { inclusive = true }
                }
            }}
            LegacyNotePreviewScreen(
                viewPreviewModel,
                includeListRoute,
                rememberOnceAction(it, navigateBack),
                navigateToAddEditNote,
            )
        }
        composable<AddNoteRoute> {
            // With a null workflow this destination composes nothing.
            workflow?.let {
                AddNoteScreen(
                    navController,
                    it,
                    destinationId,
                    workflowNotesDelegate,
                )
            }
        }
        composable<QuestionFormRoute> {
            QuestionFormScreen(
                navController = navController,
                workflow = workflow,
                destinationId = destinationId,
                questionsDelegate = questionsDelegate,
            )
        }
        composable<NoteValueSelectionRoute> {
            NoteValueSelectionScreen(navController = navController)
        }
        composable<NoteActivityTypeSelectionRoute> {
            NoteActivityTypeSelectionScreen(navController = navController)
        }
        composable<LegacyNotesSignatureRoute> {
            LegacyNotesSignatureScreen(navController = navController)
        }
        composable<VoiceScreenRoute> {
            VoiceScreen(navController = navController)
        }
        composable<CameraScreenRoute> {
            CameraScreen(navController = navController)
        }
    }

    override fun observeDeletedNotes() = deletionEvents.asFlow()

    override fun NavGraphBuilder.voiceScreenGraph(
        navController: NavHostController,
        maxDuration: Int,
        onResult: (VoiceScreenResult) -> Unit,
    ) {
        // Unlike the VoiceScreenRoute entry in legacyNotesGraph, this one passes onResult as
        // onFinish, so the caller receives the recording result.
        composable<VoiceScreenRoute> {
            VoiceScreen(navController = navController, onFinish = onResult)
        }
    }

    override fun NavGraphBuilder.photoScreenGraph(
        navController: NavHostController,
        onResult: (PhotoScreenResult) -> Unit,
    ) {
        composable<PhotoScreenRoute> {
            PhotoScreen(navController = navController, onFinish = onResult)
        }
    }

    override fun NavGraphBuilder.videoScreenGraph(
        navController: NavHostController,
        maxVideoDuration: Int,
        onResult: (VideoScreenResult) -> Unit,
    ) {
        composable<VideoScreenRoute> {
            VideoScreen(navController = navController, onFinish = onResult)
        }
    }
}
