/*
 * Renders the legacy notes screen from the view model's `uiState` and sends every tap, back press
 * and dialog choice back to it as a `LegacyNotesAction`. Navigation happens only when the view
 * model emits a `LegacyNotesEvent`, which the screen maps onto the caller's callbacks. The layout
 * branches on device size. Tablets get a labelled add action in the header, expanded rows and a
 * highlighted selected note. Phones get an icon button in the header plus a full-width footer
 * button. An empty note list swaps the list for an illustrated placeholder, and a discard dialog
 * is overlaid whenever the state asks for it.
 */
package com.velteza.legacynotes.presentation.notes

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velteza.legacynotes.R
import com.velteza.legacynotes.api.model.LegacyNote
import com.velteza.alvevik.core.compose.components.AppDialog
import com.velteza.alvevik.core.compose.components.ButtonStyles
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.ShadowFooter
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.theme.UpdateDefaultSystemBarsAppearance
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.buttonNavigationBarsPadding
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.gestureNavigationBarsPadding
import com.velteza.alvevik.core.design.system.R as DesignSystemR

/**
 * The caller supplies only navigation callbacks, and none of them is called directly from UI
 * elements. Each one runs only in response to an event collected from `viewModel.events`, so the
 * view model decides whether and when to leave or open another screen.
 */
@Composable
fun LegacyNotesScreen(
    modifier: Modifier = Modifier,
    viewModel: LegacyNotesViewModel,
    onBackClicked: () -> Unit,
    onAddNoteClicked: () -> Unit,
    onEditNoteClicked: (LegacyNote) -> Unit,
    onPreviewNoteClicked: (LegacyNote) -> Unit,
) {
    // Collecting the flow as state makes every new `uiState` value recompose the screen, so dialog
    // visibility, list contents and selection always reflect the view model's latest state.
    val state by viewModel.uiState.collectAsState()
    val sizeConfiguration = currentDeviceSizeConfiguration()
    // Both tablet orientations count as tablet. Every other size configuration gets the phone
    // layout.
    val isTablet =
        sizeConfiguration == DeviceSizeConfiguration.TABLET_PORTRAIT ||
            sizeConfiguration == DeviceSizeConfiguration.TABLET_LANDSCAPE

    // Keyed on `Unit`, so collection starts once when the screen enters composition and is
    // cancelled when it leaves. Recomposition does not restart it.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                // Back presses are routed to the view model as an action first. Only a `Close`
                // event reaches the caller's `onBackClicked`, which lets the view model interpose
                // the discard dialog.
                LegacyNotesEvent.Close -> onBackClicked()
                LegacyNotesEvent.NavigateToAddNote -> onAddNoteClicked()
                is LegacyNotesEvent.NavigateToPreviewNote -> onPreviewNoteClicked(event.note)
                is LegacyNotesEvent.NavigateToEditNote -> onEditNoteClicked(event.note)
            }
        }
    }

    UpdateDefaultSystemBarsAppearance()
    // Intercepts the system back gesture so it goes through the same `Back` action as the header
    // arrow instead of popping the screen directly.
    BackHandler {
        viewModel.onAction(LegacyNotesAction.Back)
    }

    // The dialog exists only while `showDiscardDialog` is true. Confirm, cancel and outside
    // dismissal all report back as actions, so the view model must clear the flag for the dialog
    // to disappear.
    if (state.showDiscardDialog) {
        AppDialog(
            title = stringResource(R.string.discard_changes_title),
            text = stringResource(R.string.discard_changes_message),
            btnConfirmText = stringResource(R.string.discard),
            btnNegativeText = stringResource(R.string.cancel),
            buttonStyles =
                ButtonStyles(
                    VelteZaButtonStyle.DANGER,
                    VelteZaButtonStyle.NEUTRAL,
                ),
            onClickConfirm = { viewModel.onAction(LegacyNotesAction.DiscardConfirmed) },
            onClickNegative = { viewModel.onAction(LegacyNotesAction.DiscardCancelled) },
            onClose = { viewModel.onAction(LegacyNotesAction.DiscardCancelled) },
        )
    }

    // A single lambda is shared by the tablet header action, the phone header icon and the phone
    // footer button, so all three dispatch the identical `RequestAddNote` action.
    val addNote = {
        viewModel.onAction(LegacyNotesAction.RequestAddNote)
    }

    // Modifier order matters here. `buttonNavigationBarsPadding` comes before `background`, so
    // that inset is left unpainted. The status and navigation bar paddings come after it, so the
    // background colour extends under those insets while the content is pushed inside them.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .buttonNavigationBarsPadding()
                .background(VelteZaTheme.colors.background)
                .statusBarsPadding()
                .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Remembered at this level so the scroll position survives recompositions, including ones
        // that temporarily swap the list for the empty state.
        val listState = rememberLazyListState()

        NotesHeader(
            title = stringResource(R.string.notes),
            onBackClicked = { viewModel.onAction(LegacyNotesAction.Back) },
            showDivider = true,
            trailing = {
                // Tablets show a labelled add action in the header; phones show an icon button here and a footer button.
                if (isTablet) {
                    // The clip is applied before `clickable` so the ripple is confined to the
                    // rounded shape. The padding after them enlarges the touch area around the
                    // icon and label.
                    Row(
                        modifier =
                            Modifier
                                .clip(VelteZaTheme.shapes.extraSmall)
                                .clickable(onClick = addNote)
                                .padding(
                                    horizontal = VelteZaTheme.dimens.smallSpacing,
                                    vertical = VelteZaTheme.dimens.extraSmallSpacing,
                                ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The icon has no content description because the adjacent text already
                        // labels the action for accessibility.
                        Icon(
                            painter = painterResource(DesignSystemR.drawable.ic_plus),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = VelteZaTheme.colors.textHard,
                        )

                        Spacer(modifier = Modifier.width(VelteZaTheme.dimens.extraSmallSpacing))

                        Text(
                            text = stringResource(R.string.add_note),
                            color = VelteZaTheme.colors.textHard,
                            style = velteZaAppTypography.text16Regular,
                        )
                    }
                } else {
                    IconOnlyCircleButton(
                        iconResId = DesignSystemR.drawable.ic_plus,
                        modifier = Modifier.size(48.dp),
                        contentDescription = stringResource(R.string.add_note),
                        onClick = addNote,
                    )
                }
            },
        )

        // Both branches take `weight(1f)`, so the empty state or the list fills whatever height
        // remains between the header and the phone-only footer.
        if (state.notes.isEmpty()) {
            LegacyNotesEmptyState(
                modifier = Modifier.weight(1f),
            )
        } else {
            LazyColumn(
                state = listState,
                modifier = Modifier.weight(1f),
                contentPadding =
                    PaddingValues(
                        bottom = velteZaAppDimens.smallSpacing,
                    ),
            ) {
                // Keying items by `dbId` keeps each row's composition state attached to its note
                // when notes are inserted, removed or reordered. `LazyColumn` rejects duplicate
                // keys, so `dbId` values in `state.notes` must be unique.
                itemsIndexed(
                    items = state.notes,
                    key = { _, item -> item.note.dbId },
                ) { index: Int, item: LegacyNoteState ->
                    AnimatedVisibility(
                        visible = true,
                        exit = fadeOut() + slideOutVertically(targetOffsetY = { -it }),
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // The test tag follows the row's position, not the note. After the
                            // first note is deleted, the note formerly tagged `notes_list_item_1`
                            // becomes `notes_list_item_0`.
                            LegacyNoteItemView(
                                state = item,
                                modifier = Modifier.fillMaxWidth().testTag("notes_list_item_$index"),
                                onDelete = { viewModel.onAction(LegacyNotesAction.Delete(it)) },
                                onEdit = { viewModel.onAction(LegacyNotesAction.RequestEditNote(it)) },
                                onClick = { viewModel.onAction(LegacyNotesAction.RequestPreviewNote(it)) },
                                expanded = isTablet,
                                selected = isTablet && state.selectedNoteDbId == item.note.dbId,
                            )

                            VelteZaHorizontalDivider()
                        }
                    }
                }
            }
        }

        // The footer add button exists only in the phone layout, because tablets already show the
        // labelled add action in the header.
        if (!isTablet) {
            ShadowFooter(
                modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
            ) {
                // The box paints its own background so the footer area stays opaque above the
                // list. Gesture-navigation padding is applied last to keep the button clear of the
                // gesture area.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .background(VelteZaTheme.colors.background)
                            .padding(horizontal = velteZaAppDimens.extraLargeSpacing)
                            .padding(vertical = velteZaAppDimens.mediumSpacing)
                            .gestureNavigationBarsPadding(),
                ) {
                    VelteZaButton(
                        text = stringResource(R.string.add_note),
                        startIconResId = DesignSystemR.drawable.ic_plus,
                        style = VelteZaButtonStyle.ACCENT,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = addNote,
                    )
                }
            }
        }
    }
}

/**
 * Fills the weighted space with the underlay colour and centres a fixed-size illustration above a
 * title and subtitle. The column's `spacedBy` spacing separates the three.
 */
@Composable
private fun LegacyNotesEmptyState(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier =
            modifier
                .fillMaxSize()
                .background(VelteZaTheme.colors.backgroundUnderlay),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = velteZaAppDimens.extraLargeSpacing, vertical = 56.dp),
            verticalArrangement = Arrangement.spacedBy(velteZaAppDimens.smallSpacing),
        ) {
            Box(
                modifier = Modifier.size(100.dp),
            ) {
                // Chooses between the dark and light illustration on each composition from the
                // theme's dark-mode flag, so a theme change swaps the image without other state.
                Image(
                    painter =
                        painterResource(
                            if (VelteZaTheme.isDarkMode) {
                                DesignSystemR.drawable.notes_empty_dark
                            } else {
                                DesignSystemR.drawable.notes_empty
                            },
                        ),
                    contentDescription = null,
                    modifier = Modifier.size(width = 100.dp, height = 100.dp).align(Alignment.TopStart),
                )
            }

            Text(
                text = stringResource(R.string.no_notes_yet_title),
                color = VelteZaTheme.colors.textHard,
                style = velteZaAppTypography.text24Regular,
            )

            Text(
                text = stringResource(R.string.no_notes_yet_subtitle),
                color = VelteZaTheme.colors.textSoft,
                style = velteZaAppTypography.text14Regular,
            )
        }
    }
}

/**
 * Builds a 72dp bar with a back arrow, a title that takes the remaining width, and an optional
 * trailing slot, all followed by a divider. The title wraps to at most two lines before
 * ellipsizing, so long titles never push the trailing content out.
 */
@Composable
private fun NotesHeader(
    title: String,
    onBackClicked: () -> Unit,
    modifier: Modifier = Modifier,
    showDivider: Boolean = false,
    trailing: @Composable (RowScope.() -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(VelteZaTheme.colors.background)
                    .padding(start = VelteZaTheme.dimens.smallSpacing)
                    .padding(end = VelteZaTheme.dimens.mediumSpacing)
                    .height(72.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconOnlyCircleButton(
                iconResId = DesignSystemR.drawable.ic_arrow_left,
                modifier = Modifier.size(48.dp),
                contentDescription = "Back",
                onClick = onBackClicked,
            )

            Text(
                modifier =
                    Modifier
                        .padding(start = VelteZaTheme.dimens.extraSmallSpacing)
                        .weight(weight = 1f),
                style = velteZaAppTypography.text24Regular,
                text = title,
                color = VelteZaTheme.colors.textHard,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            // Invoked with the row as receiver, so trailing content can use `RowScope` modifiers.
            // When `trailing` is null, nothing is drawn after the title.
            trailing?.invoke(this)
        }

        // With `showDivider` true, the divider casts an unclipped 8dp shadow tinted with the
        // stroke colour, so the shadow spills outside the divider's bounds. With it false, a plain
        // divider is still drawn.
        VelteZaHorizontalDivider(
            modifier =
                if (showDivider) {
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
