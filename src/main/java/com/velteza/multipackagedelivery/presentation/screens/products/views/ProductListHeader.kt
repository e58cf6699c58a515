/*
 * Draws a clickable card header for a product list that shows unloaded item counts and, depending
 * on state, a price line. The collapsed and compact flags decide the card height, the bottom
 * corner radius and which price text appears. The trailing arrow follows the collapsed flag.
 * ProductListHeader works out its sizes and shape first, then builds a Row with an optional
 * leading icon, a weighted text column and a fixed arrow box.
 */
package com.velteza.multipackagedelivery.presentation.screens.products.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velteza.multipackagedelivery.R
import com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadedCount
import com.velteza.multipackagedelivery.utils.Formatter
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography

@Composable
fun ProductListHeader(
    modifier: Modifier = Modifier,
    price: Double,
    collapsed: Boolean,
    itemCount: UnloadedCount,
    compact: Boolean = false,
    rounded: Boolean = true,
    onClick: () -> Unit = {},
) {
    // The card is 72dp when either flag is set, leaving room for a second text line under the
    // counts. Otherwise it is 48dp, which holds only the counts line.
    val height = if (collapsed || compact) 72.dp else 48.dp
    val cornerRadius = 8.dp
    // Bottom corners are rounded only in the taller state. For example, collapsed=false and
    // compact=false gives 8dp top corners and 0dp bottom corners.
    val bottomPadding = if (collapsed || compact) cornerRadius else 0.dp
    // When rounded is false, cornerRadius and bottomPadding are ignored and the card is a plain
    // rectangle.
    val shape = if (rounded) {
        RoundedCornerShape(
            topStart = cornerRadius,
            topEnd = cornerRadius,
            bottomStart = bottomPadding,
            bottomEnd = bottomPadding
        )
    } else RectangleShape
    // The clickable modifier covers the whole fixed-height card, and onClick defaults to a no-op.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .clickable { onClick() },
        shape = shape,
        colors = CardDefaults.cardColors().copy(containerColor = VelteZaTheme.colors.background),
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = velteZaAppDimens.mediumSpacing),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The leading unloaded icon appears only in non-compact mode, so compact text starts
            // nearer the edge.
            if (!compact) {
                Icon(painter = painterResource(id = R.drawable.ic_unloaded), contentDescription = null,
                    tint = VelteZaTheme.colors.textSoft)
            }
            // weight(1f) gives the text column all the width left between the leading icon and the
            // 40dp arrow box.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = velteZaAppDimens.largeSpacing),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The items_unloaded resource takes the positive count and then the negative count
                // as format arguments, in that order, on one line.
                Text(
                    modifier = Modifier
                        .padding(start = velteZaAppDimens.largeSpacing),
                    text = stringResource(R.string.items_unloaded, itemCount.positive, itemCount.negative),
                    style = velteZaAppTypography.text16Regular,
                    color = VelteZaTheme.colors.textNormal,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                )
            // In non-compact mode the total_cost text animates in and out with collapsed. In
            // compact mode the price is always shown, with no animation.
            if (!compact) {
                AnimatedVisibility(
                        visible = collapsed,
                        enter = expandVertically() + fadeIn(),
                        exit = shrinkVertically() + fadeOut()
                    ) {

                        // Formatter.formatNumber turns the price into text, which is placed into
                        // the total_cost resource.
                        Text(
                            modifier = Modifier
                                .padding(start = velteZaAppDimens.largeSpacing),
                            text = stringResource(R.string.total_cost, Formatter.formatNumber(price)),
                            style = velteZaAppTypography.text18SemiBold,
                            color = VelteZaTheme.colors.textHard,
                            textAlign = TextAlign.Start,
                            maxLines = 1,
                        )
                    }
                } else {
                    // In this template the first "$" is literal and the second starts
                    // interpolation. The text is a dollar sign followed by the formatted price,
                    // set in the larger 24sp style.
                    Text(
                        modifier = Modifier
                            .padding(start = velteZaAppDimens.largeSpacing),
                        text = "$${Formatter.formatNumber(price)}",
                        style = velteZaAppTypography.text24SemiBold,
                        color = VelteZaTheme.colors.textHard,
                        textAlign = TextAlign.Start,
                        maxLines = 1,
                    )
                }
            }

            // The fixed 40dp box keeps the arrow's space the same size whatever the text length.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .padding(end = velteZaAppDimens.smallSpacing),
                contentAlignment = Alignment.Center,
                propagateMinConstraints = false
            ) {
                // The arrow points down when collapsed and up when expanded. Both icons are
                // decorative, with null contentDescription.
                Icon(
                painter = painterResource(id = if (collapsed) R.drawable.ic_arrow_down_v3 else R.drawable.ic_arrow_up_v3),
                    contentDescription = null,
                    modifier = Modifier,
                    tint = VelteZaTheme.colors.textSoft
                )
            }
        }
    }
}

/**
 * Renders the collapsed, non-compact state: a 72dp card with all corners at 8dp, showing the
 * animated total_cost line for 2122.0.
 */
@Preview
@Composable
fun ProductListHeaderPreview() {
    ProductListHeader(
        modifier = Modifier,
        price = 2122.0,
        collapsed = true,
        itemCount = UnloadedCount(0, 0),
        onClick = {}
    )
}
