/*
 * Renders the floating map controls for in-app navigation as Compose buttons. MapButtons reads a
 * RouteStopState during composition to choose the camera and volume icons and whether a recenter
 * control appears. It stacks those controls in a rounded, shadowed column of MapButton icon
 * buttons and passes each tap straight to a caller-supplied callback. RecenterButton and
 * CircleMapButton are standalone elevated buttons that share one elevation setup. CircleMapButton
 * can also report raw press and release through a callback, separate from its click.
 */
package navigation.compose

import android.view.MotionEvent
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import app.navigation.ui.DrawableIds
import route.RouteStopState
import app.navigation.SearchSource
import app.navigation2.VolumeState

/**
 * Holds no state of its own. The icons and the recenter visibility are re-derived from state on
 * each recomposition, and each click only invokes the matching callback.
 */
@Composable
fun MapButtons(
    modifier: Modifier,
    state: RouteStopState,
    onVoiceClick: () -> Unit,
    onButtonClick: () -> Unit,
    onCameraClick: () -> Unit,
    onRecenterClick: () -> Unit,
) {
    val zoomViaGeometry = state.camera().source()
    // Chooses one icon per SearchSource value. FREE reuses the geometry icon, so the user cannot
    // tell FREE apart from GEOMETRY by the icon alone.
    val cameraIcon = when (zoomViaGeometry) {
        SearchSource.USER -> DrawableIds.cameraUser
        SearchSource.POINT -> DrawableIds.cameraPoint
        SearchSource.GEOMETRY -> DrawableIds.cameraGeometry
        SearchSource.FREE -> DrawableIds.cameraGeometry
    }

    // The shadow and the background use the same extraLarge shape, so the shadow follows the
    // rounded outline. The 4dp padding is applied after the background, so it insets the buttons
    // inside the filled area.
    Column(
        modifier = modifier
            .shadow(4.dp, VelteZaTheme.shapes.extraLarge)
            .background(
                color = VelteZaTheme.colors.background,
                shape = VelteZaTheme.shapes.extraLarge,
            )
            .padding(4.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only VOLUME_ON shows the volume-on icon. Every other VolumeState value shows volumeOff.
        val voiceIcon =
            if (state.volume() == VolumeState.VOLUME_ON) DrawableIds.volumeOn
            else DrawableIds.volumeOff
        MapButton(onClick = onVoiceClick) {
            Icon(
                painter = painterResource(id = voiceIcon),
                contentDescription = "In-App Navigation - VoiceAssistant",
                tint = VelteZaTheme.colors.textSoft,
            )
        }

        MapButton(onClick = onCameraClick) {
            Icon(
                painter = painterResource(id = cameraIcon),
                contentDescription = "In-App Navigation - Camera",
                tint = VelteZaTheme.colors.textSoft,
            )
        }

        // When isRecenterVisible() is false, this button is not composed at all, so the column
        // holds only the voice and camera buttons and shrinks to fit them.
        if (state.isRecenterVisible()) {
            MapButton(onClick = onRecenterClick, content = {
                Icon(
                    painter = painterResource(id = DrawableIds.recenter),
                    contentDescription = "In-App Navigation - Recenter",
                    tint = VelteZaTheme.colors.textSoft,
                )
            })
        }

    }
}

/**
 * Wraps IconButton with fixed spacing. The 8dp padding is applied before the 24dp size, so the
 * modifier asks for a 40dp footprint (8 + 24 + 8). A null onClick turns a tap into a no-op instead
 * of disabling the button.
 */
@Composable
fun MapButton(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    IconButton(
        modifier = modifier
            .padding(8.dp)
            .size(24.dp),
        onClick = { onClick?.invoke() },
        content = content,
    )
}

/**
 * Shares its elevation and colour defaults with CircleMapButton, but always shows the fixed
 * recenter icon inside 12dp content padding.
 */
@Composable
fun RecenterButton(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)?,
    enabled: Boolean = true,
    visible: Boolean = false,
    shape: Shape = MaterialTheme.shapes.medium,
    colors: ButtonColors = ButtonColors(
        containerColor = VelteZaTheme.colors.background,
        contentColor = VelteZaTheme.colors.textSoft,
        disabledContainerColor = Color.Gray,
        disabledContentColor = Color.LightGray,
    ),
    border: BorderStroke? = null,
    label: String,
){
    // visible defaults to false, so callers must pass visible = true. When it is false, nothing is
    // composed, and that includes the remembered interaction source.
    if(!visible) return
    Button(
        modifier = modifier
            .wrapContentSize(Alignment.Center)
            .semantics(mergeDescendants = false) {
                // The label is the only accessible description here. The inner Icon passes a null
                // description, so screen readers announce the label once.
                contentDescription = label
            },
        onClick = { onClick?.invoke() },
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 4.dp,
            pressedElevation = 4.dp,
            disabledElevation = 4.dp,
            hoveredElevation = 5.dp,
            focusedElevation = 4.dp
        ),
        border = border,
        contentPadding = PaddingValues(12.dp),
        interactionSource = remember { MutableInteractionSource() },
        content = {
            Icon(
                painter = painterResource(id = DrawableIds.recenter),
                contentDescription = null,
                tint = VelteZaTheme.colors.textSoft
            )
        },
    )
}

/**
 * Draws a round icon button of fixed 48dp size. It takes its icon from iconRes, unlike
 * RecenterButton, which always uses the recenter icon.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CircleMapButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onPressChange: ((Boolean) -> Unit)? = null,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.medium,
    colors: ButtonColors = ButtonColors(
        containerColor = VelteZaTheme.colors.background,
        contentColor = VelteZaTheme.colors.textSoft,
        disabledContainerColor = Color.Gray,
        disabledContentColor = Color.LightGray,
    ),
    border: BorderStroke? = null,
    @DrawableRes iconRes: Int,
    label: String,
) {
    // Fixes the touch target at 48dp and centres the button inside it. The pointer filter is
    // chained only when onPressChange is supplied, so without it no MotionEvents are intercepted.
    val base = modifier
        .size(48.dp)
        .wrapContentSize(Alignment.Center)
        .then(
            // Reports press (down) and release (up or cancel) to onPressChange
            if (onPressChange != null) Modifier.pointerInteropFilter { e: MotionEvent ->
                when (e.action) {
                    // Returning true for ACTION_DOWN claims the gesture, so the later up or cancel
                    // events for that pointer reach this filter.
                    MotionEvent.ACTION_DOWN -> {
                        onPressChange(true); true
                    }

                    // ACTION_CANCEL also reports false, so a press the system interrupts does not
                    // leave the caller thinking the button is still held.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        onPressChange(false); true
                    }

                    else -> false
                }
            } else Modifier
        )

    Button(
        modifier = base
            .semantics(mergeDescendants = false) {
                contentDescription = label
            },
        onClick = onClick,
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 4.dp,
            pressedElevation = 4.dp,
            disabledElevation = 4.dp,
            hoveredElevation = 5.dp,
            focusedElevation = 4.dp
        ),
        border = border,
        contentPadding = PaddingValues(
            horizontal = 0.dp,
            vertical = 0.dp,
        ),
        interactionSource = remember { MutableInteractionSource() },
    ) {
        // The Button has zero content padding, so this image supplies the spacing itself. Its 12dp
        // padding around a 24dp icon gives 12 + 24 + 12 = 48dp, which matches the outer size.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(12.dp)
                .size(24.dp),
            colorFilter = ColorFilter.tint(
                VelteZaTheme.colors.textSoft,
            ),
        )
    }
}
