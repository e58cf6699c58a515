/*
 * Binds the date_time_dialog layout: a RelativeLayout root, a DateTimePicker from the app's
 * dialogs package, a LinearLayout of controls and three Button fields. The root is stored both as
 * rootView and as the DateTimeDialog field. inflate hands the new tree to bind, which finds the
 * five children by id in order. bind returns a binding only when all five exist, and otherwise
 * throws with the name of the first missing id.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.ui.dialogs.DateTimePicker;
import com.velteza.alvevik.R;

public final class DateTimeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button CancelDialog;

  @NonNull
  public final LinearLayout ControlButtons;

  /**
   * Same object as rootView. bind takes it from the root instead of looking it up by id.
   */
  @NonNull
  public final RelativeLayout DateTimeDialog;

  /**
   * The field, the constructor parameter and the local in bind all share the type's name. Java
   * tells them apart by context, so a rename must touch all of them consistently.
   */
  @NonNull
  public final DateTimePicker DateTimePicker;

  @NonNull
  public final Button ResetDateTime;

  @NonNull
  public final Button SetDateTime;

  private DateTimeDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button CancelDialog,
      @NonNull LinearLayout ControlButtons, @NonNull RelativeLayout DateTimeDialog,
      @NonNull DateTimePicker DateTimePicker, @NonNull Button ResetDateTime,
      @NonNull Button SetDateTime) {
    this.rootView = rootView;
    this.CancelDialog = CancelDialog;
    this.ControlButtons = ControlButtons;
    this.DateTimeDialog = DateTimeDialog;
    this.DateTimePicker = DateTimePicker;
    this.ResetDateTime = ResetDateTime;
    this.SetDateTime = SetDateTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. When attachToParent is true, parent must be non-null,
    // because the root is added to it by hand.
    View root = inflater.inflate(R.layout.date_time_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateTimeDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.CancelDialog;
      Button CancelDialog = (Button) ViewBindings.findChildViewById(rootView, id);
      if (CancelDialog == null) {
        break missingId;
      }

      id = R.id.ControlButtons;
      LinearLayout ControlButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ControlButtons == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds ControlButtons. The next step overwrites id
      // before it could break, so this line can never be named in the error.
      RelativeLayout DateTimeDialog = (RelativeLayout) rootView;

      id = R.id.DateTimePicker;
      DateTimePicker DateTimePicker = (DateTimePicker) ViewBindings.findChildViewById(rootView, id);
      if (DateTimePicker == null) {
        break missingId;
      }

      id = R.id.ResetDateTime;
      Button ResetDateTime = (Button) ViewBindings.findChildViewById(rootView, id);
      if (ResetDateTime == null) {
        break missingId;
      }

      id = R.id.SetDateTime;
      Button SetDateTime = (Button) ViewBindings.findChildViewById(rootView, id);
      if (SetDateTime == null) {
        break missingId;
      }

      return new DateTimeDialogBinding((RelativeLayout) rootView, CancelDialog, ControlButtons,
          DateTimeDialog, DateTimePicker, ResetDateTime, SetDateTime);
    }
    // id is one of the five looked-up child ids here, never the root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
