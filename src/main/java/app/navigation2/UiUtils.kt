package app.navigation2

import app.navigation.ui.ThemeResources
import app.navigation3.NavigationIntentReader

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 *  Calculates and formats the estimated arrival time for now + given added minutes
 *
 *
 *  @return formatted time string, e.g. 10:04 PM
 */
fun formatArrivalTime(addedTime: Int): String {

    val currentTime: Calendar = Calendar.getInstance()

    // Zero is bumped to one minute, matching formatDuration showing 1 min for zero.
    currentTime.add(
        Calendar.MINUTE,
        when (addedTime) {
            0 -> 1
            else -> addedTime
        }
    )

    // The AM/PM marker's case depends on the default locale, so the last two characters are
    // uppercased below.
    val dateFormat = SimpleDateFormat("h:mm a", Locale.getDefault())

    val formattedTime: String = dateFormat.format(currentTime.time) as String

    val textSize = formattedTime.length

    // Uppercases only the final two characters, e.g. 10:04 pm becomes 10:04 PM; strings of two
    // characters or fewer give an empty result.
    return if (formattedTime.length > 2) {
        "${formattedTime.substring(0, textSize - 2)}${
            formattedTime.substring(
                textSize - 2,
                textSize
            ).uppercase()
        }"
    } else {
        ""
    }
}

fun getStatusBarHeight(context: Context): Int {
    // Looks the platform dimension up by name; returns 0 when the resource is absent.
    val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
}

/**
 * Determines the orientation that should be enabled
 * @param context Calling context
 * @return Either portrait or landscape
 */
@SuppressLint("SourceLockedOrientationActivity")
fun getLockedOrientation(context: Context?): Int {
    // The sensor variants still allow the device to flip within the chosen orientation.
    return if (NavigationIntentReader.isPortrait(context!!))
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    else
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
}

/**
 * Locks orientation to either landscape or portrait
 * @param context Calling context
 */
@SuppressLint("SourceLockedOrientationActivity")
fun lockOrientation(context: Context) {
    // The cast throws ClassCastException if context is not an Activity.
    val activity = context as Activity
    // Small screens are always fixed to portrait; large screens follow getLockedOrientation.
    if (!NavigationIntentReader.isLargeScreen(context))
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    else
        activity.requestedOrientation = getLockedOrientation(context)
}

fun applyTheme(activity: Activity, isDark: Boolean) {
    if (isDark) {
        activity.setTheme(ThemeResources.darkTheme)
    } else {
        activity.setTheme(ThemeResources.lightTheme)
    }
}
