// Stand-in for maps-compose-utils' clustering functions (com.google.maps.android:maps-compose-utils;
// the registry serves only 4.3.0, whose POM cannot be resolved). Built on android-maps-utils'
// ClusterManager and maps-compose's MapEffect/InputHandler: the manager is made for the map once it
// is there; Clustering keeps the manager's items equal to the given ones, reclusters when the camera
// comes to rest, and passes clicks on the markers it drew to the manager.
package com.google.maps.android.compose.clustering

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.collections.ComposeMarkerManager
import com.google.maps.android.compose.GoogleMapComposable
import com.google.maps.android.compose.InputHandler
import com.google.maps.android.compose.MapEffect
import com.google.maps.android.compose.MapsComposeExperimentalApi
import com.google.maps.android.compose.currentCameraPositionState

/** A ClusterManager for the enclosing GoogleMap; null until the map is ready. */
@OptIn(MapsComposeExperimentalApi::class)
@Composable
@GoogleMapComposable
fun <T : ClusterItem> rememberClusterManager(): ClusterManager<T>? {
    val context = LocalContext.current
    val clusterManagerState: MutableState<ClusterManager<T>?> = remember { mutableStateOf(null) }
    MapEffect(context) { map ->
        clusterManagerState.value = ClusterManager(context, map, ComposeMarkerManager(map))
    }
    return clusterManagerState.value
}

/** Shows items through clusterManager (its algorithm and renderer) on the enclosing GoogleMap. */
@Composable
@GoogleMapComposable
fun <T : ClusterItem> Clustering(
    items: Collection<T>,
    clusterManager: ClusterManager<T>,
) {
    val cameraPositionState = currentCameraPositionState

    InputHandler(
        onMarkerClick = { marker -> clusterManager.markerManager.onMarkerClick(marker) },
        onInfoWindowClick = { marker -> clusterManager.markerManager.onInfoWindowClick(marker) },
        onInfoWindowLongClick = { marker -> clusterManager.markerManager.onInfoWindowLongClick(marker) },
    )

    LaunchedEffect(clusterManager, cameraPositionState.isMoving) {
        if (!cameraPositionState.isMoving) {
            clusterManager.onCameraIdle()
        }
    }

    LaunchedEffect(clusterManager, items) {
        clusterManager.clearItems()
        clusterManager.addItems(items)
        clusterManager.cluster()
    }

    DisposableEffect(clusterManager) {
        onDispose {
            clusterManager.clearItems()
            clusterManager.cluster()
        }
    }
}
