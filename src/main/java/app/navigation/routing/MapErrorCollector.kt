/*
 * Reacts to the result of loading the map scene. If the map view is valid and no error arrived, it
 * sets up destinations, avoidance zones, the destination marker, route styling and navigation, and
 * then reports the scene as loaded. An error or an invalid map view instead shows a map load
 * failure toast on the main dispatcher. The setup order matters because later steps read state
 * that earlier ones write, such as the active destinations.
 */
package app.navigation.routing

import androidx.lifecycle.viewModelScope
import com.here.sdk.mapview.MapError
import com.here.sdk.mapview.MapView
import com.velteza.alvevik.core.ui.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.navigation3.NavigationGeometry
import app.navigation3.NavigationIntentReader
import app.navigation.ui.NavigationAction
import app.navigation.ui.StringResources

class MapErrorCollector(
    private val mapView: MapView,
    private val viewModel: NavigationViewModel
) : FlowCollector<MapError?> {

    override suspend fun emit(value: MapError?) {
        onMapError(value)
    }

    private suspend fun onMapError(mapError: MapError?) {
        // A null from validOrNull means the map view can't be used, and control goes to the
        // failure toast at the end.
        if (NavigationGeometry.validOrNull(mapView) != null) {
            if (mapError == null) {
                val destinations = NavigationIntentReader.selectDestinations(
                    viewModel.destinationListOf,
                    viewModel.bundlesOf,
                    25,
                    0
                )
                // Set before the static update, which reads activeDestinations.
                viewModel.activeDestinations = destinations
                viewModel.updateDestinationsStatic(viewModel.activeDestinations)

                // The details of each avoidance zone are drawn on the map layer, and nothing is
                // drawn if there is no map layer.
                viewModel.avoidanceZonesOf.map { zone -> zone.details }.forEach { details ->
                    viewModel.mapLayer?.drawZone(details)
                }

                viewModel.navigationConfigOf.geofenceConfig?.let { markers ->
                    val size = markers.size
                    val type = markers.type
                    // The marker is drawn only if size and type are both set and size is positive,
                    // so a size of 0.0 skips it.
                    if (size != null && size > 0.0 && type != null) {
                        // take(1) draws a marker for the first active destination only, and none
                        // if the list is empty.
                        viewModel.activeDestinations.take(1).forEach { destination ->
                            viewModel.mapLayer?.drawDestinationMarker(
                                destination = destination,
                                type = type,
                                size = size
                            )
                        }
                    }
                }

                viewModel.routeDataSource?.configureRouteStyle(
                    viewModel.isDarkColorSchemeEnabled,
                    false,
                    viewModel.transportMode,
                    viewModel.navigationConfigOf.colorShadingEnabled
                )
                // The route style is configured before navigation starts, and both steps are
                // skipped if there is no route data source.
                viewModel.routeDataSource?.startNavigation(
                    mapView,
                    viewModel.locationCache.getEngine(),
                    viewModel.uiState.value.settings.isLiveTrafficOverlayEnabled
                )
                
                viewModel.routeDataSource?.let { source ->
                    viewModel.mapLayer?.updateMapMeasures(source.getMeasureDependentWidth())
                }
                
                viewModel.locationCache.getEngine()?.confirmHEREPrivacyNoticeInclusion()
                viewModel.onAction(NavigationAction.OnMapSceneLoaded)
                viewModel.mapLayer?.setTrafficEnabled(viewModel.navigationConfigOf.colorShadingEnabled)
            } else {
                mapError.name
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    viewModel.uiEffectHandlerOf.showToast(StringResources.mapLoadFailed, emptyArray())
                }
            }
        } else {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                viewModel.uiEffectHandlerOf.showToast(StringResources.mapLoadFailed, emptyArray())
            }
        }
    }
}
