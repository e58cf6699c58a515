/*
 * Renders the add/edit note destination as a composable that is called with that destination's
 * back stack entry, and links the editor's view model to the notes list and to the capture and
 * picker screens. It first looks up the notes list entry and composes nothing until that entry is
 * on the back stack. The list's view model is taken from that entry, so the list and the editor
 * share one instance. The voice, photo, video and signature view models come from the current
 * owner instead. Their results, and discard requests raised by the list, are collected in effects
 * keyed on each view model, and the editor's dirty flag is mirrored to the list.
 */
package com.velteza.legacynotes

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.toRoute
import com.velteza.legacynotes.api.LegacyNotesListRoute
import com.velteza.legacynotes.api.LegacyNotesSignatureRoute
import com.velteza.legacynotes.presentation.activitytype.NoteActivityTypeSelectionRoute
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteRoute
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteScreen
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteViewModel
import com.velteza.legacynotes.presentation.camera.CameraScreenRoute
import com.velteza.legacynotes.presentation.notes.LegacyNotesAction
import com.velteza.legacynotes.presentation.notes.LegacyNotesViewModel
import com.velteza.legacynotes.presentation.photo.PhotoScreenViewModel
import com.velteza.legacynotes.presentation.preview.LegacyNotePreviewRoute
import com.velteza.legacynotes.presentation.signature.vm.LegacyNotesSignatureViewModel
import com.velteza.legacynotes.presentation.valueselection.NoteValueSelectionRoute
import com.velteza.legacynotes.presentation.video.VideoScreenViewModel
import com.velteza.legacynotes.presentation.voice.VoiceScreenRoute
import com.velteza.legacynotes.presentation.voice.VoiceScreenViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import delivery.model.DestinationWorkflow

/**
 * The constructor values are fixed for the graph: destinationId and workflow build the list view
 * model, includeListRoute chooses how back and save behave, and the two duration limits go into
 * the voice and camera routes.
 */
internal class LegacyNotesGraphContent(
    private val detailNavController: NavController?,
    private val navController: NavController,
    private val destinationId: Long,
    private val workflow: DestinationWorkflow?,
    private val includeListRoute: Boolean,
    private val maxVoiceDurationSec: Int,
    private val maxVideoDurationSec: Int,
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The route is decoded from the entry's arguments, and its destinationId and noteDbId key
        // the editor and signature view models, separately from the constructor's destinationId.
        val route = backStackEntry.toRoute<LegacyAddEditNoteRoute>()

        // The notes list entry lives on the detail controller when there is one
        val listNavController = detailNavController ?: navController
        // Observing the current entry as state makes this composable recompose whenever the list
        // controller's back stack changes.
        val currentBackStackEntry by listNavController.currentBackStackEntryAsState()
        // Keyed on the current entry, so the list lookup runs again only after a navigation
        // change, not on every recomposition.
        val listBackStackEntry = remember(currentBackStackEntry) {
            // getBackStackEntry throws when no such route is on the stack, and runCatching turns
            // that into null so composition does not crash.
            runCatching { listNavController.getBackStackEntry<LegacyNotesListRoute>() }.getOrNull()
        }

        // Without a list entry nothing below is composed, so no view models are created and the
        // destination stays blank.
        listBackStackEntry
            ?.let { listStackEntry ->
                val addEditViewModel =
                    hiltViewModel<LegacyAddEditNoteViewModel, LegacyAddEditNoteViewModel.Factory> {
                        // The factory gets the note's destination and database id from the route,
                        // so each edited note has its own editor state.
                        it.create(
                            route.destinationId,
                            route.noteDbId,
                        )
                    }

                // Gallery image/audio/video picker launcher
                val context = LocalContext.current
                // This scope is tied to the composition, so a gallery copy that is still running
                // is cancelled when the screen leaves.
                val scope = rememberCoroutineScope()
                val galleryLauncher = rememberLauncherForActivityResult(
                    contract = ActivityResultContracts.OpenDocument(),
                ) { uri: Uri? ->
                    uri?.let {
                        // The copy runs on the IO dispatcher so it stays off the main thread.
                        scope.launch(Dispatchers.IO) {
                            attachGalleryFile(context, it, addEditViewModel)
                        }
                    }
                }

                // Voice screen result handler
                val voiceScreenViewModel = hiltViewModel<VoiceScreenViewModel>()
                // Keyed on the view model instance, this collector starts once, restarts only if a
                // different instance is returned, and is cancelled when the screen leaves
                // composition.
                LaunchedEffect(voiceScreenViewModel) {
                    collectVoiceResults(voiceScreenViewModel, addEditViewModel)
                }

                val photoScreenViewModel = hiltViewModel<PhotoScreenViewModel>()
                LaunchedEffect(photoScreenViewModel) {
                    collectPhotoResults(photoScreenViewModel, addEditViewModel)
                }

                // Video screen result handler
                val videoScreenViewModel = hiltViewModel<VideoScreenViewModel>()
                LaunchedEffect(videoScreenViewModel) {
                    collectVideoResults(videoScreenViewModel, addEditViewModel)
                }

                val signatureViewModel =
                    hiltViewModel<LegacyNotesSignatureViewModel, LegacyNotesSignatureViewModel.Factory> {
                        // Unlike the editor factory, this factory receives the note id as a
                        // string.
                        it.create(route.destinationId, route.noteDbId.toString())
                    }

                LaunchedEffect(signatureViewModel) {
                    collectSignatureResults(signatureViewModel, addEditViewModel)
                }

                // Passing listStackEntry as the owner scopes this view model to the list
                // destination, so the list screen and this editor use the same instance.
                val viewModel =
                    hiltViewModel<LegacyNotesViewModel, LegacyNotesViewModel.Factory>(listStackEntry) {
                        it.create(destinationId, workflow)
                    }

                val uiState by addEditViewModel.uiState.collectAsState()
                // Runs again each time the editor's dirty flag flips, and it also sends the
                // initial value on first composition; for example, typing sets it to true and the
                // list receives DetailDirtyChanged(true).
                LaunchedEffect(uiState.isDirty) {
                    viewModel.onAction(LegacyNotesAction.DetailDirtyChanged(uiState.isDirty))
                }

                // Discard requests raised by the list are answered by the editor.
                LaunchedEffect(viewModel) {
                    collectDiscardRequests(viewModel, addEditViewModel)
                }

                LegacyAddEditNoteScreen(
                    viewModel = addEditViewModel,
                    showBack = includeListRoute,
                    onBack = rememberOnceAction(backStackEntry) {
                        // The flag is cleared before popping because the dirty effect is cancelled
                        // with the screen and would never send false on its own.
                        viewModel.onAction(LegacyNotesAction.DetailDirtyChanged(false))
                        navController.popBackStack()
                    },
                    onSaved = {
                        viewModel.onAction(LegacyNotesAction.NoteAdded(it))
                        if (includeListRoute) {
                            // When the list is in the graph, saving returns to it; otherwise the
                            // editor is replaced by the note's preview.
                            navController.popBackStack()
                        } else {
                            navController.navigate(
                                LegacyNotePreviewRoute(it)
                            ) {
                                // Popping the editor entry inclusively means back from the preview
                                // skips the editor: a stack ending in the editor becomes one
                                // ending in the preview.
                                popUpTo<LegacyAddEditNoteRoute> { inclusive = true }
                            }
                        }
                    },
                    onNavigateToTypeSelection = {
                        navController.navigate(
                            NoteActivityTypeSelectionRoute(currentActivityTypeId = it)
                        )
                    },
                    onNavigateToCustomTypeSelector = { legCapId, value ->
                        navController.navigate(
                            NoteValueSelectionRoute(legCapId, value)
                        )
                    },
                    onOpenSignature = { legId, path ->
                        navController.navigate(LegacyNotesSignatureRoute(legId, path))
                    },
                    onOpenVoice = {
                        navController.navigate(
                            VoiceScreenRoute(maxDurationSec = maxVoiceDurationSec)
                        )
                    },
                    onOpenCamera = {
                        navController.navigate(
                            CameraScreenRoute(maxVideoDuration = maxVideoDurationSec)
                        )
                    },
                    onOpenGallery = { galleryLauncher.launch(arrayOf("image/*", "audio/*", "video/*")) },
                )
            }
    }
}
