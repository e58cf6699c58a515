/*
 * Binds the mandatory_actions_activity layout, where baseContainer is the root itself, so getRoot
 * and baseContainer return the same LinearLayout. bind checks the root for null and casts it
 * instead of searching its children.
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

public final class MandatoryActionsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout baseContainer;

  private MandatoryActionsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baseContainer) {
    this.rootView = rootView;
    this.baseContainer = baseContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MandatoryActionsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MandatoryActionsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root rather than the parent, which bind expects
    // as the container.
    View root = inflater.inflate(R.layout.mandatory_actions_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MandatoryActionsActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no lookup, because the root is the container; this cast and the one below must both
    // agree on LinearLayout, or a ClassCastException follows.
    LinearLayout baseContainer = (LinearLayout) rootView;

    return new MandatoryActionsActivityBinding((LinearLayout) rootView, baseContainer);
  }
}
