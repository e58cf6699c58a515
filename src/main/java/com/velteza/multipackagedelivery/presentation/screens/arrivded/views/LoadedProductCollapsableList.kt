/*
 * Shows a card of loaded products whose header stays visible while the body expands or collapses
 * with animation. The caller owns the collapsed flag and flips it through onExpandClick, which the
 * header triggers. When expanded, the body lists each product row, followed by a summary of
 * unloaded counts and the total cost. Item clicks go to the optional listener, and null is passed
 * straight through to each row.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.velteza.multipackagedelivery.R
import com.velteza.multipackagedelivery.presentation.screens.products.views.ProductItemClickListener
import com.velteza.multipackagedelivery.presentation.screens.products.views.ProductListHeader
import com.velteza.multipackagedelivery.presentation.screens.products.views.ProductListItem
import com.velteza.multipackagedelivery.presentation.screens.products.vm.ProductItemState
import com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadedCount
import com.velteza.multipackagedelivery.utils.Formatter
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.ShadowColumn
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography

@Composable
fun LoadedProductCollapsableListPreview() {
   // Uses an empty item list, so the expanded body shows only the two strong dividers, the counts
   // line built from 10 and -2, and the cost built from 2122.0.
   LoadedProductCollapsableList(
       modifier = Modifier,
       items = listOf(),
       itemCount = UnloadedCount(10, -2),
       collapsed = false, price = 2122.0, onExpandClick = {}, itemClickListener = null)

}

@Composable
fun LoadedProductCollapsableList(
    modifier: Modifier,
    items: List<ProductItemState>,
    price: Double,
    collapsed: Boolean,
    itemCount: UnloadedCount,
    itemClickListener: ProductItemClickListener?,
    onExpandClick: () -> Unit
) {
    ShadowColumn(modifier = modifier.fillMaxWidth()) {
        // The header sits outside AnimatedVisibility, so price, counts and the expand control stay
        // on screen even when the list is collapsed.
        ProductListHeader(Modifier, price, collapsed, itemCount, onClick = onExpandClick)
        // Visibility is the inverse of collapsed. Expanding grows vertically while fading in, and
        // collapsing shrinks while fading out.
        AnimatedVisibility(
            visible = collapsed.not(),
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Strong dividers frame the list at top and bottom, while lighter default dividers
                // separate the items.
                VelteZaHorizontalDivider(color = VelteZaTheme.colors.strokeHard)
                items.forEachIndexed { index, item ->
                    ProductListItem(
                        Modifier,
                        uiState = item,
                        clickListener = itemClickListener
                    )
                    // Dividers go only between rows, so three items give two dividers, and a
                    // single item gives none.
                    if (index < items.size - 1) {
                        VelteZaHorizontalDivider()
                    }
                }
                VelteZaHorizontalDivider(color = VelteZaTheme.colors.strokeHard)
                val spacing = velteZaAppDimens.largeSpacing
                // Fills the items_unloaded string with positive then negative from the same
                // UnloadedCount the header receives.
                Text(
                    modifier = Modifier.fillMaxWidth()
                        .padding(PaddingValues(top = spacing, end = spacing)),
                    text = stringResource(
                        R.string.items_unloaded,
                        itemCount.positive,
                        itemCount.negative
                    ),
                    textAlign = TextAlign.Center,
                    color = VelteZaTheme.colors.textNormal,
                    maxLines = 1,
                    style = velteZaAppTypography.text16Regular
                )
                // Formats price with Formatter.formatNumber before inserting it, so the header and
                // this line show the same value but possibly differently formatted.
                Text(
                    modifier = Modifier.fillMaxWidth()
                        .padding(PaddingValues(end = spacing, bottom = spacing)),
                    text = stringResource(R.string.total_cost, Formatter.formatNumber(price)),
                    textAlign = TextAlign.Center,
                    color = VelteZaTheme.colors.textHard,
                    maxLines = 1,
                    style = velteZaAppTypography.text18SemiBold
                )
            }
        }
    }
}
