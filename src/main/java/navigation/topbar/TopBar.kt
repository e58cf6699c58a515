package navigation.topbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.route.stop.TopBarDirectionState
import app.route.stop.TopBarDirectionState.ManeuverState

/**
 * Padding to use in the Top Bar
 */
internal val padding = 8.dp

/**
 * Corner radius of the top bar cards; the panels attached below the bar round their bottom corners alike.
 */
internal val TopBarCornerRadius = 16.dp
internal val topBarBottomCornerRadius = TopBarCornerRadius

/**
 * Top Bar to show navigation input instructions
 *
 * @param modifier [Modifier], optional. Custom styling to be applied to the component
 * @param state [TopBarDirectionState], required. TopBar cards state
 * @param isVisible [Boolean], required. TopBar visibility
 * @param onIndexSelected Callback receiving the height of the top bar in pixels once it is positioned
 */
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    state: TopBarDirectionState,
    isVisible: Boolean,
    onIndexSelected: ((Int) -> Unit)? = null,
) {
    // Any state other than ManeuverState, or one with an empty lines list, counts as having no
    // lines. Lines take precedence: the next-maneuver card shows only when there are no lines and
    // a badge exists, so the two never appear together.
    val hasLines = (state as? ManeuverState)?.lanes?.isNotEmpty() ?: false
    val badge = (state as? ManeuverState)?.nextManeuver
    val lines = (state as? ManeuverState)?.lanes

    // The click handler with no indication consumes taps so they don't reach content under the
    // bar. The height callback can fire repeatedly as the animated sections expand or shrink, not
    // just once.
    Column(
        modifier = modifier
            .zIndex(1f)
            .fillMaxWidth() // Ensure the top bar fills the available width
            .wrapContentHeight() // Set the top bar height to wrap the visible content
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                // Consumes the click without any action
            }
            .semantics {
                // The two parts join to "In-App Navigation - Header".
                contentDescription =
                    "In-App Navigation" +
                        " - Header" // Describe the card as a header for in-app navigation
            }
            .onGloballyPositioned { coordinates ->
                onIndexSelected?.invoke(coordinates.size.height)
            },
    ) {
        // ManeuverLocationCard Container
        AnimatedVisibility(
            visible = isVisible,
            modifier = Modifier.zIndex(-1f),
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            // ManeuverLocationCard Spacer
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(padding),
            )
        }

        // ManeuverLocationCard Main Card
        TopBarDirectionComponent(state = state, isEmpty = isVisible)

        // LinesAssistant Container
        AnimatedVisibility(
            visible = hasLines,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            // LinesAssistant Card
            lines?.let { TopBarLineAssistantComponent(laneInfo = it) }
        }

        // NextManeuverCard Container
        AnimatedVisibility(
            visible = !hasLines && badge != null,
            modifier = Modifier.zIndex(1f),
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            // NextManeuverCard Card
            badge?.let {
                // If the badge turns null, the exit animation runs with no card inside.
                TopBarNextManeuverComponent(iconId = it)
            }
        }
    }
}
