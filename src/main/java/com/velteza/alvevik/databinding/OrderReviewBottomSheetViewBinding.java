/*
 * Binds the order_review_bottom_sheet_view layout, a ConstraintLayout root with an ImageView and a
 * RecyclerView, and exposes them as final fields. inflate and bind follow the same path as the
 * other bindings here: inflate the layout, attach it to the parent only if asked, then resolve
 * each child by id, and throw if any is absent.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velteza.alvevik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderReviewBottomSheetViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView resizer;

  @NonNull
  public final RecyclerView selectedOrdersRV;

  /**
   * Private, so every instance is built by bind with both views already found.
   */
  private OrderReviewBottomSheetViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView resizer, @NonNull RecyclerView selectedOrdersRV) {
    this.rootView = rootView;
    this.resizer = resizer;
    this.selectedOrdersRV = selectedOrdersRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderReviewBottomSheetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderReviewBottomSheetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params for the root; the false argument keeps it detached
    // until the explicit addView.
    View root = inflater.inflate(R.layout.order_review_bottom_sheet_view, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and throws NullPointerException if parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderReviewBottomSheetViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error message.
    int id;
    missingId: {
      id = R.id.resizer;
      ImageView resizer = ViewBindings.findChildViewById(rootView, id);
      if (resizer == null) {
        break missingId;
      }

      // Reached only after resizer was found. If both views are missing, the message names
      // resizer.
      id = R.id.selectedOrdersRV;
      RecyclerView selectedOrdersRV = ViewBindings.findChildViewById(rootView, id);
      if (selectedOrdersRV == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, the type that getRoot returns.
      return new OrderReviewBottomSheetViewBinding((ConstraintLayout) rootView, resizer,
          selectedOrdersRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
