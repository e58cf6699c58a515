/*
 * Compound view that lets a user pick a date and then a time on two pages of a switcher, moved
 * with prev and next buttons, and holds the combined choice in one Calendar. Both pickers report
 * changes to this view, whose callbacks rewrite only their own fields of the calendar while
 * keeping the rest, so get and getDateTimeMillis return the merged value. reset and setTime only
 * move the pickers; the calendar follows through those change callbacks.
 */
package com.velteza.alvevik.ui.dialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.ViewSwitcher;

import com.velteza.alvevik.R;

import java.util.Calendar;
import java.util.Date;

public class DateTimePicker extends RelativeLayout implements OnClickListener,
        OnDateChangedListener, TimePicker.OnTimeChangedListener {

    private Calendar mCalendar;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private ViewSwitcher viewSwitcher;

    public DateTimePicker(Context context) {
        this(context, (AttributeSet) null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The shell layout is attached to this view and must contain the viewSwitcher and both
        // buttons.
        inflater.inflate(R.layout.date_time_picker, this, true);

        // The two pages are inflated separately and added to the switcher only at the end, so
        // index 0 is the date page and index 1 the time page.
        LinearLayout datePickerLayout = (LinearLayout) inflater.inflate(R.layout.datepicker, null);
        LinearLayout timePickerLayout = (LinearLayout) inflater.inflate(R.layout.timepicker, null);

        // Starts at the current moment, seconds and milliseconds included, which the picker
        // callbacks never reset.
        mCalendar = Calendar.getInstance();
        viewSwitcher = (ViewSwitcher) this.findViewById(R.id.viewSwitcher);

        // Init date picker
        datePicker = (DatePicker) datePickerLayout.findViewById(R.id.date_picker);
        // Seeds the date picker from the calendar and registers this view as its change listener
        // in a single call.
        datePicker.init(
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH),
                this
        );

        // Init time picker
        timePicker = (TimePicker) timePickerLayout.findViewById(R.id.time_picker);
        timePicker.setOnTimeChangedListener(this);

        // Init toggle button
        Button prevBtn = (Button) this.findViewById(R.id.prev_button);
        Button nextBtn = (Button) this.findViewById(R.id.next_button);
        prevBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);

        // Add views to viewSwitcher
        viewSwitcher.addView(datePickerLayout, 0);
        viewSwitcher.addView(timePickerLayout, 1);
    }

    public int get(int field) {
        return mCalendar.get(field);
    }

    public long getDateTimeMillis() {
        return mCalendar.getTimeInMillis();
    }

    public boolean is24HourView() {
        return timePicker.is24HourView();
    }

    public void onClick(View v) {
        // Each button disables itself and enables the other, so with two pages only the direction
        // that can still move stays available.
        if (v.getId() == R.id.prev_button) {
            v.setEnabled(false);
            this.findViewById(R.id.next_button).setEnabled(true);
            viewSwitcher.showPrevious();
        } else if (v.getId() == R.id.next_button) {
            v.setEnabled(false);
            this.findViewById(R.id.prev_button).setEnabled(true);
            viewSwitcher.showNext();
        }
    }

    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Example: with the calendar at 14:30, a new date keeps 14:30 and only year, month and day
        // change; monthOfYear is zero-based, as Calendar expects.
        mCalendar.set(year, monthOfYear, dayOfMonth,
                mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE));
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Mirror of onDateChanged: keeps the date and replaces hour and minute.
        mCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
    }

    public void reset() {
        // init
        Calendar now = Calendar.getInstance();
        updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        updateTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    public void setIs24HourView(boolean is24HourView) {
        timePicker.setIs24HourView(is24HourView);
    }

    public void setTime(long datetime) {
        // Only the date, hour and minute of the given millis reach the pickers; its seconds are
        // dropped.
        Calendar selTime = Calendar.getInstance();
        Date date = new Date(datetime);
        selTime.setTime(date);

        updateDate(selTime.get(Calendar.YEAR), selTime.get(Calendar.MONTH),
                selTime.get(Calendar.DAY_OF_MONTH));
        updateTime(selTime.get(Calendar.HOUR_OF_DAY), selTime.get(Calendar.MINUTE));
    }

    public void updateDate(int year, int month, int day) {
        datePicker.updateDate(year, month, day);
    }

    public void updateTime(int currentHour, int currentMinute) {
        timePicker.setCurrentHour(currentHour);
        timePicker.setCurrentMinute(currentMinute);
    }

}
