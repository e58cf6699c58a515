/*
 * Shows a full-screen list of the values defined for one custom note type and lets the user pick
 * one, optionally narrowing the list with a search field. The public screen reads the add/edit
 * note view model's UI state, finds the custom type whose id matches the route, and passes its
 * name and values to a content composable that holds no other state than the search query. Picking
 * a row first sends an UpdateCustomTypeAnswer action to that same view model and then calls
 * onBack. The query is kept with remember inside the content composable, so it is never written to
 * the view model.
 */
package com.velteza.legacynotes.presentation.valueselection

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velteza.legacynotes.R as AppResources
import com.velteza.legacynotes.api.model.NoteCustomType
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteAction
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteViewModel
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.components.texts.SearchBar
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateDefaultSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.utils.buttonNavigationBarsPadding
import com.velteza.alvevik.core.design.system.R as DesignSystemResources

/**
 * One tappable row of fixed 54dp height; the whole row is the click target, and a check icon
 * appears at its end only when selected is true.
 */
@Composable
private fun NoteValueItem(
    text: String,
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
        // weight(1f) gives the text all width left after the icon, which pushes the check icon to
        // the row's end.
        Text(
            text = text,
            modifier =
                Modifier
                    .weight(1f)
                    .padding(start = VelteZaTheme.dimens.mediumSpacing),
            color = VelteZaTheme.colors.textNormal,
            style = velteZaAppTypography.text16Regular,
        )
        if (selected) {
            Icon(
                painter = painterResource(DesignSystemResources.drawable.ic_done_round),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = VelteZaTheme.colors.accentPrimary,
            )
            // Keeps the check icon off the row's right edge; when the row is not selected, neither
            // the icon nor this spacer is composed.
            Spacer(Modifier.size(VelteZaTheme.dimens.mediumSpacing))
        }
    }
}

/**
 * Lays out a header with a back button and title, a divider, an optional search bar and a
 * scrolling list of options filtered by the current query.
 */
@Composable
private fun NoteValueSelectionContent(
    title: String,
    options: List<String>,
    selectedValue: String,
    onValueSelected: (String) -> Unit,
    showSearch: Boolean,
    onBack: () -> Unit,
) {
    UpdateDefaultSystemBarsAppearance()
    // Held with remember rather than rememberSaveable, so the typed query survives recomposition
    // but not recreation of the screen.
    var query by remember { mutableStateOf("") }
    // A blank query shows every option; otherwise a case-insensitive substring match is used.
    val filteredOptions =
        remember(options, query) {
            // For example, with options Apple, Grape and Pear, the query "ap" keeps Apple and
            // Grape; a query of only spaces counts as blank and keeps all three.
            if (query.isBlank()) options else options.filter { it.contains(query, ignoreCase = true) }
        }
    Column(
        modifier = Modifier.fillMaxSize().buttonNavigationBarsPadding().background(VelteZaTheme.colors.background).statusBarsPadding(),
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
                iconResId = DesignSystemResources.drawable.ic_arrow_left,
                contentDescription = "Back",
                modifier = Modifier.size(48.dp),
                hasBlurInBackground = false,
                onClick = onBack,
            )
            Text(
                text = title,
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(start = VelteZaTheme.dimens.mediumSpacing),
                color = VelteZaTheme.colors.textHard,
                style = velteZaAppTypography.text24Regular,
            )
        }
        VelteZaHorizontalDivider()
        // When the search bar is hidden, nothing can change the query, so it stays empty and every
        // option is listed.
        if (showSearch) {
            SearchBar(
                value = query,
                hint = stringResource(AppResources.string.search),
                onValueChange = { query = it },
                modifier = Modifier.fillMaxWidth().height(72.dp),
                startIconResId = DesignSystemResources.drawable.ic_search_v2,
                focusedBorderColor = VelteZaTheme.colors.accentPrimary,
                unfocusedBorderColor = VelteZaTheme.colors.strokeNormal,
                iconStartPadding = velteZaAppDimens.smallSpacing,
            )
        }
        // A plain Column composes every row at once; imePadding keeps the list clear of the
        // keyboard while the search field has focus.
        Column(
            modifier = Modifier.imePadding().verticalScroll(rememberScrollState()),
        ) {
            // selected uses exact, case-sensitive equality, so a value differing from
            // selectedValue only in case shows no check icon.
            filteredOptions.forEach { option ->
                NoteValueItem(
                    text = option,
                    selected = option == selectedValue,
                    onClick = { onValueSelected(option) },
                )
                VelteZaHorizontalDivider()
            }
        }
    }
}

/**
 * Links the view model's state to the content: the route supplies which custom type to show and
 * its current answer.
 */
@Composable
fun NoteValueSelectionScreen(
    model: LegacyAddEditNoteViewModel,
    route: NoteValueSelectionRoute,
    showSearch: Boolean,
    onBack: () -> Unit,
) {
    val uiState by model.uiState.collectAsState()
    // If no custom type has this id, the title and options both fall back to empty, so the screen
    // shows only the header and search bar.
    val customType: NoteCustomType? = uiState.customTypes.firstOrNull { it.id == route.customTypeId }
    // The check mark follows route.currentValue, not the view model's state, so it shows the
    // answer as it was when this screen was opened.
    NoteValueSelectionContent(
        title = customType?.type.orEmpty(),
        options = customType?.values.orEmpty(),
        selectedValue = route.currentValue,
        onValueSelected = { value ->
            model.onAction(LegacyAddEditNoteAction.UpdateCustomTypeAnswer(route.customTypeId, value))
            onBack()
        },
        showSearch = showSearch,
        onBack = onBack,
    )
}
