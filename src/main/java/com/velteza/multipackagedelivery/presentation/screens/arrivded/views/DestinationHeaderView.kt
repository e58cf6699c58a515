/*
 * Draws the header of the arrived-at-destination screen. An address image or map fills the width.
 * Above it, a toolbar with back and map/image toggle buttons sits under the status bar. Along the
 * bottom edge sit the address alias, the address text and the stop position. The measured height
 * of the address text row is fed back as a remember key, so the image state is rebuilt whenever
 * that height changes. Toggle clicks go out through onToggleAddressImageMode, and the resulting
 * mode comes back in through state.isAddressImageInMapMode, which both the image and the toolbar
 * read.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.views

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.shadow.Shadow as DropShadow
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.velteza.multipackagedelivery.presentation.components.getStatusBarHeight
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DataPanelState
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DeliveryBlockState
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedState
import com.velteza.multipackagedelivery.presentation.screens.products.vm.UnloadedCount
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.design.system.R
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressImageUiComponent
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressImageUiComponentState
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressItemAliasAndAddressText
import com.velteza.alvevik.feature.route.impl.presentation.components.isDarkStyleType
import com.google.maps.android.compose.MapType

@Composable
fun DestinationHeaderView(
    modifier: Modifier,
    address: Address,
    totalStops: Int,
    state: DestinationArrivedState,
    dataAlpha: Float = 1f,
    onBackClick: () -> Unit,
    onToggleAddressImageMode: () -> Unit,
) {
    // The number is turned into Dp with .dp below, so it is treated as a count of dp and becomes
    // the height of the image's top gradient.
    val statusBarHeight = getStatusBarHeight()
    // Measured height of the address text row, in pixels
    var imageHeightPx by remember { mutableStateOf(0) }

    // The image state is rebuilt only when the image key, the measured row height or the map/image
    // mode changes. statusBarHeight is read at rebuild time and is not a key.
    val addressImageUiComponentState = remember(
        address.uniqueKeyForImage,
        imageHeightPx,
        state.isAddressImageInMapMode,
    ) {
        // The state is wrapped in mutableStateOf but never reassigned in this file, so a new value
        // comes only from re-running this block when a key changes. Because address is not a key,
        // a new Address with the same uniqueKeyForImage keeps the old image state.
        mutableStateOf(
            AddressImageUiComponentState(
                isMapMode = state.isAddressImageInMapMode,
                mapType = MapType.SATELLITE,
                address = address,
                topGradientHeight = statusBarHeight.dp,
            )
        )
    }

    // Box children stack in order. The image is drawn first at the top, the toolbar is lifted with
    // zIndex 2, and the text row is aligned to the bottom so it overlays the lower part of the
    // image.
    Box(
        modifier = modifier,
    ) {
        AddressImageUiComponent(
            addressImageUiComponentState.value,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
        )

        // The toolbar gets no alpha of its own, so the back button stays fully opaque while
        // dataAlpha fades only the toggle button and the text row. Icons get a background only in
        // map mode with a non-dark map style. For example, map mode with a dark style gives false.
        TopControlToolbar(
            modifier = Modifier
                .zIndex(2f)
                .statusBarsPadding()
                .padding(top = VelteZaTheme.dimens.smallSpacing),
            dataAlpha = dataAlpha,
            isAddressImageInMapMode = state.isAddressImageInMapMode,
            topControlBarIconsHasBackground = state.isAddressImageInMapMode && !state.mapType.isDarkStyleType(),
            onClickToggleAddressImageMode = onToggleAddressImageMode,
            onBackClick = onBackClick,
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = VelteZaTheme.dimens.extraLargeSpacing)
                .alpha(dataAlpha),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onSizeChanged comes before padding, so the reported height includes the large bottom
            // and medium end spacing. Each new height updates imageHeightPx, which triggers
            // recomposition and a fresh image state. The position reads, for example, "3/10" for
            // indexInRoute 3 and totalStops 10.
            AddressItemAliasAndAddressText(
                modifier = Modifier
                    .onSizeChanged { lastHeight -> imageHeightPx = lastHeight.height }
                    .weight(1f)
                    .padding(
                        PaddingValues(
                            bottom = VelteZaTheme.dimens.largeSpacing,
                            end = VelteZaTheme.dimens.mediumSpacing,
                        ),
                    ),
                addressAlias = address.alias,
                addressText = address.address,
                position = address.indexInRoute.toString() + "/" + totalStops,
                isDepot = address.isDepot,
                groupSize = address.bundleSize,
            )
        }
    }
}

@LightAndDarkThemePreview
@Composable
private fun DestinationHeaderViewPreview() {
    // Sample data: a 380 dp wide header with ten stops, an Address built from 0L, empty button
    // colour strings and default panel state.
    DestinationHeaderView(
        modifier = Modifier.width(380.dp),
        address = Address(0L),
        totalStops = 10,
        state = DestinationArrivedState(
            deliveryBlockState = DeliveryBlockState(
                false,
                UnloadedCount(0, 0),
                2122.0,
                true,
                unloadedProducts = listOf(),
                scannerEnabled = true,
            ),
            unableToCompleteButtonColor = "",
            unableToCompleteButtonTextColor = "",
            dataPanelState = DataPanelState(),
        ),
        onBackClick = {},
        onToggleAddressImageMode = {},
    )
}

/**
 * Shows a time string in pure white at the 32 regular text style. A textHard shadow is offset 5 px
 * right and down with a blur radius of 2.
 */
@Composable
private fun TimeTextView(timeString: String) {
    val trafficTextStyle = velteZaAppTypography.text32Regular.copy(
        shadow = Shadow(
            color = VelteZaTheme.colors.textHard,
            offset = Offset(5.0f, 5.0f),
            blurRadius = 2f,
        ),
    )

    Text(
        text = timeString,
        modifier = Modifier,
        color = VelteZaLiteralColorValues.pureWhite,
        textAlign = TextAlign.Center,
        style = trafficTextStyle,
    )
}

/**
 * The back button sits at the start and the optional toggle at the end. Both share one pair of
 * animated background and icon colours.
 */
@Composable
private fun TopControlToolbar(
    modifier: Modifier = Modifier,
    dataAlpha: Float = 1f,
    isAddressImageInMapMode: Boolean = false,
    topControlBarIconsHasBackground: Boolean = false,
    showToggle: Boolean = true,
    onClickToggleAddressImageMode: () -> Unit = {},
    onBackClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = VelteZaTheme.dimens.extraLargeSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the alpha of the theme background changes, between fully opaque and fully
        // transparent. Animating it over 300 ms makes the button circles fade in and out instead
        // of appearing at once.
        val iconBackgroundColor by animateColorAsState(
            targetValue = VelteZaTheme.colors.background
                .copy(if (topControlBarIconsHasBackground) 1.0f else 0.0f),
            animationSpec = tween(durationMillis = 300),
            label = "iconBackgroundColorAnimation",
        )

        // The colour switches to textSoft on the opaque background and to the on-dark icon colour
        // on the transparent one. It animates over the same 300 ms as the background, so the two
        // stay in step.
        val iconColor by animateColorAsState(
            targetValue = if (topControlBarIconsHasBackground)
                VelteZaTheme.colors.textSoft
            else VelteZaTheme.colors.textIconOnDarkBackground,
            animationSpec = tween(durationMillis = 300),
            label = "iconColorAnimation",
        )

        IconOnlyCircleButton(
            iconResId = R.drawable.ic_arrow_left,
            contentDescription = "Back",
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = iconBackgroundColor,
                contentColor = iconColor,
            ),
            onClick = onBackClick,
        )

        // Taking all remaining width pushes the toggle to the end of the row.
        Spacer(modifier = Modifier.weight(1f))

        if (showToggle) {
            // The circular shadow is added only when the icons have an opaque background.
            // Otherwise the plain Modifier leaves the toggle without a shadow.
            val shadowModifier = if (topControlBarIconsHasBackground) {
                Modifier.dropShadow(
                    shape = CircleShape,
                    shadow = DropShadow(
                        radius = 8.dp,
                        color = VelteZaLiteralColorValues.semiTransparentBlack24,
                    ),
                )
            } else {
                Modifier
            }
            // The shadow modifier is applied to the AnimatedContent container, so it wraps
            // whichever button is currently visible. Changing isAddressImageInMapMode crossfades
            // the old and new buttons over 300 ms.
            AnimatedContent(
                targetState = isAddressImageInMapMode,
                modifier = shadowModifier,
                transitionSpec = {
                    fadeIn(animationSpec = tween(300)) togetherWith fadeOut(
                        animationSpec = tween(
                            300,
                        ),
                    )
                },
                label = "IconChange",
            ) { isImageMode ->
                IconOnlyCircleButton(
                    modifier = Modifier.alpha(dataAlpha),
                    iconResId = if (isImageMode) {
                        // isImageMode carries the target isAddressImageInMapMode value, so true
                        // selects this icon together with the "Change to Street View" description.
                        R.drawable.ic_toggle_map_image_view_v2
                    } else {
                        // A false mode shows the route map icon, paired with the "Change to Map
                        // View" description.
                        R.drawable.ic_route_toggle_map_v2
                    },
                    contentDescription = if (isImageMode) {
                        "Change to Street View"
                    } else {
                        "Change to Map View"
                    },
                    colors = IconButtonDefaults.iconButtonColors(
                        containerColor = iconBackgroundColor,
                        contentColor = iconColor,
                    ),
                    onClick = onClickToggleAddressImageMode,
                )
            }
        }
    }
}
