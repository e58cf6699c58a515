/*
 * Binds the action_layout_destinations layout, whose only bound view is its RelativeLayout root.
 * bind therefore needs no child lookups and only checks and casts the root handed over by inflate.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velteza.alvevik.R;

public final class ActionLayoutDestinationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActionLayoutDestinationsBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionLayoutDestinationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionLayoutDestinationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_layout_destinations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionLayoutDestinationsBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at runtime, so a null root is rejected here with a
    // NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    return new ActionLayoutDestinationsBinding((RelativeLayout) rootView);
  }
}
