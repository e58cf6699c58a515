/*
 * Binds the range date picker dialog layout to typed fields so callers reach the calendar, tabs,
 * weekday header and buttons without looking them up. A caller either inflates the layout through
 * one of the inflate methods, which end in bind, or passes an already inflated root to bind
 * directly. bind looks up each required child, and the binding is built only when all seven are
 * present; otherwise it throws, naming the first missing view. The fields are final and set once,
 * so the binding keeps the views found at bind time.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;
import com.velteza.routelist.presentation.custom.rangedatepicker.CalendarPickerView;

/**
 * Holds the dialog_range_date_picker views: title, start and end tabs, weekday header, calendar
 * and the two buttons.
 */
public final class DialogRangeDatePickerBinding implements ViewBinding {
  /**
   * Root of the layout; getRoot returns it, and bind casts the passed view to LinearLayout, so a
   * root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarPickerView calendarView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView endTab;

  @NonNull
  public final TextView startTab;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout weekdayHeader;

  private DialogRangeDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarPickerView calendarView, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull TextView endTab, @NonNull TextView startTab,
      @NonNull TextView titleView, @NonNull LinearLayout weekdayHeader) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.endTab = endTab;
    this.startTab = startTab;
    this.titleView = titleView;
    this.weekdayHeader = weekdayHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRangeDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRangeDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout params and inflate returns the
    // layout's own root rather than the parent; attaching is done by hand below, so attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_range_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRangeDatePickerBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break out of the block, it still holds the id that
    // was not found.
    int id;
    missingId: {
      id = R.id.calendar_view;
      CalendarPickerView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      id = R.id.end_tab;
      TextView endTab = ViewBindings.findChildViewById(rootView, id);
      if (endTab == null) {
        break missingId;
      }
      id = R.id.start_tab;
      TextView startTab = ViewBindings.findChildViewById(rootView, id);
      if (startTab == null) {
        break missingId;
      }
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.weekday_header;
      LinearLayout weekdayHeader = ViewBindings.findChildViewById(rootView, id);
      if (weekdayHeader == null) {
        break missingId;
      }
      return new DialogRangeDatePickerBinding((LinearLayout) rootView, calendarView, cancelButton,
          confirmButton, endTab, startTab, titleView, weekdayHeader);
    }
    // Turns the numeric id into its readable resource name for the message; checks run in field
    // order, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
