/*
 * Defines a shared composable lambda that draws the full-screen icon at a fixed 24 dp size. Its
 * painter, content description and tint all come from this module's resources.
 */
package sitemap

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import sitemap.impl.R

internal object SiteMapComposables {
    /**
     * This is a val holding a lambda rather than a function, so callers can pass it straight into
     * any slot that expects a composable lambda.
     */
    val fullScreenHeader = @Composable {
        Icon(
            painter = painterResource(R.drawable.fullScreenIcon),
            contentDescription = stringResource(R.string.iconDescription),
            tint = colorResource(R.color.iconTint),
            modifier = Modifier
                .size(24.dp)
        )
    }
}
