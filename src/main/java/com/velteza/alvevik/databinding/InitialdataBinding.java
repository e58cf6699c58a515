/*
 * Turns the initialdata layout into an object with one final field per required child view, so
 * callers reach its EditText, Spinner, Button and two TextViews without repeated lookups. Both
 * inflate overloads end in bind, which is also the entry point for a view inflated elsewhere. bind
 * checks that every required id is present before the constructor runs, so a built instance never
 * holds a null field. The root must be a LinearLayout, since bind casts it.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class InitialdataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addDestinationLabelTextView;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final Spinner spinnerIndustry;

  @NonNull
  public final TextView textView2;

  private InitialdataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addDestinationLabelTextView, @NonNull Button buttonSubmit,
      @NonNull EditText editEmail, @NonNull Spinner spinnerIndustry, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.addDestinationLabelTextView = addDestinationLabelTextView;
    this.buttonSubmit = buttonSubmit;
    this.editEmail = editEmail;
    this.spinnerIndustry = spinnerIndustry;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InitialdataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InitialdataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs, while parent still supplies layout params. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.initialdata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InitialdataBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.add_destination_label_text_view;
      TextView addDestinationLabelTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addDestinationLabelTextView == null) {
        break missingId;
      }

      id = R.id.button_submit;
      Button buttonSubmit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.edit_email;
      EditText editEmail = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.spinner_industry;
      Spinner spinnerIndustry = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinnerIndustry == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a LinearLayout, even
      // when all five ids were found beneath it.
      return new InitialdataBinding((LinearLayout) rootView, addDestinationLabelTextView,
          buttonSubmit, editEmail, spinnerIndustry, textView2);
    }
    // Gives package:type/entry, e.g. com.velteza.alvevik:id/button_submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
