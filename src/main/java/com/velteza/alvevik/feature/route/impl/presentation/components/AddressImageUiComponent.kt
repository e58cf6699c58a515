/*
 * Renders an address thumbnail in Compose. AddressImage loads a static map in map mode and Street
 * View otherwise, falling back once to a satellite static map when Street View fails. It shows a
 * shimmer while loading and a placeholder icon when the last attempt fails, and overlays a marker
 * bitmap on map imagery. AddressImageUiComponent wraps it, mirrors its loading and placeholder
 * state into local flags, and draws gradient overlays only after an image has loaded.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.components.GradientOverlay
import com.velteza.alvevik.core.compose.components.ImageComponent
import com.velteza.alvevik.core.compose.components.ShimmerBox
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.design.system.R
import com.velteza.alvevik.core.ui.extensions.createSaturationBrightnessColorFilter
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.imagery.GoogleMapImageUrls
import com.velteza.alvevik.feature.route.impl.utils.AddressIconProvider
import com.velteza.alvevik.feature.route.impl.utils.AddressMarkerIconType
import com.google.maps.android.compose.MapType

/**
 * Internal address image content component.
 *
 * Loads:
 * - Street View image (normal mode)
 * - Static map image (map mode)
 * - Optional address icon overlay
 * - Image placeholder
 */
@Composable
internal fun AddressImage(
    modifier: Modifier = Modifier,
    address: Address,
    isMapMode: Boolean = false,
    isDesaturated: Boolean = false,
    mapType: MapType = MapType.NORMAL,
    onRetry: () -> Unit = {},
    onImageLoadingChanged: (Boolean) -> Unit = {},
    onPlaceholderShownChanged: (Boolean) -> Unit = {}
) {
    val context = LocalContext.current

    // Recomputed on every recomposition; null leaves the image colours untouched.
    val colorFilter = if (isDesaturated) {
        createSaturationBrightnessColorFilter(0.3f, -10f)
    } else {
        null
    }

    val currentAddress = address

    // Remembered without keys, so the provider obtained from the first composition's context is
    // reused for the lifetime of this call site.
    val iconProvider = remember {
        AddressIconProvider.getInstance(context)
    }

    val addressId = currentAddress.uniqueKeyForImage

    // Plain remember keyed on the image key: a new address starts in the loading state again, and
    // so does a recreated activity.
    var isLoading by remember(addressId) {
        mutableStateOf(true)
    }

    // Saveable so a recreated screen keeps using the satellite fallback instead of retrying Street
    // View; keyed on the address so a new address gets a fresh Street View attempt.
    var streetViewFailed by rememberSaveable(addressId) {
        mutableStateOf(false)
    }

    // Keyed on streetViewFailed so that switching to the fallback resets the placeholder and lets
    // the satellite URL load first.
    var showPlaceholder by remember(
        addressId,
        isMapMode,
        streetViewFailed
    ) {
        mutableStateOf(false)
    }

    // Not keyed on the address, so the previous marker bitmap stays until the effect below assigns
    // a new one; it is only assigned for map or fallback imagery.
    var addressBitmap by remember {
        mutableStateOf<Bitmap?>(null)
    }

    // Reports every value to the caller, including the initial false.
    LaunchedEffect(showPlaceholder) {
        onPlaceholderShownChanged(showPlaceholder)
    }

    val isDarkTheme = VelteZaTheme.isDarkMode

    // Example: with isMapMode false, a Street View error sets streetViewFailed, which changes a
    // key here and yields the satellite static map URL in the current light or dark style.
    val imageUrl by remember(
        isMapMode,
        mapType,
        streetViewFailed,
        addressId,
        isDarkTheme
    ) {
        mutableStateOf(
            when {
                isMapMode -> GoogleMapImageUrls.staticMap(
                    lat = currentAddress.lat,
                    lng = currentAddress.lng,
                    mapType = mapType,
                    useDarkStyle = isDarkTheme
                )

                streetViewFailed -> GoogleMapImageUrls.staticMap(
                    lat = currentAddress.lat,
                    lng = currentAddress.lng,
                    mapType = MapType.SATELLITE,
                    useDarkStyle = isDarkTheme
                )

                else -> GoogleMapImageUrls.streetView(
                    lat = currentAddress.lat,
                    lng = currentAddress.lng
                )
            }
        )
    }

    // Runs in the effect's coroutine and is restarted whenever the marker key, the mode or the
    // fallback flag changes; Street View imagery never requests a marker.
    LaunchedEffect(
        currentAddress.uniqueKeyForMarkerIcon,
        isMapMode,
        streetViewFailed
    ) {
        if (isMapMode || streetViewFailed) {
            addressBitmap = iconProvider.getBitmapIconForAddress(
                address = currentAddress,
                markerIconType = AddressMarkerIconType.SQUARE_WITH_TEXT
            )
        }
    }

    Box(
        modifier = modifier
    ) {
        // The placeholder replaces the image component entirely, so no further load callbacks
        // arrive until a key reset clears it.
        if (showPlaceholder) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(VelteZaTheme.colors.placeHolderImgBg),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(
                        id = R.drawable.ic_address_image_placeholder
                    ),
                    contentDescription = currentAddress.alias,
                    modifier = Modifier.size(91.dp),
                    tint = VelteZaTheme.colors.strokeNormal
                )
            }
        } else {
            ImageComponent(
                model = imageUrl,
                contentDescription = currentAddress.alias,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                colorFilter = colorFilter,
                onLoading = {
                    isLoading = true
                    onImageLoadingChanged(true)
                },
                onSuccess = {
                    isLoading = false
                    onImageLoadingChanged(false)
                },
                onError = {
                    isLoading = false
                    onImageLoadingChanged(false)

                    // Street View failed: retry once with a satellite map, otherwise show the placeholder
                    if (!isMapMode && !streetViewFailed) {
                        // Changing this flag recomputes imageUrl and resets showPlaceholder, so
                        // the next composition loads the satellite map.
                        streetViewFailed = true
                        onRetry()
                    } else {
                        showPlaceholder = true
                    }
                }
            )
        }

        // Drawn on top of the image component until it reports success or error.
        if (isLoading && !showPlaceholder) {
            ShimmerBox(
                modifier = Modifier.fillMaxSize()
            )
        }

        // The marker sits centred and lifted 4dp over the base image, and only appears once that
        // image has finished loading.
        if (!isLoading && !showPlaceholder && (isMapMode || streetViewFailed)) {
            ImageComponent(
                model = addressBitmap,
                contentDescription = currentAddress.alias,
                modifier = Modifier
                    .align(Alignment.Center)
                    .offset(y = (-4).dp),
                colorFilter = colorFilter
            )
        }
    }
}

/**
 * Public wrapper that takes all settings from the state object and adds top and bottom gradients.
 */
@Composable
fun AddressImageUiComponent(
    state: AddressImageUiComponentState,
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {},
    onImageLoadingChanged: (Boolean) -> Unit = {}
) {
    val address = state.address

    // These flags are not keyed on the address, so they keep their values until AddressImage
    // reports new ones.
    var isLoading by remember { mutableStateOf(true) }
    var isPlaceholderShown by remember { mutableStateOf(false) }

    Box(
        modifier = modifier
    ) {
        // True in Compose previews, where a labelled box stands in for the network image and
        // AddressImage is never composed.
        if (LocalInspectionMode.current) {
            Box(
                modifier = modifier
                    .background(VelteZaTheme.colors.backgroundUnderlay),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "Address Image Here",
                    color = VelteZaTheme.colors.textNormal
                )
            }
        } else {
            // Inner loading changes only update the local isLoading, while the caller's
            // onImageLoadingChanged receives the placeholder-shown value.
            AddressImage(
                address = address,
                modifier = Modifier.fillMaxSize(),
                isMapMode = state.isMapMode,
                isDesaturated = state.isDesaturated,
                mapType = state.mapType,
                onRetry = onRetry,
                onImageLoadingChanged = { loading ->
                    isLoading = loading
                },
                onPlaceholderShownChanged = { shown ->
                    isPlaceholderShown = shown
                    onImageLoadingChanged(shown)
                }
            )
        }

        // Example: while the shimmer is showing, isLoading is true, so both gradients are hidden;
        // after a final error the placeholder is shown and they stay hidden.
        val showGradients = !isLoading && !isPlaceholderShown

        if (state.hasTopGradient && showGradients) {
            GradientOverlay(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(state.topGradientHeight),
                reverse = false,
                alpha = state.topGradientOpacity,
                darkOverlay = state.useDarkGradient
            )
        }

        // Unlike the top gradient, the bottom one has no enabling flag and appears whenever an
        // image is showing.
        if (showGradients) {
            GradientOverlay(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .height(state.bottomGradientHeight),
                reverse = true,
                alpha = state.bottomGradientOpacity,
                darkOverlay = state.useDarkGradient,
                midpoint = state.bottomFadeStopFraction
            )
        }
    }
}

/**
 * In inspection mode isLoading never leaves its initial true, so this preview shows only the
 * labelled 390dp box and neither the 70dp nor the 104dp gradient.
 */
@Composable
internal fun AddressImageUiComponentPreview() {
    AddressImageUiComponent(
        AddressImageUiComponentState(
            address = Address(0L),
            topGradientHeight = 70.dp,
            bottomGradientHeight = 104.dp
        ),
        Modifier.height(390.dp)
    )
}
