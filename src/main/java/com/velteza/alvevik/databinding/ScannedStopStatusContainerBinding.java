/*
 * Binds the scanned stop status container layout. `inflate` builds
 * R.layout.scanned_stop_status_container, and `bind` collects two inner linear layouts, a
 * ScannedStopAddressView and two stop number text views under the LinearLayout root. The five
 * lookups run in a fixed order and stop at the first absent view with a NullPointerException
 * naming it. A returned instance therefore has every field set.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.barcode.ScannedStopAddressView;

public final class ScannedStopStatusContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerScannedContainer;

  /**
   * Declared as the ScannedStopAddressView class, so the view with ID scanned_stop_address_view in
   * the layout must be of that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final ScannedStopAddressView scannedStopAddressView;

  @NonNull
  public final LinearLayout stopNumberContainer;

  @NonNull
  public final TextView stopNumberHeaderTxtView;

  @NonNull
  public final TextView stopNumberTxtView;

  /**
   * Private; built only by bind after every lookup succeeds, so all five child fields are
   * non-null.
   */
  private ScannedStopStatusContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerScannedContainer,
      @NonNull ScannedStopAddressView scannedStopAddressView,
      @NonNull LinearLayout stopNumberContainer, @NonNull TextView stopNumberHeaderTxtView,
      @NonNull TextView stopNumberTxtView) {
    this.rootView = rootView;
    this.containerScannedContainer = containerScannedContainer;
    this.scannedStopAddressView = scannedStopAddressView;
    this.stopNumberContainer = stopNumberContainer;
    this.stopNumberHeaderTxtView = stopNumberHeaderTxtView;
    this.stopNumberTxtView = stopNumberTxtView;
  }

  /**
   * Returns the LinearLayout root itself; because the field is private, callers reach the root
   * only through this method.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, leaving the caller to place the returned root.
   */
  @NonNull
  public static ScannedStopStatusContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, since the attach step calls
   * parent.addView directly; inflation itself never attaches.
   */
  @NonNull
  public static ScannedStopStatusContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scanned_stop_status_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannedStopStatusContainerBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up, so the exception names the first of the five lookups that
    // returned null.
    int id;
    missingId: {
      id = R.id.container_scanned_container;
      LinearLayout containerScannedContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.container_scanned_container);
      if (containerScannedContainer == null) {
        break missingId;
      }

      id = R.id.scanned_stop_address_view;
      // If a view of another class has this ID, this cast throws ClassCastException instead of the
      // missing-view exception.
      ScannedStopAddressView scannedStopAddressView = (ScannedStopAddressView) ViewBindings.findChildViewById(rootView, R.id.scanned_stop_address_view);
      if (scannedStopAddressView == null) {
        break missingId;
      }

      id = R.id.stop_number_container;
      LinearLayout stopNumberContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.stop_number_container);
      if (stopNumberContainer == null) {
        break missingId;
      }

      id = R.id.stop_number_header_txt_view;
      TextView stopNumberHeaderTxtView = (TextView) ViewBindings.findChildViewById(rootView, R.id.stop_number_header_txt_view);
      if (stopNumberHeaderTxtView == null) {
        break missingId;
      }

      id = R.id.stop_number_txt_view;
      TextView stopNumberTxtView = (TextView) ViewBindings.findChildViewById(rootView, R.id.stop_number_txt_view);
      if (stopNumberTxtView == null) {
        break missingId;
      }

      // After all five lookups pass, rootView is cast to LinearLayout; a root of another type
      // fails here.
      return new ScannedStopStatusContainerBinding((LinearLayout) rootView,
          containerScannedContainer, scannedStopAddressView, stopNumberContainer,
          stopNumberHeaderTxtView, stopNumberTxtView);
    }
    // Reached only by a break; the message gives the full resource name of ID id.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
