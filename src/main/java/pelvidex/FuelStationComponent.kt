/*
 * Renders a fuel station bottom sheet as one vertical stack: a header with name, price and a
 * status line, an optional address image built from the station's coordinates, an add-to-route
 * action that crossfades to a loading indicator, an optional warning strip and a metric list. All
 * text comes in preformatted, and the composable only decides which pieces to show, mostly by
 * testing strings for blankness. It forwards close and add-to-route taps to the caller's
 * callbacks. Two private helpers support it: a dot separator for the status line and a modifier
 * that draws a line along a node's bottom edge, used under the image and the warning.
 */
package pelvidex

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.components.BottomSheetDragHandle
import com.velteza.alvevik.core.compose.components.PropertyMetricList
import com.velteza.alvevik.core.compose.components.PropertyMetricUiState
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.design.system.R
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressImageUiComponent
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressImageUiComponentState
import app.fuel.FuelStation
import fueldata.toLocation
import navigation.compose.LoadingComponent

/**
 * Small round separator shown between the status texts.
 */
@Composable
private fun dot(
    modifier: Modifier = Modifier,
) =
    Box(
        modifier =
            modifier
                .size(4.dp)
                .clip(CircleShape)
                .background(VelteZaTheme.colors.textSoft),
    )

/**
 * Bottom sheet content showing a fuel station: its details, an optional image,
 * the add-to-route button, an optional warning and the metric list.
 *
 * @param station The fuel station data. `null` = no image is shown.
 * @param isOpen Colors the closing info text positive (`true`) or as danger (`false`).
 * @param warningText Warning shown under the button. `null` = no warning.
 * @param enabled When `true` a loading indicator replaces the add-to-route button.
 * @param onDismiss Called when the sheet is swiped away or the close button is tapped.
 */
@Composable
fun FuelStationComponent(
    modifier: Modifier = Modifier,
    station: FuelStation?,
    name: String,
    pricePerUnitText: String,
    statusText: String,
    closingInfoText: String,
    isOpen: Boolean,
    detourDistanceText: String,
    detourDurationText: String,
    typicalWaitText: String,
    unitText: String,
    warningText: String?,
    onAddToRouteClick: () -> Unit,
    enabled: Boolean = false,
    onCardClick: () -> Unit,
    onMoreClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Background is applied before navigationBarsPadding, so the sheet color fills the inset area
    // behind the navigation bar while the content sits above it; only the two top corners get the
    // sheet radius, the bottom ones are 0.dp.
    Column(
        modifier =
            modifier
                .swipeToDismissVertically(onDismiss)
                .background(
                    VelteZaTheme.colors.background,
                    RoundedCornerShape(
                        VelteZaTheme.dimens.bottomSheetRadius,
                        VelteZaTheme.dimens.bottomSheetRadius,
                        0.dp,
                        0.dp,
                    ),
                ).fillMaxWidth()
                .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Centered on its own, while every other child keeps the Column's Start alignment.
        BottomSheetDragHandle(modifier = Modifier.align(Alignment.CenterHorizontally))

        // Start padding is extraLargeSpacing but end padding only mediumSpacing, so the 32 dp
        // close button sits closer to the right edge than the text does to the left.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = VelteZaTheme.dimens.extraLargeSpacing,
                        end = VelteZaTheme.dimens.mediumSpacing,
                        top = VelteZaTheme.dimens.smallSpacing,
                        bottom = VelteZaTheme.dimens.smallSpacing,
                    ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives this text column all width left after the close button, so a long
            // name is ellipsized instead of pushing the button out of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Station name
                Text(
                    text = name,
                    color = VelteZaTheme.colors.textNormal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = VelteZaTheme.typography.text22Regular,
                )

                // Single line like the name; overflow is cut with an ellipsis.
                Text(
                    text = pricePerUnitText,
                    color = VelteZaTheme.colors.textHard,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = VelteZaTheme.typography.text14Regular,
                )

                // Items are spaced evenly by extraSmallSpacing, so each optional block below adds
                // its own dot and text as a pair.
                Row(
                    modifier = Modifier.padding(top = VelteZaTheme.dimens.extraSmallSpacing),
                    horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.extraSmallSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Decorative only, so contentDescription is null and screen readers read just
                    // the status text next to it.
                    Icon(
                        painter = painterResource(R.drawable.statusIcon),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = VelteZaTheme.colors.textSoft,
                    )

                    // Always shown, even when statusText is empty.
                    Text(
                        text = statusText,
                        color = VelteZaTheme.colors.textSoft,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = VelteZaTheme.typography.text14Regular,
                    )

                    // Closing flag
                    if (closingInfoText.isNotBlank()) {
                        // The dot is drawn only inside this check, so no separator is left
                        // dangling when the closing info is blank.
                        dot()
                        // Uses the semibold style, unlike the other status texts, and its color
                        // depends only on isOpen, not on the text itself.
                        Text(
                            text = closingInfoText,
                            color =
                                if (isOpen) {
                                    // isOpen == true picks the positive color.
                                    VelteZaTheme.colors.textPositive
                                } else {
                                    // isOpen == false picks the danger accent.
                                    VelteZaTheme.colors.accentDanger
                                },
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = VelteZaTheme.typography.text14SemiBold,
                        )
                    }

                    // Detour distance
                    if (detourDistanceText.isNotBlank()) {
                        // Same pairing as above: with closingInfoText blank and detourDistanceText
                        // "1.2 km", the row reads icon, status, dot, "1.2 km".
                        dot()
                        // Soft color, matching the status text rather than the closing info.
                        Text(
                            text = detourDistanceText,
                            color = VelteZaTheme.colors.textSoft,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = VelteZaTheme.typography.text14Regular,
                        )
                    }
                }
            }

            // Calls the same onDismiss that the swipe modifier on the sheet receives, so both ways
            // of closing reach the caller identically.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier.size(32.dp),
            ) {
                // No contentDescription is given for the close icon.
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                )
            }
        }

        // toLocation() is called on every recomposition while a station is present.
        if (station != null) {
            // The border is drawn on this full-width Box, outside the image padding, so the line
            // runs across the whole sheet width.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .bottomBorder(VelteZaTheme.colors.strokeNormal),
            ) {
                // Padding comes before height and clip, so the image itself is 118 dp tall with 8
                // dp rounded corners and the padding stays outside the clipped area.
                AddressImageUiComponent(
                    state = AddressImageUiComponentState(coordinates = station.toLocation().coordinates),
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = VelteZaTheme.dimens.extraLargeSpacing,
                                top = VelteZaTheme.dimens.smallSpacing,
                                end = VelteZaTheme.dimens.extraLargeSpacing,
                                bottom = VelteZaTheme.dimens.mediumSpacing,
                            ).height(118.dp)
                            .clip(RoundedCornerShape(8.dp)),
                )
            }
        }

        // Arrangement.End places the Crossfade at the row's end whenever it is narrower than the
        // row.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = VelteZaTheme.dimens.extraLargeSpacing,
                        vertical = VelteZaTheme.dimens.mediumSpacing,
                    ),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Switching on enabled fades between the loading view and the button; the fixed
            // buttonHeight keeps both states the same height so the content below does not shift.
            Crossfade(
                targetState = enabled,
                modifier =
                    Modifier
                        .height(VelteZaTheme.dimens.buttonHeight),
                label = "AddToRouteButton",
            ) { isLoading ->
                if (isLoading) {
                    // fillMaxSize fills the Crossfade's bounds, so the indicator is centered in
                    // the button-height area.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Loading label comes from the design system string resources.
                        LoadingComponent(text = stringResource(R.string.loading))
                    }
                } else {
                    // onAddToRouteClick is reachable only while enabled is false, because the
                    // button is not composed in the other state.
                    VelteZaButton(
                        text = stringResource(R.string.addToRoute),
                        modifier = Modifier.fillMaxWidth(),
                        icon = R.drawable.ic_plus,
                        style = VelteZaButtonStyle.ACCENT,
                        onClick = onAddToRouteClick,
                    )
                }
            }
        }

        // Shown for any non-null value, including an empty or blank string, unlike the isNotBlank
        // checks used for the other optional texts.
        warningText?.let {
            // Background and border come before padding, so the tint and the bottom line cover the
            // full padded row.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(VelteZaTheme.colors.modificatorDanger16)
                        .bottomBorder(VelteZaTheme.colors.strokeNormal)
                        .padding(
                            horizontal = VelteZaTheme.dimens.extraLargeSpacing,
                            vertical = VelteZaTheme.dimens.smallSpacing,
                        ),
                horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.mediumSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) pushes the icon to the end, and with no maxLines the warning wraps
                // instead of being cut.
                Text(
                    text = it,
                    modifier = Modifier.weight(1f),
                    color = VelteZaTheme.colors.textHard,
                    style = VelteZaTheme.typography.text14SemiBold,
                )

                // Tinted with the same danger accent used for a closed station.
                Icon(
                    painter = painterResource(R.drawable.ic_warning),
                    contentDescription = null,
                    modifier = Modifier.size(VelteZaTheme.dimens.iconSizeNormal),
                    tint = VelteZaTheme.colors.accentDanger,
                )
            }
        }

        // One non-blank value is enough to show the list, and all three entries are always passed:
        // with only unitText = "L", the list shows three rows, two of them with empty values.
        if (detourDurationText.isNotBlank() || typicalWaitText.isNotBlank() || unitText.isNotBlank()) {
            // Titles are resource-based UiText, while properties wrap the caller's raw strings.
            PropertyMetricList(
                properties =
                    listOf(
                        PropertyMetricUiState(
                            title = UiText.of(R.string.detourDuration),
                            property = UiText.of(detourDurationText),
                        ),
                        PropertyMetricUiState(
                            title = UiText.of(R.string.typicalWait),
                            property = UiText.of(typicalWaitText),
                        ),
                        PropertyMetricUiState(
                            title = UiText.of(R.string.unit),
                            property = UiText.of(unitText),
                        ),
                    ),
                modifier = Modifier.padding(horizontal = VelteZaTheme.dimens.extraLargeSpacing),
            )
        }
    }
}

/**
 * Draws a 1 dp (configurable) line along the bottom edge of this Composable.
 *
 * @param color Color of the border line.
 * @param thickness Stroke thickness in [Dp].
 */
private fun Modifier.bottomBorder(
    color: Color,
    thickness: Dp = 1.dp,
): Modifier =
    this.drawWithContent {
        // Content is drawn first so the line lies on top of it.
        drawContent()
        // The line sits exactly at y = size.height with the stroke centered on it, so half its
        // width falls below the node's bounds; thickness.toPx() converts using the current
        // density, e.g. 1 dp at density 2.75 gives 2.75 px.
        drawLine(
            color = color,
            start = Offset(0f, size.height),
            end = Offset(size.width, size.height),
            strokeWidth = thickness.toPx(),
        )
    }
