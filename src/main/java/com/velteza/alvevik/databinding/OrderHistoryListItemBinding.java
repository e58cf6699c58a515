/*
 * Binds the order_history_list_item layout, a LinearLayout root holding two TextViews,
 * orderHistoryDescriptionTextView and orderHistoryTsTextView. inflate builds the item unattached,
 * adds it to a parent only when asked, and hands it to bind. bind looks up the description view
 * first and the Ts view second, throwing a NullPointerException that names the first id it cannot
 * find. Callers set text on the two public fields and use getRoot as the item's view.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class OrderHistoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderHistoryDescriptionTextView;

  @NonNull
  public final TextView orderHistoryTsTextView;

  /**
   * Called only from bind, after both lookups succeeded, so neither field is null.
   */
  private OrderHistoryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView orderHistoryDescriptionTextView, @NonNull TextView orderHistoryTsTextView) {
    this.rootView = rootView;
    this.orderHistoryDescriptionTextView = orderHistoryDescriptionTextView;
    this.orderHistoryTsTextView = orderHistoryTsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the containing list as parent with attachToParent false lets the item's layout_
   * attributes become LayoutParams for that parent without adding the item to it.
   */
  @NonNull
  public static OrderHistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderHistoryListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.orderHistoryDescriptionTextView;
      TextView orderHistoryDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.orderHistoryTsTextView;
      TextView orderHistoryTsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryTsTextView == null) {
        break missingId;
      }

      // Returned only when both ids resolved; if the description view is missing, the Ts view is
      // never searched.
      return new OrderHistoryListItemBinding((LinearLayout) rootView,
          orderHistoryDescriptionTextView, orderHistoryTsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
