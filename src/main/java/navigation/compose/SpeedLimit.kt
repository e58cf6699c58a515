/*
 * Draws a road speed-limit sign for navigation, styled by the distance unit system. SpeedLimit
 * reads the limit, a replacement limit and the unit system from the state and hands the two
 * numbers to one of two renderers. SpeedLimitEU draws a round sign with a km/h badge, and
 * SpeedLimitUSA draws a rectangular sign with an mph label. In both, a badge showing the
 * replacement limit appears only when that limit is higher, and it is tucked behind the sign's
 * edge.
 */
package navigation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.feature.navigation.common.DistanceUnitSystem
import state.Identifiable
import strings.StringResources

/**
 * Emits nothing at all when the state reports no speed limit. Otherwise it passes the same two
 * values to the renderer for the unit system.
 */
@Composable
fun SpeedLimit(modifier: Modifier, state: Identifiable) {
    // Returning here means speedLimit() and replacementSpeedLimit() are only read when a limit
    // exists.
    if (!state.hasSpeedLimit()) return

    // Metric maps to the round sign and imperial to the rectangular one. The unit label (km/h or
    // mph) follows from this choice.
    when (state.distanceUnitSystem()) {
        DistanceUnitSystem.METRIC -> SpeedLimitEU(
            modifier,
            speedLimit = state.speedLimit(),
            replacementSpeedLimit = state.replacementSpeedLimit()
        )

        DistanceUnitSystem.IMPERIAL -> SpeedLimitUSA(
            modifier,
            speedLimit = state.speedLimit(),
            replacementSpeedLimit = state.replacementSpeedLimit()
        )
    }
}

/**
 * Draws a round sign with a thick colored rim, plus an optional rounded badge to its right for a
 * higher replacement limit.
 */
@Composable
fun SpeedLimitEU(modifier: Modifier, speedLimit: Int, replacementSpeedLimit: Int) {
    // Most sizes below are multiplied by this factor before becoming dp. At density 2.0, for
    // example, the 6 dp rim becomes 12 dp and the 100 dp corner radius becomes 200 dp.
    val density = LocalDensity.current.density

    // Both the sign and the badge are placed from the Box's start, so they overlap. The zIndex on
    // the sign decides which one is on top.
    Box(modifier = modifier) {
        Column(
            modifier = Modifier
                .background(
                    color = VelteZaTheme.colors.dangerBackground,
                    shape = RoundedCornerShape((100 * density).dp)
                )
                .padding((1f * density).dp)
                .border(
                    (6f * density).dp,
                    VelteZaTheme.colors.wrongWayLine,
                    RoundedCornerShape((100 * density).dp),
                )
                // Keeps the sign drawn above the replacement speed badge it overlaps
                .zIndex(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Pads a single digit with a space on each side, so 5 becomes " 5 ". This widens the
            // text so the round sign does not shrink to a narrow digit.
            val strOrigSpeed = if (speedLimit < 10) " $speedLimit " else "$speedLimit"

            // Three-digit limits swap the padding and use a smaller font. A limit of 120 gets 9
            // horizontal and 12 vertical at 20 sp, while 50 gets 12 horizontal and 9 vertical at
            // 26 sp.
            Text(
                strOrigSpeed,
                modifier = if (speedLimit >= 100) Modifier.padding(
                    horizontal = (9f * density).dp,
                    vertical = (12f * density).dp,
                ) else Modifier.padding(
                    horizontal = (12f * density).dp,
                    vertical = (9f * density).dp
                ),
                color = VelteZaTheme.colors.textNormal,
                fontSize = if (speedLimit >= 100) 20.sp else 26.sp,
                style = if (speedLimit >= 100) VelteZaTheme.typography.text20Bold else VelteZaTheme.typography.text26Bold,
            )
        }

        // Shows the badge only for a strictly higher replacement. With a limit of 80, a
        // replacement of 100 shows it, but 80 or 60 draws nothing.
        if (replacementSpeedLimit > speedLimit) {
            // The badge starts 32 dp in, a value not scaled by density, and only its end corners
            // are rounded. Its left part sits under the sign.
            Column(
                modifier =
                Modifier
                    .padding(start = 32.dp)
                    .background(
                        color = VelteZaTheme.colors.accentDangerDark,
                        shape = RoundedCornerShape(
                            topEnd = (25f * density).dp,
                            bottomEnd = (25f * density).dp
                        )
                    )
                    .padding(end = (16f * density).dp)
            ) {
                // The start padding pushes the digits past the part of the badge that the sign
                // covers.
                Text(
                    replacementSpeedLimit.toString(),
                    modifier = Modifier
                        .padding(start = (32f * density).dp)
                        .offset(x = (-1f * density).dp),
                    color = VelteZaTheme.colors.textOnAccentDangerDark,
                    fontSize = 24.sp,
                    style = VelteZaTheme.typography.text24Bold,
                )

                // Shifting the label upward pulls the km/h line closer to the number above it.
                Text(
                    stringResource(StringResources.KilometersPerHour),
                    modifier = Modifier
                        .padding(start = (32f * density).dp)
                        .offset(y = (-4f * density).dp),
                    color = VelteZaTheme.colors.textOnAccentDangerDark,
                    fontSize = 11.sp,
                    lineHeight = 16.sp,
                    fontWeight = FontWeight.Normal,
                    style = VelteZaTheme.typography.text11Regular,
                )
            }
        }
    }
}

/**
 * Draws a rectangular sign with the limit and an mph label stacked inside, plus an optional badge
 * for a higher replacement limit.
 */
@Composable
fun SpeedLimitUSA(modifier: Modifier, speedLimit: Int, replacementSpeedLimit: Int) {
    val density = LocalDensity.current.density

    Box(modifier = modifier) {
        // The background is rounded by a density-scaled radius, but the border uses the theme's
        // small shape, so the two curves may differ.
        Column(
            modifier = Modifier
                .background(
                    color = VelteZaTheme.colors.background,
                    shape = RoundedCornerShape((7f * density).dp),
                )
                .padding((1f * density).dp)
                .border(
                    (2f * density).dp,
                    VelteZaTheme.colors.textSofter,
                    VelteZaTheme.shapes.small
                )
                // Keeps the sign drawn above the replacement speed badge it overlaps
                .zIndex(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A single digit gets the same space padding as in the round sign.
            val strOrigSpeed = if (speedLimit < 10) " $speedLimit " else "$speedLimit"

            // Three-digit limits add 4 vertical padding and drop from 28 sp to 20 sp.
            Text(
                strOrigSpeed,
                modifier = if (speedLimit >= 100) Modifier.padding(horizontal = (7f * density).dp, vertical = (4f * density).dp)
                else Modifier.padding(horizontal = (7f * density).dp),
                color = VelteZaTheme.colors.textNormal,
                fontSize = if (speedLimit < 100) 28.sp else 20.sp,
                style = if (speedLimit >= 100) VelteZaTheme.typography.text20Bold else VelteZaTheme.typography.text28Bold,
            )


            // The mph label is moved up so it sits tight under the number.
            Text(
                stringResource(StringResources.MilesPerHour),
                modifier = Modifier.offset(y = (-6f * density).dp),
                color = VelteZaTheme.colors.textNormal,
                fontSize = 12.sp,
                style = VelteZaTheme.typography.text12Bold,
            )
        }

        // Uses the same strictly-greater rule as the metric sign.
        if (replacementSpeedLimit > speedLimit) {
            // This badge starts 24 dp in and centers its text vertically. It carries only the
            // number, with no unit label.
            Row(
                modifier =
                Modifier
                    .padding(start = 24.dp)
                    .background(
                        color = VelteZaTheme.colors.accentDangerDark,
                        shape = RoundedCornerShape(
                            topEnd = (25f * density).dp,
                            bottomEnd = (25f * density).dp
                        )
                    )
                    .padding(end = (16f * density).dp)
                    .padding(vertical = (5f * density).dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    replacementSpeedLimit.toString(),
                    modifier = Modifier.padding(start = (32f * density).dp),
                    color = VelteZaTheme.colors.textOnAccentDangerDark,
                    fontSize = 28.sp,
                    style = VelteZaTheme.typography.text28Bold,
                )
            }
        }
    }
}
