/*
 * Holds the three EditText fields of the date_of_birth_input_view layout, one each for day, month
 * and year, under a FrameLayout root. The inflate overloads and bind share one path: inflate
 * creates the view tree, and bind finds the three fields in day, month, year order. bind then
 * returns the binding, or throws for the first field that is missing.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class DateOfBirthInputViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText dayOfBirthInputEditText;

  @NonNull
  public final EditText monthOfBirthInputEditText;

  @NonNull
  public final EditText yearOfBirthInputEditText;

  private DateOfBirthInputViewBinding(@NonNull FrameLayout rootView,
      @NonNull EditText dayOfBirthInputEditText, @NonNull EditText monthOfBirthInputEditText,
      @NonNull EditText yearOfBirthInputEditText) {
    this.rootView = rootView;
    this.dayOfBirthInputEditText = dayOfBirthInputEditText;
    this.monthOfBirthInputEditText = monthOfBirthInputEditText;
    this.yearOfBirthInputEditText = yearOfBirthInputEditText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateOfBirthInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only provides layout params during inflation. Adding the root to parent happens below
   * when attachToParent is true, and a null parent is invalid in that case.
   */
  @NonNull
  public static DateOfBirthInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_of_birth_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, a layout with day and year fields but no month field stops at the second lookup.
   * The year lookup never runs, and the message names monthOfBirthInputEditText.
   */
  @NonNull
  public static DateOfBirthInputViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.dayOfBirthInputEditText;
      EditText dayOfBirthInputEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (dayOfBirthInputEditText == null) {
        break missingId;
      }

      id = R.id.monthOfBirthInputEditText;
      EditText monthOfBirthInputEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (monthOfBirthInputEditText == null) {
        break missingId;
      }

      id = R.id.yearOfBirthInputEditText;
      EditText yearOfBirthInputEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (yearOfBirthInputEditText == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three lookups succeed, so a missing field is
      // reported before a wrong root type.
      return new DateOfBirthInputViewBinding((FrameLayout) rootView, dayOfBirthInputEditText,
          monthOfBirthInputEditText, yearOfBirthInputEditText);
    }
    // Uses the root's resources to turn the failing id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
