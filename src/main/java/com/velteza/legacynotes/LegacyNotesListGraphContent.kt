/*
 * Builds the notes list destination. It creates LegacyNotesViewModel through its assisted factory
 * with the destination id and workflow, then observes its UI state. It turns list events into
 * navigation on detailNav. When detailNavController is given, every detail navigation pops up to
 * id 0, inclusive. Otherwise screens are pushed onto the existing stack. A LaunchedEffect watches
 * the notes and the selection and reopens something sensible when the note shown before has been
 * removed.
 */
package com.velteza.legacynotes

import addnote.AddNoteScreenRoute
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.questions.QuestionFormScreenRoute
import com.velteza.legacynotes.api.model.LegacyNote
import com.velteza.legacynotes.data.utils.toTaskCompletionType
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteRoute
import com.velteza.legacynotes.presentation.notes.LegacyNotesScreen
import com.velteza.legacynotes.presentation.notes.LegacyNotesViewModel
import com.velteza.legacynotes.presentation.preview.LegacyNotePreviewRoute
import delivery.model.DeliveryAction
import delivery.model.DestinationWorkflow

internal class LegacyNotesListGraphContent(
    private val destinationId: Long,
    private val workflow: DestinationWorkflow?,
    private val detailNavController: NavController?,
    private val onBack: () -> Unit,
    private val detailNav: NavController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val viewModel: LegacyNotesViewModel =
            hiltViewModel<LegacyNotesViewModel, LegacyNotesViewModel.Factory> { factory ->
                factory.create(destinationId, workflow)
            }
        // Holds the last non-null selection the effect saw; it lives only while this composable
        // stays in composition.
        var lastSelectedNoteId by remember { mutableStateOf<Long?>(null) }

        val uiState by viewModel.uiState.collectAsState()


        // Restarts whenever the notes list or the selected id changes.
        LaunchedEffect(uiState.notes, uiState.selectedNoteDbId) {
            val currentNotes = uiState.notes.map { it.note.dbId }.toSet()
            val previousNoteId = lastSelectedNoteId
            // The previously selected note is gone: show the current selection or a new note.
            if (previousNoteId != null && previousNoteId !in currentNotes) {
                lastSelectedNoteId = null
                val reopenNoteId = uiState.selectedNoteDbId
                if (reopenNoteId != null) {
                    // Uses detailNavController, not detailNav, so nothing happens here when it is
                    // null.
                    detailNavController?.navigate(
                        LegacyNotePreviewRoute(noteDbId = reopenNoteId),
                    ) { popUpTo(0) { inclusive = true } }
                } else {
                    detailNavController?.navigate(
                        LegacyAddEditNoteRoute(destinationId = destinationId),
                    ) { popUpTo(0) { inclusive = true } }
                }
            }
            // A null selection keeps the older value, so a later removal of that note can still
            // trigger the reopen.
            uiState.selectedNoteDbId?.toLong()?.let { lastSelectedNoteId = it }
            Unit
        }

        // Keyed on every captured value so the lambda is rebuilt only when one of them changes.
        val onAddNote = remember(detailNav, destinationId, detailNavController) {
            {
                detailNav.navigate(
                    LegacyAddEditNoteRoute(
                        destinationId = destinationId,
                    ),
                ) {
                    if (detailNavController != null)
                        popUpTo(0) { inclusive = true }
                    // Only the add path sets launchSingleTop, so repeated taps do not stack a
                    // second editor when it is already on top.
                    launchSingleTop = true
                }
            }
        }

        val onNoteClick = remember(workflow, detailNav, detailNavController, destinationId) {
            { note: LegacyNote ->
                val allActions = (workflow?.doneActions ?: emptyList()) +
                        (workflow?.failActions ?: emptyList())
                val action = allActions.find { it.uuid == note.actionUuid }
                // QuestionForm must stay above the general DeliveryAction branch, which matches
                // any non-null action.
                when (action) {
                    is DeliveryAction.QuestionForm -> {
                        // The matched action goes into the route as JSON, together with the note's
                        // completion type and route id.
                        detailNav.navigate(
                            QuestionFormScreenRoute(
                                questionFormJson = action.toJson(),
                                taskCompletionType = note.noteCompletionType.toTaskCompletionType(),
                                routeId = note.routeId,
                            ),
                        ) {
                            if (detailNavController != null)
                                popUpTo(0) { inclusive = true }
                        }
                    }

                    is DeliveryAction -> {
                        // Other workflow actions open the add-note screen for the existing note
                        // type with forceAdd false.
                        detailNav.navigate(
                            AddNoteScreenRoute(
                                noteType = note.noteType,
                                displayName = action.displayName,
                                actionUuid = note.actionUuid,
                                taskCompletionType = note.noteCompletionType.toTaskCompletionType(),
                                forceAdd = false,
                                routeId = note.routeId,
                            ),
                        ) {
                            if (detailNavController != null)
                                popUpTo(0) { inclusive = true }
                        }
                    }

                    // Reached when no done or fail action has the note's actionUuid; the legacy
                    // editor opens with the note's dbId.
                    null -> {
                        detailNav.navigate(
                            LegacyAddEditNoteRoute(destinationId = destinationId, noteDbId = note.dbId),
                        ) {
                            if (detailNavController != null)
                                popUpTo(0) { inclusive = true }
                        }
                    }
                }
            }
        }

        val onNotePreview = remember(detailNav, detailNavController) {
            { note: LegacyNote ->
                detailNav.navigate(LegacyNotePreviewRoute(noteDbId = note.dbId)) {
                    if (detailNavController != null)
                        popUpTo(0) { inclusive = true }
                }
            }
        }

        // The back action is passed through unchanged, while every note action goes through the
        // remembered lambdas above.
        LegacyNotesScreen(
            viewModel = viewModel,
            onBackClicked = onBack,
            onAddNoteClicked = onAddNote,
            onEditNoteClicked = onNoteClick,
            onPreviewNoteClicked = onNotePreview,
        )
    }
}
