/*
 * Holds typed references to the views of the activity_order_updated layout so callers can reach
 * them without their own lookups. Either inflate overload builds the layout and hands its root to
 * bind, which finds each of the nine child views by ID and only then calls the private
 * constructor. bind can also be called alone on a root that was inflated elsewhere. Once built,
 * every reference is final and tied to that one view tree, whose root getRoot returns.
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

public final class ActivityOrderUpdatedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView orderStatusChangeTextView;

  @NonNull
  public final TextView orderUpdateReasonTextView;

  @NonNull
  public final LinearLayout orderUpdateReportLinearLayout;

  @NonNull
  public final TextView orderUpdatedByTextView;

  @NonNull
  public final TextView orderUpdatedHeaderBarcodeTextView;

  @NonNull
  public final LinearLayout orderUpdatedHeaderLinearLayout;

  @NonNull
  public final TextView orderUpdatedTimeTextView;

  @NonNull
  public final TextView scanNextTextView;

  @NonNull
  public final TextView viewOrderTextView;

  /**
   * Private, so instances come only from bind, which passes only views it has already checked are
   * non-null.
   */
  private ActivityOrderUpdatedBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView orderStatusChangeTextView,
      @NonNull TextView orderUpdateReasonTextView,
      @NonNull LinearLayout orderUpdateReportLinearLayout,
      @NonNull TextView orderUpdatedByTextView,
      @NonNull TextView orderUpdatedHeaderBarcodeTextView,
      @NonNull LinearLayout orderUpdatedHeaderLinearLayout,
      @NonNull TextView orderUpdatedTimeTextView, @NonNull TextView scanNextTextView,
      @NonNull TextView viewOrderTextView) {
    this.rootView = rootView;
    this.orderStatusChangeTextView = orderStatusChangeTextView;
    this.orderUpdateReasonTextView = orderUpdateReasonTextView;
    this.orderUpdateReportLinearLayout = orderUpdateReportLinearLayout;
    this.orderUpdatedByTextView = orderUpdatedByTextView;
    this.orderUpdatedHeaderBarcodeTextView = orderUpdatedHeaderBarcodeTextView;
    this.orderUpdatedHeaderLinearLayout = orderUpdatedHeaderLinearLayout;
    this.orderUpdatedTimeTextView = orderUpdatedTimeTextView;
    this.scanNextTextView = scanNextTextView;
    this.viewOrderTextView = viewOrderTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderUpdatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the root's layout attributes have no parent
    // to build layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderUpdatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build matching layout params; the attach
    // flag here is always false and attaching is done by hand below, so bind receives the inflated
    // root itself either way.
    View root = inflater.inflate(R.layout.activity_order_updated, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderUpdatedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id always holds the last ID tried, so when a lookup fails it names the first missing view in
    // this order; if several are missing, only that first one is reported.
    missingId: {
      id = R.id.orderStatusChangeTextView;
      // findChildViewById searches only below rootView, not rootView itself, and its result is
      // cast to the declared type, so a view with this ID but of another class raises
      // ClassCastException rather than giving null.
      TextView orderStatusChangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusChangeTextView == null) {
        break missingId;
      }

      id = R.id.orderUpdateReasonTextView;
      TextView orderUpdateReasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderUpdateReasonTextView == null) {
        break missingId;
      }

      id = R.id.orderUpdateReportLinearLayout;
      LinearLayout orderUpdateReportLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderUpdateReportLinearLayout == null) {
        break missingId;
      }

      id = R.id.orderUpdatedByTextView;
      TextView orderUpdatedByTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderUpdatedByTextView == null) {
        break missingId;
      }

      id = R.id.orderUpdatedHeaderBarcodeTextView;
      TextView orderUpdatedHeaderBarcodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderUpdatedHeaderBarcodeTextView == null) {
        break missingId;
      }

      id = R.id.orderUpdatedHeaderLinearLayout;
      LinearLayout orderUpdatedHeaderLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderUpdatedHeaderLinearLayout == null) {
        break missingId;
      }

      id = R.id.orderUpdatedTimeTextView;
      TextView orderUpdatedTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderUpdatedTimeTextView == null) {
        break missingId;
      }

      id = R.id.scanNextTextView;
      TextView scanNextTextView = ViewBindings.findChildViewById(rootView, id);
      if (scanNextTextView == null) {
        break missingId;
      }

      id = R.id.viewOrderTextView;
      TextView viewOrderTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewOrderTextView == null) {
        break missingId;
      }

      // The root cast runs only after every child is found; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ActivityOrderUpdatedBinding((RelativeLayout) rootView, orderStatusChangeTextView,
          orderUpdateReasonTextView, orderUpdateReportLinearLayout, orderUpdatedByTextView,
          orderUpdatedHeaderBarcodeTextView, orderUpdatedHeaderLinearLayout,
          orderUpdatedTimeTextView, scanNextTextView, viewOrderTextView);
    }
    // Reached only through a break; getResourceName returns the full package:type/entry name, so a
    // missing scanNextTextView ends with "id/scanNextTextView" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned when any view is missing; the exception always ends the call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
