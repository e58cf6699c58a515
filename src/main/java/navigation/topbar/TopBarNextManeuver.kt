/*
 * Shows a next-maneuver label followed by a white-tinted icon from the caller's drawable id. It
 * sits on the same green background with rounded bottom corners as the lane strip.
 */
package navigation.topbar

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.ui.StringResources

@Composable
fun TopBarNextManeuverComponent(@DrawableRes iconId: Int) {
    // The background comes before padding(11.dp), so the colour spans the padding. With no
    // fillMaxWidth, the row is only as wide as the label and icon.
    Row(
        modifier = Modifier
            .background(
                color = Color(0xFF237947),
                shape = RoundedCornerShape(0.dp, 0.dp, topBarBottomCornerRadius, topBarBottomCornerRadius)
            )
            .padding(11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(StringResources.nextManeuverLabel),
            color = Color.White,
            fontSize = 16.sp
        )
        // A null contentDescription keeps the icon out of accessibility, so the label text carries
        // the meaning. Only the start padding is non-zero.
        Image(
            painter = painterResource(iconId),
            contentDescription = null,
            colorFilter = ColorFilter.tint(Color.White),
            modifier = Modifier.padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
        )
    }
}
