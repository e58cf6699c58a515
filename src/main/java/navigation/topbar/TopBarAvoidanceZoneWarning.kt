/*
 * Draws a full-width banner in the danger accent colour with rounded top corners and square bottom
 * corners, holding a warning text and an icon in one row. The text takes all width that the icon
 * does not use, so the icon stays pinned to the end edge whatever the text length. The caller's
 * modifier comes first in the chain, so anything it adds applies outside the background, width and
 * padding set here.
 */
package navigation.topbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.navigation.ui.DrawableIds
import app.navigation.ui.StringResources
import com.velteza.alvevik.core.compose.theme.VelteZaTheme

@Composable
fun TopBarAvoidanceZoneWarningComponent(modifier: Modifier = Modifier) {
    // Background comes before the padding in the chain, so the coloured shape covers the padded
    // area too. The 10dp bottom padding is 2dp more than the top padding.
    Row(
        modifier = modifier
            .background(
                color = VelteZaTheme.colors.accentDanger,
                shape = RoundedCornerShape(
                    topStart = TopBarCornerRadius,
                    topEnd = TopBarCornerRadius,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp,
                )
            )
            .fillMaxWidth()
            .padding(
                start = 12.dp,
                top = 8.dp,
                end = 12.dp,
                bottom = 10.dp,
            ),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With weight(1f) the text fills every bit of width left after the icon is measured, so a
        // long warning wraps instead of pushing the icon out of the row.
        Text(
            modifier = Modifier
                .weight(1f),
            text = stringResource(StringResources.avoidanceZoneWarning),
            style = VelteZaTheme.typography.text16SemiBold,
            color = VelteZaTheme.colors.textOnAccentDanger
        )
        // The 12dp start padding is the only gap between the text and the icon.
        Image(
            modifier = Modifier
                .padding(
                    start = 12.dp,
                ),
            painter = painterResource(DrawableIds.avoidanceZoneWarningIcon),
            contentDescription = "TODO"
        )
    }
}
