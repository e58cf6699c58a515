/*
 * Shows a rounded, themed pill with a small spinner and a line of text. The spinner's size follows
 * the text style's font size, so the two scale together.
 */
package navigation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme

@Composable
fun LoadingComponent(
    modifier: Modifier = Modifier,
    text: String
) {
    val density = LocalDensity.current
    // Turns the style's font size from sp into dp, so the spinner follows the user's font scale.
    // For example, 14 sp at font scale 1.5 gives 21 dp.
    val topPadding = density.run { VelteZaTheme.typography.text14SemiBold.fontSize.toDp() }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .background(
                color = VelteZaTheme.colors.background,
                shape = VelteZaTheme.shapes.extraLarge
            )
            .padding(horizontal = 20.dp, vertical = 8.dp)
    ) {
        // The spinner is as large as the converted font size and so keeps its match with the text
        // height.
        CircularProgressIndicator(
            modifier = Modifier.size(topPadding),
            color = VelteZaTheme.colors.textHard,
            strokeWidth = 2.dp
        )
        // The start padding keeps 8 dp between the spinner and the text.
        Text(
            modifier = Modifier.padding(start = 8.dp),
            text = text,
            color = VelteZaTheme.colors.textNormal,
            style = VelteZaTheme.typography.text14SemiBold,
        )
    }
}
