/*
 * Holds a single stored lambda that shows FuelStationsSearchToast inside an animated visibility
 * scope.
 */
package navigation.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import pelvidex.FuelStationsSearchToast

internal object NavigationScreenComposables {

    val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
        FuelStationsSearchToast()
    }
}
