/*
 * Binds the text_input_fragment layout: a ConstraintLayout root holding two TextViews, a Switch,
 * an ImageView and a project BarcodeInputOutputView. inflate creates the tree and hands its root
 * to bind. bind finds the five children in a fixed order. It returns a binding that holds them
 * all, or throws an exception naming the first one absent from the layout.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.barcode.BarcodeInputOutputView;

public final class TextInputFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView doneTextViewButton;

  @NonNull
  public final Switch reuseTagSwitcher;

  @NonNull
  public final ImageView textInputBackButton;

  @NonNull
  public final BarcodeInputOutputView textInputView;

  @NonNull
  public final TextView typeInTextView;

  private TextInputFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView doneTextViewButton, @NonNull Switch reuseTagSwitcher,
      @NonNull ImageView textInputBackButton, @NonNull BarcodeInputOutputView textInputView,
      @NonNull TextView typeInTextView) {
    this.rootView = rootView;
    this.doneTextViewButton = doneTextViewButton;
    this.reuseTagSwitcher = reuseTagSwitcher;
    this.textInputBackButton = textInputBackButton;
    this.textInputView = textInputView;
    this.typeInTextView = typeInTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes do not produce layout parameters at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets a non-null parent supply layout parameters without attaching the
    // view. The manual addView below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.text_input_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the missing view's id in place for the error
    // message. For example, if doneTextViewButton is found but reuseTagSwitcher is not, id is left
    // as R.id.reuseTagSwitcher, and the back button, input view and typeInTextView are not
    // searched for.
    missingId: {
      id = R.id.doneTextViewButton;
      TextView doneTextViewButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (doneTextViewButton == null) {
        break missingId;
      }

      id = R.id.reuseTagSwitcher;
      // This is the platform android.widget.Switch. A view of another class with this id makes the
      // cast throw ClassCastException.
      Switch reuseTagSwitcher = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (reuseTagSwitcher == null) {
        break missingId;
      }

      id = R.id.textInputBackButton;
      ImageView textInputBackButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (textInputBackButton == null) {
        break missingId;
      }

      id = R.id.textInputView;
      // The cast to BarcodeInputOutputView requires the layout to declare this id on that class or
      // on a subclass of it.
      BarcodeInputOutputView textInputView =
          (BarcodeInputOutputView) ViewBindings.findChildViewById(rootView, id);
      if (textInputView == null) {
        break missingId;
      }

      id = R.id.typeInTextView;
      TextView typeInTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeInTextView == null) {
        break missingId;
      }

      // The root cast runs only after every child is found. A root that is not a ConstraintLayout
      // still fails here with ClassCastException.
      return new TextInputFragmentBinding((ConstraintLayout) rootView, doneTextViewButton,
          reuseTagSwitcher, textInputBackButton, textInputView, typeInTextView);
    }
    // getResourceName gives the id's package:type/entry form, so the exception names the missing
    // view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
