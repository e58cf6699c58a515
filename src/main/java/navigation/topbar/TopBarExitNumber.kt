/*
 * Draws an exit badge: a bordered row holding the localized exit label followed by the exit
 * number, with a white arrow on the exit's drive side. TopBarExitNumberArrow picks a left or right
 * arrow drawable from a DriveSide and tints it white. TopBarExitNumberComponent reads
 * exitNumber.driveSide and places that arrow before the text for LEFT and after it for RIGHT.
 */
package navigation.topbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.navigation.ui.DrawableIds
import app.navigation.ui.StringResources
import app.route.model.DriveSide
import app.route.model.ExitNumber
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues

/**
 * The when is used as an expression, so it must cover every DriveSide value. A new value would not
 * compile until it gets a drawable here.
 */
@Composable
fun TopBarExitNumberArrow(
    modifier: Modifier = Modifier,
    direction: DriveSide,
    contentDescription: String? = null,
) {
    Image(
        modifier = modifier,
        painter = painterResource(
            when (direction) {
                DriveSide.LEFT -> DrawableIds.exitArrowLeft
                DriveSide.RIGHT -> DrawableIds.exitArrowRight
            }
        ),
        contentDescription = contentDescription,
        colorFilter = ColorFilter.tint(
            color = Color.White
        ),
    )
}

@Composable
fun TopBarExitNumberComponent(
    modifier: Modifier = Modifier,
    exitNumber: ExitNumber,
) {
    // The first 6dp vertical padding sits outside the border and adds space around the badge. The
    // border and the transparent background share the same bounds. The inner 6dp by 4dp padding
    // keeps the arrow and text off the border line.
    Row(
        modifier = modifier
            .padding(
                vertical = 6.dp,
            )
            .border(
                width = 1.dp,
                color = VelteZaLiteralColorValues.semiTransparentWhite40,
                shape = VelteZaTheme.shapes.ultraSmall,
            )
            .background(
                color = Color.Transparent,
                shape = MaterialTheme.shapes.extraSmall,
            )
            .padding(
                horizontal = 6.dp,
                vertical = 4.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The left arrow is drawn before the text so it points away from the label. The RIGHT
        // check below mirrors this, and with two DriveSide values exactly one arrow appears.
        if (exitNumber.driveSide == DriveSide.LEFT) {
            TopBarExitNumberArrow(direction = DriveSide.LEFT)
        }

        // The number is appended after a space. For example, exit number 24 gives the exit string
        // resource followed by " 24".
        Text(
            modifier = Modifier,
            text = stringResource(StringResources.exit) + " ${exitNumber.number}",
            style = VelteZaTheme.typography.text16SemiBold,
            color = Color.White
        )

        if (exitNumber.driveSide == DriveSide.RIGHT) {
            TopBarExitNumberArrow(direction = DriveSide.RIGHT)
        }

    }
}
