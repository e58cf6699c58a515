/*
 * Holds one LocalTime in Compose state and exposes it as a 12-hour hour, a minute and an AM/PM
 * flag. Each setter rebuilds the 24-hour value, so composables that read selectedTime recompose on
 * any change.
 */
package com.velteza.alvevik.core.compose.components.timepicker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.time.LocalTime

class VelteZaTimePickerState(initial: LocalTime = LocalTime.of(9, 0)) {
    var selectedTime: LocalTime by mutableStateOf(initial)
        internal set

    val hour12: Int get() = toHour12(selectedTime.hour)
    val minute: Int get() = selectedTime.minute
    val isPm: Boolean get() = selectedTime.hour >= 12

    /**
     * Keeps the current half of the day. For example, setHour12(3) at 14:30 gives 15:30.
     */
    fun setHour12(hour12: Int) {
        val isPm = selectedTime.hour >= 12
        selectedTime = selectedTime.withHour(toHour24(hour12, isPm))
    }

    fun setMinute(minute: Int) {
        selectedTime = selectedTime.withMinute(minute)
    }

    fun setAmPm(isPm: Boolean) {
        val currentHour12 = toHour12(selectedTime.hour)
        selectedTime = selectedTime.withHour(toHour24(currentHour12, isPm))
    }

    companion object {
        /**
         * For example, 0 becomes 12, 13 becomes 1 and 12 stays 12.
         */
        fun toHour12(hour24: Int): Int {
            val h = hour24 % 12
            return if (h == 0) 12 else h
        }

        /**
         * For example, 12 AM becomes 0, 12 PM becomes 12 and 7 PM becomes 19.
         */
        fun toHour24(hour12: Int, isPm: Boolean): Int {
            val h = if (hour12 == 12) 0 else hour12
            return if (isPm) h + 12 else h
        }
    }
}

/**
 * The remember call has no key, so a different time passed later does not replace the state.
 */
@Composable
fun rememberVelteZaTimePickerState(time: LocalTime = LocalTime.of(9, 0)): VelteZaTimePickerState =
    remember { VelteZaTimePickerState(time) }
