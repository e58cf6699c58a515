/*
 * Renders the add/edit note form in Compose: a header, a card of activity-type and custom-type
 * fields, a note text section with a length limit, an attachment picker or preview, and a Done
 * button. LegacyAddEditNoteScreen collects the view model's uiState and passes it to
 * LegacyAddEditNoteContent, which keeps no state of its own and turns every user input into a
 * LegacyAddEditNoteAction sent to viewModel::onAction. The screen therefore changes only when a
 * new state is emitted. One-off events from viewModel.events go to LegacyAddEditNoteEventCollector
 * together with the navigation callbacks. Number and decimal fields run their raw text through the
 * top-level filters before any action is sent, and tablet landscape gets its own background, a
 * header delete button and a right-aligned Done button.
 */
package com.velteza.legacynotes.presentation.addeditnote

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.velteza.legacynotes.R
import com.velteza.legacynotes.api.model.NoteCustomTypeFieldType
import com.velteza.alvevik.core.compose.components.AppDialog
import com.velteza.alvevik.core.compose.components.ButtonStyles
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.VelteZaVerticalDivider
import com.velteza.alvevik.core.compose.components.ShadowColumn
import com.velteza.alvevik.core.compose.components.ShadowFooter
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateDefaultSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.buttonNavigationBarsPadding
import com.velteza.alvevik.core.compose.utils.gestureNavigationBarsPadding
import com.velteza.alvevik.core.design.system.R as DesignSystemResources

/**
 * The note is never cut to this length. NoteSectionCard shows an error once the text is longer
 * than this, and both Done buttons are disabled then. A note of exactly 1,000 characters is still
 * accepted because both checks compare with strict greater-than or with less-than-or-equal.
 */
private const val NOTE_MAX_LENGTH = 1_000
/**
 * Keeps only characters for which Char.isDigit is true, so "1a2-3" becomes "123". A minus sign or
 * decimal point is dropped, not rejected. Unicode digits outside 0-9 also pass the check.
 */
private val numberFilter: (String) -> String = { input -> input.filter { it.isDigit() } }
/**
 * Keeps digits and dots, then keeps only the first dot. For example, "1.2.3" passes the first
 * filter unchanged, firstDot is 1, before is "1." and after is "23", so the result is "1.23". A
 * comma is removed outright, so "1,5" becomes "15", and a leading dot as in ".5" is kept.
 */
private val decimalFilter: (String) -> String = { input ->
    // Allow digits and at most one decimal separator
    val raw = input.filter { it.isDigit() || it == '.' }
    val firstDot = raw.indexOf('.')
    if (firstDot == -1) raw else {
        // The end index firstDot + 1 includes the first dot in before. No other dot can be in it,
        // because this is the first one.
        val before = raw.substring(0, firstDot + 1)
        // Dots after the first one are removed here, while the digits around them are kept.
        val after = raw.substring(firstDot + 1).filter { it.isDigit() }
        before + after
    }
}

/**
 * Draws a fixed 72dp bar with an optional back button, a title and optional trailing content, and
 * a divider underneath. LegacyAddEditNoteContent calls it with showDivider = true and, on tablet,
 * a delete button as trailing.
 */
@Composable
fun AddEditHeader(
    title: String,
    onBack: () -> Unit,
    showBack: Boolean = true,
    isTablet: Boolean,
    showDivider: Boolean = false,
    trailing: (@Composable RowScope.() -> Unit)? = null,
) {
    Column {
        // The tablet background matches the outer Column in LegacyAddEditNoteContent, so the
        // header blends into the screen behind it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = if (isTablet) {
                        VelteZaTheme.colors.backgroundUnderlay2
                    } else {
                        VelteZaTheme.colors.background
                    },
                )
                .padding(start = VelteZaTheme.dimens.smallSpacing)
                .padding(end = VelteZaTheme.dimens.mediumSpacing)
                .height(72.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Back button
            if (showBack) {
                IconOnlyCircleButton(
                    iconResId = DesignSystemResources.drawable.ic_arrow_left,
                    contentDescription = "Back",
                    modifier = Modifier.size(48.dp),
                    onClick = onBack,
                )
            }

            // weight(1f) makes the title take all width that the back button and trailing content
            // leave. This pushes the trailing content to the end of the row.
            Text(
                text = title,
                style = velteZaAppTypography.text24Regular,
                color = VelteZaTheme.colors.textHard,
                modifier = Modifier
                    .padding(start = VelteZaTheme.dimens.mediumSpacing)
                    .weight(1f),
            )

            // trailing runs in this Row's scope, so the caller's content can use RowScope
            // modifiers such as weight or align.
            if (trailing != null) {
                trailing()
            }
        }
        // The divider is always drawn. Only its shadow depends on showDivider, and clip = false
        // lets that shadow spread past the divider's bounds.
        VelteZaHorizontalDivider(
            modifier = if (showDivider) {
                Modifier.shadow(
                    elevation = 8.dp,
                    clip = false,
                    spotColor = VelteZaTheme.colors.strokeNormal,
                )
            } else {
                Modifier
            },
        )
    }
}

/**
 * Draws one picker cell: an icon above a label, centred, and the whole column is the click target.
 * The caller passes weight and fillMaxHeight through modifier so the four cells share the row
 * equally.
 */
@Composable
private fun AttachmentButton(
    modifier: Modifier,
    iconRes: Int,
    label: String,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(
            VelteZaTheme.dimens.extraSmallSpacing,
            Alignment.CenterVertically,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = label,
            modifier = Modifier.size(28.dp),
            tint = VelteZaTheme.colors.textSoft,
        )
        Text(
            text = label,
            style = velteZaAppTypography.text12SemiBold,
            color = VelteZaTheme.colors.textNormal,
        )
    }
}

/**
 * Draws the "attachment" section. With no attachment it shows four picker buttons; otherwise it
 * shows the preview composable that matches type. title is the state's filePath and is handed to
 * the preview unchanged, and a null onClearAttachment reaches the preview when clearing is not
 * allowed.
 */
@Composable
private fun AttachmentSection(
    title: String,
    type: AttachmentPreviewType?,
    onClearAttachment: (() -> Unit)?,
    onAction: (LegacyAddEditNoteAction) -> Unit,
) {
    Column {
        // The 36dp box with top padding and bottom-start alignment places the section label just
        // above the card. NoteSectionCard uses the same pattern so both labels line up.
        Box(
            modifier = Modifier
                .height(36.dp)
                .padding(start = VelteZaTheme.dimens.mediumSpacing)
                .fillMaxWidth()
                .padding(top = velteZaAppDimens.mediumSpacing),
            contentAlignment = Alignment.BottomStart,
        ) {
            Text(
                text = stringResource(R.string.attachment).uppercase(),
                style = velteZaAppTypography.text12SemiBold,
                color = VelteZaTheme.colors.textSoft,
                modifier = Modifier.padding(bottom = VelteZaTheme.dimens.smallSpacing),
            )
        }
        // A null type means no attachment has been chosen yet. Each enum value maps to exactly one
        // preview composable.
        when (type) {
            // shadow comes before clip in the chain, so the shadow is drawn outside the rounded
            // shape instead of being cut off by it.
            null -> Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(68.dp)
                    .shadow(
                        elevation = 8.dp,
                        shape = VelteZaTheme.shapes.medium,
                        clip = false,
                        spotColor = VelteZaTheme.colors.strokeNormal,
                    )
                    .clip(VelteZaTheme.shapes.medium)
                    .background(color = VelteZaTheme.colors.background),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each picker only sends its Open action. What opens next is decided through the
                // view model and the event collector.
                AttachmentButton(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    iconRes = DesignSystemResources.drawable.ic_camera,
                    label = stringResource(R.string.camera),
                    onClick = { onAction(LegacyAddEditNoteAction.OpenCamera) },
                )
                VelteZaVerticalDivider()
                AttachmentButton(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    iconRes = DesignSystemResources.drawable.ic_photo,
                    label = stringResource(R.string.note_gallery),
                    onClick = { onAction(LegacyAddEditNoteAction.OpenGallery) },
                )
                VelteZaVerticalDivider()
                AttachmentButton(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    iconRes = DesignSystemResources.drawable.ic_sign,
                    label = stringResource(R.string.signature),
                    onClick = { onAction(LegacyAddEditNoteAction.OpenSignature) },
                )
                VelteZaVerticalDivider()
                AttachmentButton(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    iconRes = DesignSystemResources.drawable.ic_voice,
                    label = stringResource(R.string.record),
                    onClick = { onAction(LegacyAddEditNoteAction.OpenVoice) },
                )
            }

            // The photo, video, voice, signature and PDF branches all pass the same two arguments
            // and differ only in the composable called.
            AttachmentPreviewType.PHOTO -> ImageAttachmentPreview(
                title,
                onClearAttachment,
            )

            AttachmentPreviewType.VIDEO -> VideoAttachmentPreview(
                title,
                onClearAttachment,
            )

            AttachmentPreviewType.VOICE -> VoiceAttachmentPreview(
                title,
                onClearAttachment,
            )

            AttachmentPreviewType.SIGNATURE -> SignatureAttachmentPreview(
                title,
                onClearAttachment,
            )

            AttachmentPreviewType.PDF -> PdfAttachmentPreview(
                title,
                onClearAttachment,
            )
        }
    }
}

/**
 * Shows the required activity-type row first, then one row per entry in state.customTypes, in list
 * order. Each custom row's text is read from customTypeAnswers by the type's id, and every edit is
 * sent back keyed by that id.
 */
@Composable
private fun InputFieldsCard(
    state: LegacyAddEditNoteScreenState,
    onAction: (LegacyAddEditNoteAction) -> Unit,
) {
    ShadowColumn(modifier = Modifier.fillMaxWidth()) {
        val typeLabel = stringResource(R.string.type_required)
        // With no activity type chosen, the "select type" string fills the value slot, and
        // isPlaceholder below greys it out.
        val selectedLabel = state.selectedActivityType?.displayName
            ?: stringResource(R.string.select_type)

        // In RowItem, isSelected = true adds a red asterisk after the title. It is set here only,
        // so only the activity-type row looks required.
        RowItem(
            title = typeLabel,
            value = selectedLabel,
            showArrow = true,
            isSelected = true,
            isPlaceholder = state.selectedActivityType == null,
            onClick = { onAction(LegacyAddEditNoteAction.OpenActivityTypeSelection) },
        )

        // The divider is drawn before each custom row, so the card has dividers between rows but
        // none after the last one.
        state.customTypes.forEach { customType ->
            VelteZaHorizontalDivider()
            // orEmpty turns a missing answer into "", so a custom type with no answer yet shows as
            // empty, not as an error.
            val value = state.customTypeAnswers[customType.id].orEmpty()

            when (customType.fieldType) {
                // ifBlank also treats a whitespace-only answer as missing and shows "not
                // selected". Because isPlaceholder is false, that text gets the normal value
                // colour, not the grey placeholder colour.
                NoteCustomTypeFieldType.SELECTOR -> {
                    RowItem(
                        title = customType.type,
                        value = value.ifBlank {
                            stringResource(R.string.not_selected)
                        },
                        showArrow = true,
                        isSelected = false,
                        isPlaceholder = false,
                        onClick = {
                            onAction(LegacyAddEditNoteAction.OpenCustomTypeSelector(customType.id))
                        },
                    )
                }

                // Free text has no filter, so the raw field value goes straight into
                // UpdateCustomTypeAnswer.
                NoteCustomTypeFieldType.TEXT -> {
                    TextInputRow(
                        label = customType.type,
                        hint = stringResource(R.string.value),
                        value = value,
                        keyboardType = KeyboardType.Text,
                        onValueChange = {
                            onAction(LegacyAddEditNoteAction.UpdateCustomTypeAnswer(customType.id, it))
                        },
                    )
                }

                // numberFilter is applied inside TextInputRow before onValueChange, so the answer
                // stored for this id holds only digits. "0" is just the hint and is never stored.
                NoteCustomTypeFieldType.NUMBER -> {
                    TextInputRow(
                        label = customType.type,
                        hint = "0",
                        value = value,
                        keyboardType = KeyboardType.Number,
                        onValueChange = {
                            onAction(LegacyAddEditNoteAction.UpdateCustomTypeAnswer(customType.id, it))
                        },
                        filter = numberFilter,
                    )
                }

                // decimalFilter lets through at most one dot, but still allows values such as "."
                // or "5.". The number keyboard only limits what is offered, not what can be
                // pasted.
                NoteCustomTypeFieldType.DECIMAL -> {
                    TextInputRow(
                        label = customType.type,
                        hint = "0.0",
                        value = value,
                        keyboardType = KeyboardType.Decimal,
                        onValueChange = {
                            onAction(LegacyAddEditNoteAction.UpdateCustomTypeAnswer(customType.id, it))
                        },
                        filter = decimalFilter,
                    )
                }
            }
        }
    }
}

/**
 * Builds the whole form from state and forwards every interaction to onAction. It keeps no state,
 * so anything on screen, including the discard dialog, comes from the state passed in.
 */
@Composable
fun LegacyAddEditNoteContent(
    state: LegacyAddEditNoteScreenState,
    showBack: Boolean = true,
    onAction: (LegacyAddEditNoteAction) -> Unit,
    isTablet: Boolean,
) {
    UpdateDefaultSystemBarsAppearance()
    // System back is always intercepted while this content is shown. It becomes a BackPressed
    // action, so leaving the screen depends on how the view model handles that action, the same as
    // the header's back button.
    BackHandler {
        onAction(LegacyAddEditNoteAction.BackPressed)
    }

    // Both the Cancel button and closing the dialog send DiscardCancelled, so only the confirm
    // button leads to DiscardConfirmed.
    if (state.showDiscardDialog) {
        AppDialog(
            title = stringResource(R.string.discard_changes_title),
            text = stringResource(R.string.discard_changes_message),
            btnConfirmText = stringResource(R.string.discard),
            btnNegativeText = stringResource(R.string.cancel),
            onClickConfirm = { onAction(LegacyAddEditNoteAction.DiscardConfirmed) },
            onClickNegative = { onAction(LegacyAddEditNoteAction.DiscardCancelled) },
            onClose = { onAction(LegacyAddEditNoteAction.DiscardCancelled) },
            buttonStyles = ButtonStyles(
                positiveStyle = VelteZaButtonStyle.DANGER,
                negativeStyle = VelteZaButtonStyle.NEUTRAL,
            ),
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .buttonNavigationBarsPadding()
            .background(
                color = if (isTablet) {
                    VelteZaTheme.colors.backgroundUnderlay2
                } else {
                    VelteZaTheme.colors.background
                },
            )
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        // The title is chosen from isEditMode only. The same layout serves both adding and
        // editing.
        AddEditHeader(
            title = stringResource(
                if (state.isEditMode) {
                    R.string.edit_note
                } else {
                    R.string.add_note
                },
            ),
            onBack = { onAction(LegacyAddEditNoteAction.BackPressed) },
            showBack = showBack,
            isTablet = isTablet,
            showDivider = true,
            trailing = {
                if (isTablet && state.isEditMode && state.deleteEnabled) {
                    // Shown only when all three conditions hold: tablet, edit mode and
                    // deleteEnabled. The phone layout has no delete control in this content.
                    IconOnlyCircleButton(
                        iconResId = R.drawable.ic_delete_route_v2,
                        contentDescription = stringResource(R.string.delete_menu_item),
                        modifier = Modifier.size(48.dp),
                        colors = IconButtonDefaults.iconButtonColors(
                            containerColor = VelteZaTheme.colors.backgroundUnderlay2,
                            contentColor = VelteZaTheme.colors.textSoft,
                        ),
                        onClick = { onAction(LegacyAddEditNoteAction.Delete) },
                    )
                }
            },
        )

        // weight(1f) gives the scroll area all height the header and footer leave, which keeps the
        // Done button at the bottom. verticalScroll comes before padding, so the padding scrolls
        // with the content.
        Column(
            modifier = Modifier
                .weight(1f)
                .background(VelteZaTheme.colors.backgroundUnderlay2)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = velteZaAppDimens.extraLargeSpacing)
                .padding(vertical = velteZaAppDimens.extraLargeSpacing),
        ) {
            InputFieldsCard(
                state = state,
                onAction = onAction,
            )

            Spacer(modifier = Modifier.height(VelteZaTheme.dimens.mediumSpacing))

            // NoteSectionCard takes the same NOTE_MAX_LENGTH that the Done buttons below use, so
            // the error and the disabled button appear together.
            NoteSectionCard(
                noteText = state.noteText,
                maxLength = NOTE_MAX_LENGTH,
                onAction = onAction,
            )

            Spacer(modifier = Modifier.height(VelteZaTheme.dimens.mediumSpacing))
            // When canClearAttachment is false, the preview composable gets a null callback
            // instead of a ClearAttachment action.
            AttachmentSection(
                title = state.filePath,
                type = state.attachmentPreviewType,
                onClearAttachment = if (state.canClearAttachment) {
                    { onAction(LegacyAddEditNoteAction.ClearAttachment) }
                } else {
                    null
                },
                onAction = onAction,
            )
        }
        // The phone layout puts a full-width Done button in a shadowed footer. The tablet layout
        // uses a plain divider and aligns the button to the end.
        if (!isTablet) {
            ShadowFooter(
                modifier = Modifier.fillMaxWidth(),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(VelteZaTheme.colors.background)
                        .padding(horizontal = velteZaAppDimens.extraLargeSpacing)
                        .padding(vertical = velteZaAppDimens.mediumSpacing)
                        .gestureNavigationBarsPadding(),
                ) {
                    // Enabled only when the view model's doneEnabled flag is true and the note is
                    // within the limit. For example, 1,001 characters disables the button even if
                    // doneEnabled is true.
                    VelteZaButton(
                        text = stringResource(R.string.done),
                        style = VelteZaButtonStyle.ACCENT,
                        isEnabled = state.doneEnabled && state.noteText.length <= NOTE_MAX_LENGTH,
                        onClick = { onAction(LegacyAddEditNoteAction.Save) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        } else {
            VelteZaHorizontalDivider()
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(VelteZaTheme.colors.backgroundUnderlay2)
                    .padding(horizontal = velteZaAppDimens.extraLargeSpacing)
                    .padding(vertical = velteZaAppDimens.mediumSpacing)
                    .gestureNavigationBarsPadding(),
            ) {
                // Uses the same enable rule as the phone button, so the two layouts accept and
                // refuse the same states.
                VelteZaButton(
                    text = stringResource(R.string.done),
                    style = VelteZaButtonStyle.ACCENT,
                    isEnabled = state.doneEnabled && state.noteText.length <= NOTE_MAX_LENGTH,
                    onClick = { onAction(LegacyAddEditNoteAction.Save) },
                    modifier = Modifier.align(Alignment.CenterEnd),
                )
            }
        }
    }
}

/**
 * Connects the view model to the stateless content and to navigation. The tablet layout is used
 * only for TABLET_LANDSCAPE, so a tablet in portrait gets the phone layout.
 */
@Composable
fun LegacyAddEditNoteScreen(
    viewModel: LegacyAddEditNoteViewModel,
    showBack: Boolean = true,
    onBack: () -> Unit,
    onSaved: (Long) -> Unit,
    onNavigateToTypeSelection: (String?) -> Unit,
    onNavigateToCustomTypeSelector: (Int, String) -> Unit,
    onOpenSignature: (Long, String) -> Unit,
    onOpenVoice: () -> Unit,
    onOpenCamera: () -> Unit,
    onOpenGallery: () -> Unit,
) {
    // collectAsState recomposes the content each time uiState emits, starting from its current
    // value.
    val state by viewModel.uiState.collectAsState()
    val isTabletLandscape = currentDeviceSizeConfiguration() ==
        DeviceSizeConfiguration.TABLET_LANDSCAPE
    // The Unit key starts this collector once when the screen enters composition and keeps it
    // running until the screen leaves. The collector keeps the callbacks captured at that first
    // composition; later recompositions do not replace them.
    LaunchedEffect(Unit) {
        viewModel.events.collect(
            LegacyAddEditNoteEventCollector(
                onSaved,
                onNavigateToTypeSelection,
                onNavigateToCustomTypeSelector,
                onOpenSignature,
                onOpenVoice,
                onOpenCamera,
                onOpenGallery,
                onBack,
            ),
        )
    }

    // The method reference sends every action straight to the view model, with no filtering or
    // batching in between.
    LegacyAddEditNoteContent(
        state = state,
        showBack = showBack,
        onAction = viewModel::onAction,
        isTablet = isTabletLandscape,
    )
}

@Composable
@LightAndDarkThemePreview
private fun LegacyAddNoteScreenPreview() {
    VelteZaTheme {
    }
}

/**
 * Shows the note label and an unconstrained multi-line text field. When the text is longer than
 * maxLength, it adds a red 2dp divider and a message that fills in the current length and the
 * limit, for example 1005 and 1000.
 */
@Composable
private fun NoteSectionCard(
    noteText: String,
    maxLength: Int,
    onAction: (LegacyAddEditNoteAction) -> Unit,
) {
    // Strictly greater-than, so text at exactly maxLength is still valid.
    val isOverLimit = noteText.length > maxLength

    Column {
        Box(
            modifier = Modifier
                .height(36.dp)
                .padding(start = VelteZaTheme.dimens.mediumSpacing)
                .fillMaxWidth()
                .padding(top = velteZaAppDimens.mediumSpacing),
            contentAlignment = Alignment.BottomStart,
        ) {
            Text(
                text = stringResource(id = R.string.note_section).uppercase(),
                style = velteZaAppTypography.text12SemiBold,
                color = VelteZaTheme.colors.textSoft,
                modifier = Modifier.padding(bottom = VelteZaTheme.dimens.smallSpacing),
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 8.dp,
                    shape = VelteZaTheme.shapes.medium,
                    clip = false,
                    spotColor = VelteZaTheme.colors.strokeNormal,
                )
                .clip(VelteZaTheme.shapes.medium)
                .background(VelteZaTheme.colors.background),
        ) {
            // The field sets no length limit. Every change, even one past maxLength, is sent as
            // UpdateNoteText, and the limit is only reported below.
            BasicTextField(
                value = noteText,
                onValueChange = { onAction(LegacyAddEditNoteAction.UpdateNoteText(it)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(velteZaAppDimens.mediumSpacing),
                textStyle = velteZaAppTypography.text16Regular.copy(color = VelteZaTheme.colors.textNormal),
                cursorBrush = SolidColor(VelteZaTheme.colors.textNormal),
                decorationBox = { innerTextField ->
                    if (noteText.isEmpty()) {
                        // The hint is drawn only while the note is empty. innerTextField is still
                        // called after it, because BasicTextField needs its decorationBox to call
                        // the inner field for the text to be editable.
                        Text(
                            text = stringResource(id = R.string.note_text_hint),
                            style = velteZaAppTypography.text16Regular,
                            color = VelteZaTheme.colors.textSofter,
                        )
                    }
                    innerTextField()
                },
            )

            if (isOverLimit) {
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 2.dp,
                    color = VelteZaTheme.colors.accentDanger,
                )
                Text(
                    text = stringResource(
                        id = R.string.note_text_length_exceeded,
                        noteText.length,
                        maxLength,
                    ),
                    style = velteZaAppTypography.text14Regular,
                    color = VelteZaTheme.colors.accentDanger,
                    modifier = Modifier.padding(
                        horizontal = velteZaAppDimens.mediumSpacing,
                        vertical = velteZaAppDimens.smallSpacing,
                    ),
                )
            }
        }
    }
}

/**
 * Shows a title over a value, with an optional arrow at the end. isSelected adds a red asterisk to
 * the title, and isPlaceholder switches the value to the softer colour.
 */
@Composable
fun RowItem(
    title: String,
    value: String,
    showArrow: Boolean,
    isSelected: Boolean = false,
    isPlaceholder: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // The click modifier comes before the padding, so the padded area is also tappable. With a
    // null onClick the row is not clickable at all.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable { onClick() } else Modifier)
            .padding(horizontal = velteZaAppDimens.mediumSpacing)
            .padding(vertical = velteZaAppDimens.smallSpacing + 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
        ) {
            if (isSelected) {
                // Title followed by a red asterisk
                Text(
                    text = buildAnnotatedString {
                        append(title)
                        // Only the asterisk gets the red span. The rest of the title keeps the
                        // textHard colour set on the Text.
                        withStyle(style = SpanStyle(color = VelteZaLiteralColorValues.red0)) {
                            append("*")
                        }
                    },
                    style = velteZaAppTypography.text16Regular,
                    color = VelteZaTheme.colors.textHard,
                )
            } else {
                Text(
                    text = title,
                    style = velteZaAppTypography.text16Regular,
                    color = VelteZaTheme.colors.textHard,
                )
            }
            Text(
                text = value,
                style = velteZaAppTypography.text14Regular,
                color = if (isPlaceholder) {
                    VelteZaTheme.colors.textSoft
                } else {
                    VelteZaTheme.colors.textNormal
                },
            )
        }
        // The arrow is decorative and has no content description, so screen readers get the title
        // and value only.
        if (showArrow) {
            Icon(
                painter = painterResource(id = DesignSystemResources.drawable.ic_small_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = VelteZaTheme.colors.textSoft,
            )
        }
    }
}

/**
 * Shows a label above a single-line field that displays value from state. Each raw edit goes
 * through filter, when one is given, before onValueChange. Typing "12a" into a number field yields
 * "12", so the state and the field stay at "12" and the rejected character never shows.
 */
@Composable
private fun TextInputRow(
    label: String,
    hint: String,
    value: String,
    keyboardType: KeyboardType,
    onValueChange: (String) -> Unit,
    filter: ((String) -> String)? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = velteZaAppDimens.mediumSpacing)
            .padding(end = velteZaAppDimens.mediumSpacing)
            .padding(vertical = velteZaAppDimens.smallSpacing),
    ) {
        Text(
            text = label,
            style = velteZaAppTypography.text12Regular,
            color = VelteZaTheme.colors.textSoft,
        )
        // The decorationBox shows the hint only while value is empty, then always calls
        // innerTextField, as BasicTextField requires.
        BasicTextField(
            value = value,
            onValueChange = { raw -> onValueChange(filter?.invoke(raw) ?: raw) },
            modifier = Modifier.fillMaxWidth(),
            textStyle = velteZaAppTypography.text16Regular.copy(color = VelteZaTheme.colors.textHard),
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            singleLine = true,
            cursorBrush = SolidColor(VelteZaTheme.colors.textHard),
            decorationBox = { innerTextField ->
                if (value.isEmpty()) {
                    Text(
                        text = hint,
                        style = velteZaAppTypography.text16Regular,
                        color = VelteZaTheme.colors.textSoft,
                    )
                }
                innerTextField()
            },
        )
    }
}
