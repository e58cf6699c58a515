package com.velteza.alvevik.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velteza.alvevik.ui.dialogs.DateTimePicker;
import com.velteza.alvevik.databinding.DateTimeDialogBinding;

import java.util.Calendar;

/**
 * A dialog with a date and time picker and Set, Reset and Cancel buttons. The buttons only report
 * to the DateTimeChangeListener, with the picker, the dialog and the dialog's arguments; the
 * listener decides whether to close the dialog. setTime chooses the date and time the picker opens
 * with (otherwise it opens at the current time).
 */
public class DateTimeDialog extends DialogFragment {

    public interface DateTimeChangeListener {
        void onPressedOK(DateTimePicker v, DateTimeDialog dateTimeDialog, Bundle extras);

        void onPressedReset(DateTimePicker v, DateTimeDialog dateTimeDialog, Bundle extras);

        void onPressedCancel(DateTimePicker v, DateTimeDialog dateTimeDialog, Bundle extras);
    }

    private DateTimeChangeListener dateTimeChangeListener;
    private long timeInMs;

    public void setDateTimeChangeListener(DateTimeChangeListener dateTimeChangeListener) {
        this.dateTimeChangeListener = dateTimeChangeListener;
    }

    public void setTime(long timeInMs) {
        this.timeInMs = timeInMs;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        DateTimeDialogBinding binding = DateTimeDialogBinding.inflate(inflater, container, false);
        DateTimePicker picker = binding.DateTimePicker;

        if (timeInMs > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeInMs);
            picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            picker.updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        }

        binding.SetDateTime.setOnClickListener(v -> {
            if (dateTimeChangeListener != null) {
                dateTimeChangeListener.onPressedOK(picker, this, getArguments());
            }
        });
        binding.ResetDateTime.setOnClickListener(v -> {
            if (dateTimeChangeListener != null) {
                dateTimeChangeListener.onPressedReset(picker, this, getArguments());
            }
        });
        binding.CancelDialog.setOnClickListener(v -> {
            if (dateTimeChangeListener != null) {
                dateTimeChangeListener.onPressedCancel(picker, this, getArguments());
            }
        });
        return binding.getRoot();
    }
}
