/*
 * Holds ready-made composable lambdas for the map button area: a column with the main buttons,
 * close and recenter, two soft-tinted icons, and a highlighted label row. Each is a stored value
 * rather than a function, so callers reuse the same lambda instance. None takes parameters, and
 * all colours and fonts come from VelteZaTheme.
 */
package navigation.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.navigation.SearchSource
import app.navigation.ui.DrawableIds
import app.navigation.ui.StringResources
import app.route.stop.StopSearch
import app.route.stop.StopSearchState
import com.velteza.alvevik.core.compose.theme.VelteZaTheme

internal object MapButtonsComposables {

    /**
     * Column spaced 12dp that shows the main button group, the close button and the recenter
     * button together, with every handler either null or an empty block.
     */
    val lambda1: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // The stop search state is built inline with a USER source and hasPelviDexSearch set,
            // so it is fixed rather than live state.
            MapButtons(
                modifier = Modifier,
                stopSearchState = StopSearchState(stopSearch = StopSearch(source = SearchSource.USER), hasPelviDexSearch = true),
                onOpenSettings = null,
                onOpenVoiceSearch = null,
                onOpenStopSearch = null,
                onOpenFuelSearch = null,
            )
            CircleMapButton(
                modifier = Modifier,
                iconId = DrawableIds.close,
                contentDescription = "In-App Navigation - Close",
                onClick = { /* no-op */ }
            )
            RecenterButton(
                modifier = Modifier,
                onClick = null,
                showResetArrow = true,
                contentDescription = "In-App Navigation - Re-Center"
            )
        }
    }
    /**
     * Settings icon tinted with the soft text colour, with a fixed test label as its content
     * description instead of a string resource.
     */
    val lambda2: @Composable () -> Unit = {
        Icon(
            painter = androidx.compose.ui.res.painterResource(DrawableIds.settings),
            contentDescription = "TEST_SETTINGS_BUTTON",
            tint = VelteZaTheme.colors.textSoft
        )
    }
    /**
     * Map action icon with a null content description, which Compose treats as decorative and
     * leaves out of accessibility.
     */
    val lambda3: @Composable () -> Unit = {
        Icon(
            painter = androidx.compose.ui.res.painterResource(DrawableIds.mapAction),
            contentDescription = null,
            tint = VelteZaTheme.colors.textSoft
        )
    }
    /**
     * Declared with a BoxScope receiver so it can be passed where box content is expected,
     * although the body never uses that scope.
     */
    val lambda4: @Composable BoxScope.() -> Unit = {
        Row(modifier = Modifier.background(VelteZaTheme.colors.background),
            horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Image and text share primaryHover, and the row's zero spacing leaves only the text's
            // 4dp horizontal padding between them.
            Image(
                painter = painterResource(DrawableIds.highlightedAction),
                contentDescription = null,
                colorFilter = ColorFilter.tint(VelteZaTheme.colors.primaryHover)
            )
            Text(
                text = stringResource(StringResources.highlightedAction),
                color = VelteZaTheme.colors.primaryHover,
                style = VelteZaTheme.typography.text16SemiBold,
                modifier = Modifier.padding(horizontal = 4.dp)
            )
        }
    }
}
