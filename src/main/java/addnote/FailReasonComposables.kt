/*
 * Shows a searchable list of delivery fail reasons in Jetpack Compose. FailReasonView keeps the
 * search text as local state and derives a filtered list from it and the incoming list. It then
 * draws one DeliveryFailReasonItem and a divider per match inside a scrolling column. A tapped row
 * hands its DeliveryFailReason to onClick. Nothing here changes selection: rows only read the
 * selected flag, so the checkmark moves only when the caller passes an updated list.
 */
package addnote

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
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
import delivery.model.DeliveryFailReason
import com.velteza.alvevik.R

/**
 * One 54dp row for a reason. Because clickable comes after the horizontal padding, taps on the
 * padded side strips are not handled.
 */
@Composable
fun DeliveryFailReasonItem(
    modifier: Modifier,
    deliveryFailReason: DeliveryFailReason,
    onClick: (DeliveryFailReason) -> Unit = {},
) {
    Row(
        modifier
            .fillMaxWidth()
            .height(54.dp)
            .padding(horizontal = VelteZaTheme.dimens.mediumSpacing)
            .clickable { onClick(deliveryFailReason) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The code is always shown uppercased, so a code "ab12" displays as "AB12", while the
        // descriptive text is shown as stored.
        Column(modifier = Modifier.padding(start = VelteZaTheme.dimens.mediumSpacing)) {
            Text(
                text = deliveryFailReason.code.uppercase(),
                color = VelteZaTheme.colors.textNormal,
                textAlign = TextAlign.Start,
                style = velteZaAppTypography.text16Regular,
            )
            Text(
                text = deliveryFailReason.text,
                color = VelteZaTheme.colors.textSoft,
                textAlign = TextAlign.Start,
                style = velteZaAppTypography.text14Regular,
            )
        }
        // The weighted spacer takes all leftover width, pushing the checkmark slot to the row's
        // end edge.
        Spacer(modifier = Modifier.weight(1f))
        // Unselected rows draw no trailing slot at all, so only selected rows carry the icon.
        if (deliveryFailReason.selected) {
            // A 48dp box centers the 24dp icon, giving the checkmark a fixed square area.
            Box(modifier = Modifier.size(48.dp),
                contentAlignment = Alignment.Center)  {
                Image(painter = painterResource(id = R.drawable.selectedIcon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp))
            }
        }

    }
}

@Composable
fun FailReasonView(
    modifier: Modifier = Modifier,
    list: List<DeliveryFailReason>,
    onClick: (DeliveryFailReason) -> Unit = {},
) {
    // Plain remember keeps the query across recompositions but not across activity recreation.
    var searchText by remember {
        mutableStateOf("")
    }
    // Match the search text against both the reason text and its code, ignoring case
    val filteredList = remember(list, searchText) {
        // A blank query such as "  " returns the list untouched; otherwise "ab" keeps a reason
        // with code "AB12". The filter reruns only when list or searchText changes.
        if (searchText.isBlank()) list else
            list.filter {
                it.text.contains(searchText, true) ||
                        it.code.contains(searchText, true)
            }
    }
    // imePadding lifts the content above the on-screen keyboard while typing in the search bar.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(VelteZaTheme.colors.background)
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start


    ) {
        SearchBar(
            value = searchText,
            hint = stringResource(id = R.string.searchHint),
            onValueChange = { query -> searchText = query },
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp),
            startIconResId = R.drawable.searchIcon ,
            focusedBorderColor = VelteZaTheme.colors.strokeNormal,
        )
        // verticalScroll with forEach composes every matching row at once rather than lazily.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            filteredList.forEach {
                DeliveryFailReasonItem(modifier = Modifier, deliveryFailReason = it, onClick = onClick)
                VelteZaHorizontalDivider()
            }
        }
    }

}
