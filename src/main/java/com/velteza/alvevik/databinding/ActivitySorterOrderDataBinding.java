/*
 * Gives typed access to the thirteen child views of the activity_sorter_order_data layout: a
 * header with a back area and barcode text, two tabs each with a container, a line view, a layout
 * and a label, and an update text view. inflate builds the tree and passes its root to bind, which
 * finds each child in a fixed order before the private constructor stores them. All references are
 * final, so one binding always points at the same view tree.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class ActivitySorterOrderDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout headerLinearLayout;

  @NonNull
  public final RelativeLayout orderDataBackButtonArea;

  @NonNull
  public final LinearLayout orderDataTabLinearLayout;

  @NonNull
  public final TextView orderHeaderBarcodeTextView;

  @NonNull
  public final RelativeLayout orderHistoryContainer;

  @NonNull
  public final View orderHistoryTabLine;

  @NonNull
  public final RelativeLayout orderHistoryTabRelativeLayout;

  @NonNull
  public final TextView orderHistoryTabTextView;

  @NonNull
  public final RelativeLayout orderInfoContainer;

  @NonNull
  public final View orderInfoTabLine;

  @NonNull
  public final RelativeLayout orderInfoTabRelativeLayout;

  @NonNull
  public final TextView orderInfoTabTextView;

  @NonNull
  public final TextView updateOrderTextView;

  /**
   * Private; its fourteen arguments come only from bind, already checked non-null, and must stay
   * in the same order as the call in bind.
   */
  private ActivitySorterOrderDataBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout headerLinearLayout,
      @NonNull RelativeLayout orderDataBackButtonArea,
      @NonNull LinearLayout orderDataTabLinearLayout,
      @NonNull TextView orderHeaderBarcodeTextView,
      @NonNull RelativeLayout orderHistoryContainer, @NonNull View orderHistoryTabLine,
      @NonNull RelativeLayout orderHistoryTabRelativeLayout,
      @NonNull TextView orderHistoryTabTextView,
      @NonNull RelativeLayout orderInfoContainer, @NonNull View orderInfoTabLine,
      @NonNull RelativeLayout orderInfoTabRelativeLayout,
      @NonNull TextView orderInfoTabTextView, @NonNull TextView updateOrderTextView) {
    this.rootView = rootView;
    this.headerLinearLayout = headerLinearLayout;
    this.orderDataBackButtonArea = orderDataBackButtonArea;
    this.orderDataTabLinearLayout = orderDataTabLinearLayout;
    this.orderHeaderBarcodeTextView = orderHeaderBarcodeTextView;
    this.orderHistoryContainer = orderHistoryContainer;
    this.orderHistoryTabLine = orderHistoryTabLine;
    this.orderHistoryTabRelativeLayout = orderHistoryTabRelativeLayout;
    this.orderHistoryTabTextView = orderHistoryTabTextView;
    this.orderInfoContainer = orderInfoContainer;
    this.orderInfoTabLine = orderInfoTabLine;
    this.orderInfoTabRelativeLayout = orderInfoTabRelativeLayout;
    this.orderInfoTabTextView = orderInfoTabTextView;
    this.updateOrderTextView = updateOrderTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySorterOrderDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySorterOrderDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; addView below does it, so bind always receives the
    // inflated root, and attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_sorter_order_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySorterOrderDataBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is reassigned before each lookup, so after a break it holds the first missing ID in this
    // order; if both tab lines were missing, only orderHistoryTabLine would be reported.
    missingId: {
      id = R.id.headerLinearLayout;
      // Only descendants of rootView are searched; for typed fields, a view with the right ID but
      // another class throws ClassCastException here rather than giving null.
      LinearLayout headerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLinearLayout == null) {
        break missingId;
      }

      id = R.id.orderDataBackButtonArea;
      RelativeLayout orderDataBackButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (orderDataBackButtonArea == null) {
        break missingId;
      }

      id = R.id.orderDataTabLinearLayout;
      LinearLayout orderDataTabLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderDataTabLinearLayout == null) {
        break missingId;
      }

      id = R.id.orderHeaderBarcodeTextView;
      TextView orderHeaderBarcodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderHeaderBarcodeTextView == null) {
        break missingId;
      }

      id = R.id.orderHistoryContainer;
      RelativeLayout orderHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryContainer == null) {
        break missingId;
      }

      id = R.id.orderHistoryTabLine;
      // No cast beyond View is applied, so this lookup fails only when no view carries the ID.
      View orderHistoryTabLine = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryTabLine == null) {
        break missingId;
      }

      id = R.id.orderHistoryTabRelativeLayout;
      RelativeLayout orderHistoryTabRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryTabRelativeLayout == null) {
        break missingId;
      }

      id = R.id.orderHistoryTabTextView;
      TextView orderHistoryTabTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryTabTextView == null) {
        break missingId;
      }

      id = R.id.orderInfoContainer;
      RelativeLayout orderInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoContainer == null) {
        break missingId;
      }

      id = R.id.orderInfoTabLine;
      View orderInfoTabLine = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoTabLine == null) {
        break missingId;
      }

      id = R.id.orderInfoTabRelativeLayout;
      RelativeLayout orderInfoTabRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoTabRelativeLayout == null) {
        break missingId;
      }

      id = R.id.orderInfoTabTextView;
      TextView orderInfoTabTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoTabTextView == null) {
        break missingId;
      }

      id = R.id.updateOrderTextView;
      TextView updateOrderTextView = ViewBindings.findChildViewById(rootView, id);
      if (updateOrderTextView == null) {
        break missingId;
      }

      // Runs only when all thirteen lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new ActivitySorterOrderDataBinding((RelativeLayout) rootView, headerLinearLayout,
          orderDataBackButtonArea, orderDataTabLinearLayout, orderHeaderBarcodeTextView,
          orderHistoryContainer, orderHistoryTabLine, orderHistoryTabRelativeLayout,
          orderHistoryTabTextView, orderInfoContainer, orderInfoTabLine,
          orderInfoTabRelativeLayout, orderInfoTabTextView, updateOrderTextView);
    }
    // For example, a layout lacking updateOrderTextView passes the first twelve lookups, and the
    // message ends with id/updateOrderTextView.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; any missing child ends the call with this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
