/*
 * Inflates or accepts a layout with a LinearLayout root and resolves two required children by ID:
 * a Spinner and a TextView. bind returns a binding holding both, or throws, naming the first one
 * not found.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class CustomNoteQuestionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner customNotePossibleResponseSpinner;

  @NonNull
  public final TextView customNoteQuestionTextView;

  /**
   * Called only from bind, once both children have been found; it stores the references without
   * checking them.
   */
  private CustomNoteQuestionItemBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner customNotePossibleResponseSpinner,
      @NonNull TextView customNoteQuestionTextView) {
    this.rootView = rootView;
    this.customNotePossibleResponseSpinner = customNotePossibleResponseSpinner;
    this.customNoteQuestionTextView = customNoteQuestionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNoteQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNoteQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The inflater does not attach, so bind gets this
    // layout's root, and addView attaches afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_note_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNoteQuestionItemBinding bind(@NonNull View rootView) {
    int id;
    // The Spinner is looked up before the TextView. A null result breaks out with id still holding
    // that lookup's ID, so when the Spinner is missing the TextView is never searched.
    missingId: {
      id = R.id.custom_note_possible_response_spinner;
      Spinner customNotePossibleResponseSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (customNotePossibleResponseSpinner == null) {
        break missingId;
      }

      id = R.id.custom_note_question_text_view;
      TextView customNoteQuestionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customNoteQuestionTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and the Spinner and TextView must have those classes, or
      // a ClassCastException escapes instead of the missing-view message.
      return new CustomNoteQuestionItemBinding((LinearLayout) rootView,
          customNotePossibleResponseSpinner, customNoteQuestionTextView);
    }
    // Turns the stored ID into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
