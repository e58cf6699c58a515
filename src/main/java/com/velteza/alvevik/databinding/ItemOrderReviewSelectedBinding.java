/*
 * Binds the views of the item_order_review_selected layout into one object whose public final
 * fields are set once by the private constructor. Both inflate overloads end in bind, and bind can
 * also be given a tree that is already inflated. It finds each required child by resource ID in a
 * fixed order and throws before construction if any child is absent, so a returned instance never
 * holds a null field.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.orders.OrderFieldViewGroup;

public final class ItemOrderReviewSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final OrderFieldViewGroup orderFieldView;

  @NonNull
  public final Space space;

  @NonNull
  public final Guideline startGuideline;

  private ItemOrderReviewSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton deleteButton, @NonNull View divider, @NonNull Guideline endGuideline,
      @NonNull OrderFieldViewGroup orderFieldView, @NonNull Space space,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.divider = divider;
    this.endGuideline = endGuideline;
    this.orderFieldView = orderFieldView;
    this.space = space;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderReviewSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no parent-derived layout params
    // and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderReviewSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so attaching is done by hand below, while passing parent still
    // lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.item_order_review_selected, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, otherwise addView is
    // called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderReviewSelectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so when a null result breaks out of the labelled block, id
      // names the first missing view and later views are not searched.
      id = R.id.deleteButton;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.orderFieldView;
      OrderFieldViewGroup orderFieldView = ViewBindings.findChildViewById(rootView, id);
      if (orderFieldView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, and it is
      // reached only after all six lookups succeed.
      return new ItemOrderReviewSelectedBinding((ConstraintLayout) rootView, deleteButton, divider,
          endGuideline, orderFieldView, space, startGuideline);
    }
    // getResourceName gives the ID's full resource name for the message; reusing missingId as a
    // variable name is legal because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
