package com.velteza.alvevik.core.compose.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SecondaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme

/**
 * A scrollable row of tabs labelled with the string resources in [tabs]; the tab at
 * [selectedTabIndex] is highlighted and a tap reports its index to [onChangeTab]. The first tab
 * starts [startPadding] from the start edge.
 */
@Composable
fun TabContainer(
    tabs: List<Int>,
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    startPadding: Dp = 0.dp,
    onChangeTab: (Int) -> Unit,
) {
    SecondaryScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier.fillMaxWidth(),
        containerColor = VelteZaTheme.colors.background,
        contentColor = VelteZaTheme.colors.accentPrimary,
        edgePadding = startPadding,
        divider = tabContainerDivider,
    ) {
        tabs.forEachIndexed { index, titleResId ->
            Tab(
                selected = index == selectedTabIndex,
                onClick = { onChangeTab(index) },
                selectedContentColor = VelteZaTheme.colors.accentPrimary,
                unselectedContentColor = VelteZaTheme.colors.textSoft,
                text = {
                    Text(
                        text = stringResource(titleResId),
                        style = VelteZaTheme.typography.text14SemiBold,
                    )
                },
            )
        }
    }
}
