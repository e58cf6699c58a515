/*
 * Collects small helpers for the navigation screens: window setup, conversion between the two map
 * libraries' coordinate types, dp and speed conversion, and text for distances, durations and unit
 * labels. formatDistance and getDistanceUnitLabel share their thresholds, so each number pairs
 * with the label chosen for the same distance. everyNth thins a flow, and the margin helpers place
 * a view below the status bar.
 */
package app.navigation2

import app.navigation.ui.StringResources

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.google.android.gms.maps.model.LatLng
import com.here.sdk.core.GeoCoordinates
import com.velteza.alvevik.feature.navigation.common.DistanceUnitSystem

import java.util.Locale

import kotlin.math.roundToInt
import kotlin.math.roundToLong

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Draws behind the system bars and keeps the screen on
fun Window.configureWindow(isDarkTheme: Boolean) {
    WindowCompat.setDecorFitsSystemWindows(this, false)
    val controller = WindowCompat.getInsetsController(this, decorView)
    // Navigation bars stay hidden until a swipe shows them briefly.
    controller.hide(WindowInsetsCompat.Type.navigationBars())
    controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
    // A light theme gets dark status bar icons.
    controller.isAppearanceLightStatusBars = !isDarkTheme
    addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

fun LatLng.toGeoCoordinates() = GeoCoordinates(latitude, longitude)

fun GeoCoordinates.toLatLng() = LatLng(latitude, longitude)

/**
 * Scales by screen density: 8 dp at density 2.0 gives 16.0 px.
 */
fun Float.dpToPx(context: Context) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this,
    context.resources.displayMetrics
)

fun Float.mpsToKmh(): Float {
    return this * 3600 / 1000
}

fun Double.toKmhRounded(): Int {
    return (this * 3600 / 1000).roundToInt()
}

/**
 * 2.24 is the rounded m/s-to-mph factor, so 10 m/s gives 22.
 */
fun Double.toMphRounded(): Int {
    return (this * 2.24).roundToInt()
}

/**
 * Takes metres and returns only the number. Metric: 12345 gives 12, 1500 gives 1.5, 2040 gives 2,
 * 973 gives 950, 187 gives 180.
 */
fun Long.formatDistance(distanceUnitSystem: DistanceUnitSystem): String {
    when (distanceUnitSystem) {
        DistanceUnitSystem.METRIC -> {
            return when {
                this >= 10000 -> String.format(Locale.US, "%d", this / 1000)
                this >= 1000 -> String.format(
                    Locale.US,
                    "%.1f",
                    this.toDouble() / 1000
                ).replace(",", ".").toDouble().let {
                    // Drops a zero tenth, so 2.0 prints as 2.
                    if (it.toInt() * 10 == (it * 10).toInt()) it.toInt().toString() else it.toString()
                }

                this in 200..999 -> this.roundDownToFifty().toString()
                else -> this.roundDownToTen().toString()
            }
        }

        DistanceUnitSystem.IMPERIAL -> {
            // Imperial: 3000 m is 1.86 mi and gives 1.9; 100 m is 328 ft and gives 300.
            val miles = this / 1609.34
            return when {
                miles >= 10 -> miles.toInt().toString()
                miles > 0.1 -> String.format(Locale.US, "%.1f", miles)
                    .replace(",", ".").toDouble().let {
                        if (it.toInt() * 10 == (it * 10).toInt()) it.toInt()
                            .toString() else it.toString()
                    }

                miles in 0.04..0.1 -> (miles * 5280).roundToLong().roundDownToFifty()
                    .toString()

                miles < 0.04 -> (miles * 5280).roundToLong().roundDownToTen()
                    .toString()

                else -> ""
            }
        }
    }
}

/**
 * Takes whole minutes: 0 gives 1 min, 45 gives 45 min, 60 gives 1h, 125 gives 2h 5m.
 */
fun Int.formatDuration(): String {
    val hours = this / 60
    val minutes = this - (hours * 60)

    var time = ""

    if (this == 0)
        return "1 min"

    if (hours != 0)
        time += "${hours}h"

    if (hours != 0 && minutes != 0)
        time += " "

    if (minutes != 0) {
        if (hours != 0)
            time += "${minutes}m"
        else
            time += "$minutes min"
    }

    return time
}

/**
 * Uses the same 1000 m and 0.1 mi cut-offs as formatDistance.
 */
fun Long.getDistanceUnitLabel(
    context: Context,
    distanceUnitSystem: DistanceUnitSystem
): String {
    when (distanceUnitSystem) {
        DistanceUnitSystem.METRIC -> {
            return if (this >= 1000)
                context.getString(StringResources.unitKilometers)
            else
                context.getString(StringResources.unitMeters)
        }

        DistanceUnitSystem.IMPERIAL -> {
            val miles = this / 1609.34
            return if (miles > 0.1) context.getString(StringResources.unitMiles) else context.getString(
                StringResources.unitFeet
            )
        }
    }
}

/**
 * Subtracts the remainder, so 187 becomes 180 and negatives move toward zero.
 */
fun Long.roundDownToTen(): Long {
    return this - (this % 10)
}

fun Long.roundDownToFifty(): Long {
    return this - (this % 50)
}

/**
 * With interval 3, values 1 to 7 yield 3 and 6; an interval of 1 or less passes every value.
 */
fun <T> Flow<T>.everyNth(interval: Int): Flow<T> {
    // The counter is shared by every collection of the returned flow
    var counter = 0
    return flow {
        collect { value ->
            if (++counter >= interval) {
                counter = 0
                emit(value)
            }
        }
    }
}

/**
 * The layout params must be MarginLayoutParams or the cast throws; pixels are truncated.
 */
fun View.setTopMargin(spaceInPx: Float) {
    (layoutParams as ViewGroup.MarginLayoutParams).topMargin = spaceInPx.toInt()
}

/**
 * Adds the status bar height in pixels to defaultSpace given in dp.
 */
fun View.setTopMarginWithStatusBar(context: Context, defaultSpace: Float = 8f) {
    setTopMargin(getStatusBarHeight(context) + defaultSpace.dpToPx(context))
}
