/*
 * Wraps an inflated multi-line input layout so callers get typed references to its AutoFitEditText
 * and the TextInputLayout around it, rather than looking them up by ID. Either inflate overload
 * inflates the layout and then hands the root to bind, which finds both child views and builds the
 * object. bind can also be called directly on a view that already exists. A missing child makes
 * bind throw, so a constructed binding always holds all three views.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.velteza.alvevik.R;
import com.velteza.alvevik.views.edittext.AutoFitEditText;

public final class MaterialInputMultiLineItemViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoFitEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  private MaterialInputMultiLineItemViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AutoFitEditText input, @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.input = input;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialInputMultiLineItemViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialInputMultiLineItemViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent, when given, only supplies
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.material_input_multi_line_item_view_layout, parent, false);
    if (attachToParent) {
      // Attaching is done by hand. With attachToParent true and a null parent, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialInputMultiLineItemViewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.input;
      AutoFitEditText input = (AutoFitEditText) ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout. Any other root type throws
      // ClassCastException instead of the missing-ID error.
      return new MaterialInputMultiLineItemViewLayoutBinding((FrameLayout) rootView, input,
          inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
