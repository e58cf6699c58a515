/*
 * Renders a notes screen from `ExamineNotesViewModel.uiState`. Every user interaction is forwarded
 * to `viewModel.onAction` as a `NotesAction`. The layout switches on `state.addingNoteType`. When
 * it is null, the screen shows a lazy list of notes and an optional add-note footer. Otherwise it
 * shows an editor for that note type. Both system back and header back either leave the screen
 * through `onBack` or send `NotesAction.Back`, so the view model can close the editor first.
 */
package com.velteza.deliverytask.presentation.notelist

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.activity.compose.BackHandler
import androidx.compose.ui.res.stringResource
import com.velteza.deliverytask.R
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.ShadowFooter
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.components.header.ScreenHeader
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateDefaultSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.utils.buttonNavigationBarsPadding
import com.velteza.alvevik.core.compose.utils.gestureNavigationBarsPadding
import com.velteza.workflow.api.model.WorkflowNoteType
import com.velteza.deliverytask.presentation.components.SingleLineTextView

@Composable
fun ExamineNotesScreen(
    modifier: Modifier = Modifier,
    viewModel: ExamineNotesViewModel,
    onBack: () -> Unit,
) {
    // `collectAsState` recomposes the screen on each new `uiState` emission, and every branch
    // below reads this one snapshot.
    val state by viewModel.uiState.collectAsState()
    UpdateDefaultSystemBarsAppearance()
    // This listener is handed to each `NoteItemView`. A tap on a note becomes `Edit` and a delete
    // gesture becomes `Delete`, each carrying the item's `DraftNoteState`.
    val itemClickListener = object : NoteClickListener {
        override fun onClick(noteState: DraftNoteState) {
            viewModel.onAction(NotesAction.Edit(noteState))
        }

        override fun deleteNote(noteState: DraftNoteState) {
            viewModel.onAction(NotesAction.Delete(noteState))
        }
    }
    // System back leaves the screen only when both `editingNote` and `addingNoteType` are null.
    // The header back at `onBackClick` checks only `addingNoteType`. So with a note being edited
    // but no type set, header back calls `onBack` while system back sends `Back`.
    BackHandler {
        if (state.editingNote == null && state.addingNoteType == null) {
            onBack()
        } else {
            viewModel.onAction(NotesAction.Back)
        }
    }
    // The background is applied before `statusBarsPadding` and `imePadding`. It therefore fills
    // the area behind the status bar and keyboard, while the content is pushed clear of them.
    Column(
        modifier = modifier
            .fillMaxSize()
            .buttonNavigationBarsPadding()
            .background(VelteZaTheme.colors.background)
            .statusBarsPadding()
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title comes from `state.headerRes`, so the view model decides which header text each
        // mode shows.
        ScreenHeader(
            title = stringResource(state.headerRes),
            onBackClick = {
                if (state.addingNoteType == null) {
                    onBack()
                } else {
                    viewModel.onAction(NotesAction.Back)
                }
            },
            trailingContent = {
                // Pushes the delete button to the end of the header
                Spacer(Modifier.weight(1f))
                if (state.editingNote != null && state.deleteNoteEnabled) {
                    // The delete button appears only while a note is being edited and
                    // `deleteNoteEnabled` is true. It sends `DeleteClicked` rather than `Delete`,
                    // which leaves the next step to the view model.
                    IconOnlyCircleButton(
                        iconResId = R.drawable.ic_delete_route_v2,
                        modifier = Modifier.size(48.dp),
                        contentDescription = "Delete",
                        onClick = { viewModel.onAction(NotesAction.DeleteClicked) }
                    )
                }
            },
            textStyle = velteZaAppTypography.text22Regular,
            textColor = VelteZaTheme.colors.textNormal
        )
        if (state.addingNoteType == null) {
            // `weight(1f)` gives the list all height left over by the header and footer, so the
            // footer stays pinned to the bottom.
            LazyColumn(
                modifier = Modifier.weight(1f),
            ) {
                // Items are keyed by `note.dbId`, and LazyColumn requires keys to be unique. Two
                // notes sharing a `dbId` would make the list throw, while stable keys keep item
                // state attached to the right note when the list changes.
                itemsIndexed(
                    state.notes,
                    key = { _, item -> item.note.dbId },
                    contentType = { _, _ -> null }
                ) { _, item ->
                    AnimatedVisibility(
                        visible = true,
                        exit = fadeOut() + slideOutVertically { -it }
                    ) {
                        Column {
                            // Each row is a full-width `NoteItemView` followed by a divider, both
                            // routed through the shared listener.
                            NoteItemView(
                                modifier = Modifier.fillMaxWidth(), item, itemClickListener
                            )
                            VelteZaHorizontalDivider()
                        }
                    }
                }
            }
        } else {
            // The editor is chosen by `addingNoteType`. Photo, video and voice editors also need
            // `editingNote`, and draw nothing while it is null. Any other type draws nothing at
            // all.
            when (state.addingNoteType) {
                // Each keystroke sends `TextNoteChanged` with the new text, and the shown value is
                // read back from `state.noteText`. Done is clickable only when `state.doneEnabled`
                // is true.
                WorkflowNoteType.TEXT -> SingleLineTextView(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    value = state.noteText,
                    placeholder = "",
                    doneEnabled = state.doneEnabled,
                    onValueChange = { viewModel.onAction(NotesAction.TextNoteChanged(it)) },
                    onDoneClick = { viewModel.onAction(NotesAction.DoneClicked) }
                )

                WorkflowNoteType.PHOTO -> state.editingNote?.let { PhotoNoteView(Modifier, it) }
                WorkflowNoteType.VIDEO -> state.editingNote?.let { VideoNoteView(Modifier, it) }
                WorkflowNoteType.VOICE -> state.editingNote?.let { VoiceNoteView(Modifier, it) }
                else -> {}
            }
        }
        // The footer appears only in list mode and only when `addButtonVisible` is true. Its own
        // `imePadding` lifts it above the keyboard.
        if (state.addingNoteType == null && state.addButtonVisible) {
            ShadowFooter(
                modifier = Modifier
                    .fillMaxWidth()
                    .imePadding()
            ) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .background(VelteZaTheme.colors.background)
                        .padding(horizontal = velteZaAppDimens.extraLargeSpacing)
                        .padding(vertical = velteZaAppDimens.mediumSpacing)
                        .gestureNavigationBarsPadding()
                ) {
                    // Adding a note only sends `AddNoteClicked`. The view model then sets
                    // `addingNoteType`, which switches this screen into the editor branch.
                    VelteZaButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.add_note),
                        startIconResId = R.drawable.ic_plus,
                        style = VelteZaButtonStyle.ACCENT,
                        onClick = { viewModel.onAction(NotesAction.AddNoteClicked) }
                    )
                }
            }
        }
    }
}
