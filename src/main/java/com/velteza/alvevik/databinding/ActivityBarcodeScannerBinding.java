/*
 * Binds the activity_barcode_scanner layout: a RelativeLayout root holding a header with a back
 * image and two text views, plus a CodeScannerView. inflate builds the tree, and bind looks up
 * five children by id in order, while the sixth field is the root itself, taken by cast. A binding
 * exists only after all five lookups succeed; otherwise bind throws, naming the first id not
 * found.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;
import com.velteza.alvevik.R;

public final class ActivityBarcodeScannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView barcodeActivityBackBtn;

  @NonNull
  public final RelativeLayout barcodeScannerHeader;

  /**
   * Refers to the same view as rootView; both fields are set from casts of the one root passed to
   * bind.
   */
  @NonNull
  public final RelativeLayout barcodeScannerRootRelativeLayout;

  @NonNull
  public final TextView headerPrimaryTextView;

  @NonNull
  public final TextView headerSecondaryTextView;

  /**
   * Held as found; the binding neither starts nor stops scanning.
   */
  @NonNull
  public final CodeScannerView scannerView;

  private ActivityBarcodeScannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView barcodeActivityBackBtn, @NonNull RelativeLayout barcodeScannerHeader,
      @NonNull RelativeLayout barcodeScannerRootRelativeLayout,
      @NonNull TextView headerPrimaryTextView, @NonNull TextView headerSecondaryTextView,
      @NonNull CodeScannerView scannerView) {
    this.rootView = rootView;
    this.barcodeActivityBackBtn = barcodeActivityBackBtn;
    this.barcodeScannerHeader = barcodeScannerHeader;
    this.barcodeScannerRootRelativeLayout = barcodeScannerRootRelativeLayout;
    this.headerPrimaryTextView = headerPrimaryTextView;
    this.headerSecondaryTextView = headerSecondaryTextView;
    this.scannerView = scannerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new layout root instead of the parent, which bind
    // requires. When attachToParent is true, the root is added afterwards and parent must not be
    // null.
    View root = inflater.inflate(R.layout.activity_barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeScannerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.barcodeActivityBackBtn;
      ImageView barcodeActivityBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (barcodeActivityBackBtn == null) {
        break missingId;
      }

      // The header is looked up as its own RelativeLayout. The two header text views are still
      // searched from rootView, not from inside this header.
      id = R.id.barcode_scanner_header;
      RelativeLayout barcodeScannerHeader = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScannerHeader == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root. A root that is not a RelativeLayout
      // throws ClassCastException here, after the back button and header lookups have already
      // succeeded.
      RelativeLayout barcodeScannerRootRelativeLayout = (RelativeLayout) rootView;

      id = R.id.headerPrimaryTextView;
      TextView headerPrimaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerPrimaryTextView == null) {
        break missingId;
      }

      id = R.id.headerSecondaryTextView;
      TextView headerSecondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerSecondaryTextView == null) {
        break missingId;
      }

      id = R.id.scanner_view;
      CodeScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      // The same root is cast again for rootView, so rootView and barcodeScannerRootRelativeLayout
      // are one object.
      return new ActivityBarcodeScannerBinding((RelativeLayout) rootView, barcodeActivityBackBtn,
          barcodeScannerHeader, barcodeScannerRootRelativeLayout, headerPrimaryTextView,
          headerSecondaryTextView, scannerView);
    }
    // id still holds the lookup that failed. The root cast never assigns id, so it can never be the
    // one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
