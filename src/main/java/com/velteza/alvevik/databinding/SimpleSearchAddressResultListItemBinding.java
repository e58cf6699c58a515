/*
 * Wraps a layout whose root is itself a single TextView, so binding needs no lookups. The root is
 * cast once and exposed both through getRoot and as text1. inflate goes through bind like the
 * other bindings.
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

public final class SimpleSearchAddressResultListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SimpleSearchAddressResultListItemBinding(@NonNull TextView rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSearchAddressResultListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSearchAddressResultListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_search_address_result_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSearchAddressResultListItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time. Without this check a null would pass
    // through the cast below and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 and rootView end up as the same object. The cast throws ClassCastException if the
    // layout root is not a TextView.
    TextView text1 = (TextView) rootView;

    return new SimpleSearchAddressResultListItemBinding((TextView) rootView, text1);
  }
}
