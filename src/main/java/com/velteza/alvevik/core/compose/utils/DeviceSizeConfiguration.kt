package com.velteza.alvevik.core.compose.utils

import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass

/**
 * Returns the [DeviceSizeConfiguration] for the current window.
 */
@Composable
public fun currentDeviceSizeConfiguration(): DeviceSizeConfiguration {
    // Read inside composition so callers get a new value when the window size class changes.
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
    return DeviceSizeConfiguration.fromWindowSizeClass(windowSizeClass)
}

/**
 * Enum defining different application configurations. Useful for differentiating between Tablet vs. Mobile.
 */
public enum class DeviceSizeConfiguration {

    MOBILE_PORTRAIT,

    /**
     * Landscape mobile.
     */
    MOBILE_LANDSCAPE,

    TABLET_PORTRAIT,

    /**
     * Landscape tablet: an expanded-width window whose height is not compact.
     */
    TABLET_LANDSCAPE;

    /**
     * True for both tablet entries, whatever the orientation.
     */
    public val isTablet: Boolean
        get() = this == TABLET_PORTRAIT || this == TABLET_LANDSCAPE

    public companion object {

        /**
         * Creates [DeviceSizeConfiguration] based off a [WindowSizeClass].
         */
        public fun fromWindowSizeClass(windowSizeClass: WindowSizeClass): DeviceSizeConfiguration {
            val widthSizeClass = windowSizeClass.windowWidthSizeClass
            val heightSizeClass = windowSizeClass.windowHeightSizeClass
            // Width classes not listed fall back to MOBILE_PORTRAIT.
            return when (widthSizeClass) {
                WindowWidthSizeClass.COMPACT -> {
                    val heightLevel = heightSizeClass.ordinal
                    val widthLevel = widthSizeClass.ordinal
                    when {
                        heightLevel >= widthLevel -> MOBILE_PORTRAIT

                        else -> MOBILE_LANDSCAPE
                    }
                }

                WindowWidthSizeClass.MEDIUM -> {
                    val heightLevel = heightSizeClass.ordinal
                    val widthLevel = widthSizeClass.ordinal
                    when {
                        // With MEDIUM width (level 1), COMPACT height (0) gives MOBILE_LANDSCAPE,
                        // while MEDIUM or EXPANDED height gives TABLET_PORTRAIT.
                        heightLevel >= widthLevel -> TABLET_PORTRAIT

                        else -> MOBILE_LANDSCAPE
                    }
                }

                // Expanded width is a landscape phone with COMPACT height and a landscape tablet
                // otherwise.
                WindowWidthSizeClass.EXPANDED ->
                    if (heightSizeClass == WindowHeightSizeClass.COMPACT) MOBILE_LANDSCAPE else TABLET_LANDSCAPE

                else -> MOBILE_PORTRAIT
            }
        }

        /**
         * Width and height classes map onto one 0..2 scale so their levels can be compared
         * directly. Unknown classes count as 0.
         */
        private val WindowWidthSizeClass.ordinal: UByte
            get() = when (this) {
                WindowWidthSizeClass.COMPACT -> 0u
                WindowWidthSizeClass.MEDIUM -> 1u
                WindowWidthSizeClass.EXPANDED -> 2u
                // Any other size class falls back to the lowest level
                else -> 0u
            }

        private val WindowHeightSizeClass.ordinal: UByte
            get() = when (this) {
                WindowHeightSizeClass.COMPACT -> 0u
                WindowHeightSizeClass.MEDIUM -> 1u
                WindowHeightSizeClass.EXPANDED -> 2u
                // Any other size class falls back to the lowest level
                else -> 0u
            }
    }
}
