/*
 * Binds the order_history_fragment layout, a LinearLayout root that holds one ListView, giving
 * typed access to both. The inflate overloads create the tree unattached, add it to a parent only
 * on request, and pass it to bind, which throws a NullPointerException naming the id if the list
 * is absent.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class OrderHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ListView shows no rows until the caller sets an adapter on it.
   */
  @NonNull
  public final ListView orderHistoryListView;

  private OrderHistoryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ListView orderHistoryListView) {
    this.rootView = rootView;
    this.orderHistoryListView = orderHistoryListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's own LinearLayout; attaching happens only
    // below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.order_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderHistoryFragmentBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the id reached at a break is still in scope for the
    // error message.
    int id;
    missingId: {
      id = R.id.orderHistoryListView;
      ListView orderHistoryListView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryListView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new OrderHistoryFragmentBinding((LinearLayout) rootView, orderHistoryListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
