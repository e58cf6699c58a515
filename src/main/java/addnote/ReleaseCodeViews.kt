/*
 * Shows a searchable list of delivery release codes and reports which one the user taps.
 * ReleaseCodeView keeps the search text in local state, filters the given items by it, and draws a
 * search bar above a scrolling column of ReleaseCodeItem rows. Taps go straight to the caller's
 * onItemClick. Each row's check mark comes only from the code's own selected flag, so the caller
 * must update the items for a new choice to show.
 */
package addnote

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.texts.SearchBar
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import delivery.model.DeliveryReleaseCode
import androidx.compose.foundation.layout.safeDrawingPadding
import com.velteza.alvevik.R

/**
 * Draws one fixed-height row. The whole row is clickable and returns its code. It shows the code
 * in upper case with its text below, and a check mark only when the code is selected.
 */
@Composable
private fun ReleaseCodeItem(
    modifier: Modifier = Modifier,
    code: DeliveryReleaseCode,
    onClick: (DeliveryReleaseCode) -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(54.dp)
            .padding(horizontal = VelteZaTheme.dimens.mediumSpacing)
            .clickable { onClick(code) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.padding(start = VelteZaTheme.dimens.mediumSpacing),
        ) {
            Text(
                text = code.code.uppercase(),
                color = VelteZaTheme.colors.textNormal,
                style = velteZaAppTypography.text16Regular,
                textAlign = TextAlign.Start,
            )
            Text(
                text = code.text,
                color = VelteZaTheme.colors.textSoft,
                style = velteZaAppTypography.text14Regular,
                textAlign = TextAlign.Start,
            )
        }

        // The weighted spacer takes up the free width, which pushes the check mark to the end of
        // the row.
        Spacer(Modifier.weight(1F))

        if (code.selected) {
            // The 48dp box holds a 24dp icon in its centre. Rows that are not selected have no
            // box, so their end is empty.
            Box(
                modifier = Modifier.size(48.dp),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(R.drawable.selected),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
            }
        }
    }
}

@Composable
fun ReleaseCodeView(
    modifier: Modifier = Modifier,
    items: List<DeliveryReleaseCode>,
    onItemClick: (DeliveryReleaseCode) -> Unit = {},
) {
    // The query starts empty, so every item shows at first. It uses remember rather than
    // rememberSaveable, so the text is lost when the view leaves composition.
    var searchQuery by remember { mutableStateOf("") }
    // Keyed on both items and searchQuery, so the filtered list is rebuilt when either one
    // changes.
    val itemsToDisplay = remember(items, searchQuery) {
        // A query of only spaces counts as blank, so the full list is shown.
        if (searchQuery.isBlank()) {
            items
        } else {
            // Matches a case-insensitive substring of either field. For example, the query "ab"
            // matches the code "xAb1" even though that code is shown as "XAB1".
            items.filter {
                it.text.contains(other = searchQuery, ignoreCase = true) ||
                    it.code.contains(other = searchQuery, ignoreCase = true)
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = VelteZaTheme.colors.background,
            )
            .safeDrawingPadding(),
    ) {
        SearchBar(
            value = searchQuery,
            hint = stringResource(R.string.searchPlaceholder),
            onValueChange = { searchQuery = it },
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp),
            startIconResId = R.drawable.search,
            focusedBorderColor = VelteZaTheme.colors.strokeNormal,
        )
        VelteZaHorizontalDivider()

        // A plain scrolling Column composes every filtered row at once rather than lazily.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
        ) {
            itemsToDisplay.forEach { code ->
                ReleaseCodeItem(modifier = Modifier, code = code, onClick = onItemClick)
                // Adds a divider after every row, including the last one.
                VelteZaHorizontalDivider()
            }
        }
    }
}
