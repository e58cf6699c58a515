/*
 * Renders a scrollable list of product rows with quantity editing and a swipe-to-reveal delete
 * action, followed by a right-aligned pluralized totals line. ProductListView walks the item
 * states and wraps each ProductListItem, with its divider, in an enter animation. Each row
 * forwards every user action (row tap, quantity text edits and commit, minus, plus, delete) to the
 * nullable ProductItemClickListener, identified by both id and unloadedProductUuid. Swiping and
 * the minus/plus buttons exist only while editModeEnabled is true, and a change of
 * closeMenuEventId animates the row back to its closed position.
 */
package com.velteza.multipackagedelivery.presentation.screens.products.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velteza.multipackagedelivery.R
import com.velteza.multipackagedelivery.api.model.ProductId
import com.velteza.multipackagedelivery.presentation.components.EditableNumberText
import com.velteza.multipackagedelivery.presentation.screens.products.vm.ProductItemState
import com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadedCount
import com.velteza.multipackagedelivery.utils.Formatter
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.ShadowColumn
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import kotlin.math.abs
import kotlin.math.max

/**
 * Draws one product row as two stacked layers in a Box: a 100dp red delete column pinned to the
 * end, and a foreground Row that slides left with the swipe offset to uncover it. With a null
 * listener every action in the row does nothing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProductListItem(
    modifier: Modifier,
    uiState: ProductItemState,
    clickListener: ProductItemClickListener?,
) {
    // Swipe states are 0 for closed and 1 for open; the anchors below map pixel offsets to these
    // states.
    val swipeState = rememberSwipeableState(0)
    // Height in pixels of the foreground row, copied to the delete column. It stays 0 until
    // onSizeChanged reports a measurement, so the delete column has zero height on the first
    // frame.
    var deleteButtonHeight by remember { mutableIntStateOf(0) }
    val deleteButtonWidthPx = with(LocalDensity.current) { 100.dp.toPx() }
    // Pixel values are turned back into dp by dividing by this factor, e.g. 168 px at density
    // 2.625 becomes 64dp.
    val density = LocalDensity.current.density

    // Swiping left by the delete button width reveals it
    val anchors = mapOf(0f to 0, -deleteButtonWidthPx to 1)

    // Runs on first composition and again whenever closeMenuEventId takes a new value, animating
    // the row to offset 0 so an open delete button is hidden. Setting the same id again does not
    // restart the effect.
    LaunchedEffect(uiState.closeMenuEventId) {
        swipeState.animateTo(0)
    }

    Card(
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp),
        shape = RectangleShape,
        colors = CardDefaults.cardColors().copy(containerColor = VelteZaTheme.colors.background),
    ) {
        Box(
            modifier = Modifier
                .heightIn(min = 48.dp)
                .fillMaxWidth()
                .then(
                    if (uiState.editModeEnabled) {
                        // Applied only in edit mode. With a 0.9 fractional threshold, a slow drag
                        // must cover 90% of the gap between anchors, about 90dp of the 100dp,
                        // before release settles on the other state.
                        Modifier.swipeable(
                            state = swipeState,
                            anchors = anchors,
                            orientation = Orientation.Horizontal,
                            thresholds = { _, _ -> FractionalThreshold(0.9f) },
                        )
                    } else {
                        Modifier
                    }
                )
        ) {
            // Declared before the Row, so it is drawn underneath it; aligned to CenterEnd, it is
            // uncovered as the Row shifts left. Its height is the measured Row height converted
            // from pixels to dp.
            Column(
                modifier = Modifier
                    .height((deleteButtonHeight / density).dp)
                    .width(100.dp)
                    .align(Alignment.CenterEnd)
                    .background(VelteZaTheme.colors.accentDanger)
                    .clickable {
                        // Passes both identifiers so the listener can tell which product entry to
                        // remove.
                        clickListener?.remove(uiState.id, uiState.unloadedProductUuid)
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier.size(32.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(R.drawable.ic_delete_route_v2),
                        tint = VelteZaTheme.colors.textOnAccentDanger,
                        contentDescription = null,
                    )
                }
                Text(
                    text = stringResource(
                        id = R.string.delete,
                    ),
                    color = VelteZaTheme.colors.textOnAccentDanger,
                    style = VelteZaTheme.typography.text12SemiBold
                )
            }

            // Foreground layer. Its x offset follows the swipe offset in dp, e.g. fully open at
            // -deleteButtonWidthPx gives -100dp, which exactly exposes the delete column.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .offset(x = (swipeState.offset.value / density).dp)
                    .background(VelteZaTheme.colors.background)
                    .onSizeChanged { size ->
                        // The delete button matches the height of the visible row
                        deleteButtonHeight = size.height
                    }
                    .clickable {
                        // Outside edit mode the tap is still consumed by clickable but triggers
                        // nothing.
                        if (uiState.editModeEnabled)
                            clickListener?.onQuantityClick(uiState.id, uiState.unloadedProductUuid)
                    }
                    .padding(
                        PaddingValues(
                            start = velteZaAppDimens.mediumSpacing,
                            end = velteZaAppDimens.largeSpacing
                        )
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Receives the quantity as text plus edit flags and the per-item maximum; the
                // lambdas after it handle a tap, each raw text change, and the final committed
                // text.
                EditableNumberText(
                    Modifier
                        .width(IntrinsicSize.Min)
                        .widthIn(min = 30.dp, max = 85.dp)
                        .padding(
                            PaddingValues(
                                start = velteZaAppDimens.smallSpacing,
                                end = velteZaAppDimens.smallSpacing
                            )
                        ),
                    uiState.quantity.toString(),
                    uiState.editModeEnabled,
                    uiState.editMode,
                    uiState.maxQuantityPerItem,
                    {
                        // Same rule as the row tap: the quantity click is forwarded only in edit
                        // mode.
                        if (uiState.editModeEnabled)
                            clickListener?.onQuantityClick(uiState.id, uiState.unloadedProductUuid)
                    },
                    { text ->
                        clickListener?.quantityTextChanged(uiState.id, uiState.unloadedProductUuid, text)
                    },
                    { text ->
                        val quantity = text.toIntOrNull()
                        // Committed text is parsed as an integer: "12" reaches onQuantityChanged
                        // as 12, while text that does not parse, such as "" or "-", goes to
                        // emptyValueDone instead.
                        if (quantity != null) {
                            clickListener?.onQuantityChanged(uiState.id, uiState.unloadedProductUuid, quantity)
                        } else {
                            clickListener?.emptyValueDone()
                        }
                    },
                )
                Text(
                    "×",
                    color = VelteZaTheme.colors.textSoft,
                    style = velteZaAppTypography.text14Regular,
                )
                Spacer(modifier = Modifier.width(velteZaAppDimens.mediumSpacing))

                // Takes all width left over after the quantity and the buttons, so a long name is
                // cut with an ellipsis instead of pushing the buttons out.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = velteZaAppDimens.mediumSpacing)
                ) {
                    Text(
                        text = uiState.name,
                        color = VelteZaTheme.colors.textHard,
                        style = velteZaAppTypography.text18SemiBold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Text(
                        text = uiState.priceString,
                        color = VelteZaTheme.colors.textSoft,
                        style = velteZaAppTypography.text14Regular,
                    )
                }

                // The minus and plus buttons are composed only in edit mode. They forward sub and
                // add with no bound check here, so any limit on the quantity is left to the
                // listener.
                if (uiState.editModeEnabled) {
                    IconOnlyCircleButton(
                        iconResId = R.drawable.ic_minus,
                        modifier = Modifier.size(40.dp),
                        colors = IconButtonDefaults.iconButtonColors(
                            containerColor = VelteZaTheme.colors.primaryAlpha3,
                            contentColor = VelteZaTheme.colors.textSoft,
                        ),
                        onClick = {
                            clickListener?.sub(
                                uiState.id,
                                uiState.unloadedProductUuid
                            )
                        })
                    Spacer(modifier = Modifier.width(velteZaAppDimens.mediumSpacing))

                    IconOnlyCircleButton(
                        iconResId = R.drawable.ic_plus,
                        modifier = Modifier.size(40.dp),
                        colors = IconButtonDefaults.iconButtonColors(
                            containerColor = VelteZaTheme.colors.primaryAlpha3,
                            contentColor = VelteZaTheme.colors.textSoft,
                        ),
                        onClick = {
                            clickListener?.add(
                                uiState.id,
                                uiState.unloadedProductUuid
                            )
                        })
                }
            }
        }
    }
}

/**
 * Stacks all item rows inside a shadowed column with a totals line below, in one vertically
 * scrolling Column. The defaults give zero counts and zero weight when the caller has no totals.
 */
@Composable
fun ProductListView(
    modifier: Modifier,
    items: List<ProductItemState>,
    itemClickListener: ProductItemClickListener?,
    count: UnloadedCount = UnloadedCount(0, 0),
    totalWeight: Double = 0.0
) {
    Box(
        modifier = modifier
            .background(VelteZaTheme.colors.backgroundUnderlay)
    ) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(velteZaAppDimens.largeSpacing))

            ShadowColumn(modifier = Modifier) {
                // The remembered visibility flag is tied to the position in the loop, not to the
                // item, so after the list is reordered a slot keeps the flag of whatever item was
                // there before.
                items.forEachIndexed { index, element ->
                    var visible by remember { mutableStateOf(false) }
                    // Items animate in when they appear or change
                    LaunchedEffect(element.hashCode()) {
                        // The flag starts false, so the row is first composed hidden; turning it
                        // true in the effect is what makes AnimatedVisibility play the enter
                        // transition.
                        visible = true
                    }
                    // Enter fades in over 300 ms while expanding vertically from zero height.
                    AnimatedVisibility(
                        visible = visible,
                        enter = fadeIn(animationSpec = tween(durationMillis = 300)) + expandVertically(),
                        exit = shrinkVertically() + fadeOut(),
                    ) {
                        Column {
                            ProductListItem(
                                modifier = Modifier,
                                uiState = element,
                                clickListener = itemClickListener,
                            )

                            // Placed inside the animated Column so each divider appears together
                            // with its row.
                            VelteZaHorizontalDivider()
                        }
                    }
                }
            }
            // The plural form is chosen from the larger magnitude of the two counts, e.g. positive
            // 3 and negative -5 select the form for 5. Both raw counts and the formatted weight
            // are then passed as format arguments in that order; with the defaults the quantity is
            // 0.
            Text(
                text = pluralStringResource(
                    id = R.plurals.total_items,
                    count = max(count.positive, abs(count.negative)),
                    count.positive,
                    count.negative,
                    Formatter.formatNumber(totalWeight)
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        PaddingValues(
                            top = velteZaAppDimens.largeSpacing,
                            end = velteZaAppDimens.largeSpacing
                        )
                    ),
                color = VelteZaTheme.colors.textNormal,
                textAlign = TextAlign.End,
                style = velteZaAppTypography.text18SemiBold
            )
            Spacer(modifier = Modifier.height(velteZaAppDimens.largeSpacing))
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ProductListViewPreview() {
    // One sample state with a deliberately long name, to check ellipsis truncation in the preview.
    val list = listOf(
        ProductItemState(
            1,
            "Banana split dddddddddd 111111111 22222222 44444444444",
            "$18 per cup",
            false,
            false,
            99,
            0,
            "",
            ProductId("1")
        ),
    )

    // Previews a bare ProductListItem, without the list's totals, shadow or animation; the null
    // listener makes every tap do nothing.
    ProductListItem(
        modifier = Modifier,
        uiState = list.first(),
        clickListener = null
    )
}
