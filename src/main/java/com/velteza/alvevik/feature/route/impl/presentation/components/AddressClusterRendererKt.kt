/*
 * Creates an AddressClusterRenderer once the map is available and exposes it as Compose state. The
 * result is null while clusterManager is null or before the MapEffect has run, and the effect is
 * remembered per context and cluster manager.
 */
@file:JvmName("AddressClusterRendererKt")

package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.compose.MapEffect
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun rememberAddressClusterRenderer(
    clusterManager: ClusterManager<AddressClusterItem>?
): AddressClusterRenderer? {
    val context = LocalContext.current
    val rendererState = remember { mutableStateOf<AddressClusterRenderer?>(null) }

    if (clusterManager == null) return null

    val effect = remember<suspend CoroutineScope.(GoogleMap) -> Unit>(context, clusterManager) {
        { map ->
            rendererState.value = AddressClusterRenderer(context, map, clusterManager)
        }
    }
    MapEffect(clusterManager, effect)

    // Reading the state makes this composition run again once the effect assigns the renderer.
    return rendererState.value
}
