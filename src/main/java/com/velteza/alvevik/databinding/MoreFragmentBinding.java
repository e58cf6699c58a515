/*
 * Wraps a layout whose root LinearLayout is itself the container view, so no child lookup is
 * needed. inflate inflates it and calls bind, which checks for null and returns a binding whose
 * two fields refer to the same object.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class MoreFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout moreFragmentContainer;

  private MoreFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout moreFragmentContainer) {
    this.rootView = rootView;
    this.moreFragmentContainer = moreFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreFragmentBinding bind(@NonNull View rootView) {
    // The explicit check fails fast with a NullPointerException naming the parameter, since the
    // @NonNull annotation alone is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root view itself, so this cast and the one below throw
    // ClassCastException if the root is not a LinearLayout.
    LinearLayout moreFragmentContainer = (LinearLayout) rootView;

    return new MoreFragmentBinding((LinearLayout) rootView, moreFragmentContainer);
  }
}
