/*
 * Binds the order-history header, a layout made of a single TextView that is also its root, so the
 * binding exposes only getRoot. ItemOrderHistoryBinding calls bind on its included header view.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class LayoutOrderHistoryHeaderBinding implements ViewBinding {
  private final TextView rootView;

  private LayoutOrderHistoryHeaderBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static LayoutOrderHistoryHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutOrderHistoryHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_order_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutOrderHistoryHeaderBinding bind(View rootView) {
    // With no child views there is no missing-ID check. This null check is the only guard before
    // the cast to TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutOrderHistoryHeaderBinding((TextView) rootView);
  }
}
