/*
 * Binds a key/value row of custom order data: a LinearLayout root with one TextView for the key
 * and one for the value. inflate creates the row and calls bind. bind looks up both TextViews
 * below the root and builds the binding, or throws naming the first ID it could not find.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class ItemOrderInfoCustomDataBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView textViewCustomDataKey;

  public final TextView textViewCustomDataValue;

  private ItemOrderInfoCustomDataBinding(LinearLayout rootView, TextView textViewCustomDataKey,
      TextView textViewCustomDataValue) {
    this.rootView = rootView;
    this.textViewCustomDataKey = textViewCustomDataKey;
    this.textViewCustomDataValue = textViewCustomDataValue;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so no container layout parameters are applied to the root.
   */
  public static ItemOrderInfoCustomDataBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemOrderInfoCustomDataBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_info_custom_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemOrderInfoCustomDataBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.textViewCustomDataKey;
      // The cast assumes the view with this ID is a TextView. Any other view type throws
      // ClassCastException here instead of the missing-ID exception.
      TextView textViewCustomDataKey = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewCustomDataKey == null) {
        break missingId;
      }

      id = R.id.textViewCustomDataValue;
      TextView textViewCustomDataValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewCustomDataValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind must receive the root of this row layout, not
      // one of its children.
      return new ItemOrderInfoCustomDataBinding((LinearLayout) rootView, textViewCustomDataKey,
          textViewCustomDataValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
