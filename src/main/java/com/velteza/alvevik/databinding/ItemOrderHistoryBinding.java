/*
 * Binds one order-history row: a FrameLayout root that holds two included layouts, a header and an
 * update entry, each with its own binding class. inflate builds the row from its layout and passes
 * it to bind. bind finds both children by ID and hands each to that class's own bind method, or
 * throws an exception naming the ID it could not find.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velteza.alvevik.R;

public final class ItemOrderHistoryBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LayoutOrderHistoryHeaderBinding header;

  public final LayoutOrderHistoryUpdateBinding update;

  private ItemOrderHistoryBinding(FrameLayout rootView, LayoutOrderHistoryHeaderBinding header,
      LayoutOrderHistoryUpdateBinding update) {
    this.rootView = rootView;
    this.header = header;
    this.update = update;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemOrderHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemOrderHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the container supply layout parameters without attaching the
    // view. Attaching happens in the next step, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemOrderHistoryBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID that failed. If header
    // is found but update is not, the message names update.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutOrderHistoryHeaderBinding binding_header = LayoutOrderHistoryHeaderBinding.bind(header);

      id = R.id.update;
      View update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }
      LayoutOrderHistoryUpdateBinding binding_update = LayoutOrderHistoryUpdateBinding.bind(update);

      return new ItemOrderHistoryBinding((FrameLayout) rootView, binding_header, binding_update);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
