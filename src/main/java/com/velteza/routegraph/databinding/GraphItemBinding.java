/*
 * Wraps the graph item layout, whose LinearLayout root is its only bound view. bind therefore
 * performs no child lookups; it checks only for null and then casts the root.
 */
package com.velteza.routegraph.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.routegraph.R;

public final class GraphItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GraphItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.graph_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphItemBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, and a cast of null would succeed. This check makes a
    // null root fail with the message rootView instead of producing a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new GraphItemBinding((LinearLayout) rootView);
  }
}
