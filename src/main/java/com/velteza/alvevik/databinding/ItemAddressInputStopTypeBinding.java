/*
 * Binds the item_address_input_stop_type layout, whose root is itself a TextView and which has no
 * child views to look up. inflate inflates the layout and passes its root to bind, which rejects
 * null and casts the root, so getRoot is the only handle callers get to the text.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class ItemAddressInputStopTypeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemAddressInputStopTypeBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressInputStopTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressInputStopTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_address_input_stop_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressInputStopTypeBinding bind(@NonNull View rootView) {
    // With no children to look up, this is the only check: a null root fails here with the message
    // rootView, and a non-TextView root fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemAddressInputStopTypeBinding((TextView) rootView);
  }
}
