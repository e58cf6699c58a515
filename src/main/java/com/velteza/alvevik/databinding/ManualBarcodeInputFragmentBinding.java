/*
 * Binds the manual_barcode_input_fragment layout: a ConstraintLayout root with a search
 * MaterialButton, a back ImageView, a BarcodeInputOutputView and a prompt TextView. bind resolves
 * the four children by id in order and throws on the first missing one. The root itself fills
 * manualBarcodeRootView, so that field and getRoot return one object. inflate builds the tree
 * detached, optionally adds it to the parent, and then binds.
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

import com.google.android.material.button.MaterialButton;
import com.velteza.alvevik.R;
import com.velteza.alvevik.views.barcode.BarcodeInputOutputView;

public final class ManualBarcodeInputFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonSearch;

  @NonNull
  public final ImageView manualBarcodeInputBackButton;

  @NonNull
  public final BarcodeInputOutputView manualBarcodeInputView;

  @NonNull
  public final ConstraintLayout manualBarcodeRootView;

  @NonNull
  public final TextView typeInBarcodeNumberTextView;

  private ManualBarcodeInputFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonSearch, @NonNull ImageView manualBarcodeInputBackButton,
      @NonNull BarcodeInputOutputView manualBarcodeInputView,
      @NonNull ConstraintLayout manualBarcodeRootView,
      @NonNull TextView typeInBarcodeNumberTextView) {
    this.rootView = rootView;
    this.buttonSearch = buttonSearch;
    this.manualBarcodeInputBackButton = manualBarcodeInputBackButton;
    this.manualBarcodeInputView = manualBarcodeInputView;
    this.manualBarcodeRootView = manualBarcodeRootView;
    this.typeInBarcodeNumberTextView = typeInBarcodeNumberTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualBarcodeInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualBarcodeInputFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the ConstraintLayout root rather than the parent, so bind gets the view
    // it casts; the parent is used only for layout params here.
    View root = inflater.inflate(R.layout.manual_barcode_input_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualBarcodeInputFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Check order decides the report: a missing buttonSearch hides any later missing view from the
    // message.
    missingId: {
      MaterialButton buttonSearch = ViewBindings.findChildViewById(rootView, R.id.buttonSearch);
      if (buttonSearch == null) {
        id = R.id.buttonSearch;
        break missingId;
      }

      ImageView manualBarcodeInputBackButton = ViewBindings.findChildViewById(rootView, R.id.manualBarcodeInputBackButton);
      if (manualBarcodeInputBackButton == null) {
        id = R.id.manualBarcodeInputBackButton;
        break missingId;
      }

      // The lookup's generic result is assigned to the custom view type, so a view with this id
      // but of another class throws a ClassCastException rather than yielding null.
      BarcodeInputOutputView manualBarcodeInputView = ViewBindings.findChildViewById(rootView, R.id.manualBarcodeInputView);
      if (manualBarcodeInputView == null) {
        id = R.id.manualBarcodeInputView;
        break missingId;
      }

      // Taken from the root instead of searched for, so it can never be missing; a root that is
      // not a ConstraintLayout throws a ClassCastException here, before the last child is checked.
      ConstraintLayout manualBarcodeRootView = (ConstraintLayout) rootView;

      TextView typeInBarcodeNumberTextView = ViewBindings.findChildViewById(rootView, R.id.typeInBarcodeNumberTextView);
      if (typeInBarcodeNumberTextView == null) {
        id = R.id.typeInBarcodeNumberTextView;
        break missingId;
      }

      return new ManualBarcodeInputFragmentBinding((ConstraintLayout) rootView, buttonSearch,
          manualBarcodeInputBackButton, manualBarcodeInputView, manualBarcodeRootView,
          typeInBarcodeNumberTextView);
    }
    // For a missing prompt the message ends with
    // com.velteza.alvevik:id/typeInBarcodeNumberTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
