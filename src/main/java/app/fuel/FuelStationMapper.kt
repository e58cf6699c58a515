/*
 * Turns a FuelStationResult into the display-ready FuelStation. openStatus reads the 24/7 flag and
 * today's window, which comes from findOpenWindow and contains, and picks the status and time
 * line. formatPrice and priceUnit both take the first priced entry, so the price and its unit
 * always match. The detour distance and duration become text, or empty strings when missing. The
 * current time is read once per conversion, through openStatus's default argument.
 */
package app.fuel

import android.content.Context
import app.navigation2.formatDistance
import app.navigation2.formatDuration as formatMinutes
import app.navigation2.getDistanceUnitLabel
import app.route.model.TurnSide
import com.here.sdk.core.GeoCoordinates
import com.velteza.alvevik.R
import com.velteza.alvevik.feature.navigation.common.DistanceUnitSystem
import com.velteza.alvevik.feature.route.api.route.FuelStationOpeningHours
import com.velteza.alvevik.feature.route.api.route.FuelStationPrice
import com.velteza.alvevik.feature.route.api.route.FuelStationResult
import java.text.NumberFormat
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Currency
import java.util.Locale
import kotlin.math.roundToInt

/** Whether a station is open, its status text and the closing or opening time line. */
private data class OpenStatus(
    val isOpen: Boolean,
    val statusText: String,
    val closingInfoText: String,
)

/** Local time of day, e.g. "9:00 PM" (12-hour, locale AM/PM). */
private fun formatTime(time: LocalTime): String =
    time.format(DateTimeFormatter.ofPattern("h:mm a", Locale.getDefault()))

/**
 * now defaults to the system clock and zone; toFuelStation never passes it, so a caller can only
 * fix the moment by calling this directly.
 */
private fun openStatus(
    context: Context,
    open24x7: Boolean?,
    openingHours: List<FuelStationOpeningHours>,
    now: ZonedDateTime = ZonedDateTime.now(),
): OpenStatus {
    /**
     * The 24/7 flag wins over any opening hours, and there is no closing time to show, so the info
     * line stays empty.
     */
    if (open24x7 == true) {
        return OpenStatus(
            isOpen = true,
            statusText = context.getString(R.string.open24x7),
            closingInfoText = "",
        )
    }
    /**
     * Only today's weekday is looked up; this is null when no entry lists today or when its from
     * or to time can't be parsed.
     */
    val window = openingHours.findOpenWindow(now.dayOfWeek)
    return when {
        // For example, with a window of 06:00–21:30 at 20:00, the station is open and the line
        // reads "9:30 PM" in the closes-at text.
        window != null && window.contains(now.toLocalTime()) -> OpenStatus(
            isOpen = true,
            statusText = context.getString(R.string.openNow),
            closingInfoText = context.getString(R.string.closesAt, formatTime(window.to)),
        )
        // With the same window at 22:30, today has hours but now is outside them, so the station
        // is closed and the line shows the opening time, 6:00 AM.
        window != null -> OpenStatus(
            isOpen = false,
            statusText = context.getString(R.string.closed),
            closingInfoText = context.getString(R.string.opensAt, formatTime(window.from)),
        )
        else -> OpenStatus(
            isOpen = false,
            statusText = context.getString(R.string.closed),
            closingInfoText = "",
        )
    }
}

private fun Int.formatDetour(context: Context, distanceUnitSystem: DistanceUnitSystem): String {
    // The leading "+" marks the extra distance; both the number and the unit label are derived
    // from the same meter value.
    return "+${toLong().formatDistance(distanceUnitSystem)} ${toLong().getDistanceUnitLabel(context, distanceUnitSystem)}"
}

fun Int.formatDuration(): String {
    // Seconds are rounded to whole minutes, but any positive detour shows at least 1: 20 s gives
    // 0, raised to 1; 540 s gives 9; 0 or negative gives 0.
    val minutes = (this / 60.0).roundToInt().coerceAtLeast(if (this > 0) 1 else 0)
    return minutes.formatMinutes()
}

fun FuelStationResult.toFuelStation(
    context: Context,
    distanceUnitSystem: DistanceUnitSystem,
    labelSide: TurnSide,
    isFarthestStation: Boolean,
): FuelStation {
    // typicalWaitText is always empty here, and a missing detour distance or time becomes an empty
    // string rather than null.
    val openStatus = openStatus(context, open24x7, openingHours)
    return FuelStation(
        id = id,
        name = name,
        address = address,
        pricePerUnitText = prices.formatPrice(),
        unit = prices.priceUnit(),
        isOpen = openStatus.isOpen,
        statusText = openStatus.statusText,
        closingInfoText = openStatus.closingInfoText,
        coordinates = GeoCoordinates(latitude, longitude),
        detourDistanceText = detourDistanceMeters?.let { it.formatDetour(context, distanceUnitSystem) }.orEmpty(),
        detourDurationText = detourTimeSeconds?.let { it.formatDuration() }.orEmpty(),
        detourDurationSec = detourTimeSeconds,
        typicalWaitText = "",
        labelSide = labelSide,
        isFarthestStation = isFarthestStation,
    )
}

private fun List<FuelStationPrice>.formatPrice(): String {
    // This takes the first entry with a price, skipping entries whose price is null; an empty list
    // or no priced entry yields "".
    val price = firstOrNull { it.price != null } ?: return ""
    val amount = price.price ?: return ""
    // The locale sets the symbol position, decimals and grouping; a valid currency code then
    // replaces the currency, while an unknown code throws inside runCatching and is ignored.
    val formatter = NumberFormat.getCurrencyInstance(Locale.getDefault())
    price.currency?.let { code ->
        runCatching { Currency.getInstance(code) }.getOrNull()?.let { formatter.currency = it }
    }
    return formatter.format(amount)
}

/**
 * The selection is the same as in formatPrice, so the unit always belongs to the price that is
 * shown.
 */
private fun List<FuelStationPrice>.priceUnit(): String? =
    firstOrNull { it.price != null }?.unit
