/*
 * Date formatting helpers based on the device's preferred date and time formats.
 */
package com.velteza.alvevik.utils

import android.text.format.DateFormat
import com.velteza.alvevik.application.RouteForMeApplication
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.JvmStatic

object DateUtils {
    @JvmStatic
    fun changeDateFormat(
        original: String,
        parser: SimpleDateFormat,
        formatter: SimpleDateFormat,
    ): String? {
        // Returns null instead of throwing when original cannot be parsed or the formatting fails.
        return try {
            parser.parse(original)?.let { date -> formatter.format(date) }
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun getPreferredDeviceDateTimeFormat(): SimpleDateFormat {
        return DateFormat.getDateFormat(RouteForMeApplication.getInstance()) as SimpleDateFormat
    }

    @JvmStatic
    fun getPreferredDeviceTimeFormat(): SimpleDateFormat {
        return DateFormat.getTimeFormat(RouteForMeApplication.getInstance()) as SimpleDateFormat
    }

    /**
     * Adds one day and asks whether that instant falls today; for example, 23:00 yesterday plus 24
     * hours is 23:00 today, so the result is true.
     */
    @JvmStatic
    fun isYesterday(date: Date): Boolean = android.text.format.DateUtils.isToday(
        date.time + android.text.format.DateUtils.DAY_IN_MILLIS,
    )
}
