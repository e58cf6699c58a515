/*
 * Holds composable lambdas in an object so they can be reused as fixed content.
 * avoidanceZoneWarningContent runs inside an AnimatedVisibilityScope and hands that scope to
 * SpacerContent.drawSpacer, which draws the avoidance-zone warning banner. previewContent calls
 * ExitInfoContent.drawExitInfo, which builds one base ManeuverState and derives variants from it
 * with copy. It then stacks one TopBar per variant, plus the Empty state, in a single white
 * column. Each lambda only forwards to its nested object, so layout changes belong in the nested
 * functions.
 */
package navigation.topbar

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.navigation.ui.DrawableIds
import app.route.model.RoadClass
import app.route.model.RoadNumber
import app.route.model.ShieldRegion
import app.route.stop.LaneInfo
import app.route.stop.TopBarDirectionState

object TopBarComposableSingletons {
    /**
     * The receiver type matches the content slot of AnimatedVisibility, so this lambda can be
     * passed there directly; inside it, `this` is that scope.
     */
    val avoidanceZoneWarningContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        SpacerContent.drawSpacer(this)
    }

    val previewContent: @Composable () -> Unit = {
        ExitInfoContent.drawExitInfo()
    }

    object SpacerContent {
        @Composable
        fun drawSpacer(scope: AnimatedVisibilityScope) {
            // zIndex(0f) is the default drawing layer, so the banner is drawn in normal order
            // among its siblings in the same parent.
            TopBarAvoidanceZoneWarningComponent(Modifier.zIndex(0f))
        }
    }

    // Shows the top bar in its different states, one below the other.
    object ExitInfoContent {
        @Composable
        fun drawExitInfo() {
            // Every variant below starts from this state. Exit number, exit side roads and
            // additional info are all null here. lanesUiItems is left at its default, and each
            // copy sets it explicitly. None of the copies sets exitNumber, so it stays null in
            // every bar shown.
            val base = TopBarDirectionState.ManeuverState(
                maneuver = DrawableIds.maneuverIcon,
                distance = "1.4",
                distanceUnit = "mi",
                instruction = "Ersel Street",
                additionalInfoItems = null,
                exitNumber = null,
                exitSideRoads = null
            )
            Box(modifier = Modifier.fillMaxSize()) {
                // The white background, the 520dp maximum width and the full height give every bar
                // the same backdrop and width cap. spacedBy puts a 10dp gap between consecutive
                // bars.
                Column(
                    modifier = Modifier
                        .background(Color.White)
                        .widthIn(
                            min = 0.dp,
                            max = 520.dp
                        )
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Blank distance and instruction, a null maneuver and no lanes make this the
                    // sparsest maneuver state in the column.
                    val avoidanceOnly = base.copy(
                        distance = "",
                        instruction = "",
                        maneuver = null,
                        lanesUiItems = emptyList()
                    )
                    TopBar(
                        modifier = Modifier,
                        topBar = avoidanceOnly,
                        isInternationalShieldMode = false
                    )
                    // Differs from base only in having an explicit empty lane list, so it shows
                    // the full distance and instruction without lanes.
                    val avoidanceEmpty = base.copy(
                        lanesUiItems = emptyList()
                    )
                    TopBar(
                        modifier = Modifier,
                        topBar = avoidanceEmpty,
                        isInternationalShieldMode = false
                    )
                    // Four lanes, where only the first is active and uses the maneuver icon; the
                    // other three use the plain lane icon.
                    val withLanes = base.copy(
                        lanesUiItems = listOf(
                            LaneInfo(
                                isActive = true,
                                drawableId = DrawableIds.maneuverIcon
                            ),
                            LaneInfo(
                                isActive = false,
                                drawableId = DrawableIds.laneIcon
                            ),
                            LaneInfo(
                                isActive = false,
                                drawableId = DrawableIds.laneIcon
                            ),
                            LaneInfo(
                                isActive = false,
                                drawableId = DrawableIds.laneIcon
                            ),
                        )
                    )
                    TopBar(
                        modifier = Modifier,
                        topBar = withLanes,
                        isInternationalShieldMode = false
                    )
                    // Adds two NATIONAL road numbers with different shield regions, USA and
                    // DEFAULT, on top of the same four-lane setup. That lets the two regions be
                    // compared side by side.
                    val withExitRoadsAndLanes = base.copy(
                        exitSideRoads = listOf(
                            RoadNumber(
                                text = "US-101",
                                roadClass = RoadClass.NATIONAL,
                                shieldRegion = ShieldRegion.USA
                            ),
                            RoadNumber(
                                text = "US-102",
                                roadClass = RoadClass.NATIONAL,
                                shieldRegion = ShieldRegion.DEFAULT
                            )
                        ),
                        lanesUiItems = listOf(
                            LaneInfo(
                                isActive = true,
                                drawableId = DrawableIds.maneuverIcon
                            ),
                            LaneInfo(
                                isActive = false,
                                drawableId = DrawableIds.laneIcon
                            ),
                            LaneInfo(
                                isActive = false,
                                drawableId = DrawableIds.laneIcon
                            ),
                            LaneInfo(
                                isActive = false,
                                drawableId = DrawableIds.laneIcon
                            ),
                        )
                    )
                    TopBar(
                        modifier = Modifier,
                        topBar = withExitRoadsAndLanes,
                        isInternationalShieldMode = false
                    )
                    // Mixes a NATIONAL and an INTERNATIONAL road class, both in the EU region,
                    // with the same four lanes as before.
                    val withMixedExitRoadsAndLanes = base.copy(
                        exitSideRoads = listOf(
                            RoadNumber(
                                text = "E 24",
                                roadClass = RoadClass.NATIONAL,
                                shieldRegion = ShieldRegion.EU
                            ),
                            RoadNumber(
                                text = "E 89",
                                roadClass = RoadClass.INTERNATIONAL,
                                shieldRegion = ShieldRegion.EU
                            )
                        ),
                        lanesUiItems = listOf(
                            LaneInfo(
                                isActive = true,
                                drawableId = DrawableIds.maneuverIcon
                            ),
                            LaneInfo(
                                isActive = false,
                                drawableId = DrawableIds.laneIcon
                            ),
                            LaneInfo(
                                isActive = false,
                                drawableId = DrawableIds.laneIcon
                            ),
                            LaneInfo(
                                isActive = false,
                                drawableId = DrawableIds.laneIcon
                            )
                        )
                    )
                    // This is the only maneuver variant drawn with isInternationalShieldMode set
                    // to true. The Empty bar below also uses true.
                    TopBar(
                        modifier = Modifier,
                        topBar = withMixedExitRoadsAndLanes,
                        isInternationalShieldMode = true
                    )
                    // Empty comes last and is not derived from base.
                    TopBar(
                        modifier = Modifier,
                        topBar = TopBarDirectionState.Empty,
                        isInternationalShieldMode = true
                    )
                }
            }
        }
    }
}
