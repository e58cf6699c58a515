/*
 * Draws the route map with Google Maps Compose: route polylines, geofence shapes, address markers
 * and the current-location marker, and fits the camera to the route bounds. MapUiComponent reads
 * everything from one MapUiState and composes the child composables inside the GoogleMap content
 * block, in the order polylines, geofences, addresses, current location. Address taps leave
 * through onClickAddress as an index, while cluster taps stay inside and zoom the camera in.
 * Marker icons and simplified polylines are computed asynchronously, so each element first appears
 * without them (markers hidden, polylines unsimplified) until the result arrives. The camera fit
 * waits until the map has a non-zero laid-out size.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.RoundCap
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.ComposeMapColorScheme
import com.google.maps.android.compose.DefaultMapProperties
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MapsComposeExperimentalApi
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.Polygon
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.clustering.Clustering
import com.google.maps.android.compose.clustering.rememberClusterManager
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberUpdatedMarkerState
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.impl.utils.AddressIconProvider
import com.velteza.alvevik.feature.route.impl.utils.MarkerIcon
import com.velteza.alvevik.feature.route.impl.utils.MarkerIconMemo
import com.velteza.alvevik.feature.route.impl.utils.RouteIconContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * Caps how many geofence shapes are drawn; MapUiComponent keeps the first 60 non-null geofences in
 * list order and drops the rest.
 */
internal const val MAX_VISIBLE_GEOFENCES = 60
/**
 * Scales the screen size in dp into the view-based algorithm's width and height, for example a 400
 * x 800 dp screen gives 1200 x 2400.
 */
internal const val VIEWPORT_CLUSTERING_AREA_MULTIPLIER = 3
/** Bounds spanning less than this in both directions are treated as a single point. */
internal const val DEGENERATE_BOUNDS_SPAN_DEGREES = 1e-6

/**
 * Default clustering style for the route map: address items are grouped by a
 * view-based algorithm and rendered with precomputed marker icons.
 */
@OptIn(MapsComposeExperimentalApi::class)
@Composable
internal fun DefaultClustering(
    addressIconProvider: AddressIconProvider,
    clusteredAddressItemUiState: List<MapClusterAddressItemUiState>,
    iconContext: RouteIconContext,
    onClusterClick: (LatLng) -> Unit,
    onClickAddress: (Int) -> Unit,
) {
    // The code treats a null manager as not ready, so setup, renderer assignment and rendering are
    // all skipped until it is non-null.
    val clusterManager = rememberClusterManager<AddressClusterItem>()
    val configuration = LocalConfiguration.current
    // This is the dp count itself turned into an Int, not a pixel size; no density conversion
    // happens here.
    val screenHeight = configuration.screenHeightDp.dp.value.toInt()
    val screenWidth = configuration.screenWidthDp.dp.value.toInt()
    // Remembered without keys, so the algorithm keeps the screen size from the first composition
    // even if the configuration later changes.
    val algorithm = remember {
        NonHierarchicalViewBasedAlgorithm<AddressClusterItem>(
            screenWidth * VIEWPORT_CLUSTERING_AREA_MULTIPLIER,
            screenHeight * VIEWPORT_CLUSTERING_AREA_MULTIPLIER,
        )
    }
    val renderer = rememberAddressClusterRenderer(clusterManager)
    // One memo is kept across recompositions and passed to every icon computation below.
    val iconMemo = remember { MarkerIconMemo() }

    // Restarts whenever the item list or the icon context changes and starts as null, so nothing
    // is clustered until the first icon map is ready. Items and icons are published together as
    // one pair, so the renderer never gets items without their matching icons.
    val itemsWithIcons by produceState<Pair<List<AddressClusterItem>, Map<String, MarkerIcon>>?>(
        null,
        clusteredAddressItemUiState,
        iconContext,
    ) {
        val icons = addressIconProvider.getMarkerIconsForAddresses(
            clusteredAddressItemUiState.map { it.address },
            iconContext,
            iconMemo,
        )
        // Addresses without a produced icon get the fallback pin; if two items share a uniqueKey,
        // associate keeps the later entry.
        val iconMap = clusteredAddressItemUiState.associate {
            it.address.uniqueKey to (icons[it.address.uniqueKey] ?: fallbackMarkerIcon())
        }
        value = clusteredAddressItemUiState.map { AddressClusterItem(it) } to iconMap
    }

    // The listeners are registered once in the effect below; reading through these updated states
    // lets them call the newest lambdas without re-registering.
    val currentOnClusterClick by rememberUpdatedState(onClusterClick)
    val currentOnClickAddress by rememberUpdatedState(onClickAddress)

    // Keyed on the manager, so the effect runs again and completes setup once the manager turns
    // non-null.
    LaunchedEffect(clusterManager, algorithm) {
        if (clusterManager == null) return@LaunchedEffect
        algorithm.setMaxDistanceBetweenClusteredItems(80)
        clusterManager.setAlgorithm(algorithm)
        // Returning true marks the click as handled by this listener.
        clusterManager.setOnClusterClickListener { cluster ->
            currentOnClusterClick(cluster.position)
            true
        }
        clusterManager.setOnClusterItemClickListener { item ->
            currentOnClickAddress(item.uiState.index)
            true
        }
        clusterManager.setOnClusterItemInfoWindowClickListener { }
    }

    // The renderer is assigned only when it differs from the current one, so recompositions do not
    // reset it.
    LaunchedEffect(clusterManager, renderer) {
        if (clusterManager != null && renderer != null && clusterManager.renderer != renderer) {
            clusterManager.renderer = renderer
        }
    }

    val itemsAndIcons = itemsWithIcons
    if (clusterManager != null && renderer != null && itemsAndIcons != null) {
        val (clusterItems, icons) = itemsAndIcons
        // Runs after every successful composition, pushing the current item-to-icon mapping into
        // the renderer.
        SideEffect {
            renderer.updateItemIcons(clusterItems, icons)
        }
        Clustering(items = clusterItems, clusterManager = clusterManager)
    }
}

/**
 * Draws each polyline with a colour chosen by its type; DEFAULT and NOT_VISITED lines also get a
 * wider dark-blue outline. Widths are converted from dp to pixels with the current density, for
 * example 5 dp and 8 dp become 10 px and 16 px at density 2.0.
 */
@Composable
internal fun PolylinePath(polyLines: List<PolyLineUiState>) {
    val density = LocalDensity.current
    val lineStrokeWidthPx = with(density) { 5.dp.toPx() }
    val outlineStrokeWidthPx = with(density) { 8.dp.toPx() }
    for (polyLine in polyLines) {
        // POSSIBLY_VISITED shares the light blue of DEFAULT but, unlike it, gets no outline below.
        val lineColor = when(polyLine.type) {
            PolyLineUiState.Type.DEFAULT -> VelteZaLiteralColorValues.lightBlue
            PolyLineUiState.Type.VISITED -> VelteZaLiteralColorValues.grayRoute
            PolyLineUiState.Type.NOT_VISITED -> VelteZaLiteralColorValues.lightBlue
            PolyLineUiState.Type.OUT_OF_PATH -> VelteZaLiteralColorValues.red0
            PolyLineUiState.Type.POSSIBLY_VISITED -> VelteZaLiteralColorValues.lightBlue
        }

        // The outline is emitted before the main line and is 3 dp wider, leaving 1.5 dp of dark
        // blue visible on each side.
        if (polyLine.type == PolyLineUiState.Type.DEFAULT || polyLine.type == PolyLineUiState.Type.NOT_VISITED) {
            // draw a polyline under the main line to make it more visible
            Polyline(
                points = polyLine.latLngCoordinates,
                color = VelteZaLiteralColorValues.darkBlue,
                startCap = RoundCap(),
                endCap = RoundCap(),
                jointType = JointType.ROUND,
                width = outlineStrokeWidthPx,
            )
        }

        Polyline(
            points = polyLine.latLngCoordinates,
            color = lineColor,
            startCap = RoundCap(),
            endCap = RoundCap(),
            jointType = JointType.ROUND,
            width = lineStrokeWidthPx,
            )
    }
}

/**
 * Renders route polylines simplified to the current camera zoom. Simplification
 * runs on a background dispatcher; until a result for the current polylines is
 * available the unsimplified polylines are drawn.
 */
@Composable
internal fun SimplifiedPolylinePath(
    cameraPositionState: CameraPositionState,
    allPolylines: List<PolyLineUiState>,
) {
    // derivedStateOf reads the zoom on every camera move but only reports a change when the
    // tolerance value itself changes, so the effect below restarts only then.
    val toleranceMeters by remember(cameraPositionState) {
        derivedStateOf {
            PolylineSimplifier.toleranceMetersForZoom(cameraPositionState.position.zoom)
        }
    }
    // Holds the last simplified result; it is null until the first simplification finishes.
    var simplified by remember { mutableStateOf<List<PolyLineUiState>?>(null) }
    // The polylines the current simplified result was computed from.
    var simplifiedSource by remember { mutableStateOf<List<PolyLineUiState>?>(null) }
    // A change in either key cancels any simplification still running and starts a new one for the
    // current polylines and tolerance.
    LaunchedEffect(allPolylines, toleranceMeters) {
        val result = withContext(Dispatchers.Default) {
            allPolylines.map { it.copy(latLngCoordinates = PolylineSimplifier.simplify(it.latLngCoordinates, toleranceMeters)) }
        }
        simplified = result
        simplifiedSource = allPolylines
    }
    // Uses reference identity, so a new list instance, even one equal to the old list, is drawn
    // unsimplified until its own result arrives; the null fallback covers the case where no result
    // exists yet.
    PolylinePath(
        polyLines = if (simplifiedSource === allPolylines) simplified ?: allPolylines else allPolylines
    )
}

@Composable
internal fun GeofenceArea(geofenceAreaUiState: MapUiState.GeofenceAreaUiState) {
    // Both colours are remembered without keys and stay fixed for the life of this composable.
    val fillColor = remember { VelteZaLiteralColorValues.lightBlue.copy(alpha = 0.16f) }
    val strokeColor = remember { VelteZaLiteralColorValues.lightBlue.copy(alpha = 0.40f) }
    // Keying by uniqueId ties each shape's composition to its id instead of its position among the
    // geofences.
    key(geofenceAreaUiState.uniqueId) {
        when (geofenceAreaUiState) {
            is MapUiState.GeofenceAreaUiState.Circle -> {
                // Circles with zero or negative radius are not drawn.
                if (geofenceAreaUiState.radius > 0.0) {
                    Circle(
                        center = geofenceAreaUiState.latLng,
                        fillColor = fillColor,
                        radius = geofenceAreaUiState.radius,
                        strokeColor = strokeColor,
                        strokeWidth = 2f,
                    )
                }
            }

            is MapUiState.GeofenceAreaUiState.Rectangle -> {
                // Fewer than three distinct corners cannot enclose an area, for example [A, A, B,
                // B] has two distinct points and is skipped.
                if (geofenceAreaUiState.points.distinct().size >= 3) {
                    Polygon(
                        points = geofenceAreaUiState.points,
                        fillColor = fillColor,
                        strokeColor = strokeColor,
                        strokeWidth = 2f,
                    )
                }
            }
        }
    }
}

@Composable
internal fun AddressMarkers(
    markerIconProvider: AddressIconProvider,
    addresses: List<MapClusterAddressItemUiState>,
    iconContext: RouteIconContext,
    onAddressClick: (index: Int) -> Unit
) {
    // The index passed out is the item's position in addresses.
    addresses.forEachIndexed { i, item ->
        AddressMarkerUiComponent(
            address = item.address,
            addressIconProvider = markerIconProvider,
            iconContext = iconContext,
            onClick = { onAddressClick(i) }
        )
    }
}

/**
 * Draws the whole route map from state. Changing animateCameraTrigger re-runs the fit to the route
 * bounds, and shouldAnimateCameraAfterClusterStateChange chooses an animated or an instant camera
 * change. The default padding keeps the map content below the status bar and 12 dp above the
 * bottom edge.
 */
@Composable
fun MapUiComponent(
    modifier: Modifier = Modifier,
    state: MapUiState,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    animateCameraTrigger: Long = 0L,
    shouldAnimateCameraAfterClusterStateChange: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(
        start = 0.dp,
        top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding(),
        end = 0.dp,
        bottom = 12.dp,
    ),
    onClickAddress: (index: Int) -> Unit = {}
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Fetched once for the life of this composable; later context changes do not replace it.
    val addressIconProvider = remember { AddressIconProvider.getInstance(context) }

    // Updated from onSizeChanged, so it stays zero until the map view has been measured.
    var mapSize by remember { mutableStateOf(IntSize.Zero) }
    // True only when both sides are positive; the camera fit below waits for this, because a
    // bounds-based camera update needs a map with a known size.
    val isMapLaidOut by remember { derivedStateOf { mapSize.width > 0 && mapSize.height > 0 } }

    val isDarkMode = VelteZaTheme.isDarkMode
    val mapColorScheme = if (isDarkMode) ComposeMapColorScheme.DARK else ComposeMapColorScheme.LIGHT
    // Dark mode gets an explicit map background colour; light mode passes null.
    val backgroundColor = remember(isDarkMode) {
        if (isDarkMode) {
            VelteZaLiteralColorValues.darkMapBackground.toArgb()
        } else {
            null
        }
    }

    Box(modifier = modifier) {
        GoogleMap(
            modifier = Modifier
                .fillMaxSize()
                .onSizeChanged { mapSize = it },
            cameraPositionState = cameraPositionState,
            properties = DefaultMapProperties.copy(
                isMyLocationEnabled = false,
                mapStyleOptions = null,
                mapType = state.mapType,
            ),
            uiSettings = MapUiSettings(
                compassEnabled = false,
                indoorLevelPickerEnabled = true,
                myLocationButtonEnabled = false,
                zoomControlsEnabled = false,
                zoomGesturesEnabled = true,
            ),
            googleMapOptionsFactory = {
                val options = GoogleMapOptions()
                    .backgroundColor(backgroundColor)
                    .mapColorScheme(mapColorScheme.value)
                // Use the map id only when one is configured
                if (state.nrvMapId.isNotEmpty()) {
                    options.mapId(state.nrvMapId)
                }
                options
            },
            contentPadding = contentPadding,
            mapColorScheme = mapColorScheme,
        ) {
            SimplifiedPolylinePath(
                cameraPositionState = cameraPositionState,
                allPolylines = state.pathPolylineUiStateList,
            )

            // The cap applies only to addresses that have a geofence, taken in list order.
            state.clusteredAddressItemUiState.mapNotNull { it.geofenceAreaUiState }
                .take(MAX_VISIBLE_GEOFENCES)
                .forEach { geofenceArea ->
                    GeofenceArea(geofenceArea)
                }

            // Clustering and individual markers are exclusive: exactly one of the two branches
            // draws the addresses.
            if (state.isClusterViewEnabled) {
                DefaultClustering(
                    addressIconProvider = addressIconProvider,
                    clusteredAddressItemUiState = state.clusteredAddressItemUiState,
                    iconContext = state.markerIconContext,
                    onClusterClick = { target ->
                        coroutineScope.launch {
                            // Centres on the tapped cluster and zooms in by 1.25 levels, for
                            // example from 12 to 13.25.
                            cameraPositionState.animate(
                                update = CameraUpdateFactory.newLatLngZoom(
                                    target,
                                    (cameraPositionState.position.zoom + 1.25f)
                                        .coerceAtMost(cameraPositionState.position.zoom + 2.6f),
                                ),
                            )
                        }
                    },
                    onClickAddress = { index ->
                        onClickAddress(index)
                    },
                )
            } else {
                // With clustering off, every address gets its own marker and icon request.
                AddressMarkers(
                    markerIconProvider = addressIconProvider,
                    addresses = state.clusteredAddressItemUiState,
                    iconContext = state.markerIconContext,
                    onAddressClick = { index ->
                        onClickAddress(index)
                    }
                )
            }

            // Composed last in the map content, after the route, geofences and addresses.
            CurrentLocationMarker(
                currentLocation = state.currentLocation,
                addressIconProvider = addressIconProvider,
            )

            // Fit the camera to the route bounds once the map has a size.
            LaunchedEffect(animateCameraTrigger, isMapLaidOut) {
                // The bounds are read when the effect starts; state is not a key, so a change in
                // bounds alone does not refit the camera until the trigger or the layout state
                // changes.
                val bounds = state.latLngBounds
                // Missing bounds, infinite or NaN corners, or a map without size all skip the fit.
                if (!isMapLaidOut || bounds == null || !bounds.hasFiniteCorners()) {
                    return@LaunchedEffect
                }
                // A near-zero area is only centred, keeping the current zoom, instead of being
                // fitted as bounds.
                val update = if (bounds.isEffectivelySinglePoint()) {
                    CameraUpdateFactory.newLatLng(bounds.center)
                } else {
                    CameraUpdateFactory.newLatLngBounds(bounds, 0)
                }
                if (shouldAnimateCameraAfterClusterStateChange) {
                    cameraPositionState.animate(update)
                } else {
                    cameraPositionState.move(update)
                }
            }
        }
    }
}


/**
 * Shows the current location with an icon loaded once and glides the marker from its last position
 * to each new one. When currentLocation becomes null the whole block leaves composition, so the
 * next location appears in place without animation.
 */
@Composable
internal fun CurrentLocationMarker(
    currentLocation: LatLng?,
    addressIconProvider: AddressIconProvider,
) {
    currentLocation?.let { location ->
        val latLng = LatLng(location.latitude, location.longitude)
        // Remembered without keys, so it starts at the first location and is then moved only by
        // animateTo.
        val animatedPosition = remember { Animatable(latLng, latLng.VectorConverter) }
        // The marker state follows the animated value on every frame of the animation.
        val markerState = rememberUpdatedMarkerState(animatedPosition.value)
        var icon by remember { mutableStateOf<BitmapDescriptor?>(null) }
        // Loaded once; the marker is hidden until the icon arrives.
        LaunchedEffect(Unit) {
            icon = addressIconProvider.getMarkerIconForCurrentLocation()
        }
        // Move the marker smoothly to each new location.
        LaunchedEffect(currentLocation) {
            // A new location cancels any running animation and moves from the current animated
            // value to the new point over 1000 ms.
            animatedPosition.animateTo(latLng, tween(1000))
        }

        if (icon != null) {
            // Returning true handles the tap here without any further action.
            Marker(
                state = markerState,
                // The circle is textured in the center.
                anchor = Offset(0.5f, 0.5f),
                icon = icon,
                onClick = { true },
            )
        }
    }
}

@Composable
internal fun AddressMarkerUiComponent(
    address: Address,
    addressIconProvider: AddressIconProvider,
    iconContext: RouteIconContext,
    onClick: () -> Unit = {},
) {
    // Keying by uniqueKey keeps each marker's state and icon attached to its address when the list
    // is reordered.
    key(address.uniqueKey) {
        val markerState = rememberUpdatedMarkerState(LatLng(address.lat, address.lng))
        // Null until the first icon load finishes, so the marker is not drawn before then.
        var markerIcon by remember { mutableStateOf<MarkerIcon?>(null) }

        // Reloads when the address or the icon context changes; the previous icon stays on screen
        // until the new one replaces it.
        LaunchedEffect(address, iconContext) {
            markerIcon = addressIconProvider.getMarkerIcon(address, iconContext)
        }

        markerIcon?.let { icon ->
            Marker(
                state = markerState,
                anchor = icon.anchor,
                snippet = address.indexInRoute.toString(),
                icon = icon.descriptor,
                onClick = {
                    onClick()
                    // consume the event := do not propagate to other handlers
                    true
                },
            )
        }
    }
}

/** Default orange pin used when no icon was produced for an address. */
internal fun fallbackMarkerIcon(): MarkerIcon = MarkerIcon(
    BitmapDescriptorFactory.defaultMarker(30f),
    Offset(0.5f, 1.0f),
)

/** Animates a [LatLng] as a two-dimensional vector of latitude and longitude. */
val LatLng.VectorConverter: TwoWayConverter<LatLng, AnimationVector2D>
    get() = TwoWayConverter(
        convertToVector = { latLng ->
            AnimationVector2D(latLng.latitude.toFloat(), latLng.longitude.toFloat())
        },
        convertFromVector = { vector ->
            LatLng(vector.v1.toDouble(), vector.v2.toDouble())
        },
    )

/**
 * Guards the camera fit against NaN or infinite corner values.
 */
internal fun LatLngBounds.hasFiniteCorners(): Boolean =
    northeast.latitude.isFinite() &&
        northeast.longitude.isFinite() &&
        southwest.latitude.isFinite() &&
        southwest.longitude.isFinite()

/** True when the bounds have practically no width and height. */
internal fun LatLngBounds.isEffectivelySinglePoint(): Boolean =
    abs(northeast.latitude - southwest.latitude) < DEGENERATE_BOUNDS_SPAN_DEGREES &&
        abs(northeast.longitude - southwest.longitude) < DEGENERATE_BOUNDS_SPAN_DEGREES

/**
 * True only for HYBRID and SATELLITE; every other map type returns false.
 */
fun MapType.isDarkStyleType(): Boolean =
    this == MapType.HYBRID || this == MapType.SATELLITE
