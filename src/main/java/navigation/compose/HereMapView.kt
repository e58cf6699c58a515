/*
 * Shows a HERE SDK MapView inside Compose and keeps its watermark clear of a bottom padding. The
 * AndroidView factory builds the view, runs onCreate with the given bundle, passes it to onCreated
 * and stores it in a remembered state. The watermark effect and the dispose effect reach the map
 * only through that state. Until the factory has stored the view, they find null and do nothing.
 */
package navigation.compose

import android.os.Bundle
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import com.here.sdk.core.Anchor2D
import com.here.sdk.core.Point2D
import com.here.sdk.mapview.MapView
import navigation.R

@Suppress("LongParameterList")
@Composable
fun HereMapView(
    modifier: Modifier,
    onCreated: (MapView) -> Unit = {},
    bundle: Bundle,
    bottomPadding: Dp
) {
    val density = LocalDensity.current

    Box(modifier = Modifier.fillMaxSize()) {
        val mapInstance: MutableState<MapView?> = remember {
            mutableStateOf(null)
        }

        LaunchedEffect(bottomPadding) {
            // When there is no map or no watermark size, the size falls back to 0.0, so only the
            // padding decides the offset.
            val height = mapInstance.readMapView()?.watermarkSize?.height ?: 0.0
            val width = mapInstance.readMapView()?.watermarkSize?.width ?: 0.0
            // Converts dp to px. With density 2.0: padding 0 dp gives (8 + 0) * 2 = 16 px; padding
            // 20 dp gives (8 + 20) * 2 = 56 px, so the logo sits above the padding.
            val bottomOffset = (BOTTOM_LOCATION_OFFSET_DP + bottomPadding.value) * density.density

            // Anchor the watermark logo at the bottom-right corner of the map
            mapInstance.readMapView()?.setWatermarkLocation(
                Anchor2D(1.0, 1.0),
                Point2D(-width / 2, -bottomOffset - height / 2)
            )
        }

        // The Unit key makes this effect start once. The map's onDestroy runs only when this
        // composable leaves the composition.
        DisposableEffect(Unit) {
            onDispose {
                mapInstance.readMapView()?.onDestroy()
            }
        }

        AndroidView(
            factory = { context ->
                MapView(context).apply {
                    id = R.id.map_view

                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    // onCreate runs with the caller's bundle before the view goes to onCreated or
                    // into the state, so both always get a created map.
                    onCreate(bundle)

                    onCreated(this)

                    // Writing this state does not restart the watermark effect, which is keyed
                    // only on bottomPadding.
                    mapInstance.writeMapView(this)
                }
            },
            update = {
            },
            modifier = modifier.fillMaxSize()
        )
    }
}

private const val BOTTOM_LOCATION_OFFSET_DP = 8.0

private fun MutableState<MapView?>.readMapView(): MapView? = this.value

private fun MutableState<MapView?>.writeMapView(mapView: MapView) { this.value = mapView }
