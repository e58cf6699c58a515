/*
 * Holds composable lambdas as values of one object: a themed close icon, and a column that renders
 * two fuel station cards filled with fixed sample values. Each lambda is created once, when the
 * object is initialized, so every caller receives the same instance instead of a new lambda on
 * each composition. The two cards differ only in the navigation button flag, so the second shows
 * that state next to the default one.
 */
package pelvidex

import com.velteza.alvevik.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.design.system.R as DesignSystemResources

internal object ComposableSingletons {

    /**
     * contentDescription is null, so accessibility services get no label from the icon itself;
     * size and tint are read from the theme at composition, so they follow theme changes.
     */
    val closeIconContent: @Composable () -> Unit = {
        Icon(
            modifier = Modifier.size(VelteZaTheme.dimens.iconSizeNormal),
            painter = painterResource(DesignSystemResources.drawable.ic_close_v2),
            contentDescription = null,
            tint = VelteZaTheme.colors.textNormal,
        )
    }

    /**
     * Stacks the cards 16 dp apart and centers them horizontally; both pass fuelStation = null and
     * supply every display string directly.
     */
    val fuelStationPreviewContent: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp),  horizontalAlignment = Alignment.CenterHorizontally){
            // Leaves navigationButtonDisabled at its default, and every click handler is a no-op.
            // etaText is formatted from a string resource with "25 min" as its only argument.
            FuelStationComponent(
                modifier = Modifier,
                fuelStation = null,
                stationName = "Shell",
                stationAddress = "34 Constitution Av, Washington, DC 20529, USA",
                price = "$5.50",
                chipText = "Open",
                isOpenNow = true,
                textAddition = "Closes 9:30 PM",
                detourDistance = "+2.1 mi",
                detourTime = "+9 min",
                queueLabelText = "Low",
                etaText = stringResource(R.string.fuel_station_eta_format, "25 min"),
                onStartNavigation = {},
                onMoreClicked = {},
                onCallClicked = {},
                onSeeOnMapClicked = {},
            )
            // Same sample values as the card above, except navigationButtonDisabled = true, which
            // is the only difference between the two cards.
            FuelStationComponent(
                modifier = Modifier,
                fuelStation = null,
                stationName = "Shell",
                stationAddress = "34 Constitution Av, Washington, DC 20529, USA",
                price = "$5.50",
                chipText = "Open",
                isOpenNow = true,
                textAddition = "Closes 9:30 PM",
                detourDistance = "+2.1 mi",
                detourTime = "+9 min",
                queueLabelText = "Low",
                etaText = stringResource(R.string.fuel_station_eta_format, "25 min"),
                onStartNavigation = {},
                navigationButtonDisabled = true,
                onMoreClicked = {},
                onCallClicked = {},
                onSeeOnMapClicked = {},
            )
        }
    }

}
