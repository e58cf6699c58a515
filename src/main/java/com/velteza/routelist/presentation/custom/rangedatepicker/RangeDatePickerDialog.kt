/*
 * Shows a full-screen dialog where the user picks a date range on a CalendarPickerView spanning
 * ten years either side of now. The range can be preselected from the "startDate" and "endDate"
 * arguments, given as epoch milliseconds. The start and end tabs show the chosen dates and which
 * end the calendar is setting; tapping a tab switches that mode, and each selection change
 * refreshes the tabs through updateLabels. Confirm passes the first and last selected times to the
 * listener, then dismisses. The binding exists only between onCreateView and onDestroyView.
 */
package com.velteza.routelist.presentation.custom.rangedatepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment

import app.util.DisplayUtils

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import com.velteza.alvevik.R

import com.velteza.alvevik.databinding.DialogRangeDatePickerBinding

class RangeDatePickerDialog : DialogFragment() {
    /**
     * Receives the start and end as epoch milliseconds. While no listener is set, confirm only
     * dismisses.
     */
    private var onRangeSelected: ((Pair<Long, Long>) -> Unit)? = null
    private var binding: DialogRangeDatePickerBinding? = null
    /**
     * Throws when called while binding is null, that is outside the view's lifetime.
     */
    private fun getBinding() = binding!!

    fun setOnRangeSelectedListener(onPositiveClick: (selection: Pair<Long, Long>) -> Unit) {
        onRangeSelected = onPositiveClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the theme is in place before the dialog itself is built.
        setStyle(STYLE_NORMAL, R.style.dialogTheme)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogRangeDatePickerBinding.inflate(layoutInflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the dialog's window exists, to stretch it to fill the screen in
        // both directions.
        val window = requireDialog().window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Mirrors the calendar's selection and mode in the two tabs. With one date, only the start tab
     * text changes; with two or more, the first and last dates fill the start and end tabs.
     */
    private fun updateLabels() {
        val selectedDates = getBinding().calendarView.selectedDates
        if (selectedDates.size == 1) {
            val startDateObj = selectedDates.first()
            getBinding().startTab.text = DisplayUtils.formatDate(startDateObj.time)
        } else if (selectedDates.size > 1) {
            val startDateObj = selectedDates.first()
            val endDateObj = selectedDates.last()
            getBinding().startTab.text = DisplayUtils.formatDate(startDateObj.time)
            getBinding().endTab.text = DisplayUtils.formatDate(endDateObj.time)
            getBinding().startTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.activeTextColor))
        }

        // The highlighted tab follows which end the calendar is setting. While it is setting the
        // end, the end tab text is reset to its placeholder and the start text takes the inactive
        // colour.
        if (getBinding().calendarView.isSelectingStart()) {
            getBinding().startTab.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.selectedTabBackground, null)
            getBinding().endTab.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.unselectedTabBackground, null)
        } else {
            getBinding().endTab.text = getString(R.string.endDatePlaceholder)
            getBinding().startTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.inactiveTextColor))
            getBinding().startTab.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.unselectedTabBackground, null)
            getBinding().endTab.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.selectedTabBackground, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding().titleView.text = getString(R.string.dialogTitle)

        getBinding().startTab.text = getString(R.string.startDatePlaceholder)
        getBinding().endTab.text = getString(R.string.endDatePlaceholder)
        getBinding().startTab.background =
                ResourcesCompat.getDrawable(resources, R.drawable.selectedTabBackground, null)
        getBinding().endTab.background =
                ResourcesCompat.getDrawable(resources, R.drawable.unselectedTabBackground, null)
        getBinding().startTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.activeTextColor))
        getBinding().endTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.inactiveTextColor))
        getBinding().startTab.setOnClickListener { onStartTabClicked() }
        getBinding().endTab.setOnClickListener { onEndTabClicked() }

        val calendar = Calendar.getInstance()

        //setup days of week
        val firstDayOfWeek = calendar.firstDayOfWeek
        val weekdayNameFormat: DateFormat = SimpleDateFormat("E", Locale.getDefault())
        // Fills the seven header cells starting from the locale's first weekday. With Monday (2)
        // as first, the values 2 through 8 are set, and the lenient Calendar turns 8 into the
        // following Sunday. weekdayHeader needs at least seven TextView children.
        for (i in 0..6) {
            calendar[Calendar.DAY_OF_WEEK] = firstDayOfWeek + i
            val weekDay = calendar.time
            val dayText = (getBinding().weekdayHeader.getChildAt(i) as TextView)
            dayText.text = weekdayNameFormat.format(weekDay)
        }
        // The selectable range runs from ten years before to ten years after the current moment.
        val nextYear = Calendar.getInstance()
        nextYear.add(Calendar.YEAR, 10)
        val lastYear = Calendar.getInstance()
        lastYear.add(Calendar.YEAR, -10)

        //preselected start and end dates
        val startDateStr: Date
        val endDateStr: Date?
        val selectedDates = arrayListOf<Date>()
        try {
            // Without arguments both values are null and nothing is preselected.
            val startDateLong = arguments?.getLong("startDate")
            val endDateLong = arguments?.getLong("endDate")
            if (startDateLong != null) {
                startDateStr = Date(startDateLong)
                selectedDates.add(startDateStr)
            }
            // An end time of 0 counts as no end date, so only the start is preselected.
            if (endDateLong != null && endDateLong != 0L) {
                endDateStr = Date(endDateLong)
                selectedDates.add(endDateStr)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // Confirm is enabled after any selection and disabled after any unselection, so it follows
        // the latest change. The tab labels are refreshed in both cases.
        getBinding().calendarView.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
            override fun onDateSelected(date: Date) {
                getBinding().confirmButton.isEnabled = true
                updateLabels()
            }

            override fun onDateUnselected(date: Date) {
                getBinding().confirmButton.isEnabled = false
                updateLabels()
            }
        })

        //available date range for selection
        getBinding().calendarView.init(lastYear.time, nextYear.time, SimpleDateFormat("MMMM yyyy", Locale.getDefault()))
                ?.withSelectionMode(CalendarPickerView.SelectionMode.RANGE)
                ?.withSelectedDates(selectedDates)

        getBinding().confirmButton.setOnClickListener {
            onConfirmClicked()
        }
        getBinding().cancelButton.setOnClickListener {
            onCancelClicked()
        }
    }

    /**
     * Highlights the start tab and tells the calendar the next tap sets the range start;
     * onEndTabClicked mirrors this for the end.
     */
    private fun onStartTabClicked() {
        getBinding().startTab.background =
                ResourcesCompat.getDrawable(resources, R.drawable.selectedTabBackground, null)
        getBinding().endTab.background =
                ResourcesCompat.getDrawable(resources, R.drawable.unselectedTabBackground, null)
        getBinding().calendarView.setSelectingStart(true)
    }

    private fun onEndTabClicked() {
        getBinding().startTab.background =
                ResourcesCompat.getDrawable(resources, R.drawable.unselectedTabBackground, null)
        getBinding().endTab.background =
                ResourcesCompat.getDrawable(resources, R.drawable.selectedTabBackground, null)
        getBinding().calendarView.setSelectingStart(false)
    }

    private fun onCancelClicked() {
        dismiss()
    }

    private fun onConfirmClicked() {
        val dates = getBinding().calendarView.selectedDates
        // With a single selected date, first and last are the same, so the listener gets equal
        // start and end times, such as (t, t).
        onRangeSelected?.invoke(Pair(dates.first().time, dates.last().time))
        dismiss()
    }
}
