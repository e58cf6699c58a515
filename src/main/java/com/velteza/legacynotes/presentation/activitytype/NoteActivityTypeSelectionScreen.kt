/*
 * Shows a searchable list of note activity types and reports which one the user picks. The screen
 * entry point reads the types from the add/edit note view model's UI state and takes the current
 * selection id from the route. The content composable filters that list by a local search query
 * and marks the row whose id matches. Picking a row sends a SelectActivityType action to the view
 * model and then calls onBack, so choosing and leaving happen in one tap.
 */
package com.velteza.legacynotes.presentation.activitytype

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velteza.legacynotes.R
import com.velteza.legacynotes.api.model.NoteActivityType
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteAction
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteViewModel
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.components.texts.SearchBar
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateDefaultSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.buttonNavigationBarsPadding
import com.velteza.alvevik.core.design.system.R as DesignSystemR

/**
 * One fixed-height row in which the whole width is tappable; a check icon appears at the end only
 * when the row is selected.
 */
@Composable
private fun NoteActivityTypeItem(
    type: NoteActivityType,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(54.dp)
                .clickable(onClick = onClick)
                .padding(horizontal = VelteZaTheme.dimens.mediumSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) makes the name fill the remaining width, which keeps the check icon pinned to
        // the row's end.
        Text(
            text = type.displayName,
            modifier = Modifier.padding(start = VelteZaTheme.dimens.mediumSpacing).weight(1f),
            color = VelteZaTheme.colors.textNormal,
            style = velteZaAppTypography.text16Regular,
        )
        if (selected) {
            Icon(
                painter = painterResource(DesignSystemR.drawable.ic_done_round),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = VelteZaTheme.colors.accentPrimary,
            )
            // The trailing gap is added only together with the icon, so unselected rows let the
            // name run to the row's padding.
            Spacer(modifier = Modifier.size(VelteZaTheme.dimens.mediumSpacing))
        }
    }
}

/**
 * Holds no selection state of its own: the caller supplies the list, the selected id and both
 * callbacks, which is what lets the preview run it with fixed values.
 */
@Composable
internal fun NoteActivityTypeSelectionContent(
    list: List<NoteActivityType>,
    currentActivityTypeId: String?,
    onSelect: (NoteActivityType) -> Unit,
    onBack: () -> Unit,
) {
    UpdateDefaultSystemBarsAppearance()

    // The query is kept across recompositions but not saved, so it starts empty each time the
    // screen enters composition.
    var query by remember { mutableStateOf("") }

    // Filtering is recomputed only when the list or the query changes. For example, the query
    // "run" keeps "Running" and "Rerun" because matching is a case-insensitive substring test. A
    // query of only spaces counts as blank and shows the whole list.
    val filtered =
        remember(list, query) {
            if (query.isBlank()) list else list.filter { it.displayName.contains(query, ignoreCase = true) }
        }

    // imePadding comes last in the chain, so the content shrinks to sit above the on-screen
    // keyboard while typing in the search bar.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .buttonNavigationBarsPadding()
                .background(VelteZaTheme.colors.background)
                .statusBarsPadding()
                .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(VelteZaTheme.colors.background)
                    .padding(horizontal = VelteZaTheme.dimens.smallSpacing)
                    .height(72.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconOnlyCircleButton(
                iconResId = DesignSystemR.drawable.ic_arrow_left,
                modifier = Modifier.size(48.dp),
                contentDescription = "Back",
                onClick = onBack,
            )
            Text(
                text = stringResource(R.string.select_type),
                modifier = Modifier.padding(start = VelteZaTheme.dimens.mediumSpacing).weight(1f),
                color = VelteZaTheme.colors.textHard,
                style = velteZaAppTypography.text24Regular,
            )
        }
        VelteZaHorizontalDivider()

        SearchBar(
            value = query,
            hint = stringResource(R.string.search),
            onValueChange = { query = it },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(72.dp),
            startIconResId = DesignSystemR.drawable.ic_search_v2,
            focusedBorderColor = VelteZaTheme.colors.accentPrimary,
            unfocusedBorderColor = VelteZaTheme.colors.strokeNormal,
            iconStartPadding = velteZaAppDimens.smallSpacing,
        )

        // weight(1f) gives the list all the height left under the header and search bar, and
        // verticalScroll makes it scroll. Every filtered row is composed at once, not lazily.
        Column(
            modifier = Modifier.weight(1f).navigationBarsPadding().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A row counts as selected only when the route carries an id and that id equals the
            // type's id. With a null id, no row shows the check.
            filtered.forEach { type ->
                val selected = currentActivityTypeId != null && type.id == currentActivityTypeId
                NoteActivityTypeItem(
                    type = type,
                    selected = selected,
                    onClick = { onSelect(type) },
                )
                VelteZaHorizontalDivider()
            }
            // Leaves a small gap after the last divider at the bottom of the scrolled list.
            Spacer(modifier = Modifier.height(VelteZaTheme.dimens.smallSpacing))
        }
    }
}

@Composable
fun NoteActivityTypeSelectionScreen(
    model: LegacyAddEditNoteViewModel,
    route: NoteActivityTypeSelectionRoute,
    onBack: () -> Unit,
) {
    // Collecting the state makes the screen recompose when the view model publishes new activity
    // types.
    val uiState by model.uiState.collectAsState()
    // The action is sent before onBack, so the view model already holds the new type when the
    // previous screen shows again.
    NoteActivityTypeSelectionContent(
        list = uiState.activityTypes,
        currentActivityTypeId = route.currentActivityTypeId,
        onSelect = {
            model.onAction(LegacyAddEditNoteAction.SelectActivityType(it))
            onBack()
        },
        onBack = onBack,
    )
}

/**
 * With an empty list, the preview shows only the header, divider and search bar.
 */
@LightAndDarkThemePreview
@Composable
private fun NoteActivityTypeSelectionScreenPreview() {
    VelteZaTheme {
        NoteActivityTypeSelectionContent(
            list = emptyList(),
            currentActivityTypeId = null,
            onSelect = {},
            onBack = {},
        )
    }
}
