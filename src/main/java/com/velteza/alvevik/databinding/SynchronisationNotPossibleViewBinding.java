/*
 * Binds the synchronisation_not_possible_view layout and exposes only its LinearLayout root, with
 * no child views. inflate builds the tree, and bind checks the root and casts it.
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

public final class SynchronisationNotPossibleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SynchronisationNotPossibleViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SynchronisationNotPossibleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SynchronisationNotPossibleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout parameters only. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.synchronisation_not_possible_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SynchronisationNotPossibleViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check bind would return a binding whose root is
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new SynchronisationNotPossibleViewBinding((LinearLayout) rootView);
  }
}
