/*
 * Wraps the RelativeLayout root of action_layout_navigation and nothing else, so bind reduces to a
 * null check and a cast of the view that inflate produces.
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

public final class ActionLayoutNavigationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActionLayoutNavigationBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionLayoutNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionLayoutNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the call returns its own root rather than the parent.
    // When attachToParent is true it is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.action_layout_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionLayoutNavigationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException for a root of another type.
    return new ActionLayoutNavigationBinding((RelativeLayout) rootView);
  }
}
