// Stand-in for TimeIntervalPicker (com.mmk.timeintervalpicker, JitPack only; no registry serves
// it): a dialog that picks a duration as hours, minutes and seconds. It starts at the values the
// builder is handed; the time-set listener fires on OK, after which timeInMillis holds the picked
// duration; the dismiss listener fires whenever the dialog closes.
package com.mmk.timeintervalpicker

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment

class TimeIntervalPicker : DialogFragment() {

    fun interface OnTimeSetListener {
        fun onTimeSet(timeInMillis: Long)
    }

    fun interface OnDismissListener {
        fun onDismiss()
    }

    private var title: String? = null
    private var hour = 0
    private var minute = 0
    private var second = 0
    private var hourStep = 1
    private var minuteStep = 1
    private var secondStep = 1
    private var onTimeSetListener: OnTimeSetListener? = null
    private var onDismissListener: OnDismissListener? = null

    /** The picked duration (the handed one until OK is pressed with other values). */
    val timeInMillis: Long
        get() = ((hour * 3600L) + (minute * 60L) + second) * 1000L

    fun setOnTimeSetListener(listener: OnTimeSetListener?) {
        onTimeSetListener = listener
    }

    fun setOnDismissListener(listener: OnDismissListener?) {
        onDismissListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val hours = picker(0, 23, hourStep, hour)
        val minutes = picker(0, 59, minuteStep, minute)
        val seconds = picker(0, 59, secondStep, second)
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            addView(hours)
            addView(minutes)
            addView(seconds)
        }
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setView(row)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                hour = hours.value * hourStep
                minute = minutes.value * minuteStep
                second = seconds.value * secondStep
                onTimeSetListener?.onTimeSet(timeInMillis)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /** A wheel over min..max in steps of step, showing the value nearest to current. */
    private fun picker(min: Int, max: Int, step: Int, current: Int): NumberPicker {
        val safeStep = step.coerceAtLeast(1)
        val count = (max - min) / safeStep + 1
        return NumberPicker(requireContext()).apply {
            minValue = 0
            maxValue = count - 1
            displayedValues = Array(count) { String.format("%02d", min + it * safeStep) }
            value = ((current - min) / safeStep).coerceIn(0, count - 1)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss()
    }

    class Builder {
        private var title: String? = null
        private var hour = 0
        private var minute = 0
        private var second = 0
        private var hourStep = 1
        private var minuteStep = 1
        private var secondStep = 1

        fun setTitle(title: String?) = apply { this.title = title }
        fun setHour(hour: Int) = apply { this.hour = hour }
        fun setMinute(minute: Int) = apply { this.minute = minute }
        fun setSecond(second: Int) = apply { this.second = second }
        fun setHourStep(step: Int) = apply { this.hourStep = step }
        fun setMinuteStep(step: Int) = apply { this.minuteStep = step }
        fun setSecondStep(step: Int) = apply { this.secondStep = step }

        fun build(): TimeIntervalPicker = TimeIntervalPicker().also {
            it.title = title
            it.hour = hour
            it.minute = minute
            it.second = second
            it.hourStep = hourStep
            it.minuteStep = minuteStep
            it.secondStep = secondStep
        }
    }
}
