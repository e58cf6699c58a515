/*
 * Renders a screen that lists a route's members and lets the user stage additions and removals
 * before saving them. The screen also has a bottom sheet for searching new members to add.
 * RouteMembersScreen collects the view model's UI state and owns the sheet state. It turns back
 * presses, sheet results and button clicks into RouteMembersAction calls, and answers the view
 * model's one-shot effects by calling onClickBack or onSaved. RouteMembersContent is stateless: it
 * draws the top bar, the list (primary member first, then staged additions, then current members),
 * the save bar and the two dialogs, all from the state it is given. The pendingAutoOpenSheet flag
 * links the sheet to navigation, so that a sheet opened together with the screen takes the screen
 * with it when it closes.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velteza.alvevik.core.compose.components.AppDialog
import com.velteza.alvevik.core.compose.components.BottomSheetWithStickyFooter
import com.velteza.alvevik.core.compose.components.ButtonStyles
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateDefaultSystemBarsAppearance
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.design.system.R as DesignR
import com.velteza.alvevik.feature.routemembers.impl.R
import com.velteza.alvevik.feature.routemembers.impl.presentation.components.EmptyMembersState
import com.velteza.alvevik.feature.routemembers.impl.presentation.components.RouteMemberRow
import com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch.MemberSearchAction
import com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch.MemberSearchScreen
import com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch.MemberSearchViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// region Screen

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RouteMembersScreen(
    viewModel: RouteMembersViewModel,
    memberSearchViewModel: MemberSearchViewModel,
    startWithSheetOpen: Boolean = false,
    onClickBack: () -> Unit,
    onSaved: () -> Unit,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // emitted in the background reaches the screen on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The scope is needed because the sheet's expand() and hide() are suspend functions that run
    // until their animation settles.
    val coroutineScope = rememberCoroutineScope()

    // The sheet starts Expanded only when the screen was opened straight into adding members.
    // Hidden is the closed state here because the peek height is 0, and skipHiddenState = false is
    // what allows hide() to reach it.
    val bottomSheetState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(
            initialValue = if (startWithSheetOpen) {
                SheetValue.Expanded
            } else {
                SheetValue.Hidden
            },
            skipHiddenState = false,
        ),
    )

    // The member search sheet counts as visible only while it is fully expanded.
    val isSheetVisible by remember {
        // derivedStateOf makes readers recompose only when this Boolean flips, not on every sheet
        // state change. A settled value other than Expanded counts as not visible.
        derivedStateOf { bottomSheetState.bottomSheetState.currentValue == SheetValue.Expanded }
    }

    // True while the sheet was opened together with the screen; closing it then leaves the screen.
    var pendingAutoOpenSheet by remember { mutableStateOf(startWithSheetOpen) }

    // This set is passed as excludedIds so that members already on the route, already staged or
    // set as primary cannot be picked again. For example, current [1, 2], staged [3] and primary 5
    // give {1, 2, 3, 5}. Current members marked for removal stay in currentMembers, so they stay
    // excluded too.
    val existingMemberIds = remember(uiState.currentMembers, uiState.stagedAdditions, uiState.primaryMember) {
        val committed = uiState.currentMembers.map { it.memberId } + uiState.stagedAdditions.map { it.memberId }
        val primaryId = listOfNotNull(uiState.primaryMember?.memberId)
        (committed + primaryId).toSet()
    }

    // A blank plural alias would leave an empty gap in the formatted title, so the generic
    // fallback string is used instead.
    val selectMembersTitle = if (uiState.crewAliasPlural.isNotBlank()) {
        stringResource(
            R.string.route_members_add_sheet_title_default,
            uiState.crewAliasPlural
        )
    } else {
        stringResource(R.string.route_members_add_members_fallback)
    }

    // This only hides the sheet. Once it settles hidden, the isSheetVisible effect below resets
    // the search, and it also leaves the screen if the flag is still set.
    fun closeSheet() {
        coroutineScope.launch { bottomSheetState.bottomSheetState.hide() }
    }

    // When the sheet was opened with the screen, the flag is cleared before leaving. This stops
    // the isSheetVisible effect from calling onClickBack a second time when the sheet later
    // reports hidden.
    fun closeSheetOrScreen() {
        if (pendingAutoOpenSheet) {
            pendingAutoOpenSheet = false
            onClickBack()
            return
        }
        closeSheet()
    }

    // While the sheet is expanded, back closes it (or the whole screen). Otherwise the decision
    // goes to the view model, which answers through the effects collected below.
    BackHandler {
        if (isSheetVisible) {
            closeSheetOrScreen()
        } else {
            viewModel.onAction(RouteMembersAction.BackClicked)
        }
    }

    // Keyed on the view model, so collection restarts only if a different instance is passed in.
    // collectLatest would cancel an unfinished handler, but both handlers here return at once.
    LaunchedEffect(viewModel) {
        viewModel.effects.collectLatest { effect ->
            when (effect) {
                RouteMembersEffect.CloseRequested -> onClickBack()
                RouteMembersEffect.MembersSaved -> onSaved()
            }
        }
    }

    // Resets the search when the sheet closes; leaves the screen if the sheet was opened with it.
    LaunchedEffect(isSheetVisible) {
        // This also runs on first composition. With startWithSheetOpen = false, isSheetVisible is
        // false, so SheetClosed is sent once and the flag is already false, so nothing navigates.
        // With true, the sheet starts Expanded and nothing runs until it closes.
        if (!isSheetVisible) {
            memberSearchViewModel.onAction(MemberSearchAction.SheetClosed)
            // The flag is still set only if the sheet closed without a confirm and without
            // closeSheetOrScreen, for example by an animation ending hidden. In that case the
            // screen is left here.
            if (pendingAutoOpenSheet) {
                pendingAutoOpenSheet = false
                onClickBack()
            }
        }
    }

    // A peek height of 0 means nothing of the sheet shows when it is hidden. With swiping
    // disabled, the sheet closes only through onClose, a confirm or back.
    BottomSheetWithStickyFooter(
        sheetState = bottomSheetState,
        sheetPeekHeight = 0.dp,
        sheetContent = {
            if (isSheetVisible) {
                // The search screen is composed only while the sheet is expanded, so its
                // composition is dropped as soon as the sheet leaves Expanded. Its view model
                // still keeps its state until SheetClosed resets it. In onMembersConfirmed the
                // flag is cleared before hiding, so confirming keeps the user on this screen with
                // the new staged rows.
                MemberSearchScreen(
                    viewModel = memberSearchViewModel,
                    excludedIds = existingMemberIds,
                    facilityIds = uiState.facilityIds,
                    hasError = uiState.facilityLookupFailed,
                    title = selectMembersTitle,
                    singularNoun = uiState.crewAliasSingle,
                    pluralNoun = uiState.crewAliasPlural,
                    isSheetVisible = isSheetVisible,
                    onClose = { closeSheetOrScreen() },
                    onRetry = { viewModel.onAction(RouteMembersAction.RetryFacilityLookup) },
                    onMembersConfirmed = { contacts ->
                        pendingAutoOpenSheet = false
                        viewModel.onAction(RouteMembersAction.StageAdditions(contacts))
                        closeSheet()
                    },
                )
            }
        },
        sheetSwipeEnabled = false,
    ) { paddingValues ->
        RouteMembersContent(
            state = uiState,
            onBackClick = { viewModel.onAction(RouteMembersAction.BackClicked) },
            onAddClick = { coroutineScope.launch { bottomSheetState.bottomSheetState.expand() } },
            onStageRemoval = { viewModel.onAction(RouteMembersAction.StageRemoval(it)) },
            onUndoRemoval = { viewModel.onAction(RouteMembersAction.UndoRemoval(it)) },
            onUndoAddition = { viewModel.onAction(RouteMembersAction.UndoAddition(it)) },
            onSaveClick = { viewModel.onAction(RouteMembersAction.SaveClicked) },
            onDiscardConfirm = { viewModel.onAction(RouteMembersAction.DiscardConfirmed) },
            onDiscardDismiss = { viewModel.onAction(RouteMembersAction.DiscardDismissed) },
            onErrorDismiss = { viewModel.onAction(RouteMembersAction.ErrorDismissed) },
            contentPadding = paddingValues,
        )
    }
}

// endregion

// region Content

@Composable
fun RouteMembersContent(
    state: RouteMembersUiState,
    onBackClick: () -> Unit,
    onAddClick: () -> Unit,
    onStageRemoval: (Long) -> Unit,
    onUndoRemoval: (Long) -> Unit,
    onUndoAddition: (Long) -> Unit,
    onSaveClick: () -> Unit,
    onDiscardConfirm: () -> Unit,
    onDiscardDismiss: () -> Unit,
    onErrorDismiss: () -> Unit,
    contentPadding: PaddingValues = PaddingValues(),
) {
    UpdateDefaultSystemBarsAppearance()
    val configuration = currentDeviceSizeConfiguration()
    // Both tablet orientations cap the inner column at TABLET_MAX_WIDTH and centre it. On phones
    // it spans the full width.
    val isTablet =
        configuration == DeviceSizeConfiguration.TABLET_LANDSCAPE ||
            configuration == DeviceSizeConfiguration.TABLET_PORTRAIT

    // The scaffold's padding is applied before the background, so the background colour does not
    // reach into the padded area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .background(VelteZaTheme.colors.background),
    ) {
        RouteMembersTopBar(
            crewAliasPlural = state.crewAliasPlural,
            onBackClick = onBackClick,
            onAddClick = onAddClick,
        )

        Column(
            modifier = Modifier
                .then(if (isTablet) Modifier.widthIn(max = TABLET_MAX_WIDTH) else Modifier)
                .fillMaxSize()
                .align(Alignment.CenterHorizontally),
        ) {
            // weight(1f) lets the list take whatever height is left, which keeps the save bar
            // pinned to the bottom.
            Box(modifier = Modifier.weight(1f)) {
                // The empty message needs all three sources empty and no load in progress. While
                // loading with no members, an empty LazyColumn is shown instead, so the message
                // does not flash before data arrives.
                if (state.primaryMember == null && state.currentMembers.isEmpty() && state.stagedAdditions.isEmpty() && !state.isLoading) {
                    EmptyMembersState(modifier = Modifier.fillMaxWidth())
                } else {
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // The primary row passes no-op callbacks, so it can never be staged for
                        // removal or undone.
                        state.primaryMember?.let { primary ->
                            item(key = "primary_${primary.memberId}") {
                                RouteMemberRow(
                                    member = primary,
                                    isPrimary = true,
                                    onRemoveClick = { },
                                    onUndoClick = { },
                                )
                            }
                        }

                        // LazyColumn keys must be unique, and the section prefix stops the same
                        // memberId from clashing across sections. Both callbacks drop the unsaved
                        // addition from the stage, because removing something not yet saved is the
                        // same as undoing it.
                        items(state.stagedAdditions, key = { "add_${it.memberId}" }) { member ->
                            RouteMemberRow(
                                member = member,
                                onRemoveClick = { onUndoAddition(member.memberId) },
                                onUndoClick = { onUndoAddition(member.memberId) },
                            )
                        }

                        // Current members use two separate actions: remove stages a removal, and
                        // undo reverts a staged one by id.
                        items(state.currentMembers, key = { "cur_${it.memberId}" }) { member ->
                            RouteMemberRow(
                                member = member,
                                onRemoveClick = { onStageRemoval(member.memberId) },
                                onUndoClick = { onUndoRemoval(member.memberId) },
                            )
                        }
                    }
                }
            }

            // The label is always the default save string; only the enabled and loading flags come
            // from state.
            RouteMembersBottomBar(
                saveLabel = stringResource(R.string.route_members_save_default),
                canSave = state.canSave,
                isSaving = state.isSaving,
                onSaveClick = onSaveClick,
            )
        }
    }

    // Dismissing with the negative button and closing the dialog both send DiscardDismissed. Only
    // confirm sends DiscardConfirmed.
    if (state.showDiscardConfirmation) {
        AppDialog(
            title = stringResource(R.string.route_members_discard_title),
            text = stringResource(R.string.route_members_discard_message),
            btnConfirmText = stringResource(R.string.route_members_discard_confirm),
            btnNegativeText = stringResource(R.string.route_members_discard_cancel),
            buttonStyles = ButtonStyles(
                positiveStyle = VelteZaButtonStyle.DANGER,
                negativeStyle = VelteZaButtonStyle.NEUTRAL
            ),
            onClickConfirm = onDiscardConfirm,
            onClickNegative = onDiscardDismiss,
            onClose = onDiscardDismiss,
        )
    }

    // The dialog stays up for as long as saveError is non-null. Both OK and close report
    // ErrorDismissed to the view model.
    if (state.saveError != null) {
        AppDialog(
            title = stringResource(R.string.route_members_save_error_title),
            text = state.saveError,
            btnConfirmText = stringResource(R.string.route_members_ok),
            onClickConfirm = onErrorDismiss,
            onClose = onErrorDismiss,
        )
    }
}

// endregion

// region Top Bar

@Composable
internal fun RouteMembersTopBar(
    crewAliasPlural: String,
    onBackClick: () -> Unit,
    onAddClick: () -> Unit,
) {
    // The background is drawn before the status bar inset padding, so the bar's colour extends
    // under the system status bar.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(VelteZaTheme.colors.background)
            .windowInsetsPadding(WindowInsets.statusBars)
            .padding(
                horizontal = VelteZaTheme.dimens.mediumSpacing,
                vertical = VelteZaTheme.dimens.smallSpacing,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconOnlyCircleButton(
            iconResId = DesignR.drawable.ic_arrow_left,
            contentDescription = stringResource(R.string.route_members_back_content_description),
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = VelteZaTheme.colors.background,
                contentColor = VelteZaTheme.colors.textSoft,
            ),
            onClick = onBackClick,
        )
        // weight(1f) lets the title fill the space between the two buttons, which pushes the add
        // button to the end of the row.
        Text(
            text = crewAliasPlural,
            modifier = Modifier
                .weight(1f)
                .padding(start = VelteZaTheme.dimens.smallSpacing),
            color = VelteZaTheme.colors.textHard,
            style = VelteZaTheme.typography.text24Regular,
        )
        IconOnlyCircleButton(
            iconResId = DesignR.drawable.ic_plus,
            contentDescription = stringResource(R.string.route_members_add_content_description),
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = VelteZaTheme.colors.background,
                contentColor = VelteZaTheme.colors.textSoft,
            ),
            onClick = onAddClick,
        )
    }
}

// endregion

// region Bottom Bar

@Composable
internal fun RouteMembersBottomBar(
    saveLabel: String,
    canSave: Boolean,
    isSaving: Boolean,
    onSaveClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        VelteZaHorizontalDivider()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(VelteZaTheme.colors.background)
                .padding(
                    horizontal = VelteZaTheme.dimens.extraLargeSpacing,
                    vertical = VelteZaTheme.dimens.mediumSpacing,
                ),
            horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.smallSpacing),
        ) {
            // The button is enabled when saving is allowed or already running. For example,
            // canSave = false with isSaving = true is still enabled, so the loading indicator
            // shows on an enabled button. Only when both flags are false is it disabled.
            VelteZaButton(
                text = saveLabel,
                style = VelteZaButtonStyle.ACCENT,
                isEnabled = canSave || isSaving,
                isLoading = isSaving,
                onClick = onSaveClick,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

// endregion

internal val TABLET_MAX_WIDTH = 600.dp

// region Preview data

internal val PREVIEW_CURRENT_MEMBERS = listOf(
    MemberRowUiState(1L, "Jane Doe", "JD", "Account Owner"),
    MemberRowUiState(2L, "John Roe", "JR", "Driver", isMarkedForRemoval = true),
)

/**
 * The id 3 differs from the current preview ids 1 and 2, so the prefixed keys and rows stay
 * distinct in the preview.
 */
internal val PREVIEW_STAGED_ADDITIONS = listOf(
    MemberRowUiState(3L, "New Guy", "NG", "Dispatcher"),
)

/**
 * Shows all three list sections except the primary one, including a row marked for removal, in
 * light and dark themes.
 */
@LightAndDarkThemePreview
@Composable
internal fun RouteMembersContentPreview() {
    VelteZaTheme {
        RouteMembersContent(
            state = RouteMembersUiState(
                crewAliasPlural = "Members",
                currentMembers = PREVIEW_CURRENT_MEMBERS,
                stagedAdditions = PREVIEW_STAGED_ADDITIONS,
            ),
            onBackClick = {},
            onAddClick = {},
            onStageRemoval = {},
            onUndoRemoval = {},
            onUndoAddition = {},
            onSaveClick = {},
            onDiscardConfirm = {},
            onDiscardDismiss = {},
            onErrorDismiss = {},
        )
    }
}

/**
 * Only the alias is set, so whether the empty message or an empty list appears depends on the
 * defaults of the other state fields.
 */
@Composable
internal fun RouteMembersContentEmptyPreview() {
    VelteZaTheme {
        RouteMembersContent(
            state = RouteMembersUiState(crewAliasPlural = "Members"),
            onBackClick = {},
            onAddClick = {},
            onStageRemoval = {},
            onUndoRemoval = {},
            onUndoAddition = {},
            onSaveClick = {},
            onDiscardConfirm = {},
            onDiscardDismiss = {},
            onErrorDismiss = {},
        )
    }
}

/**
 * A non-null saveError puts the save error dialog over a populated list.
 */
@Composable
internal fun RouteMembersContentErrorPreview() {
    VelteZaTheme {
        RouteMembersContent(
            state = RouteMembersUiState(
                crewAliasPlural = "Members",
                currentMembers = PREVIEW_CURRENT_MEMBERS,
                saveError = "Could not save changes",
            ),
            onBackClick = {},
            onAddClick = {},
            onStageRemoval = {},
            onUndoRemoval = {},
            onUndoAddition = {},
            onSaveClick = {},
            onDiscardConfirm = {},
            onDiscardDismiss = {},
            onErrorDismiss = {},
        )
    }
}

/**
 * showDiscardConfirmation = true puts the discard dialog over a list that has staged additions.
 */
@Composable
internal fun RouteMembersContentDiscardDialogPreview() {
    VelteZaTheme {
        RouteMembersContent(
            state = RouteMembersUiState(
                crewAliasPlural = "Members",
                currentMembers = PREVIEW_CURRENT_MEMBERS,
                stagedAdditions = PREVIEW_STAGED_ADDITIONS,
                showDiscardConfirmation = true,
            ),
            onBackClick = {},
            onAddClick = {},
            onStageRemoval = {},
            onUndoRemoval = {},
            onUndoAddition = {},
            onSaveClick = {},
            onDiscardConfirm = {},
            onDiscardDismiss = {},
            onErrorDismiss = {},
        )
    }
}

// endregion
