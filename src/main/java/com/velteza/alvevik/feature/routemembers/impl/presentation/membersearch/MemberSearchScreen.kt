/*
 * Builds a multi-select member search sheet in Compose. MemberSearchScreen collects the view
 * model's UI state and removes excluded member ids from both the results and the selection. It
 * then hands plain values and callbacks to MemberSearchContent, which picks one of four
 * result-region states and renders a MemberSearchResultRow for each hit. Query edits, row toggles
 * and confirm go to the view model as MemberSearchAction values, and the confirmed members come
 * back through the view model's effect flow to onMembersConfirmed. Sheet visibility drives both
 * search-field focus and hiding the keyboard.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velteza.alvevik.core.compose.components.InitialsAvatar
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.components.texts.SearchBar
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration
import com.velteza.alvevik.core.design.system.R as DesignSystemResources
import com.velteza.alvevik.feature.routemembers.impl.R as Res
import com.velteza.alvevik.feature.routemembers.impl.presentation.MemberRowUiState
import kotlinx.coroutines.flow.collectLatest

/**
 * Sample rows for the previews. The first display name is long enough to show the one-line
 * ellipsis in MemberSearchResultRow, and the third has no roleTitle, so its row has only the name
 * line.
 */
internal val PREVIEW_RESULTS = listOf(
    MemberRowUiState(memberId = 1L, displayName = "Jane Doe33333333333333333333333333333333333333333333", initials = "JD", roleTitle = "Driver"),
    MemberRowUiState(memberId = 2L, displayName = "John Roe", initials = "JR", roleTitle = "Dispatcher"),
    MemberRowUiState(memberId = 3L, displayName = "New Guy", initials = "NG"),
)

/**
 * Error body for the results region: a message and a neutral retry button, centered and stacked
 * with mediumSpacing between them. It does no retrying itself; onRetry is passed straight to the
 * button.
 */
@Composable
internal fun MemberSearchErrorState(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.mediumSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(Res.string.route_members_facility_lookup_failed_message),
            color = VelteZaTheme.colors.textSofter,
            style = VelteZaTheme.typography.text14Regular,
        )
        VelteZaButton(
            text = stringResource(Res.string.route_members_retry),
            style = VelteZaButtonStyle.NEUTRAL,
            onClick = onRetry,
        )
    }
}

/**
 * Upper width bound for the content column on tablet size configurations. On a 900dp-wide tablet
 * the column is 600dp wide and centered; on phones no cap applies.
 */
internal val TABLET_MAX_WIDTH = 600.dp

/**
 * The screen content: a header with the title and a close button, the search bar, the
 * results region (error, loading, empty or the result list) and the confirm button.
 */
@Composable
internal fun MemberSearchContent(
    state: MemberSearchUiState,
    results: List<MemberRowUiState>,
    selectedIds: Set<Long>,
    title: String,
    singularNoun: String,
    pluralNoun: String,
    searchEnabled: Boolean = true,
    hasError: Boolean = false,
    onClose: () -> Unit,
    onRetry: () -> Unit = {},
    onQueryChange: (String) -> Unit,
    onMemberToggle: (MemberRowUiState) -> Unit,
    onConfirm: () -> Unit,
) {
    // On tablets the content is centered and capped at TABLET_MAX_WIDTH.
    val sizeConfig = currentDeviceSizeConfiguration()
    // Only the two tablet configurations count here; any other DeviceSizeConfiguration value lays
    // out at full width.
    val isTablet = sizeConfig == DeviceSizeConfiguration.TABLET_LANDSCAPE ||
        sizeConfig == DeviceSizeConfiguration.TABLET_PORTRAIT
    // imePadding lifts the whole layout, confirm button included, above the soft keyboard. The
    // union of cutout and navigation bar insets keeps content clear of both at once.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VelteZaTheme.colors.background)
            .imePadding()
            .windowInsetsPadding(WindowInsets.displayCutout.union(WindowInsets.navigationBars)),
    ) {
        // The width cap is applied before fillMaxSize, so fillMaxSize fills up to the cap rather
        // than the whole screen width, and align then centers the capped column.
        Column(
            modifier = Modifier
                .then(if (isTablet) Modifier.widthIn(max = TABLET_MAX_WIDTH) else Modifier)
                .fillMaxSize()
                .align(Alignment.CenterHorizontally),
        ) {
            // The header height is fixed at 72dp, with the vertical mediumSpacing padding counted
            // inside it. The title gets all the width the 48dp close button leaves, through
            // weight(1f).
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.smallSpacing),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(VelteZaTheme.colors.background)
                    .padding(
                        start = VelteZaTheme.dimens.extraLargeSpacing,
                        top = VelteZaTheme.dimens.mediumSpacing,
                        end = VelteZaTheme.dimens.smallSpacing,
                        bottom = VelteZaTheme.dimens.mediumSpacing,
                    )
                    .height(72.dp),
            ) {
                Text(
                    text = title,
                    style = VelteZaTheme.typography.text24Regular,
                    color = VelteZaTheme.colors.textHard,
                    modifier = Modifier.weight(1f),
                )
                IconOnlyCircleButton(
                    iconResId = DesignSystemResources.drawable.ic_close_v2,
                    modifier = Modifier.size(48.dp),
                    contentDescription = stringResource(Res.string.route_members_close_content_description),
                    onClick = onClose,
                )
            }
            VelteZaHorizontalDivider()
            // The search field takes focus only while the sheet is visible, so a hidden sheet cannot
            // take text input.
            SearchBar(
                value = state.query,
                hint = stringResource(Res.string.route_members_search_hint),
                onValueChange = onQueryChange,
                modifier = Modifier.fillMaxWidth(),
                startIconResId = DesignSystemResources.drawable.ic_search_v2,
                focusedBorderColor = VelteZaTheme.colors.strokeNormal,
                requestFocus = searchEnabled,
            )

            // weight(1f) gives the results region all the height left after the header, search bar
            // and confirm button. This keeps the button pinned at the bottom whatever the number
            // of results.
            Box(modifier = Modifier
                .weight(1f)
                .fillMaxWidth()) {
                // Error wins over loading, and loading wins over empty. So an empty list during a
                // running search shows the spinner, not the empty message.
                if (hasError) {
                    MemberSearchErrorState(
                        onRetry = onRetry,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(VelteZaTheme.dimens.mediumSpacing),
                    )
                } else {
                    when {
                        state.isSearching -> CircularProgressIndicator(
                            modifier = Modifier
                                .padding(VelteZaTheme.dimens.mediumSpacing)
                                .align(Alignment.Center),
                        )
                        // Reached only with no error and no search running. This text sits at the
                        // Box's top-start, not centered like the spinner and the error state.
                        results.isEmpty() -> Text(
                            text = stringResource(Res.string.route_members_search_empty),
                            style = VelteZaTheme.typography.text14Regular,
                            color = VelteZaTheme.colors.textSofter,
                            modifier = Modifier.padding(VelteZaTheme.dimens.mediumSpacing),
                        )
                        else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                            // Rows are keyed by memberId so each row's state follows its member
                            // when the list changes. LazyColumn requires keys to be unique, so
                            // results must not repeat a memberId.
                            items(
                                items = results,
                                key = { it.memberId },
                            ) { member ->
                                val selected = member.memberId in selectedIds
                                // Selection is looked up by id in selectedIds, not read from the
                                // row state, so the checkmark reflects whatever selection set the
                                // caller passes in.
                                MemberSearchResultRow(
                                    state = member,
                                    selected = selected,
                                    onToggle = { onMemberToggle(member) },
                                )
                                VelteZaHorizontalDivider()
                            }
                        }
                    }
                }
            }

            Column(modifier = Modifier.fillMaxWidth()) {
                VelteZaHorizontalDivider()
                // The label gets the count and a noun chosen by that count: {1L} gives 1 with
                // singularNoun, while zero or two ids give pluralNoun. The button is disabled
                // while nothing is selected, so onConfirm only fires with at least one id.
                VelteZaButton(
                    text = stringResource(
                        Res.string.route_members_add_selected_button,
                        selectedIds.size,
                        if (selectedIds.size == 1) singularNoun else pluralNoun,
                    ),
                    style = VelteZaButtonStyle.ACCENT,
                    isEnabled = selectedIds.isNotEmpty(),
                    onClick = onConfirm,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(VelteZaTheme.colors.background)
                        .padding(
                            horizontal = VelteZaTheme.dimens.extraLargeSpacing,
                            vertical = VelteZaTheme.dimens.mediumSpacing,
                        ),
                )
            }
        }
    }
}

/** Preview: the search bar header over a loaded result list with one member selected. */
@androidx.compose.ui.tooling.preview.Preview(
    name = "MemberSearchContent",
    heightDp = 720,
    showBackground = true,
)
@LightAndDarkThemePreview
@Composable
internal fun MemberSearchContentPreview() {
    VelteZaTheme {
        // Only the required parameters are passed, so searchEnabled stays true and hasError false.
        // MemberSearchContent reads only query and isSearching from state; the list shown comes
        // from the results argument.
        MemberSearchContent(
            state = MemberSearchUiState(
                results = PREVIEW_RESULTS,
                isSearching = false,
            ),
            results = PREVIEW_RESULTS,
            selectedIds = setOf(1L),
            title = "Drivers",
            singularNoun = "driver",
            pluralNoun = "drivers",
            onClose = {},
            onQueryChange = {},
            onMemberToggle = {},
            onConfirm = {},
        )
    }
}

/** Preview: the loading state while a search is running. */
@androidx.compose.ui.tooling.preview.Preview(
    name = "MemberSearchContent — Searching",
    heightDp = 600,
    showBackground = true,
)
@Composable
internal fun MemberSearchContentSearchingPreview() {
    VelteZaTheme {
        // With isSearching true, the empty results list never reaches the empty check, so the
        // spinner is shown.
        MemberSearchContent(
            state = MemberSearchUiState(
                isSearching = true,
            ),
            results = emptyList(),
            selectedIds = emptySet(),
            title = "Drivers",
            singularNoun = "driver",
            pluralNoun = "drivers",
            onClose = {},
            onQueryChange = {},
            onMemberToggle = {},
            onConfirm = {},
        )
    }
}

/** Preview: a filled search box with zero matching members. */
@androidx.compose.ui.tooling.preview.Preview(
    name = "MemberSearchContent — Search No Results",
    heightDp = 720,
    showBackground = true,
)
@Composable
internal fun MemberSearchContentEmptyPreview() {
    VelteZaTheme {
        // The query only fills the search bar. With isSearching false and no results, the empty
        // message appears.
        MemberSearchContent(
            state = MemberSearchUiState(
                query = "zzz",
                isSearching = false,
            ),
            results = emptyList(),
            selectedIds = emptySet(),
            title = "Drivers",
            singularNoun = "driver",
            pluralNoun = "drivers",
            onClose = {},
            onQueryChange = {},
            onMemberToggle = {},
            onConfirm = {},
        )
    }
}

/** Preview: the facility lookup error state, shown in place of the result list. */
@androidx.compose.ui.tooling.preview.Preview(
    name = "MemberSearchContent — Facility Lookup Failed",
    heightDp = 720,
    showBackground = true,
)
@Composable
internal fun MemberSearchContentFacilityLookupFailedPreview() {
    VelteZaTheme {
        // hasError replaces the whole results region, so isSearching and results are not consulted
        // here.
        MemberSearchContent(
            state = MemberSearchUiState(
                isSearching = false,
            ),
            results = emptyList(),
            selectedIds = emptySet(),
            title = "Drivers",
            singularNoun = "driver",
            pluralNoun = "drivers",
            hasError = true,
            onClose = {},
            onQueryChange = {},
            onMemberToggle = {},
            onConfirm = {},
        )
    }
}

/**
 * Stateful entry point that binds MemberSearchContent to a MemberSearchViewModel. It turns the
 * caller's excludedIds, facility ids and sheet visibility into filtering, actions or focus, while
 * hasError and onRetry pass straight through.
 */
@Composable
fun MemberSearchScreen(
    viewModel: MemberSearchViewModel,
    excludedIds: Set<Long>,
    facilityIds: List<String>?,
    hasError: Boolean,
    title: String,
    singularNoun: String,
    pluralNoun: String,
    isSheetVisible: Boolean,
    onClose: () -> Unit,
    onRetry: () -> Unit,
    onMembersConfirmed: (List<MemberRowUiState>) -> Unit,
) {
    // collectAsStateWithLifecycle collects uiState only while the lifecycle is at least STARTED.
    // While stopped, the screen keeps showing the last collected value.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on the view model, this collector starts once per view model instance and runs until
    // the screen leaves composition. Each MembersConfirmed effect forwards its member list to the
    // caller.
    LaunchedEffect(viewModel) {
        viewModel.effects.collectLatest { effect ->
            when (effect) {
                is MemberSearchEffect.MembersConfirmed -> onMembersConfirmed(effect.members)
            }
        }
    }
    // Reruns whenever facilityIds changes by equality. A null list sends nothing, so the view
    // model is only told about non-null lists.
    LaunchedEffect(facilityIds) {
        if (facilityIds != null) viewModel.onAction(MemberSearchAction.SetFacilityIds(facilityIds))
    }
    // Hide the keyboard once the sheet is no longer visible.
    LaunchedEffect(isSheetVisible) {
        // The keyboard controller can be null when none is available, hence the safe call here and
        // in onConfirm.
        if (!isSheetVisible) keyboardController?.hide()
    }
    // Members that are already excluded are neither listed nor counted as selected.
    val results = remember(state.results, excludedIds) {
        // Recomputed only when the result list or excludedIds change. Example: results 1, 2, 3
        // with excluded {2} list only 1 and 3.
        state.results.filter { it.memberId !in excludedIds }
    }
    val selected = remember(state.selectedMembers, excludedIds) {
        // The selection map's keys are member ids, and filterNotTo collects the surviving ids into
        // a new set. Example: selected {1, 2} with excluded {2} gives {1}, so the confirm label
        // shows 1 with the singular noun.
        state.selectedMembers.keys.filterNotTo(mutableSetOf()) { it in excludedIds }
    }
    // Query edits, toggles and confirm become MemberSearchAction values. The confirm path hides
    // the keyboard before sending ConfirmClicked.
    MemberSearchContent(
        state = state,
        results = results,
        selectedIds = selected,
        title = title,
        singularNoun = singularNoun,
        pluralNoun = pluralNoun,
        searchEnabled = isSheetVisible,
        hasError = hasError,
        onClose = onClose,
        onRetry = onRetry,
        onQueryChange = { viewModel.onAction(MemberSearchAction.QueryChanged(it)) },
        onMemberToggle = { member -> viewModel.onAction(MemberSearchAction.MemberToggled(member)) },
        onConfirm = {
            keyboardController?.hide()
            viewModel.onAction(MemberSearchAction.ConfirmClicked)
        },
    )
}

/**
 * One selectable result row: checkbox, initials avatar, name and optional role. A tap on the row
 * or on the checkbox calls onToggle. The checkbox ignores the new checked value it is given, so
 * the shown state changes only when the caller passes a new selected value.
 */
@Composable
internal fun MemberSearchResultRow(
    state: MemberRowUiState,
    selected: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // heightIn keeps rows at least 76dp tall, even without a role line. clickable comes before
    // padding, so the padded area is tappable too.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.extraLargeSpacing),
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 76.dp)
            .clickable(onClick = onToggle)
            .padding(vertical = VelteZaTheme.dimens.largeSpacing),
    ) {
        Checkbox(
            checked = selected,
            onCheckedChange = { onToggle() },
            modifier = Modifier
                .padding(start = VelteZaTheme.dimens.extraLargeSpacing)
                .size(20.dp),
            colors = memberSearchCheckboxColors(),
        )
        InitialsAvatar(
            initials = state.initials,
            size = 32.dp,
            imageUrl = state.pictureUrl,
        )
        // weight(1f) gives the text column the space between the avatar and the trailing spacer.
        // The name is cut to one line with an ellipsis, the role line has no line limit, and rows
        // without a roleTitle show only the name.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = state.displayName,
                style = VelteZaTheme.typography.text16Regular,
                color = VelteZaTheme.colors.textHard,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            state.roleTitle?.let {
                Text(
                    text = it,
                    style = VelteZaTheme.typography.text14Regular,
                    color = VelteZaTheme.colors.textSofter,
                )
            }
        }
        // This spacer, plus the arrangement gap before it, keeps the text off the row's end edge,
        // matching the checkbox's extraLargeSpacing start padding.
        Spacer(modifier = Modifier.width(VelteZaTheme.dimens.extraLargeSpacing))
    }
}

/**
 * Checkbox colors taken from the theme. CheckboxDefaults.colors is itself composable, so this must
 * be called during composition.
 */
@Composable
internal fun memberSearchCheckboxColors(): CheckboxColors = CheckboxDefaults.colors(
    checkedColor = VelteZaTheme.colors.accentPrimary,
    uncheckedColor = VelteZaTheme.colors.textSofter,
    checkmarkColor = VelteZaTheme.colors.textOnPrimary,
)
