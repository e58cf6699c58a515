/*
 * Wraps the action_layout_map layout, whose root RelativeLayout is the only view it exposes.
 * inflate creates the tree, and bind null-checks and casts the root without looking up any child.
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

public final class ActionLayoutMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActionLayoutMapBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionLayoutMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionLayoutMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which bind needs. addView
    // attaches it afterwards when attachToParent is true, so parent must then be non-null or a
    // NullPointerException follows.
    View root = inflater.inflate(R.layout.action_layout_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionLayoutMapBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActionLayoutMapBinding((RelativeLayout) rootView);
  }
}
