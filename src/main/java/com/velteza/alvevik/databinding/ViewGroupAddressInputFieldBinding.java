/*
 * Binds view_group_address_input_field, which is inflated directly into a required parent and
 * exposes a single EditText found beneath that parent. The binding's root is the parent itself.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.velteza.alvevik.R;

public final class ViewGroupAddressInputFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText editText;

  private ViewGroupAddressInputFieldBinding(@NonNull View rootView, @NonNull EditText editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupAddressInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent cannot be null, because the layout is attached into it and it then becomes the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null parent makes this inflate call attach the views to it.
    inflater.inflate(R.layout.view_group_address_input_field, parent);
    // Lookups run against parent, so an EditText with this ID elsewhere in the parent's subtree
    // could be the one found.
    return bind(parent);
  }

  @NonNull
  public static ViewGroupAddressInputFieldBinding bind(@NonNull View rootView) {
    EditText editText;
    int id;
    missingId: {
      // If no view with this ID exists, the break leads to an exception naming edit_text. A
      // non-EditText view under the ID throws ClassCastException instead.
      id = R.id.edit_text;
      editText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new ViewGroupAddressInputFieldBinding(rootView, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
