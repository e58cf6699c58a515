/*
 * Binds the unloading_scanner_scan_barcode_view layout: a LinearLayout root holding three project
 * item views and a title TextView. inflate creates the tree and passes its root to bind. bind
 * looks up the four children in declaration order. It builds the binding only when all four are
 * found, and otherwise throws an exception naming the first one missing.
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
import com.velteza.alvevik.views.barcode.BarcodeUnloadingItemView;
import com.velteza.alvevik.views.barcode.CurrentStopNumberUnloadingItemView;
import com.velteza.alvevik.views.barcode.DestinationUnloadingItemView;

public final class UnloadingScannerScanBarcodeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarcodeUnloadingItemView barcodeUnloadingItemView;

  @NonNull
  public final DestinationUnloadingItemView currentDestinationUnloadingItemView;

  @NonNull
  public final CurrentStopNumberUnloadingItemView currentStopNumberUnloadingItemView;

  @NonNull
  public final TextView scanBarcodeTitle;

  private UnloadingScannerScanBarcodeViewBinding(@NonNull LinearLayout rootView,
      @NonNull BarcodeUnloadingItemView barcodeUnloadingItemView,
      @NonNull DestinationUnloadingItemView currentDestinationUnloadingItemView,
      @NonNull CurrentStopNumberUnloadingItemView currentStopNumberUnloadingItemView,
      @NonNull TextView scanBarcodeTitle) {
    this.rootView = rootView;
    this.barcodeUnloadingItemView = barcodeUnloadingItemView;
    this.currentDestinationUnloadingItemView = currentDestinationUnloadingItemView;
    this.currentStopNumberUnloadingItemView = currentStopNumberUnloadingItemView;
    this.scanBarcodeTitle = scanBarcodeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnloadingScannerScanBarcodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes do not produce layout parameters at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnloadingScannerScanBarcodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets a non-null parent supply layout parameters only. Attaching happens
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.unloading_scanner_scan_barcode_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnloadingScannerScanBarcodeViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the error path with id still naming that view. For example, if
    // barcodeUnloadingItemView is found but currentDestinationUnloadingItemView is not, id is left
    // as R.id.currentDestinationUnloadingItemView, and neither the stop number view nor
    // scanBarcodeTitle is searched for.
    missingId: {
      id = R.id.barcodeUnloadingItemView;
      // The view's type is checked only by this cast. A view of another class with this id throws
      // ClassCastException instead of returning null.
      BarcodeUnloadingItemView barcodeUnloadingItemView =
          (BarcodeUnloadingItemView) ViewBindings.findChildViewById(rootView, id);
      if (barcodeUnloadingItemView == null) {
        break missingId;
      }

      id = R.id.currentDestinationUnloadingItemView;
      DestinationUnloadingItemView currentDestinationUnloadingItemView =
          (DestinationUnloadingItemView) ViewBindings.findChildViewById(rootView, id);
      if (currentDestinationUnloadingItemView == null) {
        break missingId;
      }

      id = R.id.currentStopNumberUnloadingItemView;
      // As with the other project view types, the layout must declare this id on
      // CurrentStopNumberUnloadingItemView or on a subclass of it.
      CurrentStopNumberUnloadingItemView currentStopNumberUnloadingItemView =
          (CurrentStopNumberUnloadingItemView) ViewBindings.findChildViewById(rootView, id);
      if (currentStopNumberUnloadingItemView == null) {
        break missingId;
      }

      id = R.id.scanBarcodeTitle;
      TextView scanBarcodeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scanBarcodeTitle == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a LinearLayout
      // fails here even when the children exist.
      return new UnloadingScannerScanBarcodeViewBinding((LinearLayout) rootView,
          barcodeUnloadingItemView, currentDestinationUnloadingItemView,
          currentStopNumberUnloadingItemView, scanBarcodeTitle);
    }
    // getResourceName turns the integer id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
