package app.fuel

import java.time.LocalTime

/**
 * A local-time window during which a station is open (inclusive bounds; may wrap past midnight).
 */
data class FuelStationOpenWindow(
    val from: LocalTime,
    val to: LocalTime,
) {
    /**
     * When from > to the window wraps midnight, so 22:00–06:00 contains both 23:00 and 05:00.
     */
    fun contains(time: LocalTime): Boolean =
        if (from <= to) time <= to && time >= from else time >= from || time <= to
}
