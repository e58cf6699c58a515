/*
 * Draws one draft note as a list row that can be swiped left to show a delete action. NoteItemView
 * stacks a 100dp red delete column under the note row inside a Box. When swipeDeleteAvailable is
 * true, dragging the row left snaps it to either 0 or -100dp, which exposes the column. The
 * column's height follows the row's measured height. Taps on the row go to listener.onClick and
 * taps on the exposed column go to listener.deleteNote, and both receive the same DraftNoteState.
 * The row's content depends on the note's workflowNoteType, and each case pairs NoteIcon with the
 * text and a timestamp formatted by convertTimestamp.
 */
package com.velteza.deliverytask.presentation.notelist

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.velteza.deliverytask.R
import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Preview of a photo note with swipe-to-delete turned off and a listener that ignores both
 * callbacks, shown in the light and dark themes.
 */
@LightAndDarkThemePreview
@Composable
private fun NoteItemPreview() {
    val note = DraftNote(
        dbId = 1,
        serverNoteId = null,
        strNoteContents = "Test",
        utcTime = 1,
        displayText = "Text",
        strUpdateType = "",
        deviceType = "",
        workflowNoteType = WorkflowNoteType.PHOTO,
        workflowGuid = "",
        actionUuid = "",
        file = "",
        noteCompletionType = TaskCompletionType.COMPLETED,
        customNoteAnswers = emptyMap(),
        devLat = 1.0,
        devLng = 1.0,
        destinationId = 1,
        routeId = "1",
        rawContent = ""
    )

    NoteItemView(
        modifier = Modifier,
        state = DraftNoteState(
            note = note,
            swipeDeleteAvailable = false,
            menuOpened = false,
        ),
        listener = object : NoteClickListener {
            override fun onClick(noteItemState: DraftNoteState) {
            }

            override fun deleteNote(noteItemState: DraftNoteState) {
            }
        })
}

/**
 * Shows the note described by state and sends taps back through listener. Its swipe position lives
 * in remembered state inside this composable. The parent can close the row by setting menuOpened
 * to false, but nothing here opens it from outside.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NoteItemView(
    modifier: Modifier = Modifier,
    state: DraftNoteState,
    listener: NoteClickListener,
) {
    val velteZaTheme = VelteZaTheme
    val density = LocalDensity.current
    // The open distance in pixels equals the delete column's 100.dp width, so a fully opened row
    // uncovers exactly the whole column. At density 2.75 this is 275px.
    val maxSwipe = with(density) { 100.dp.toPx() }
    // Starts at state 0, the closed anchor, and is remembered across recompositions so a partly
    // dragged row keeps its position.
    val swipeState = rememberSwipeableState(0)
    // Measured height of the note row, used to size the delete area behind it
    var offsetX by remember { mutableIntStateOf(0) }

    // Maps pixel offsets to states: 0px is closed (0) and -maxSwipe is open (1). The value is
    // negative because the row slides left to uncover the column aligned at CenterEnd.
    val anchors = mapOf(
        0.0f to 0,
        -maxSwipe to 1
    )

    // Reruns on every change of menuOpened and on first composition. Only the false case acts, by
    // animating the row back to closed.
    LaunchedEffect(state.menuOpened) {
        if (!state.menuOpened) {
            swipeState.animateTo(0)
        }
    }

    // Box children are drawn in order, so the delete column sits under the note row. The opaque
    // row hides the column until it is offset.
    Box(
        modifier = modifier
            .heightIn(min = 48.dp)
            .fillMaxWidth()
            .padding(start = velteZaAppDimens.smallSpacing)
            .then(
                if (state.swipeDeleteAvailable) {
                    // A drag must pass 90% of the gap between anchors before the row settles on
                    // the other anchor; otherwise it springs back. With a 275px gap, that means
                    // about 247px.
                    Modifier.swipeable(
                        state = swipeState,
                        anchors = anchors,
                        thresholds = { _, _ -> FractionalThreshold(0.9f) },
                        orientation = Orientation.Horizontal
                    )
                } else {
                    // Without swipeable, nothing drags the row, so its offset stays at 0 and the
                    // delete column stays covered.
                    Modifier
                }
            ),
    ) {
        // Converts the row's measured pixel height to dp, so 154px at density 2.75 becomes 56dp.
        // Until the row is first measured, offsetX is 0 and the column has zero height.
        Column(
            modifier = Modifier
                .height((offsetX / density.density).dp)
                .width(100.dp)
                .align(Alignment.CenterEnd)
                .background(velteZaTheme.colors.accentDanger)
                .clickable {
                    // The row is drawn above this column and handles its own clicks, so this
                    // callback is reached only through the part of the column the swipe has
                    // uncovered.
                    listener.deleteNote(state)
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier.size(32.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_delete_route_v2),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = velteZaTheme.colors.textOnAccentDanger
                )
            }

            Text(
                text = stringResource(R.string.delete),
                color = velteZaTheme.colors.textOnAccentDanger,
                style = velteZaTheme.typography.text12SemiBold
            )
        }

        // The swipe offset is in pixels and is divided by density to get dp for offset(). The
        // background must stay opaque to hide the delete column. onSizeChanged comes after offset,
        // which does not change size, so it reports the row's own height into offsetX.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .offset(x = (swipeState.offset.value / density.density).dp)
                .background(velteZaTheme.colors.background)
                .onSizeChanged { offsetX = it.height }
                .clickable {
                    listener.onClick(state)
                },
        ) {
            // Each handled type shows a 40dp icon followed by a column with weight(1f) that takes
            // the rest of the width. Any other type leaves the row empty, so the item falls back
            // to the 48dp minimum height.
            when (state.note.workflowNoteType) {
                WorkflowNoteType.TEXT -> {
                    NoteIcon(iconRes = R.drawable.ic_note_v2)
                    Column(
                        modifier = Modifier
                            .padding(horizontal = velteZaAppDimens.largeSpacing)
                            .padding(vertical = velteZaAppDimens.mediumSpacing)
                            .weight(1f)
                    ) {
                        Text(
                            text = state.note.strNoteContents,
                            modifier = Modifier.fillMaxWidth(),
                            color = velteZaTheme.colors.textSoft,
                            style = velteZaTheme.typography.text14Regular
                        )
                        Text(
                            text = convertTimestamp(
                                state.note.utcTime
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = velteZaAppDimens.smallSpacing),
                            color = velteZaTheme.colors.textSoft,
                            style = velteZaTheme.typography.text12Regular
                        )
                    }
                }

                // Adds a thumbnail before the text, loaded by Coil from the local path in
                // note.file and cropped to fill a 64dp square.
                WorkflowNoteType.PHOTO -> {
                    NoteIcon(iconRes = R.drawable.ic_photo)
                    Column(
                        modifier = Modifier
                            .padding(horizontal = velteZaAppDimens.largeSpacing)
                            .padding(vertical = velteZaAppDimens.mediumSpacing)
                            .weight(1f)
                    ) {
                        // The text sits beside the thumbnail and takes the width left over after
                        // the 64dp image.
                        Row(modifier = Modifier.fillMaxWidth()) {
                            Image(
                                painter = rememberAsyncImagePainter(
                                    model = Uri.fromFile(
                                        File(
                                            state.note.file
                                        )
                                    )
                                ),
                                contentDescription = "Photo preview",
                                contentScale = ContentScale.Crop,
                                modifier = Modifier.size(64.dp)
                            )
                            Text(
                                text = state.note.strNoteContents,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = velteZaAppDimens.smallSpacing),
                                color = velteZaTheme.colors.textSoft,
                                style = velteZaTheme.typography.text14Regular
                            )
                        }
                        Text(
                            text = convertTimestamp(
                                state.note.utcTime
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = velteZaAppDimens.smallSpacing),
                            color = velteZaTheme.colors.textSoft,
                            style = velteZaTheme.typography.text12Regular
                        )
                    }
                }

                // Same layout as TEXT; only the icon differs.
                WorkflowNoteType.VIDEO -> {
                    NoteIcon(iconRes = R.drawable.ic_videocam)
                    Column(
                        modifier = Modifier
                            .padding(horizontal = velteZaAppDimens.largeSpacing)
                            .padding(vertical = velteZaAppDimens.mediumSpacing)
                            .weight(1f)
                    ) {
                        Text(
                            text = state.note.strNoteContents,
                            modifier = Modifier.fillMaxWidth(),
                            color = velteZaTheme.colors.textSoft,
                            style = velteZaTheme.typography.text14Regular
                        )
                        Text(
                            text = convertTimestamp(
                                state.note.utcTime
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = velteZaAppDimens.smallSpacing),
                            color = velteZaTheme.colors.textSoft,
                            style = velteZaTheme.typography.text12Regular
                        )
                    }
                }

                // Same layout as TEXT and VIDEO; only the icon differs.
                WorkflowNoteType.VOICE -> {
                    NoteIcon(iconRes = R.drawable.ic_voice)
                    Column(
                        modifier = Modifier
                            .padding(horizontal = velteZaAppDimens.largeSpacing)
                            .padding(vertical = velteZaAppDimens.mediumSpacing)
                            .weight(1f)
                    ) {
                        Text(
                            text = state.note.strNoteContents,
                            modifier = Modifier.fillMaxWidth(),
                            color = velteZaTheme.colors.textSoft,
                            style = velteZaTheme.typography.text14Regular
                        )
                        Text(
                            text = convertTimestamp(
                                state.note.utcTime
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = velteZaAppDimens.smallSpacing),
                            color = velteZaTheme.colors.textSoft,
                            style = velteZaTheme.typography.text12Regular
                        )
                    }
                }

                else -> {
                    // No-op
                }
            }
        }
    }
}

/**
 * Places a 24dp icon, tinted textSoft, in the center of a 40dp box so that every note type lines
 * up in the same leading slot.
 */
@Composable
private fun NoteIcon(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
) {
    val velteZaTheme = VelteZaTheme

    Box(
        modifier = Modifier.size(40.dp),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = velteZaTheme.colors.textSoft
        )
    }
}

/**
 * Treats timestamp as whole seconds since the epoch and multiplies it by 1000 because Date expects
 * milliseconds. The result is formatted in the device's default locale and time zone. For example,
 * 1 becomes 1000ms, which shows as "Jan 1, 1970 12:00 AM" on an English-locale device set to UTC.
 */
private fun convertTimestamp(timestamp: Long): String {
    val date = Date(timestamp * 1000)
    // A new formatter is made on every call, so no SimpleDateFormat instance is shared between
    // callers.
    val outputFormat = SimpleDateFormat("MMM d, yyyy h:mm a", Locale.getDefault())
    outputFormat.timeZone = TimeZone.getDefault()
    return outputFormat.format(date)
}
