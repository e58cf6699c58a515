/*
 * Binds the toast layout, whose root is itself a BaseTextView. The root is exposed twice, as
 * getRoot() and as toastContainer, and bind performs no child lookups; it only rejects a null
 * root.
 */
package com.velteza.routegraph.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.routegraph.R;
import com.velteza.routegraph.view.BaseTextView;

public final class ToastLayoutBinding implements ViewBinding {
  @NonNull
  private final BaseTextView rootView;

  @NonNull
  public final BaseTextView toastContainer;

  private ToastLayoutBinding(@NonNull BaseTextView rootView, @NonNull BaseTextView toastContainer) {
    this.rootView = rootView;
    this.toastContainer = toastContainer;
  }

  @Override
  @NonNull
  public BaseTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent by hand when attachToParent is true, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastLayoutBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so this explicit test makes a null root fail with the
    // message rootView rather than yield null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a BaseTextView. The second cast below is on the
    // same object, so both fields point to one view.
    BaseTextView toastContainer = (BaseTextView) rootView;

    return new ToastLayoutBinding((BaseTextView) rootView, toastContainer);
  }
}
