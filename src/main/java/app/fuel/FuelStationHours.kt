package app.fuel

import com.velteza.alvevik.feature.route.api.route.FuelStationOpeningHours
import com.velteza.alvevik.feature.route.api.route.FuelStationResult
import java.time.DayOfWeek
import java.time.LocalTime

/*
 * Resolves whether a fuel station is open at a given local moment,
 * based on the 24/7 flag and on the weekly opening hours.
 */

fun FuelStationResult.isOpenAt(dayOfWeek: DayOfWeek, time: LocalTime): Boolean {
    // A null open24x7 is treated as not 24/7 and falls through to the weekly hours.
    if (open24x7 == true) return true
    return openingHours.findOpenWindow(dayOfWeek)?.contains(time) == true
}

/** Opening window for the given weekday, or `null` when closed or hours are unknown. */
fun List<FuelStationOpeningHours>.findOpenWindow(dayOfWeek: DayOfWeek): FuelStationOpenWindow? {
    val weekdayCode = dayOfWeek.dayCode()
    // Only the first entry listing the day is used. A missing or unparseable bound means closed.
    val entry = firstOrNull { weekdayCode in it.days } ?: return null
    val from = parseTime(entry.from ?: return null) ?: return null
    val to = parseTime(entry.to ?: return null) ?: return null
    return FuelStationOpenWindow(from, to)
}

/** Parses a time of day; `24:..` maps to end of day; `null` when it can't be parsed. */
private fun parseTime(value: String): LocalTime? = runCatching {
    // LocalTime can't parse "24:00", so any value containing "24:" maps to 23:59:59.999999999.
    if ("24:" in value) LocalTime.MAX else LocalTime.parse(value)
}.getOrNull()

/**
 * These codes must match the strings in FuelStationOpeningHours.days.
 */
private fun DayOfWeek.dayCode(): String = when (this) {
    DayOfWeek.MONDAY -> "mo"
    DayOfWeek.TUESDAY -> "tu"
    DayOfWeek.WEDNESDAY -> "we"
    DayOfWeek.THURSDAY -> "th"
    DayOfWeek.FRIDAY -> "fr"
    DayOfWeek.SATURDAY -> "sa"
    DayOfWeek.SUNDAY -> "su"
}
