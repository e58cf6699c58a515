package com.velteza.navigation.ui.navigation

import android.util.Log
import com.here.sdk.navigation.SpeedWarningStatus
import utils.PreferenceKeys
import utils.hide

/**
 * Handler for speed warning status updates.
 *
 * Side effects:
 *  - If SPEED_LIMIT_EXCEEDED:
 *      - Logs "metric speed warning" or "imperial speed warning" depending on the distance unit system
 *  - If SPEED_LIMIT_RESTORED:
 *      - Hides the EU and USA actual speed views
 */
internal class SpeedWarningHandler(
    private val activity: NavigationActivity
) {
    suspend operator fun invoke(status: SpeedWarningStatus) {
        when (status) {
            // Exceeding the limit only logs here and changes no view.
            SpeedWarningStatus.SPEED_LIMIT_EXCEEDED -> {
                // Unit values other than METRIC and IMPERIAL log nothing.
                when (activity.distanceUnitSystem) {
                    PreferenceKeys.METRIC -> {
                        Log.d(TAG, "onSpeedExceeded: metric speed warning")
                    }
                    PreferenceKeys.IMPERIAL -> {
                        Log.d(TAG, "onSpeedExceeded: imperial speed warning")
                    }
                }
            }
            SpeedWarningStatus.SPEED_LIMIT_RESTORED -> {
                // Hide both actual speed views.
                val speedLayout = activity.binding.speedLayout
                // Both views are hidden whatever the unit system, so the one shown is cleared.
                speedLayout.linearEUActualSpeed.hide()
                speedLayout.linearUSAActualSpeed.hide()
            }
        }
    }

    companion object {
        /**
         * Shares the activity's tag so these logs filter together.
         */
        private const val TAG = "NavigationActivity"
    }
}
