/*
 * Renders a read-only preview of a note. The screen entry collects the view model's state and
 * passes each snapshot to the content composable. That composable lays out a header, then a card
 * of type rows, then either questionnaire rows or free-text content depending on the note type,
 * and finally an optional attachment section. The private section composables only read fields
 * from the state passed to them. Back and edit actions come from the caller, while delete is sent
 * back to the view model.
 */
package com.velteza.legacynotes.presentation.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velteza.legacynotes.R
import com.velteza.legacynotes.presentation.addeditnote.AddEditHeader
import com.velteza.legacynotes.presentation.addeditnote.AttachmentPreviewType
import com.velteza.legacynotes.presentation.addeditnote.ImageAttachmentPreview
import com.velteza.legacynotes.presentation.addeditnote.PdfAttachmentPreview
import com.velteza.legacynotes.presentation.addeditnote.RowItem
import com.velteza.legacynotes.presentation.addeditnote.SignatureAttachmentPreview
import com.velteza.legacynotes.presentation.addeditnote.VideoAttachmentPreview
import com.velteza.legacynotes.presentation.addeditnote.VoiceAttachmentPreview
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.ShadowColumn
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateDefaultSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.buttonNavigationBarsPadding
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration
import com.velteza.workflow.api.model.WorkflowNoteType
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.statusBarsPadding

/**
 * Stateless layout driven entirely by the passed state; the edit and delete callbacks default to
 * no-ops, so callers that never show those buttons can omit them.
 */
@Composable
fun LegacyNotePreviewContent(
    state: LegacyNotePreviewState,
    isEditing: Boolean = true,
    onBackClicked: () -> Unit,
    onEditClicked: () -> Unit = {},
    onDeleteClicked: () -> Unit = {},
) {
    val deviceSize = currentDeviceSizeConfiguration()
    // Only the tablet landscape configuration gets the underlay background and a trailing header
    // button; every other size configuration uses the plain background and shows no button.
    val isTabletLandscape = deviceSize == DeviceSizeConfiguration.TABLET_LANDSCAPE
    UpdateDefaultSystemBarsAppearance()

    val background = if (isTabletLandscape) {
        VelteZaTheme.colors.backgroundUnderlay2
    } else {
        VelteZaTheme.colors.background
    }

    // Modifier order matters here. The button navigation bar padding comes before the background,
    // so that strip is left unpainted. Status and navigation bar padding come after it, so the
    // background colour still fills behind those bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .buttonNavigationBarsPadding()
            .background(background)
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val title = stringResource(id = R.string.note_section)

        // The back control is tied to isEditing, so passing false hides it even though
        // onBackClicked is still supplied.
        AddEditHeader(
            title,
            onBackClicked,
            showBack = isEditing,
            isTablet = isTabletLandscape,
            showDivider = true,
            trailing = {
                when {
                    // The when shows at most one button, and edit takes priority. With editable
                    // and deleteEnabled both true, only edit appears. Delete appears only when the
                    // note is not editable and deletion is enabled.
                    isTabletLandscape && state.editable -> {
                        IconOnlyCircleButton(
                            iconResId = R.drawable.ic_edit,
                            modifier = Modifier.size(48.dp),
                            contentDescription = stringResource(R.string.edit_menu_item),
                            colors = IconButtonDefaults.iconButtonColors(
                                VelteZaTheme.colors.backgroundUnderlay2,
                                VelteZaTheme.colors.textSoft,
                            ),
                            onClick = onEditClicked,
                        )
                    }

                    isTabletLandscape && !state.editable && state.deleteEnabled -> {
                        IconOnlyCircleButton(
                            iconResId = R.drawable.ic_delete_route_v2,
                            modifier = Modifier.size(48.dp),
                            contentDescription = stringResource(R.string.delete_menu_item),
                            colors = IconButtonDefaults.iconButtonColors(
                                VelteZaTheme.colors.backgroundUnderlay2,
                                VelteZaTheme.colors.textSoft,
                            ),
                            onClick = onDeleteClicked,
                        )
                    }
                }
            },
        )

        // weight(1f) gives the body all height left below the header. Padding applied after
        // verticalScroll sits inside the scrolled content, so it scrolls along with the cards.
        Column(
            modifier = Modifier
                .weight(1f)
                .background(VelteZaTheme.colors.backgroundUnderlay2)
                .safeDrawingPadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = velteZaAppDimens.extraLargeSpacing)
                .padding(top = velteZaAppDimens.extraLargeSpacing)
                .padding(bottom = velteZaAppDimens.extraLargeSpacing),
        ) {
            ShadowColumn(modifier = Modifier.fillMaxWidth()) {
                // The type row exists only when an activity type is selected; a null type simply
                // omits it.
                state.selectedActivityType?.let { activityType ->
                    RowItem(
                        title = stringResource(R.string.type_required),
                        value = activityType.displayName,
                        showArrow = false,
                        isSelected = false,
                    )
                }

                state.customTypes.forEachIndexed { index, customType ->
                    val hasAdditionalRowsBefore = index > 0 || state.selectedActivityType != null
                    if (hasAdditionalRowsBefore) {
                        VelteZaHorizontalDivider()
                    }

                    // A custom type with no entry in the answer map becomes an empty string. That
                    // empty or blank answer is then shown as a dash, so the row never has an empty
                    // value.
                    val answer = state.customTypeAnswers[customType.id].orEmpty()
                    RowItem(
                        title = customType.type,
                        value = answer.ifBlank { "—" },
                        showArrow = false,
                        isSelected = false,
                    )
                }
            }

            Spacer(modifier = Modifier.height(VelteZaTheme.dimens.mediumSpacing))

            // Choice and answer notes always use the questionnaire layout, whatever their text
            // fields hold. Every other type shows a content card only when at least one text field
            // is non-blank, so a note with no text shows no empty card.
            when (state.noteType) {
                WorkflowNoteType.SINGLE_CHOICE,
                WorkflowNoteType.MULTI_CHOICE,
                WorkflowNoteType.ANSWER,
                -> NoteQuestionnaireSection(state)

                else -> {
                    if (state.displayText.isNotBlank() || state.strNoteContents.isNotBlank()) {
                        NoteContentSection(state)
                    }
                }
            }

            // The attachment block, including its spacer, is drawn only when a preview type is
            // set; filePath is passed through unchecked.
            state.attachmentPreviewType?.let { attachmentType ->
                Spacer(modifier = Modifier.height(VelteZaTheme.dimens.mediumSpacing))
                NoteAttachmentSection(
                    filePath = state.filePath,
                    type = attachmentType,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/**
 * Chooses one preview composable per attachment type under a shared uppercase header. Every branch
 * passes a null onClear callback.
 */
@Composable
private fun NoteAttachmentSection(
    filePath: String,
    type: AttachmentPreviewType,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionHeader(title = stringResource(R.string.attachment))

        when (type) {
            AttachmentPreviewType.PHOTO -> {
                ImageAttachmentPreview(path = filePath, onClear = null)
            }
            AttachmentPreviewType.VIDEO -> {
                VideoAttachmentPreview(path = filePath, onClear = null)
            }
            AttachmentPreviewType.VOICE -> {
                VoiceAttachmentPreview(path = filePath, onClear = null)
            }
            AttachmentPreviewType.SIGNATURE -> {
                SignatureAttachmentPreview(path = filePath, onClear = null)
            }
            AttachmentPreviewType.PDF -> {
                // The box takes the full width and derives its height from a fixed ratio below 1,
                // so it is taller than it is wide. The PDF preview is centred inside it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(0.7092199f),
                    contentAlignment = Alignment.Center,
                ) {
                    PdfAttachmentPreview(path = filePath, onClear = null)
                }
            }
        }
    }
}

/**
 * The caller invokes this only when at least one text field is non-blank, so one of the two
 * branches always renders.
 */
@Composable
private fun NoteContentSection(state: LegacyNotePreviewState) {
    ShadowColumn(modifier = Modifier.fillMaxWidth()) {
        // displayText takes precedence: when present it becomes the row title and strNoteContents
        // the value, even if the contents are blank. Otherwise the contents appear as standalone
        // body text.
        if (state.displayText.isNotBlank()) {
            RowItem(
                title = state.displayText,
                value = state.strNoteContents,
                showArrow = false,
                isSelected = false,
            )
        } else if (state.strNoteContents.isNotBlank()) {
            Text(
                text = state.strNoteContents,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(velteZaAppDimens.mediumSpacing),
                style = velteZaAppTypography.text16Regular,
                color = VelteZaTheme.colors.textNormal,
            )
        }
    }
}

/**
 * The question row is always drawn, even with blank title or content. Each answer then follows
 * below a divider, so zero answers leave just the question row.
 */
@Composable
private fun NoteQuestionnaireSection(state: LegacyNotePreviewState) {
    ShadowColumn(modifier = Modifier.fillMaxWidth()) {
        RowItem(
            title = state.questionTitle,
            value = state.questionContent,
            showArrow = false,
            isSelected = false,
        )

        state.questionAnswers.forEach { answer ->
            VelteZaHorizontalDivider()
            Text(
                text = answer,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = velteZaAppDimens.mediumSpacing)
                    .padding(
                        vertical = velteZaAppDimens.smallSpacing + velteZaAppDimens.extraSmallSpacing
                    ),
                style = velteZaAppTypography.text16Regular,
                color = VelteZaTheme.colors.textNormal,
            )
        }
    }
}

@Composable
private fun SectionHeader(title: String) {
    // Kotlin's uppercase() uses invariant-locale rules, so the header casing does not vary with
    // the device language.
    Text(
        text = title.uppercase(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = VelteZaTheme.dimens.mediumSpacing)
            .padding(top = velteZaAppDimens.mediumSpacing)
            .padding(bottom = velteZaAppDimens.smallSpacing),
        style = velteZaAppTypography.text12SemiBold,
        color = VelteZaTheme.colors.textSoft,
    )
}

@LightAndDarkThemePreview
@Composable
private fun LegacyNotePreviewContentPreview() {
    VelteZaTheme {
    }
}

/**
 * Connects the view model to the stateless content: state comes from the model, delete is handled
 * by the model, and back and edit are left to the caller.
 */
@Composable
fun LegacyNotePreviewScreen(
    model: LegacyNotePreviewViewModel,
    isEditing: Boolean = true,
    onBackClicked: () -> Unit,
    onEditClicked: () -> Unit = {},
) {
    // Delegating with `by` recomposes this screen whenever uiState emits a new value.
    val state by model.uiState.collectAsState()

    LegacyNotePreviewContent(
        state = state,
        isEditing = isEditing,
        onBackClicked = onBackClicked,
        onEditClicked = onEditClicked,
        onDeleteClicked = model::onDeleteClicked,
    )
}
