/*
 * Stateless helpers for formatting dates, times, distances and route status labels, converting dp
 * to pixels, and showing or hiding the soft keyboard. Each date helper builds its own
 * SimpleDateFormat per call, so no formatter instance is shared. Some helpers format in UTC while
 * others use the device zone, and isSameDay relies on getTimeZoneOffset to shift timestamps by the
 * current device offset before comparing. getRouteStatusText picks a label and drawable, then
 * hands both to createIconText, which builds the icon-prefixed span.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.format.DateFormat
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.velteza.alvevik.R
import com.velteza.routelist.presentation.custom.DrawableSpan
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

object DisplayUtils {

    /**
     * Asks for the keyboard without forcing it; the request can be ignored unless the view holds
     * focus, which is why focusAndShowKeyboard requests focus first and posts this call.
     */
    private fun showKeyboard(view: View) {
        val inputMethodManager = view.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Formats in UTC so the printed calendar day does not depend on the device zone; null gives an
     * empty string.
     */
    fun formatDateUtc(seconds: Long?): String {
        return if (seconds != null) {
            val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            dateFormat.format(Date(seconds))
        } else  {
            ""
        }
    }

    /**
     * Same pattern as formatDateUtc but in the device zone, so near midnight the printed day can
     * differ from the UTC one.
     */
    fun formatDate(seconds: Long?): String {
        return if (seconds != null) {
            val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
            dateFormat.format(Date(seconds))
        } else  {
            ""
        }
    }

    /**
     * Zero and negative values count as unset and give null rather than the epoch date.
     */
    fun formatIsoDate(millis: Long?): String? {
        return if (millis != null && millis > 0)
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis)) else null
    }

    /**
     * Chooses the 24-hour or 12-hour pattern from the user's system setting, formats in UTC, and
     * uppercases so a lowercase AM/PM marker is shown in capitals.
     */
    fun formatTime(seconds: Long?, context: Context): String {
        return if (seconds != null) {
            val dateFormat = SimpleDateFormat(
                if (DateFormat.is24HourFormat(context)) "H:mm" else "h:mm a",
                Locale.getDefault()
            ).also {
                it.timeZone = TimeZone.getTimeZone("UTC")
            }
            dateFormat.format(Date(seconds)).uppercase()
        } else  {
            ""
        }
    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 2.625 is 7.875, giving 8.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).roundToInt()
    }

    fun dpToFloatPx(context: Context, dp: Int): Float {
        val density = context.resources.displayMetrics.density
        return dp * density
    }

    /**
     * Drops byCharCount characters from the end and appends "..."; 0 returns the text unchanged
     * and null gives "". When the cut would leave nothing, the first character is kept: ("Hello",
     * 2) gives "Hel...", ("Hi", 5) gives "H...".
     */
    fun truncateWithEllipsis(stringToFormat: String?, byCharCount: Int): String {
        stringToFormat?.let {
            if (byCharCount == 0) return it
            val truncatedLength = stringToFormat.length - byCharCount
            return when {
                truncatedLength > 0 -> stringToFormat.substring(0, truncatedLength) + "..."
                else -> stringToFormat.take(1) + "..."
            }
        } ?: return ""
    }

    /**
     * Null yields "0 <unit>". The input is used as is for miles and multiplied by 1.60934 for
     * kilometres; above 100 the fraction is cut off, otherwise DecimalFormat in the default locale
     * keeps at most one decimal. Example: 2.0 in kilometres becomes 3.21868, printed as "3.2".
     */
    fun formatDistance(context: Context, distance: Double?, isDistanceUnitInMiles: Boolean): String {
        val unit = context.getString(if (isDistanceUnitInMiles) R.string.unitMiles else R.string.unitKilometers)
        if (distance == null) {
            return "0 $unit"
        }
        val distanceValue = if (isDistanceUnitInMiles) distance else distance * 1.60934
        val fDist = if (distanceValue > 100) {
            distanceValue.toInt().toString()
        } else {
            DecimalFormat("#.#").format(distanceValue)
        }
        return "$fDist $unit"
    }

    /**
     * Reads system resources, so the width comes from the whole display rather than any app
     * context.
     */
    fun getScreenWidth() = Resources.getSystem().displayMetrics.widthPixels

    /**
     * Locale.US keeps month and day names parsable whatever the device language. Null, empty or
     * unparsable input all return 0, so callers cannot tell a failure from the epoch.
     */
    fun parseDate(dateString: String?, formatStr: String, useUTCTimezone: Boolean): Long {
        return if (!dateString.isNullOrEmpty()) {
            val dateFormat = SimpleDateFormat(formatStr, Locale.US).apply {
                timeZone = if (useUTCTimezone) TimeZone.getTimeZone("UTC")
                else TimeZone.getDefault()
            }
            try {
                dateFormat.parse(dateString)?.time ?: 0
            } catch (e: ParseException) {
                e.printStackTrace()
                0
            }
        } else {
            0
        }
    }

    fun getTimeZoneId(): String {
        val timeZone = TimeZone.getDefault()
        return timeZone.id
    }

    /**
     * Offset in milliseconds of the device zone at this moment, daylight saving included.
     */
    fun getTimeZoneOffset(): Int {
        return TimeZone.getDefault().getOffset(Date().time)
    }

    fun getCurrentTimeMillis(): Long {
        val timeZone = TimeZone.getDefault()
        val calendar: Calendar = Calendar.getInstance()
        calendar.setTimeZone(timeZone)
        return calendar.getTimeInMillis()
    }

    /**
     * Flags 0 hides the keyboard however it was shown; the view only supplies the window token.
     */
    fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm!!.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Both null counts as the same day, one null as different. Each value is shifted back by the
     * current device offset before the local Calendar reads it, which yields its UTC day: at +2 h,
     * 23:30 UTC reads locally as 01:30 next day, and the shift moves it back. With dateTwoOffset
     * false the second value keeps its local day.
     */
    fun isSameDay(dateOneSeconds: Long?, dateTwoSeconds: Long?, dateTwoOffset: Boolean = true): Boolean {
        if (dateOneSeconds == null || dateTwoSeconds == null) {
            return (dateOneSeconds == null) && (dateTwoSeconds == null)
        }
        val calOne = Calendar.getInstance()
        val calTwo = Calendar.getInstance()
        calOne.timeInMillis = dateOneSeconds - getTimeZoneOffset()
        calTwo.timeInMillis = dateTwoSeconds - (if (dateTwoOffset) getTimeZoneOffset() else 0)
        return calOne[Calendar.YEAR] == calTwo[Calendar.YEAR]
                && calOne[Calendar.MONTH] == calTwo[Calendar.MONTH] &&
                calOne[Calendar.DAY_OF_MONTH] == calTwo[Calendar.DAY_OF_MONTH]
    }

    /**
     * Posting defers the keyboard request until the focus change has been handled on the view's
     * message queue.
     */
    fun focusAndShowKeyboard(view: View) {
        view.requestFocus()
        view.post { showKeyboard(view) }
    }

    /**
     * Only exact lowercase "started" and "completed" get their own text and drawable; null gets
     * the not-set text, and any other value is lowercased with its first letter capitalised, e.g.
     * "ON_HOLD" becomes "On_hold".
     */
    fun getRouteStatusText(context: Context, routeStatus: String?): SpannableString {
        val iconColor = when (routeStatus) {
            "started" -> R.drawable.routeStarted
            "completed" -> R.drawable.routeCompleted
            else -> R.drawable.routeOther
        }
        val statusText = when (routeStatus) {
            "started" -> context.getString(R.string.routeStatusStarted)
            "completed" -> context.getString(R.string.routeStatusCompleted)
            null -> context.getString(R.string.routeStatusNotSet)
            else -> routeStatus.lowercase().replaceFirstChar(Char::uppercase)
        }
        return createIconText(context, statusText, iconColor)
    }

    /**
     * Index 0 of the two leading spaces is replaced by the icon span; the three trailing spaces
     * separate this item from the next unless isLast. The drawable is tinted and given its
     * intrinsic bounds, since the span draws within those bounds.
     */
    fun createIconText(context: Context, text: String, iconResId: Int, isLast: Boolean = false): SpannableString {
        val icon = ContextCompat.getDrawable(context, iconResId)?.apply {
            setTint(ContextCompat.getColor(context, R.color.iconTint))
        }
        icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
        val imageSpan = icon?.let { DrawableSpan(it) }
        val spannableText = if (isLast) SpannableString("  $text") else SpannableString("  $text   ")
        spannableText.setSpan(imageSpan, 0, 1, 0)
        return spannableText
    }
}
