/*
 * Exposes the views of the date_of_birth_selector_fragment screen. These are a ConstraintLayout
 * root; four age-related views (an alert text, an image, a nested ConstraintLayout and a text);
 * the app's DateOfBirthInputView; and a back button, a complete button and a title. Creation
 * always passes through bind, which finds the eight children by id in field order and returns the
 * binding only if each one is present. Otherwise bind throws a NullPointerException carrying the
 * resource name of the first missing id. The binding holds only these final references, set once
 * in the constructor.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.DateOfBirthInputView;

public final class DateOfBirthSelectorFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ageAlert;

  @NonNull
  public final ImageView ageImageView;

  /**
   * Looked up by id like the other children, unlike the root, which comes from the cast in bind.
   */
  @NonNull
  public final ConstraintLayout ageLayout;

  @NonNull
  public final TextView ageTextView;

  /**
   * App-defined view class. bind casts the view found under date_of_birth_input_view to it, so any
   * other type there throws ClassCastException.
   */
  @NonNull
  public final DateOfBirthInputView dateOfBirthInputView;

  @NonNull
  public final ImageView dateOfBirthSelectorFragmentBackButton;

  @NonNull
  public final TextView dateOfBirthSelectorFragmentCompleteBtn;

  @NonNull
  public final TextView dateOfBirthSelectorFragmentTitle;

  private DateOfBirthSelectorFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ageAlert, @NonNull ImageView ageImageView,
      @NonNull ConstraintLayout ageLayout, @NonNull TextView ageTextView,
      @NonNull DateOfBirthInputView dateOfBirthInputView,
      @NonNull ImageView dateOfBirthSelectorFragmentBackButton,
      @NonNull TextView dateOfBirthSelectorFragmentCompleteBtn,
      @NonNull TextView dateOfBirthSelectorFragmentTitle) {
    this.rootView = rootView;
    this.ageAlert = ageAlert;
    this.ageImageView = ageImageView;
    this.ageLayout = ageLayout;
    this.ageTextView = ageTextView;
    this.dateOfBirthInputView = dateOfBirthInputView;
    this.dateOfBirthSelectorFragmentBackButton = dateOfBirthSelectorFragmentBackButton;
    this.dateOfBirthSelectorFragmentCompleteBtn = dateOfBirthSelectorFragmentCompleteBtn;
    this.dateOfBirthSelectorFragmentTitle = dateOfBirthSelectorFragmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateOfBirthSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the layout's root params be resolved. The root joins parent only when
   * attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static DateOfBirthSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_of_birth_selector_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a layout that lacks only the back button passes the first five lookups and stops at
   * the sixth. The message then holds the resource name of
   * date_of_birth_selector_fragment_back_button, and the complete button and title are never
   * searched.
   */
  @NonNull
  public static DateOfBirthSelectorFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.ageAlert;
      TextView ageAlert = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ageAlert == null) {
        break missingId;
      }

      id = R.id.ageImageView;
      ImageView ageImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ageImageView == null) {
        break missingId;
      }

      id = R.id.ageLayout;
      ConstraintLayout ageLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ageLayout == null) {
        break missingId;
      }

      id = R.id.ageTextView;
      TextView ageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ageTextView == null) {
        break missingId;
      }

      id = R.id.date_of_birth_input_view;
      DateOfBirthInputView dateOfBirthInputView = (DateOfBirthInputView) ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthInputView == null) {
        break missingId;
      }

      id = R.id.date_of_birth_selector_fragment_back_button;
      ImageView dateOfBirthSelectorFragmentBackButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthSelectorFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.date_of_birth_selector_fragment_complete_btn;
      TextView dateOfBirthSelectorFragmentCompleteBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthSelectorFragmentCompleteBtn == null) {
        break missingId;
      }

      id = R.id.date_of_birth_selector_fragment_title;
      TextView dateOfBirthSelectorFragmentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthSelectorFragmentTitle == null) {
        break missingId;
      }

      // The root cast happens here, so a root that is not a ConstraintLayout fails only after all
      // eight children have been found.
      return new DateOfBirthSelectorFragmentBinding((ConstraintLayout) rootView, ageAlert,
          ageImageView, ageLayout, ageTextView, dateOfBirthInputView,
          dateOfBirthSelectorFragmentBackButton, dateOfBirthSelectorFragmentCompleteBtn,
          dateOfBirthSelectorFragmentTitle);
    }
    // id still holds the value of the lookup that broke out, so the name in the message matches
    // the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
