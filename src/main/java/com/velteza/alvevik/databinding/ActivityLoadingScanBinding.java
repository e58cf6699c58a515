/*
 * Inflates the loading-scan layout, whose root FrameLayout is itself the barcode scanner
 * container, and wraps it in a binding without any child lookups.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class ActivityLoadingScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout barcodeScannerBaseContainer;

  private ActivityLoadingScanBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout barcodeScannerBaseContainer) {
    this.rootView = rootView;
    this.barcodeScannerBaseContainer = barcodeScannerBaseContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_loading_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingScanBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView. Without this check, the casts below would
    // succeed on null and leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so this field and getRoot() return the same object; a root
    // that is not a FrameLayout throws ClassCastException here.
    FrameLayout barcodeScannerBaseContainer = (FrameLayout) rootView;

    return new ActivityLoadingScanBinding((FrameLayout) rootView, barcodeScannerBaseContainer);
  }
}
