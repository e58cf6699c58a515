/*
 * Renders one legacy note as a list row with a type icon, optional label and content text, and a
 * local timestamp, plus an overflow menu and an optional swipe-to-reveal delete area. The
 * composable reads flags from LegacyNoteState to decide which menu entries exist and whether
 * horizontal swiping is enabled. The private helpers pick the icon and format the time. The swipe
 * offset drives both the foreground row's position and the delete area it uncovers. The row's
 * measured height is written back into state so the delete area matches it. Edit, delete and click
 * events are passed upward as callbacks carrying the same state object.
 */
package com.velteza.legacynotes.presentation.notes

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.velteza.legacynotes.R as AppResources
import com.velteza.legacynotes.api.model.LegacyNote
import com.velteza.legacynotes.data.utils.attachmentPreviewType
import com.velteza.legacynotes.presentation.addeditnote.AttachmentPreviewType
import com.velteza.alvevik.core.compose.components.PopupMenu
import com.velteza.alvevik.core.compose.components.PopupMenuItem
import com.velteza.alvevik.core.compose.components.buttons.IconOnlySquareButton
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.workflow.api.model.WorkflowNoteType
import com.velteza.alvevik.core.design.system.R as DesignSystemResources
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Width handed to PopupMenu, and also used to work out the horizontal offset that places the popup
 * relative to the menu button.
 */
private val POPUP_MENU_WIDTH = 160.dp
/**
 * Matches the 40dp size given to the menu button, so the popup offset lines up with that button's
 * edge.
 */
private val MENU_ICON_SIZE = 40.dp
/**
 * Action ids are compared in onItemClick; each one must stay unique, or a tap would run the wrong
 * callback.
 */
private const val ACTION_EDIT = 1
private const val ACTION_DELETE = 2

/**
 * Within the Box, later children draw on top, so the Row covers the delete Column until swiping
 * shifts it left. When the swipe offset reaches -sizePx (100dp), the Row has moved exactly the
 * 100dp width of the delete area, fully exposing it. The expanded parameter is not read anywhere
 * in the body.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LegacyNoteItemView(
    modifier: Modifier = Modifier,
    state: LegacyNoteState,
    selected: Boolean = false,
    expanded: Boolean = false,
    onDelete: (LegacyNoteState) -> Unit,
    onEdit: (LegacyNoteState) -> Unit,
    onClick: (LegacyNoteState) -> Unit,
) {
    // Local popup visibility: true from the menu button tap until PopupMenu reports a dismiss.
    var expandMenuAction by remember { mutableStateOf(false) }
    // Starts at state 0, the closed anchor at offset 0; state 1 means the row is dragged 100dp to
    // the left.
    val swipeableState = rememberSwipeableState(0)
    // Raw density factor, used below to turn pixel values into dp by dividing, e.g. 100dp at
    // density 2.5 is 250px and goes back to 100dp.
    val density = LocalDensity.current.density
    val sizePx = with(LocalDensity.current) { 100.dp.toPx() }
    val anchors = mapOf(0f to 0, -sizePx to 1) // Maps anchor points (in px) to states
    // Swiping is only attached when delete is allowed; otherwise the offset stays 0 and the delete
    // area stays hidden. FractionalThreshold(0.9f) requires a drag of 90% of the distance between
    // anchors, here 90dp, before the row settles on the other anchor.
    val swipeableModifier = if (state.swipeDeleteAvailable) Modifier.swipeable(
        state = swipeableState,
        anchors = anchors,
        thresholds = { _, _ -> FractionalThreshold(0.9f) },
        orientation = Orientation.Horizontal,
    ) else Modifier
    // Height of the foreground row in pixels; it stays 0 until the first layout pass reports a
    // size.
    var rowSize by remember { mutableIntStateOf(0) }
    // Rebuilt on every recomposition from the current flags; when neither flag is set the list is
    // empty and the menu button is not shown.
    val menuItems = mutableListOf<PopupMenuItem>().apply {
        if (state.editable) {
            add(
                PopupMenuItem(
                    actionId = ACTION_EDIT,
                    text = stringResource(AppResources.string.edit_menu_item),
                    startIcon = AppResources.drawable.ic_edit_route_v2,
                ),
            )
        }
        if (state.swipeDeleteAvailable) {
            add(
                PopupMenuItem(
                    actionId = ACTION_DELETE,
                    text = stringResource(AppResources.string.delete_menu_item),
                    startIcon = AppResources.drawable.ic_delete_route_v2,
                ),
            )
        }
    }
    // defaultMinSize keeps the item at least 48dp wide even if the parent offers less.
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = 48.dp)
            .fillMaxWidth()
            .then(swipeableModifier),
    ) {
        // Delete area revealed behind the row when it is swiped
        Column(
            modifier = Modifier
                .height(
                    (rowSize / density).dp,
                ).width(100.dp)
                .align(Alignment.CenterEnd)
                .background(VelteZaTheme.colors.accentDanger)
                .clickable {
                    // Taps on the uncovered delete area go through the same callback as the menu's
                    // delete entry.
                    onDelete(state)
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                modifier = Modifier.size(24.dp),
                painter = painterResource(AppResources.drawable.ic_delete_route_v2),
                tint = VelteZaTheme.colors.textOnAccentDanger,
                contentDescription = null,
            )
            Text(
                text = stringResource(AppResources.string.delete_menu_item),
                style = VelteZaTheme.typography.text12SemiBold,
                color = VelteZaTheme.colors.textOnAccentDanger,
            )
        }
        // The offset is converted from the swipeable's pixel value to dp, so a -250px offset at
        // density 2.5 moves the row 100dp left.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .offset(x = (swipeableState.offset.value / density).dp)
                .background(VelteZaTheme.colors.background)
                .background(
                    when {
                        // The selected tint is layered over the opaque theme background, so the
                        // delete area never shows through a selected row.
                        selected -> VelteZaTheme.colors.backgroundSelected
                        else -> Color.Unspecified
                    },
                ).onSizeChanged { rowSize = it.height }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { onClick(state) }
                .padding(start = velteZaAppDimens.smallSpacing)
                .padding(vertical = velteZaAppDimens.mediumSpacing),
        ) {
            // A fixed 40dp slot centers the 24dp icon, so every row's text starts at the same x
            // position.
            Box(
                modifier = Modifier.size(40.dp),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(noteIconRes(state.note)),
                    tint = VelteZaTheme.colors.textSoft,
                    contentDescription = null,
                )
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = velteZaAppDimens.largeSpacing),
            ) {
                // The label and content lines are skipped when blank, which leaves the timestamp
                // as the only text line in that case.
                if (state.noteActivityTypeLabel.isNotBlank()) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = state.noteActivityTypeLabel,
                        color = VelteZaTheme.colors.textNormal,
                        style = VelteZaTheme.typography.text14SemiBold,
                    )
                }
                if (state.contentForDisplay.isNotBlank()) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = state.contentForDisplay,
                        color = VelteZaTheme.colors.textSoft,
                        style = VelteZaTheme.typography.text14Regular,
                    )
                }
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = velteZaAppDimens.extraSmallSpacing),
                    text = formatTimestamp(state.note.utcTime),
                    color = VelteZaTheme.colors.textSoft,
                    style = VelteZaTheme.typography.text12Regular,
                )
            }

            // The button and popup sit in one Box, so the popup is anchored to the button's
            // position.
            if (menuItems.isNotEmpty()) {
                Box(modifier = Modifier.padding(end = VelteZaTheme.dimens.smallSpacing)) {
                    IconOnlySquareButton(
                        modifier = Modifier.size(40.dp),
                        iconResId = AppResources.drawable.ic_more_v2,
                        onClick = { expandMenuAction = true },
                        colors = IconButtonDefaults.iconButtonColors(
                            containerColor = when {
                                // The button keeps a tinted container while its popup is open,
                                // showing which row's menu is active.
                                expandMenuAction -> VelteZaTheme.colors.primaryAlpha3
                                else -> Color.Unspecified
                            },
                            contentColor = VelteZaTheme.colors.textNormal,
                        ),
                        iconSize = 24.dp,
                    )

                    // With a 160dp popup and a 40dp button, the x offset is -120dp, shifting the
                    // popup left so it extends back across the row instead of past the edge.
                    PopupMenu(
                        items = menuItems,
                        modifier = Modifier.width(POPUP_MENU_WIDTH),
                        isShown = expandMenuAction,
                        onDismiss = { expandMenuAction = false },
                        offset = DpOffset(
                            x = -(POPUP_MENU_WIDTH - MENU_ICON_SIZE),
                            y = 0.dp,
                        ),
                        onItemClick = { item ->
                            when (item.actionId) {
                                // Any actionId other than the two constants is ignored.
                                ACTION_EDIT -> onEdit(state)
                                ACTION_DELETE -> onDelete(state)
                            }
                        },
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun LegacyNoteItemViewPreview() {
    VelteZaTheme {
    }
}

/**
 * The when has no else branch, so adding a value to AttachmentPreviewType will not compile until
 * it gets an icon here. PDF shares ic_receipt with the PRINT_INVOICE note type.
 */
@DrawableRes
private fun attachmentIconRes(type: AttachmentPreviewType): Int {
    return when (type) {
        AttachmentPreviewType.PHOTO -> DesignSystemResources.drawable.ic_photo
        AttachmentPreviewType.VIDEO -> DesignSystemResources.drawable.ic_videocam
        AttachmentPreviewType.VOICE -> DesignSystemResources.drawable.ic_voice
        AttachmentPreviewType.SIGNATURE -> DesignSystemResources.drawable.ic_sign
        AttachmentPreviewType.PDF -> DesignSystemResources.drawable.ic_receipt
    }
}

/**
 * The input is in epoch seconds, so it is multiplied by 1000 for Date, e.g. 90 seconds becomes
 * 90000 milliseconds. A new formatter is created on each call with the device's default locale and
 * time zone. The output shows an abbreviated month, an unpadded day, the year, and a 12-hour time
 * with its AM/PM marker.
 */
private fun formatTimestamp(timestamp: Long): String {
    val date = Date(timestamp * 1000) // to millis
    val format = SimpleDateFormat("MMM d, yyyy h:mm a", Locale.getDefault())
    format.timeZone = TimeZone.getDefault()
    return format.format(date)
}

/**
 * A TEXT note with an attachment preview takes the attachment's icon. A TEXT note without one
 * matches no branch below and falls through to the generic note icon. For every other note type,
 * only noteType is checked and any attachment is ignored.
 */
@DrawableRes
private fun noteIconRes(note: LegacyNote): Int {
    val noteType = note.noteType
    val attachmentType = note.attachmentPreviewType()
    if (noteType == WorkflowNoteType.TEXT && attachmentType != null) {
        return attachmentIconRes(attachmentType)
    }
    return when (noteType) {
        WorkflowNoteType.PHOTO -> {
            DesignSystemResources.drawable.ic_photo
        }

        WorkflowNoteType.VIDEO -> {
            DesignSystemResources.drawable.ic_videocam
        }

        WorkflowNoteType.VOICE -> {
            DesignSystemResources.drawable.ic_voice
        }

        WorkflowNoteType.SIGNATURE -> {
            DesignSystemResources.drawable.ic_sign
        }

        WorkflowNoteType.SIGNEE_NAME -> {
            DesignSystemResources.drawable.ic_signee_name
        }

        WorkflowNoteType.ID_CHECKED -> {
            DesignSystemResources.drawable.ic_id_verified
        }
        WorkflowNoteType.DOB -> {
            DesignSystemResources.drawable.ic_dob
        }
        WorkflowNoteType.MESSAGE_FOR_DRIVER -> {
            DesignSystemResources.drawable.ic_message
        }

        WorkflowNoteType.FAIL_REASON -> {
            DesignSystemResources.drawable.ic_warning
        }

        // These three numeric-style types share a single icon.
        WorkflowNoteType.RELEASE_CODE,
        WorkflowNoteType.NUMBER,
        WorkflowNoteType.DECIMAL,
        -> {
            DesignSystemResources.drawable.ic_number
        }

        WorkflowNoteType.SINGLE_CHOICE -> {
            DesignSystemResources.drawable.ic_choice_single
        }

        WorkflowNoteType.MULTI_CHOICE -> {
            DesignSystemResources.drawable.ic_multi_choice
        }

        WorkflowNoteType.ANSWER -> {
            DesignSystemResources.drawable.ic_answer
        }

        WorkflowNoteType.PRINT_INVOICE -> {
            DesignSystemResources.drawable.ic_receipt
        }

        else -> {
            // This also covers any WorkflowNoteType not listed above, so new types get the generic
            // note icon rather than a build error.
            DesignSystemResources.drawable.ic_note_v2
        }

    }
}
