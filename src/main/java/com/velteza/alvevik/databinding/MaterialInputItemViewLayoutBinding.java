/*
 * Binds the material_input_item_view_layout layout: a FrameLayout root with a BaseEditTextView and
 * a TextInputLayout, each found by id. bind checks input before input_layout and throws a
 * NullPointerException naming the first one missing. inflate builds the tree detached, optionally
 * adds it to the parent, and then binds.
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
import com.velteza.alvevik.views.edittext.BaseEditTextView;

public final class MaterialInputItemViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BaseEditTextView input;

  @NonNull
  public final TextInputLayout inputLayout;

  private MaterialInputItemViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull BaseEditTextView input, @NonNull TextInputLayout inputLayout) {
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
  public static MaterialInputItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialInputItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the FrameLayout root instead of the parent, which bind
    // needs for its cast and lookups.
    View root = inflater.inflate(R.layout.material_input_item_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialInputItemViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      BaseEditTextView input = ViewBindings.findChildViewById(rootView, R.id.input);
      if (input == null) {
        id = R.id.input;
        break missingId;
      }

      // The id is input_layout in snake case although the field is inputLayout; renaming the id in
      // the layout means changing this lookup too.
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, R.id.input_layout);
      if (inputLayout == null) {
        id = R.id.input_layout;
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws a ClassCastException after both
      // children were found.
      return new MaterialInputItemViewLayoutBinding((FrameLayout) rootView, input, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
