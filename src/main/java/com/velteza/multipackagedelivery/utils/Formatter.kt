/*
 * Formats numbers with grouping and exactly two decimals, and turns epoch-millisecond timestamps
 * into readable local date-time text.
 */
package com.velteza.multipackagedelivery.utils

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class Formatter {
    companion object {
        fun formatNumber(
            number: Double,
            locale: Locale = Locale.getDefault()
        ): String {
            // For example, 1234.5 in a US locale gives "1,234.50", and NumberFormat rounds
            // half-even by default.
            val formatter = NumberFormat.getInstance(locale).apply {
                isGroupingUsed = true
                minimumFractionDigits = 2
                maximumFractionDigits = 2
            }

            return formatter.format(number)
        }

        fun formatTimestamp(
            timestamp: Long,
            locale: Locale = Locale.getDefault(),
            timezone: TimeZone = TimeZone.getDefault()
        ): String = SimpleDateFormat(
            /* pattern = */ "MMM d, yyyy, h:mm:ss a",
            /* locale = */ locale
        ).apply { this.timeZone = timezone }.format(Date(timestamp))
    }
}
