/*
 * Builds one page of a route's address pager: a full-size address image or map with a stop badge
 * and address text, an optional navigate button, and a footer sheet with metrics, action buttons
 * and extra fields. The footer measures its own height into state. The image area uses that height
 * as bottom padding, and the navigate button uses it as a vertical offset, so both settle on the
 * layout pass after the footer is positioned. NavigateButton throttles repeated taps.
 * AddressFooter splits the metric list between a summary list and a scrollable key-value list
 * drawn by AddressFooterExtraFields.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.texts.CustomDataRow
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration
import com.velteza.alvevik.feature.route.R
import com.velteza.alvevik.feature.route.api.address.AddressBulkAction
import com.google.maps.android.compose.MapType

/**
 * Stacks these layers in one Box: a loading overlay, the image area with badge and text, the
 * navigate button and the footer. Most callbacks pass straight through to the footer or button,
 * but onClickAddressImage becomes the image's retry action.
 */
@Composable
fun AddressPagerViewItem(
    modifier: Modifier = Modifier,
    pageIndex: Int,
    totalStops: Int,
    isSelected: Boolean,
    state: AddressItemUiState,
    metrics: List<RouteAddressMetricUiState> = emptyList(),
    mapType: MapType = MapType.NORMAL,
    configuration: DeviceSizeConfiguration,
    onClickMainButton: (AddressFooterButtonsUiState.MainButtonUiState.Action) -> Unit,
    onClickBulkActionMenuItem: (AddressBulkAction) -> Unit = {},
    onClickAddressImage: () -> Unit = {},
    onClickNavigate: () -> Unit = {},
    onClickAddressInfo: () -> Unit = {}
) {
    val address = state.address

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The overlay fills the whole item with the background colour. Its zIndex of 3 puts it
        // above the navigate button (2) and the footer, so nothing underneath shows while loading.
        if (state.isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(VelteZaTheme.colors.background)
                    .zIndex(3f),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    color = VelteZaTheme.colors.accentPositive
                )
            }
        }

        // Starts at 0 and is filled in by the footer's onGloballyPositioned callback. On the first
        // frame the image area therefore has no bottom padding, and it is laid out again once the
        // real height arrives.
        var footerHeightPx by remember { mutableFloatStateOf(0f) }
        // Stays 0 until the navigate button is shown. It then feeds both the text column's end
        // padding and the button's offset.
        var navigateButtonHeightPx by remember { mutableFloatStateOf(0f) }
        val footerHeightDp = with(LocalDensity.current) { footerHeightPx.toDp() }
        val bottomSheetRadius = VelteZaTheme.dimens.bottomSheetRadius
        // The image area stops one sheet radius short of the footer's top, so it runs under the
        // footer's rounded corners. For example, a 150dp footer with a 24dp radius gives 126dp of
        // padding. A footer shorter than the radius gives 0 rather than a negative value.
        val spaceHeightDp = (footerHeightDp - bottomSheetRadius).coerceAtLeast(0.dp)
        // Tablet layouts get wider side margins, and the same value is passed to the footer so
        // both line up.
        val horizontalPadding = when (configuration) {
            DeviceSizeConfiguration.MOBILE_PORTRAIT,
            DeviceSizeConfiguration.MOBILE_LANDSCAPE -> 20.dp

            DeviceSizeConfiguration.TABLET_PORTRAIT,
            DeviceSizeConfiguration.TABLET_LANDSCAPE -> 44.dp
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = spaceHeightDp),
            contentAlignment = Alignment.TopStart
        ) {
            // The top gradient spans the toolbar plus the status bar, so content behind those bars
            // stays readable over the image.
            val topInsets = VelteZaTheme.dimens.toolbarHeight +
                WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
            val isDarkMode = VelteZaTheme.isDarkMode
            var isImageExpanded by remember { mutableStateOf(false) }
            // Borders show only when the page is selected, the map style is not dark and the app
            // is in light mode. Every other case uses the desaturated look with a top gradient.
            val showAddressImageBorders = isSelected && !mapType.isDarkStyleType() && !isDarkMode
            // While the image callback has reported true, only dark mode decides this flag.
            // Otherwise it follows showAddressImageBorders. The flag drives the depot icon tint
            // and whether text is styled as lying over the map.
            val isExpandedAddressImageBorders =
                if (isImageExpanded) !VelteZaTheme.isDarkMode else showAddressImageBorders

            // The state object is rebuilt only when the address, the selection, the map type or
            // dark mode changes. The gradient and desaturation settings all follow from
            // showAddressImageBorders, and the bottom fade stop is used only when borders are
            // shown.
            val addressImageUiComponentState by remember(address, isSelected, mapType, isDarkMode) {
                mutableStateOf(
                    AddressImageUiComponentState(
                        isMapMode = isSelected,
                        mapType = mapType,
                        address = address,
                        topGradientHeight = topInsets,
                        topGradientOpacity = 1f,
                        bottomGradientOpacity = 0.95f,
                        bottomGradientHeight = 119.dp,
                        isDesaturated = !showAddressImageBorders,
                        hasTopGradient = !showAddressImageBorders,
                        bottomFadeStopFraction = if (showAddressImageBorders) 0.37f else null
                    )
                )
            }

            // The loading callback writes isImageExpanded, which restyles the badge border, the
            // depot tint and the text colours below.
            AddressImageUiComponent(
                state = addressImageUiComponentState,
                modifier = Modifier.fillMaxSize(),
                onRetry = onClickAddressImage,
                onImageLoadingChanged = { isImageExpanded = it },
            )

            // The bottom padding is the sheet radius plus spacing, because the image area overlaps
            // the footer by exactly one radius. The end padding reserves the navigate button's
            // height so the text does not run beneath it.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding)
                    .padding(
                        top = VelteZaTheme.dimens.largeSpacing,
                        bottom = bottomSheetRadius + VelteZaTheme.dimens.largeSpacing
                    )
                    .padding(end = with(LocalDensity.current) { navigateButtonHeightPx.toDp() }),
                horizontalAlignment = Alignment.Start
            ) {
                when {
                    // A depot shows an icon in place of the position badge. Its tint switches
                    // between hard text and on-dark text to stay readable against the current
                    // image styling.
                    address.isDepot -> {
                        Box(
                            modifier = Modifier
                                .padding(vertical = VelteZaTheme.dimens.extraSmallSpacing),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_depot_address_v2),
                                contentDescription = stringResource(R.string.depot_address),
                                modifier = Modifier.size(VelteZaTheme.dimens.iconSizeSmall),
                                tint = if (isExpandedAddressImageBorders) VelteZaTheme.colors.textHard
                                else VelteZaTheme.colors.textIconOnDarkBackground,
                            )
                        }
                    }

                    else -> {
                        // A bundle shows its range of stops. For example, indexInRoute 5 with
                        // bundleSize 3 gives "5-7", rendered as "5-7/12" on a 12-stop route. A
                        // bundleSize of 1 or less shows just "5".
                        val indexInRoute = if (address.bundleSize > 1) {
                            "${address.indexInRoute}-${address.indexInRoute + address.bundleSize - 1}"
                        } else {
                            address.indexInRoute.toString()
                        }

                        // The badge sits on an 80% opaque background. It gains a thin dark border
                        // only while isImageExpanded is true.
                        Box(
                            modifier = Modifier
                                .clip(VelteZaTheme.shapes.extraSmall)
                                .background(
                                    color = VelteZaTheme.colors.background
                                        .copy(alpha = 0.8f),
                                )
                                .then(
                                    if (isImageExpanded) Modifier.border(
                                        width = 1.dp,
                                        color = VelteZaLiteralColorValues.semiTransparentBlack12,
                                        shape = VelteZaTheme.shapes.extraSmall
                                    ) else Modifier
                                )
                                .padding(
                                    horizontal = VelteZaTheme.dimens.mediumSpacing,
                                    vertical = VelteZaTheme.dimens.extraSmallSpacing
                                ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                text = "$indexInRoute/$totalStops",
                                color = VelteZaTheme.colors.textHard,
                                style = VelteZaTheme.typography.text14Regular
                            )

                        }
                    }
                }
                Spacer(modifier = Modifier.height(VelteZaTheme.dimens.smallSpacing))

                // The text is told it sits over the map whenever the expanded-border styling is
                // off.
                AddressItemAliasAndAddressText(
                    isTextOverMap = !isExpandedAddressImageBorders,
                    addressAlias = address.alias,
                    groupSize = address.bundleSize,
                    addressText = address.address,
                    isDepot = address.isDepot,
                    position = address.indexInRoute.toString()
                )
            }
        }

        // Only the NextToVisit and Nearby modes carry a visibility flag. Every other mode hides
        // the button.
        val showButton = when (state.viewMode) {
            is AddressItemUiState.ViewMode.NextToVisit -> state.viewMode.isNavigateButtonVisible
            is AddressItemUiState.ViewMode.Nearby -> state.viewMode.isNavigateButtonVisible
            else -> false
        }

        if (showButton) {
            // Set to the pixel size of the 80dp halo, so the text column's end padding matches the
            // button's full width.
            navigateButtonHeightPx = with(LocalDensity.current) {
                80.dp.toPx()
            }
            NavigateButton(
                modifier = Modifier.align(Alignment.BottomEnd)
                    .padding(end = VelteZaTheme.dimens.extraLargeSpacing)
                    .offset {
                        // The button is aligned to the bottom edge, then lifted by the footer
                        // height and lowered by half its own height, so its centre lands on the
                        // footer's top edge. For example, a 400px footer and a 200px button give
                        // an offset of -300px.
                        val o = -footerHeightPx + navigateButtonHeightPx / 2
                        IntOffset(0, o.toInt())
                    }
                    .zIndex(2f),
                isHighlighted = state.viewMode !is AddressItemUiState.ViewMode.Nearby,
                onClick = { onClickNavigate() },
            )
        }

        // Reports its measured height back into footerHeightPx after each layout, which drives the
        // image padding and the button offset above.
        AddressFooter(
            addressItemUiState = state,
            metrics = metrics,
            configuration = configuration,
            modifier = Modifier.align(Alignment.BottomCenter)
                .onGloballyPositioned { footerHeightPx = it.size.height.toFloat() },
            horizontalPadding = horizontalPadding,
            onClickAddressInfo = { onClickAddressInfo() },
            onClickMainButton = onClickMainButton,
            onClickAddressBulkActionMenuItem = onClickBulkActionMenuItem
        )
    }
}

/**
 * Draws an 80dp translucent circle behind a 64dp filled circular button. isHighlighted chooses a
 * pale green halo with the positive accent, or a grey halo with the surface colour.
 */
@Composable
internal fun NavigateButton(
    modifier: Modifier = Modifier,
    isHighlighted: Boolean = true,
    throttleMillis: Long = 300L,
    onClick: () -> Unit = {}
) {
    // Remembered across recompositions. Because it starts at 0, the first click always passes the
    // time check.
    var lastClickTime by remember { mutableLongStateOf(0L) }
    val containerColor = when {
        isHighlighted -> VelteZaLiteralColorValues.paleGreen.copy(alpha = 0.44f)
        else -> VelteZaLiteralColorValues.lightGray.copy(alpha = 0.44f)
    }
    val contentColor = when {
        isHighlighted -> VelteZaTheme.colors.accentPositive
        else -> VelteZaTheme.colors.bgSurface
    }
    val iconColor = when {
        isHighlighted -> VelteZaTheme.colors.textOnAccentPositive
        else -> VelteZaTheme.colors.textSoft
    }
    // Both children are centred in the same Box, so the halo shows as an 8dp ring around the
    // button.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .size(80.dp)
                .clip(CircleShape)
                .background(containerColor)
        )
        FilledIconButton(
            // Clicks arriving within throttleMillis of the last handled one are ignored
            onClick = {
                val now = System.currentTimeMillis()
                if (now - lastClickTime >= throttleMillis) {
                    onClick()
                    // The timestamp moves only when a click is handled, so ignored taps do not
                    // extend the window. For example, with a click handled at 1000ms, a tap at
                    // 1200ms is dropped and a tap at 1300ms is handled.
                    lastClickTime = now
                }
            },
            modifier = Modifier.size(64.dp),
            shape = CircleShape,
            colors = IconButtonDefaults.filledIconButtonColors(
                containerColor = contentColor,
                contentColor = iconColor
            ),
            content = {},
        )
    }
}

/**
 * Renders the bottom sheet with rounded top corners and a shadow. It shows, in order: a per-mode
 * summary, the optional action buttons, and then extra fields built from the remaining metrics and
 * the customer fields.
 */
@Composable
internal fun AddressFooter(
    modifier: Modifier = Modifier,
    metrics: List<RouteAddressMetricUiState> = emptyList(),
    configuration: DeviceSizeConfiguration = currentDeviceSizeConfiguration(),
    addressItemUiState: AddressItemUiState,
    horizontalPadding: Dp = 0.dp,
    onClickAddressInfo: () -> Unit = {},
    onClickAddressBulkActionMenuItem: (AddressBulkAction) -> Unit = {},
    onClickMainButton: (AddressFooterButtonsUiState.MainButtonUiState.Action) -> Unit,
) {
    val bottomSheetRadius = VelteZaTheme.dimens.bottomSheetRadius
    val address = addressItemUiState.address

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(
            topStart = bottomSheetRadius,
            topEnd = bottomSheetRadius
        ),
        color = VelteZaTheme.colors.background,
        shadowElevation = 8.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The first two metrics go to the summary list. Any further metrics become label and
            // value rows further down.
            val metrics1 = metrics.take(2)
            val metrics2 = metrics.drop(2)

            // The NextToVisit, Nearby and PendingStop modes show the two leading metrics above a
            // divider. StatusAssigned shows a fixed 68dp status box instead.
            when (val viewMode = addressItemUiState.viewMode) {
                is AddressItemUiState.ViewMode.NextToVisit,
                is AddressItemUiState.ViewMode.Nearby,
                is AddressItemUiState.ViewMode.PendingStop -> {
                    RouteAddressMetricList(
                        metrics1,
                        modifier = Modifier.padding(horizontal = horizontalPadding)
                    )
                    VelteZaHorizontalDivider()
                }

                is AddressItemUiState.ViewMode.StatusAssigned -> {
                    StopStatusBox(
                        type = viewMode.statusBoxUiType,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(68.dp)
                    )
                }
            }

            // The button row is left out entirely when the state carries no button configuration.
            addressItemUiState.addressFooterButtonsUiState?.let {
                AddressFooterButtons(
                    state = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = horizontalPadding),
                    configuration = configuration,
                    onMainButtonAction = { action -> onClickMainButton(action) },
                    onSecondButtonClick = onClickAddressInfo,
                    onBulkAction = { action -> onClickAddressBulkActionMenuItem(action) },
                )
            }

            // Each metric is keyed by its label and shows the text of its first styled entry, or
            // an empty string when it has none. If two metrics share a label, the later one wins.
            val metricFields = metrics2.associate {
                it.label.value to it.styledTextList.firstOrNull()?.text?.value.orEmpty()
            }

            // StatusAssigned drops the extra metrics and keeps only the customer fields. In the
            // other modes, Map plus lets a customer field replace a metric that has the same
            // label.
            val metadataFields = when (addressItemUiState.viewMode) {
                is AddressItemUiState.ViewMode.StatusAssigned -> address.visibleCustomerFields
                else -> metricFields + address.visibleCustomerFields
            }

            // With nothing to list, a small spacer keeps the buttons clear of the sheet's bottom
            // edge.
            if (metadataFields.isEmpty()) {
                Spacer(
                    modifier = Modifier
                        .height(VelteZaTheme.dimens.smallSpacing)
                )
            } else {
                // The list is capped at 200dp tall and scrolls past that. Its bottom padding
                // reuses the horizontal margin.
                AddressFooterExtraFields(
                    map = metadataFields,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 200.dp)
                        .padding(horizontal = horizontalPadding)
                        .padding(bottom = horizontalPadding),
                )
            }
        }
    }
}

/**
 * Lists each entry as a label and value row inside a vertically scrolling column, in the map's
 * iteration order.
 */
@Composable
internal fun AddressFooterExtraFields(
    map: Map<String, String>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // isLastRow is judged by position in the full map, and blank values are skipped. So when
        // the final entry is blank, the last visible row still keeps its 6dp bottom padding.
        map.entries.forEachIndexed { index, entry ->
            val isLastRow = index == map.size - 1
            if (entry.value.isNotBlank()) {
                AddressFooterExtraFieldsRowItem(
                    name = entry.key,
                    address = entry.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 6.dp)
                        .padding(bottom = if (isLastRow) 0.dp else 6.dp),
                )
            }
        }
    }
}

/**
 * Wraps CustomDataRow with the footer's text styles: a semi-bold label in normal colour and a
 * regular value in hard text colour.
 */
@Composable
internal fun AddressFooterExtraFieldsRowItem(
    name: String,
    address: String,
    modifier: Modifier = Modifier
) {
    CustomDataRow(
        label = name,
        value = address,
        modifier = modifier,
        labelStyle = VelteZaTheme.typography.text14SemiBold,
        valueStyle = VelteZaTheme.typography.text14Regular,
        labelColor = VelteZaTheme.colors.textNormal,
        valueColor = VelteZaTheme.colors.textHard
    )
}

@Preview(showBackground = true)
@Composable
internal fun AddressPagerViewItemPreview() {
    VelteZaTheme {

    }
}
