/*
 * Renders the navigation top bar for a TopBarDirectionState. The entry composable picks a
 * background brush and corner shape from the state and the isEmpty flag. It then hands the state
 * to AnimatedContent, which dispatches to the maneuver, rerouting or wrong-route layout. The
 * maneuver layout shows a loading look until a maneuver icon is present, and below the distance it
 * shows either an exit number or road shields, never both. Private semantics modifiers attach
 * fixed content descriptions to the texts.
 */
package navigation.topbar

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.route.stop.TopBarDirectionState
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import navigation.R

/**
 * Called with the current state on each recomposition. isEmpty squares the top corners; otherwise
 * every corner starts at TopBarCornerRadius. Background and shape are applied to the container
 * outside AnimatedContent, so they switch at once while only the inner content fades and slides.
 */
@Composable
fun TopBarDirectionComponent(state: TopBarDirectionState, isEmpty: Boolean) {
    // Declared as a var so the maneuver branch below can replace it; Rerouting, Error and Empty
    // keep this shape.
    var shape = RoundedCornerShape(
        topStart = if (isEmpty) 0.dp else TopBarCornerRadius,
        topEnd = if (isEmpty) 0.dp else TopBarCornerRadius,
        bottomEnd = TopBarCornerRadius,
        bottomStart = TopBarCornerRadius
    )
    // Default background of two fixed colors, used for every state except ErrorState, which swaps
    // in a solid color.
    var brush: Brush = AngledLinearGradient(
        colors = listOf(Color(0xFF25814A), Color(0xFF259753)),
        angleInDegrees = 145f,
        useAsCssAngle = true
    )
    if (state is TopBarDirectionState.ManeuverState) {
        // Bottom corners are squared where further panels attach below the bar
        val empty = state.lanes.isEmpty()
        // With lanes non-empty and nextManeuver null, bottomEnd and bottomStart are both 0. With
        // lanes empty and nextManeuver set, bottomEnd is rounded and bottomStart is 0. Both bottom
        // corners are rounded only when lanes are empty and nextManeuver is null.
        shape = RoundedCornerShape(
            topStart = if (isEmpty) 0.dp else TopBarCornerRadius,
            topEnd = if (isEmpty) 0.dp else TopBarCornerRadius,
            bottomEnd = if (!empty) 0.dp else TopBarCornerRadius,
            bottomStart = if (empty && state.nextManeuver == null) TopBarCornerRadius else 0.dp
        )
    } else if (state is TopBarDirectionState.ErrorState) {
        // Only the brush changes for errors; the shape stays the default built above.
        brush = SolidColor(VelteZaTheme.colors.accentDanger)
    }

    // contentKey uses the state's class, so the fade and slide transition runs only when the state
    // type changes. A new ManeuverState with a different distance recomposes in place without
    // animating.
    AnimatedContent(
        targetState = state,
        modifier = Modifier
            .zIndex(1f)
            .background(brush, shape)
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        transitionSpec = {
            (fadeIn() + slideInVertically()) togetherWith (fadeOut() + slideOutVertically())
        },
        contentKey = { it::class }
    ) { targetState ->
        when (targetState) {
            is TopBarDirectionState.ManeuverState -> TopBarDirectionManeuver(targetState)
            is TopBarDirectionState.ReroutingState -> TopBarRerouting()
            is TopBarDirectionState.ErrorState -> TopBarWrongRoute()
            // Empty draws no content, but the container still applies its background, shape and
            // 12dp vertical padding.
            TopBarDirectionState.Empty -> Unit
        }
    }
}

/**
 * Shows a loading look while maneuverIcon is null: a spinner, the loading label in the unit slot,
 * and no distance or street. Once an icon is set, it shows the full maneuver.
 */
@Composable
internal fun TopBarDirectionManeuver(state: TopBarDirectionState.ManeuverState) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (state.maneuverIcon == null) {
            // Padding of 9dp plus 6dp on each side around 34dp gives a 64dp box, 4dp wider than
            // the 60dp maneuver icon that replaces it.
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(9.dp)
                    .padding(6.dp)
                    .size(34.dp),
                color = Color.White,
                strokeWidth = 6.dp
            )
        } else {
            // maneuverIcon is passed to painterResource, so it is a drawable resource id; it is
            // drawn tinted white whatever its own colors.
            Image(
                painter = painterResource(state.maneuverIcon),
                contentDescription = null,
                modifier = Modifier
                    .height(60.dp)
                    .width(60.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }

        // The 19dp start padding separates the text column from the leading graphic, and
        // fillMaxWidth gives the street text the rest of the row to ellipsize within.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 19.dp)
        ) {
            // Distance and unit both use alignByBaseline, so the larger distance style and the
            // smaller unit style sit on one shared baseline.
            Row(
                modifier = Modifier.wrapContentWidth(),
                verticalAlignment = Alignment.Bottom
            ) {
                if (state.maneuverIcon != null) {
                    // The -1.5dp offset moves only where the text is drawn, not its measured slot,
                    // so the unit beside it keeps its position.
                    Text(
                        text = state.distance,
                        modifier = Modifier
                            .wrapContentWidth()
                            .alignByBaseline()
                            .offset(x = -1.5.dp)
                            .maneuverDistanceSemantics,
                        color = Color.White,
                        lineHeight = 40.sp,
                        style = VelteZaTheme.typography.text32SemiBold
                    )
                }

                // This slot is always present: it holds the loading label while no icon exists and
                // the distance unit afterwards.
                Text(
                    text = if (state.maneuverIcon == null) {
                        stringResource(R.string.top_bar_loading)
                    } else {
                        state.distanceUnit
                    },
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .alignByBaseline()
                        .maneuverDistanceUnitSemantics,
                    color = Color.White,
                    lineHeight = 20.sp,
                    style = VelteZaTheme.typography.text20SemiBold
                )
            }

            // Computed once so the exit-number and road-shield visibilities below stay mutually
            // exclusive.
            val hasExitNumber = state.exitNumber != null

            AnimatedVisibility(
                visible = hasExitNumber,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                // The let makes the block draw nothing whenever exitNumber is null.
                state.exitNumber?.let { TopBarExitNumberComponent(exitNumber = it) }
            }

            // Road shields are only shown when there is no exit number
            AnimatedVisibility(
                visible = !state.roadShields.isNullOrEmpty() && !hasExitNumber,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                // The visibility condition above already requires a non-null, non-empty list
                // before the shields are shown.
                state.roadShields?.let { TopBarRoadShieldsComponent(it) }
            }

            // The street is hidden in the loading look and clipped to one line with an ellipsis.
            if (state.maneuverIcon != null) {
                Text(
                    text = state.street,
                    modifier = Modifier.maneuverStreetSemantics,
                    color = Color.White,
                    lineHeight = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = VelteZaTheme.typography.text16Regular
                )
            }
        }
    }
}

/**
 * Repeats the maneuver layout's 64dp spinner and 19dp text indent, with a single rerouting label
 * and no distance or street.
 */
@Composable
internal fun TopBarRerouting() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .padding(9.dp)
                .padding(6.dp)
                .size(34.dp),
            color = Color.White,
            strokeWidth = 6.dp
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 19.dp)
        ) {
            Row(
                modifier = Modifier.wrapContentWidth(),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = stringResource(R.string.top_bar_rerouting),
                    modifier = Modifier
                        .alignByBaseline()
                        .reroutingDistanceUnitSemantics,
                    color = Color.White,
                    lineHeight = 20.sp,
                    style = VelteZaTheme.typography.text20SemiBold
                )
            }
        }
    }
}

/**
 * Shown for ErrorState over the solid background. It draws a 40dp white-tinted icon, a title line,
 * and a message of up to two lines.
 */
@Composable
internal fun TopBarWrongRoute() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_wrong_route),
            contentDescription = null,
            modifier = Modifier
                .height(40.dp)
                .width(40.dp),
            colorFilter = ColorFilter.tint(Color.White)
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 19.dp)
        ) {
            Row(
                modifier = Modifier.wrapContentWidth(),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = stringResource(R.string.top_bar_wrong_route_title),
                    modifier = Modifier
                        .alignByBaseline()
                        .wrongRouteDistanceUnitSemantics,
                    color = Color.White,
                    lineHeight = 20.sp,
                    style = VelteZaTheme.typography.text20SemiBold
                )
            }

            // Uses streetSemantics, so it carries the same description as the maneuver street
            // text.
            Text(
                text = stringResource(R.string.top_bar_wrong_route_message),
                modifier = Modifier.streetSemantics,
                color = Color.White,
                lineHeight = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = VelteZaTheme.typography.text16Regular
            )
        }
    }
}

/**
 * Each modifier below sets a fixed contentDescription with mergeDescendants false, independent of
 * the text shown. Several share one string, so the description alone does not tell which layout
 * produced a node.
 */
private val Modifier.streetSemantics
    get() = semantics(mergeDescendants = false) {
        contentDescription = "In-App Navigation - Header - Street"
    }

private val Modifier.maneuverStreetSemantics
    get() = semantics(mergeDescendants = false) {
        contentDescription = "In-App Navigation - Header - Street"
    }

private val Modifier.maneuverDistanceSemantics
    get() = semantics(mergeDescendants = false) {
        contentDescription = "In-App Navigation - Header - Distance"
    }

private val Modifier.maneuverDistanceUnitSemantics
    get() = semantics(mergeDescendants = false) {
        contentDescription = "In-App Navigation - Header - Distance Unit"
    }

/**
 * Same description as maneuverDistanceUnitSemantics and wrongRouteDistanceUnitSemantics, although
 * here it labels the rerouting text.
 */
private val Modifier.reroutingDistanceUnitSemantics
    get() = semantics(mergeDescendants = false) {
        contentDescription = "In-App Navigation - Header - Distance Unit"
    }

private val Modifier.wrongRouteDistanceUnitSemantics
    get() = semantics(mergeDescendants = false) {
        contentDescription = "In-App Navigation - Header - Distance Unit"
    }
