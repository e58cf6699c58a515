/*
 * Shows one RecyclerView row per month from the minimum to the maximum date, each a title and a 6
 * by 7 grid of day cells, and turns taps into a single date or a start and end range. Callers run
 * init first, which builds the month list and a new adapter, then the returned FluentInitializer's
 * withSelectionMode before withSelectedDates, because the selected dates are split by whatever
 * mode is set at that moment. Every date is cut to midnight by dayStart, so a tapped cell and the
 * stored start or end compare as whole days. Each accepted tap updates rangeStart, rangeEnd and
 * selectingStart, redraws all months and then tells the listener.
 */
package com.velteza.routelist.presentation.custom.rangedatepicker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DisplayUtils
import com.velteza.alvevik.R
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * A scrolling list of months between a first and a last date. In RANGE mode a tap sets the start
 * or the end of the range, as isSelectingStart says; selectedDates holds the start and, once
 * picked, the end.
 */
class CalendarPickerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    enum class SelectionMode { SINGLE, RANGE }

    interface OnDateSelectedListener {
        fun onDateSelected(date: Date)
        fun onDateUnselected(date: Date)
    }

    private var listener: OnDateSelectedListener? = null
    private var selectionMode = SelectionMode.SINGLE
    /**
     * True when the next RANGE tap sets the start, false while a start waits for its end.
     */
    private var selectingStart = true
    private var rangeStart: Date? = null
    private var rangeEnd: Date? = null
    /**
     * Both bounds are today until init replaces them.
     */
    private var minDay: Date = dayStart(Date())
    private var maxDay: Date = dayStart(Date())
    private var monthNameFormat: DateFormat = DateFormat.getDateInstance()
    /**
     * One calendar per row, each set to the first day of its month.
     */
    private val months = ArrayList<Calendar>()

    /**
     * Start first, then end; empty when nothing is picked, one date in SINGLE mode or while a
     * range waits for its end.
     */
    val selectedDates: List<Date>
        get() = listOfNotNull(rangeStart, rangeEnd)

    fun isSelectingStart(): Boolean = selectingStart

    fun setSelectingStart(selectingStart: Boolean) {
        this.selectingStart = selectingStart
    }

    fun setOnDateSelectedListener(listener: OnDateSelectedListener?) {
        this.listener = listener
    }

    /**
     * Shows every month from minDate's to maxDate's; days outside the two dates cannot be picked.
     */
    fun init(minDate: Date, maxDate: Date, monthNameFormat: DateFormat): FluentInitializer {
        minDay = dayStart(minDate)
        maxDay = dayStart(maxDate)
        this.monthNameFormat = monthNameFormat
        months.clear()
        // Starting from the first of minDay's month lets the loop step whole months. With minDate
        // 15 Jan and maxDate 3 Mar it adds 1 Jan, 1 Feb and 1 Mar, then stops because 1 Apr is
        // after 3 Mar.
        val month = Calendar.getInstance().apply {
            time = minDay
            set(Calendar.DAY_OF_MONTH, 1)
        }
        while (!month.time.after(maxDay)) {
            // Cloned because the loop keeps moving the same calendar forward.
            months.add(month.clone() as Calendar)
            month.add(Calendar.MONTH, 1)
        }
        // A fresh adapter on each init drops the rows of any earlier call.
        layoutManager = LinearLayoutManager(context)
        adapter = MonthAdapter()
        return FluentInitializer()
    }

    inner class FluentInitializer {
        fun withSelectionMode(mode: SelectionMode): FluentInitializer {
            selectionMode = mode
            return this
        }

        /**
         * The earliest date becomes the start and, in RANGE mode, the latest the end. With only a
         * start, the next tap picks the end.
         */
        fun withSelectedDates(dates: Collection<Date>): FluentInitializer {
            val sorted = dates.map { dayStart(it) }.sorted()
            rangeStart = sorted.firstOrNull()
            // In RANGE mode 5 Mar, 1 Mar and 9 Mar give start 1 Mar and end 9 Mar, and dates in
            // between are dropped; in SINGLE mode only 1 Mar is kept.
            rangeEnd = if (selectionMode == SelectionMode.RANGE && sorted.size > 1) sorted.last() else null
            // With only a start, false makes the next tap set the end; with nothing or a full
            // range, the next tap sets a start.
            selectingStart = rangeStart == null || rangeEnd != null
            adapter?.notifyDataSetChanged()
            // indexOfFirst gives -1 when the start lies in no shown month, so it scrolls to the
            // first row instead.
            rangeStart?.let { start -> scrollToPosition(months.indexOfFirst { sameMonth(it, start) }.coerceAtLeast(0)) }
            return this
        }
    }

    private fun onDayClicked(day: Date) {
        // Cells outside the bounds still have click listeners, so the bounds are enforced here.
        if (day.before(minDay) || day.after(maxDay)) return
        val start = rangeStart
        // In SINGLE mode a tap on the selected day clears it and any other tap replaces it.
        if (selectionMode != SelectionMode.RANGE) {
            if (day == start) {
                rangeStart = null
                adapter?.notifyDataSetChanged()
                listener?.onDateUnselected(day)
                return
            }
            rangeStart = day
        } else if (selectingStart || start == null) {
            rangeStart = day
            // An end earlier than the new start is dropped, so the range never runs backwards.
            if (rangeEnd?.before(day) == true) rangeEnd = null
            selectingStart = false
        } else if (day == start && rangeEnd == null) {
            // Tapping the lone start again clears it.
            rangeStart = null
            selectingStart = true
            adapter?.notifyDataSetChanged()
            listener?.onDateUnselected(day)
            return
        } else if (day.before(start)) {
            // While waiting for an end, a tap before the start moves the start back and keeps
            // waiting.
            rangeStart = day
        } else {
            // With start 3 Mar, a tap on 10 Mar sets the end and makes the next tap begin a new
            // range.
            rangeEnd = day
            selectingStart = true
        }
        // The whole list is redrawn because the shading of one range can cover several months.
        adapter?.notifyDataSetChanged()
        listener?.onDateSelected(day)
    }

    private inner class MonthAdapter : Adapter<MonthHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
            val monthView = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
            val title = TextView(parent.context).apply {
                gravity = Gravity.CENTER
                setPadding(0, DisplayUtils.dpToPx(context, 8), 0, DisplayUtils.dpToPx(context, 8))
            }
            monthView.addView(title)
            val cells = ArrayList<TextView>()
            // 42 cells hold any month: at most 6 leading days plus 31 days is 37.
            repeat(6) {
                val row = LinearLayout(parent.context).apply { orientation = LinearLayout.HORIZONTAL }
                repeat(7) {
                    val cell = TextView(parent.context).apply { gravity = Gravity.CENTER }
                    row.addView(cell, LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(context, 40), 1f))
                    cells.add(cell)
                }
                monthView.addView(row)
            }
            return MonthHolder(monthView, title, cells)
        }

        override fun getItemCount(): Int = months.size

        override fun onBindViewHolder(holder: MonthHolder, position: Int) {
            val month = months[position]
            holder.title.text = monthNameFormat.format(month.time)
            val day = month.clone() as Calendar
            // Steps back to the first weekday of the locale so the grid matches the header.
            val lead = (day.get(Calendar.DAY_OF_WEEK) - day.firstDayOfWeek + 7) % 7
            // With Monday as first weekday (2) and a month starting on Thursday (5), lead is (5 -
            // 2 + 7) % 7 = 3, so the grid starts on the Monday three days earlier.
            day.add(Calendar.DAY_OF_MONTH, -lead)
            val selectedColor = ContextCompat.getColor(context, R.color.activeTextColor)
            for (cell in holder.cells) {
                val date = day.time
                // Days of the neighbouring months stay blank and cannot be tapped, but the
                // calendar still advances past them.
                if (day.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
                    cell.text = ""
                    cell.background = null
                    cell.setOnClickListener(null)
                } else {
                    cell.text = day.get(Calendar.DAY_OF_MONTH).toString()
                    // Only the text colour depends on this; onDayClicked rejects out-of-range
                    // taps.
                    val enabled = !date.before(minDay) && !date.after(maxDay)
                    // Endpoints get solid colour and white text; days strictly between get the
                    // same colour at alpha 0x40 of 0xFF, about a quarter.
                    val isEnd = date == rangeStart || date == rangeEnd
                    val inRange = rangeStart != null && rangeEnd != null &&
                            date.after(rangeStart) && date.before(rangeEnd)
                    when {
                        isEnd -> {
                            cell.setBackgroundColor(selectedColor)
                            cell.setTextColor(Color.WHITE)
                        }
                        inRange -> {
                            cell.setBackgroundColor(ColorUtils.setAlphaComponent(selectedColor, 0x40))
                            cell.setTextColor(Color.BLACK)
                        }
                        else -> {
                            cell.background = null
                            cell.setTextColor(if (enabled) Color.BLACK else Color.LTGRAY)
                        }
                    }
                    // Set on every bind because holders are recycled across months and each cell
                    // must capture its own date.
                    cell.setOnClickListener { onDayClicked(date) }
                }
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
    }

    private class MonthHolder(
        view: LinearLayout,
        val title: TextView,
        val cells: List<TextView>
    ) : ViewHolder(view)

    /**
     * Compares year and month in the default calendar and time zone.
     */
    private fun sameMonth(month: Calendar, date: Date): Boolean {
        val other = Calendar.getInstance().apply { time = date }
        return month.get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
                month.get(Calendar.MONTH) == other.get(Calendar.MONTH)
    }

    /**
     * Midnight in the default time zone, so two times on the same day give equal dates.
     */
    private fun dayStart(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time
}
