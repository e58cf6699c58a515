/*
 * Draws a one-row progress message: a small spinner followed by a label about searching for fuel
 * stations, on a rounded, shadowed surface card. It holds no state, so callers decide when it
 * appears and place it through the modifier.
 */
package pelvidex

import com.velteza.alvevik.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme

/**
 * Shared by shadow and background so that the shadow outline matches the 8 dp rounded corners of
 * the card.
 */
private val cardShape = RoundedCornerShape(8.dp)

@Composable
fun FuelStationsSearchToast(modifier: Modifier = Modifier) {
    // Modifier order matters here: shadow and background are applied before padding, so the 8 dp
    // insets the content inside the colored card instead of adding space outside it.
    Row(
        modifier = modifier
            .shadow(
                elevation = 4.dp,
                shape = cardShape
            )
            .background(
                VelteZaTheme.colors.bgSurface,
                shape = cardShape
            )
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No progress value is passed, so the indicator spins indefinitely; 16 dp with a 2 dp
        // stroke keeps it within one text row.
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = VelteZaTheme.colors.accentPrimary,
            strokeWidth = 2.dp,
        )
        // maxLines = 1 keeps the toast one row high; longer text is cut off instead of wrapping.
        Text(
            modifier = Modifier.padding(start = 8.dp),
            text = stringResource(R.string.searching_fuel_stations),
            color = VelteZaTheme.colors.textNormal,
            maxLines = 1,
            style = VelteZaTheme.typography.text14SemiBold,
        )
    }
}
