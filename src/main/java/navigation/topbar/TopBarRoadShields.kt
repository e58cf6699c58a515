/*
 * Renders road numbers as a row of shield badges and picks a style for each entry by its
 * ShieldRegion. USA and DEFAULT entries draw a shield image with only the digits of the number
 * over it. EU entries draw the full number as text on a fill whose colour comes from the road
 * class. The row component sets one font size for all of them.
 */
package navigation.topbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import app.route.model.RoadNumber
import app.route.model.RoadClass
import app.route.model.ShieldRegion
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import app.navigation.ui.DrawableIds
import app.navigation3.NavigationGeometry

/**
 * The shield image is fixed at 40 by 30 dp, and the Box around it grows if the text is wider.
 */
private val shieldWidth = 40.dp
private val shieldHeight = 30.dp

@Composable
fun TopBarRoadShieldsComponent(roadNumbers: List<RoadNumber>) {
    val density = LocalDensity.current
    // 16.dp.value is the float 16, so this is 16.sp and scales with the user's font scale.
    val textSize = 16.dp.value.sp
    // An empty list returns before any layout is emitted, so nothing takes space.
    if(roadNumbers.isEmpty()) return
    Row (
        modifier = Modifier.wrapContentWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        roadNumbers.forEach {
            when(it.shield) {
                ShieldRegion.USA -> {
                    // When extractDigits returns null, no shield is drawn, but the spacer below is
                    // still added.
                    val text = NavigationGeometry.extractDigits(it.number)
                    if (text != null) {
                        TopBarUSAShieldComponent(
                            modifier = Modifier,
                            text = text,
                            region = it.shield,
                            fontSize = textSize,
                        )
                    }
                }
                ShieldRegion.EU -> {
                    TopBarEuShieldComponent(
                        modifier = Modifier,
                        type = it.type,
                        text = it.number,
                        fontSize = textSize,
                    )
                }
                // DEFAULT reuses the USA composable, and the region passed in makes it pick the
                // default shield and black text.
                ShieldRegion.DEFAULT -> {
                    val ref = NavigationGeometry.extractDigits(it.number)
                    if (ref != null) {
                        TopBarUSAShieldComponent(
                            modifier = Modifier,
                            text = ref,
                            region = it.shield,
                            fontSize = textSize,
                        )
                    }
                }
            }
            // A Spacer sized only by padding(2.dp) is 4 dp wide, and it also follows the last
            // entry.
            Spacer(modifier = Modifier.padding(2.dp))
        }
    }
}
@Composable
fun TopBarUSAShieldComponent(
    modifier: Modifier,
    text: String,
    region: ShieldRegion,
    fontSize: TextUnit,
) {
    // Only USA gets the USA shield, white text and 6 dp top offset. Any other region gets the
    // default shield, black text and 4 dp.
    val (shield, color, topPadding) = when (region) {
        ShieldRegion.USA -> Triple(DrawableIds.usaShield, Color.White, 6.dp)
        else -> Triple(DrawableIds.defaultShield, Color.Black, 4.dp)
    }
    // These sizes are in dp, so Compose applies the density factor once when laying them out.
    Box(
        modifier = modifier.padding(vertical = 4.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        Image(
            painter = painterResource(shield),
            contentDescription = null,
            modifier = Modifier.size(shieldWidth, shieldHeight),
        )
        // With TopCenter alignment, the text starts topPadding below the shield's top edge rather
        // than being centred on it.
        Text(
            text = text,
            modifier = Modifier.padding(top = topPadding),
            color = color,
            fontSize = fontSize,
            style = VelteZaTheme.typography.text16Regular
        )
    }
}
@Composable
fun TopBarEuShieldComponent(
    modifier: Modifier,
    type: RoadClass,
    text: String,
    fontSize: TextUnit
) {
    // AVENUE, MINOR and UNKNOWN share one red. Because this when is an exhaustive expression, a
    // new RoadClass needs a branch here.
    val color = when (type) {
        RoadClass.NATIONAL -> Color(0xFF005BAC)
        RoadClass.INTERNATIONAL -> Color(0xFFFFCC00)
        RoadClass.PRIMARY -> Color(0xFF007A33)
        RoadClass.SECONDARY -> Color(0xFFFF6400)
        RoadClass.AVENUE,
        RoadClass.MINOR,
        RoadClass.UNKNOWN-> Color(0xFFD64F4F)
    }
    // Modifier order sets the layers: outer 6 dp vertical padding, then a 1 dp border, then the
    // fill beneath it with a different shape, then inner padding around the text.
    Text(
        modifier = modifier
            .padding(vertical = 6.dp)
            .border(
                width = 1.dp,
                color = VelteZaLiteralColorValues.semiTransparentWhite40,
                shape = VelteZaTheme.shapes.ultraSmall
            )
            .background(color, MaterialTheme.shapes.extraSmall)
            .padding(horizontal = 5.dp, vertical = 1.dp),
        text = text,
        color = Color.White,
        fontSize = fontSize,
        style = VelteZaTheme.typography.text16SemiBold,
    )
}
