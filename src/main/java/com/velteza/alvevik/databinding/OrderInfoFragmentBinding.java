/*
 * Binds the order_info_fragment layout, a LinearLayout root holding a ListView and a FrameLayout.
 * The inflate overloads produce the tree, attach it to a parent only on request, and pass it to
 * bind. bind resolves the list first and the FrameLayout second, and throws a NullPointerException
 * naming whichever id is absent first.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class OrderInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView orderInfoListView;

  /**
   * Exposes only the FrameLayout itself, not any views placed inside it.
   */
  @NonNull
  public final FrameLayout orderInfoMapContainer;

  private OrderInfoFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ListView orderInfoListView, @NonNull FrameLayout orderInfoMapContainer) {
    this.rootView = rootView;
    this.orderInfoListView = orderInfoListView;
    this.orderInfoMapContainer = orderInfoMapContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is this layout's LinearLayout; a non-null parent still supplies
    // matching LayoutParams.
    View root = inflater.inflate(R.layout.order_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a layout missing either view is already attached
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static OrderInfoFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.orderInfoListView;
      ListView orderInfoListView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (orderInfoListView == null) {
        break missingId;
      }

      id = R.id.orderInfoMapContainer;
      FrameLayout orderInfoMapContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (orderInfoMapContainer == null) {
        break missingId;
      }

      return new OrderInfoFragmentBinding((LinearLayout) rootView, orderInfoListView,
          orderInfoMapContainer);
    }
    // Reached only through a break, with id equal to R.id.orderInfoListView or
    // R.id.orderInfoMapContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
