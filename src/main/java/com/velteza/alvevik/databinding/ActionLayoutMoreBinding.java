/*
 * Exposes only the RelativeLayout root of action_layout_more. The root comes either from inflate
 * or from an existing view passed to bind, which performs no child lookups.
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

public final class ActionLayoutMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActionLayoutMoreBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionLayoutMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionLayoutMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_layout_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionLayoutMoreBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because the NonNull annotation does not stop a null
    // argument at runtime. After it, a root of any type other than RelativeLayout fails the cast
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActionLayoutMoreBinding((RelativeLayout) rootView);
  }
}
