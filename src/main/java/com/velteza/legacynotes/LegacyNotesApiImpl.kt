/*
 * Implements the notes module's public API: it clears stored notes and signatures, loads custom
 * note types, reads and deletes saved signature paths, builds the notes activity intent, and
 * registers Compose navigation destinations for the notes screens. The graph builder registers the
 * list only on request and hands it the detail controller when one is given, falling back to the
 * main controller. All other screens in that graph navigate with the main controller. Separate
 * builders register standalone voice, photo and video destinations that report their outcome
 * through a callback. Helpers at the end copy a picked gallery item into app storage and build a
 * back action that can fire only once.
 */
package com.velteza.legacynotes

import addnote.AddNoteScreenRoute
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

import app.questions.QuestionFormScreenRoute

import delivery.model.DestinationWorkflow
import android.net.Uri
import android.os.Environment
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.velteza.legacynotes.presentation.addeditnote.AttachmentPreviewType
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no state beyond the injected collaborators, so each API call goes straight to a
 * repository, use case or delegate.
 */
internal class LegacyNotesApiImpl(
    private val repository: LegacyNotesRepository,
    private val saveCustomTypesUseCase: SaveNoteCustomTypesUseCase,
    private val signatureRepository: SignatureRepository,
    private val workflowNotesDelegate: LegacyNotesWorkflowNotesDelegate,
    internal val questionsDelegate: LegacyNotesQuestionsDelegate,
    private val deletionEvents: LegacyNoteDeletionEvents,
) : LegacyNotesApi {
    /**
     * Notes are cleared before signatures, so if clearNotes throws, the signatures are left in
     * place.
     */
    override suspend fun clearData() {
        repository.clearNotes()
        signatureRepository.clearAll()
    }

    /**
     * For callers outside coroutines; it blocks whichever thread calls it until both clears
     * finish, so a main-thread call stalls the UI for that time.
     */
    override fun clearDataBlocking() = runBlocking { clearData() }

    override suspend fun loadCustomNoteTypes() {
        saveCustomTypesUseCase.invoke()
    }

    /**
     * A route and address with no stored signature give an empty list rather than null, so callers
     * can draw nothing without a null check.
     */
    override suspend fun getSignaturePath(routeId: String, addressId: Long): List<PathCommand> =
        signatureRepository.getSignature(routeId, addressId).orEmpty()

    override suspend fun deleteSignature(routeId: String, destinationId: Long) {
        signatureRepository.deleteSignature(routeId, destinationId)
    }

    override fun legacyNoteActivityIntent(
        context: Context,
        destinationId: Long,
        workflow: DestinationWorkflow?,
        maxVideoDurationSec: Int,
        maxVoiceDurationSec: Int,
    ) = LegacyNotesActivity.intent(
        context, destinationId, workflow, maxVideoDurationSec, maxVoiceDurationSec
    )

    override fun NavGraphBuilder.legacyNotesGraph(
        navController: NavHostController,
        destinationId: Long,
        onBack: () -> Unit,
        workflow: DestinationWorkflow?,
        detailNavController: NavHostController?,
        includeListRoute: Boolean,
        maxVideoDurationSec: Int,
        maxVoiceDurationSec: Int,
    ) {
        // The list screen gets the detail controller when present, so list navigation can run in a
        // separate host from the editor and its child screens.
        val parentNav = detailNavController ?: navController
        // With includeListRoute false there is no list destination in this graph, so navigating to
        // LegacyNotesListRoute here would find nothing to show.
        if (includeListRoute) {
            // Returning to the list by popping shows it at once, with no animation.
            composable<LegacyNotesListRoute>(
                popEnterTransition = { EnterTransition.None },
            ) {
                LegacyNotesListGraphContent(
                    destinationId = destinationId,
                    workflow = workflow,
                    detailNavController = detailNavController,
                    onBack = onBack,
                    detailNav = parentNav,
                )(this, it)
            }
        }
        // popEnterTransition is null, not None, so popping back to the editor uses the NavHost's
        // default transition while the other three transitions are disabled.
        composable<LegacyAddEditNoteRoute>(
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = null,
            popExitTransition = { ExitTransition.None },
        ) {
            LegacyNotesGraphContent(
                navController = navController,
                detailNavController = detailNavController,
                destinationId = destinationId,
                workflow = workflow,
                includeListRoute = includeListRoute,
                maxVideoDurationSec = maxVideoDurationSec,
                maxVoiceDurationSec = maxVoiceDurationSec,
            )(this, it)
        }
        composable<LegacyNotePreviewRoute>(
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popExitTransition = { ExitTransition.None },
        ) {
            // The typed route is decoded from the entry's arguments; its noteDbId picks the note
            // the preview shows.
            val route: LegacyNotePreviewRoute = it.toRoute()
            // The assisted factory builds one view model per back stack entry, created with that
            // entry's noteDbId and kept until the entry leaves the stack.
            val viewPreviewModel =
                hiltViewModel<LegacyNotePreviewViewModel, LegacyNotePreviewViewModel.Factory> { factory ->
                    factory.create(route.noteDbId)
                }
            // Remembered per controller so the lambda keeps the same identity across
            // recompositions.
            val navigateBack: () -> Unit = remember(navController) {{ navController.popBackStack() }}
            // Keyed on the route as well, so a preview of a different note gets a lambda that
            // opens that note in the editor.
            val navigateToAddEditNote = remember(navController, destinationId, route) {{
                // Clears the whole back stack before opening the editor
                navController.navigate(LegacyAddEditNoteRoute(destinationId, route.noteDbId)) {
                    popUpTo(0) { inclusive = true }
                }
            }}
            // The back action goes through rememberOnceAction, so a fast double tap pops only one
            // entry and a tap while the entry is below STARTED does nothing.
            LegacyNotePreviewScreen(
                viewPreviewModel,
                includeListRoute,
                rememberOnceAction(it, navigateBack),
                navigateToAddEditNote,
            )
        }
        composable<AddNoteScreenRoute> {
            // With a null workflow this destination renders nothing.
            workflow?.let {
                AddNoteScreen(
                    navController,
                    it,
                    destinationId,
                    workflowNotesDelegate,
                )
            }
        }
        // Passes this API instance so the question form content can reach its members.
        composable<QuestionFormScreenRoute> {
            QuestionFormGraphContent(
                navController = navController,
                workflow = workflow,
                destinationId = destinationId,
                impl = this@LegacyNotesApiImpl,
            )(this, it)
        }
        composable<NoteValueSelectionRoute> {
            NoteValueSelectionGraphContent(navController = navController)(this, it)
        }
        composable<NoteActivityTypeSelectionRoute> {
            NoteActivityTypeSelectionGraphContent(navController = navController)(this, it)
        }
        composable<LegacyNotesSignatureRoute> {
            SignatureGraphContent(navController = navController)(this, it)
        }
        composable<VoiceScreenRoute> {
            VoiceGraphContent(navController = navController)(this, it)
        }
        composable<CameraScreenRoute> {
            CameraGraphContent(navController = navController)(this, it)
        }
    }

    /**
     * Deletion events are exposed as a Flow that observers collect.
     */
    override fun observeDeletedNotes() = deletionEvents.asFlow()

    /**
     * Each of the three builders below registers one destination and forwards the screen's outcome
     * to onResult.
     */
    override fun NavGraphBuilder.voiceScreenGraph(
        navController: NavHostController,
        maxDuration: Int,
        onResult: (VoiceScreenResult) -> Unit,
    ) {
        composable<VoiceScreenRoute> {
            VoiceScreenGraph(backStackEntry = it, navController = navController, onResult = onResult)
        }
    }

    override fun NavGraphBuilder.photoScreenGraph(
        navController: NavHostController,
        onResult: (PhotoScreenResult) -> Unit,
    ) {
        composable<PhotoScreenRoute> {
            PhotoScreenGraph(backStackEntry = it, navController = navController, onResult = onResult)
        }
    }

    override fun NavGraphBuilder.videoScreenGraph(
        navController: NavHostController,
        maxVideoDuration: Int,
        onResult: (VideoScreenResult) -> Unit,
    ) {
        composable<VideoScreenRoute> {
            VideoScreenGraph(backStackEntry = it, navController = navController, onResult = onResult)
        }
    }
}

/**
 * Fixed 76 dp bar with a 48 dp back button and a title that takes the remaining width through
 * weight(1f), wrapping to two lines and then ending in an ellipsis.
 */
@Composable
private fun SignatureTopBar(onBack: () -> Unit) {
    val theme = VelteZaTheme
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(theme.colors.background)
                .padding(start = theme.dimens.smallSpacing)
                .padding(end = theme.dimens.mediumSpacing)
                .height(76.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconOnlyCircleButton(
                iconResId = com.velteza.alvevik.core.design.system.R.drawable.ic_arrow_left,
                modifier = Modifier.size(48.dp),
                contentDescription = "Back",
            ) {
                onBack.invoke()
            }

            Text(
                text = stringResource(R.string.signature),
                modifier = Modifier
                    .padding(start = theme.dimens.extraSmallSpacing)
                    .weight(1f),
                color = theme.colors.textHard,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = velteZaAppTypography.text24Regular,
            )
        }
        VelteZaHorizontalDivider()
    }
}

/**
 * Returns the copied file's absolute path and its preview type, or null when the resolver reports
 * no MIME type, the type is not image, video or audio, or the input stream cannot be opened. The
 * extension follows the MIME family only: for example "video/quicktime" maps to VIDEO with ".mp4",
 * and the bytes are copied unchanged.
 */
fun copyGalleryFile(context: Context, uri: Uri): Pair<String, AttachmentPreviewType>? {
    val mime = context.contentResolver.getType(uri) ?: return null

    val (type, ext) = when {
        mime.startsWith("image/") -> AttachmentPreviewType.PHOTO to ".jpg"
        mime.startsWith("video/") -> AttachmentPreviewType.VIDEO to ".mp4"
        mime.startsWith("audio/") -> AttachmentPreviewType.VOICE to ".m4a"
        else -> return null
    }

    // The timestamp has one-second resolution; createTempFile adds a unique part after it, so two
    // copies of the same kind in one second still get distinct paths.
    val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())

    // mkdirs creates the nested folders when missing and does nothing when they exist; its result
    // is not checked.
    val targetDir = File(
        context.getExternalFilesDir(Environment.DIRECTORY_DCIM),
        "ExampleApp/Gallery",
    ).apply { mkdirs() }

    // createTempFile creates the file on disk right away, and its name starts with the timestamp
    // prefix and ends with ext.
    val out = File.createTempFile("GALLERY_${timestamp}_", ext, targetDir)

    val input = context.contentResolver.openInputStream(uri) ?: return null
    // Both streams are closed by use even if copying throws; the exception still propagates to the
    // caller.
    input.use { input -> FileOutputStream(out).use { input.copyTo(it) } }

    return out.absolutePath to type
}

// Back stack entry for route T, or null when it is not on the back stack.
@Composable
private inline fun <reified T : Any> rememberBackStackEntry(
    navController: NavController,
): NavBackStackEntry? {
    // Reading this state recomposes the caller on every back stack change, and the value then
    // serves as the remember key, so the lookup reruns after each navigation.
    val entries = navController.currentBackStackEntryAsState().value

    return remember(entries) {
        // getBackStackEntry throws when no entry for T is on the stack; runCatching turns that
        // into null.
        runCatching { navController.getBackStackEntry<T>() }.getOrNull()
    }
}

// Returns an action that runs at most once, and only while the entry is at least STARTED.
@Composable
fun rememberOnceAction(
    entry: NavBackStackEntry,
    action: () -> Unit,
): () -> Unit {
    // rememberSaveable keeps the flag across configuration changes and saved-state restoration, so
    // an action that already ran stays spent after rotation.
    val executed = rememberSaveable { mutableStateOf(false) }

    // The remembered lambda always calls the latest action passed in, without being rebuilt when
    // only the action changes.
    val currentAction by rememberUpdatedState(action)

    // The lambda is rebuilt for a new entry, but the flag is not keyed on the entry and so stays
    // as it was. Example: a first tap while RESUMED runs the action and sets the flag; a second
    // tap finds the flag true and does nothing. A tap while CREATED is ignored without setting the
    // flag, so a later tap while STARTED still runs.
    return remember(entry) {
        {
            if (!executed.value && entry.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                executed.value = true
                currentAction()
            }
        }
    }
}
