/*
 * Holds one shared composable lambda that picks the direction-area content for each
 * TopBarDirectionState; its AnimatedContentScope receiver means it runs as AnimatedContent
 * content.
 */
package navigation.topbar

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import app.route.stop.TopBarDirectionState

internal object TopBarDirectionSingletons {
    // Content of the direction area, picked by the current state
    val directionLambda: @Composable AnimatedContentScope.(TopBarDirectionState) -> Unit = { state ->
        when (state) {
            is TopBarDirectionState.ManeuverState -> TopBarDirectionManeuver(state)
            is TopBarDirectionState.ReroutingState -> TopBarRerouting()
            is TopBarDirectionState.ErrorState -> TopBarWrongRoute()
            // Empty renders nothing, so the area stays blank.
            TopBarDirectionState.Empty -> Unit
        }
    }
}
