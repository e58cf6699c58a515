/*
 * Binds the spinner input fragment layout: a ConstraintLayout root holding a done text view, a
 * Spinner, a Switch, a back image view and a type-in text view. The inflate methods inflate the
 * layout and pass the root to bind, or a caller can bind a root it already has. bind resolves the
 * five children by id in a fixed order and builds the binding only when all five exist. Otherwise
 * it throws with the name of the first missing id. getRoot returns the ConstraintLayout for the
 * caller to display.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;

public final class SpinnerInputFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView doneTextViewButton;

  @NonNull
  public final Spinner inputSpinner;

  @NonNull
  public final Switch reusePackageTypeSwitcher;

  @NonNull
  public final ImageView spinnerInputBackButton;

  @NonNull
  public final TextView typeInTextView;

  private SpinnerInputFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView doneTextViewButton, @NonNull Spinner inputSpinner,
      @NonNull Switch reusePackageTypeSwitcher, @NonNull ImageView spinnerInputBackButton,
      @NonNull TextView typeInTextView) {
    // Only bind reaches this constructor, after all five lookups returned non-null views.
    this.rootView = rootView;
    this.doneTextViewButton = doneTextViewButton;
    this.inputSpinner = inputSpinner;
    this.reusePackageTypeSwitcher = reusePackageTypeSwitcher;
    this.spinnerInputBackButton = spinnerInputBackButton;
    this.typeInTextView = typeInTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerInputFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not the parent, while still
    // building layout params for the parent's type.
    View root = inflater.inflate(R.layout.spinner_input_fragment, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerInputFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow field order. If several views are missing, only the first in this order
      // appears in the exception.
      id = R.id.done_text_view_button;
      TextView doneTextViewButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (doneTextViewButton == null) {
        break missingId;
      }

      id = R.id.input_spinner;
      Spinner inputSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (inputSpinner == null) {
        break missingId;
      }

      id = R.id.reuse_package_type_switcher;
      // The cast is to android.widget.Switch, so a view under this id of any other class throws
      // ClassCastException.
      Switch reusePackageTypeSwitcher = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (reusePackageTypeSwitcher == null) {
        break missingId;
      }

      id = R.id.spinner_input_back_button;
      ImageView spinnerInputBackButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (spinnerInputBackButton == null) {
        break missingId;
      }

      id = R.id.type_in_text_view;
      TextView typeInTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeInTextView == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast.
      return new SpinnerInputFragmentBinding((ConstraintLayout) rootView, doneTextViewButton,
          inputSpinner, reusePackageTypeSwitcher, spinnerInputBackButton, typeInTextView);
    }
    // For example, a missing input_spinner leaves id equal to R.id.input_spinner. The switch, back
    // button and type-in lookups are then skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
