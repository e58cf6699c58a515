/*
 * Binds the scanner fragment layout: a FrameLayout root and twelve typed fields. These include
 * project views from the barcode and button packages, a CodeScannerView and a material
 * CircularProgressIndicator. inflate produces the view tree and delegates to bind. bind resolves
 * each field by id in declaration order and builds the object through the private constructor. Any
 * absent view stops binding with an exception naming it. barcodeScannerRootLayout is not looked
 * up; it is the root view reused under a second name.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.velteza.alvevik.R;
import com.velteza.alvevik.views.barcode.BarcodeInputOutputView;
import com.velteza.alvevik.views.barcode.BarcodeStatusView;
import com.velteza.alvevik.views.barcode.LoadingProgressView;
import com.velteza.alvevik.views.barcode.UnloadingScannerScanBarcodeView;
import com.velteza.alvevik.views.button.FinishScanButton;

public final class FragmentScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BarcodeInputOutputView barcodeInputView;

  /**
   * Same object as rootView and getRoot(); no separate child with its own id is involved.
   */
  @NonNull
  public final FrameLayout barcodeScannerRootLayout;

  @NonNull
  public final BarcodeStatusView barcodeStatusView;

  @NonNull
  public final UnloadingScannerScanBarcodeView barcodeUnloadedView;

  @NonNull
  public final TextView finishPickupBtn;

  @NonNull
  public final FinishScanButton finishScanBtn;

  @NonNull
  public final ImageView scannerBackButtonImageView;

  @NonNull
  public final LinearLayout scannerBottomContainer;

  @NonNull
  public final ProgressBar scannerFragmentProgressBar;

  @NonNull
  public final LoadingProgressView scannerLoadingProgressView;

  @NonNull
  public final CircularProgressIndicator scannerProgressView;

  /**
   * Looked up last in bind, so a missing scanner view is reported only when every earlier view was
   * found.
   */
  @NonNull
  public final CodeScannerView scannerView;

  /**
   * Private so that instances come only from bind, which guarantees all twelve arguments are
   * non-null.
   */
  private FragmentScannerBinding(@NonNull FrameLayout rootView,
      @NonNull BarcodeInputOutputView barcodeInputView,
      @NonNull FrameLayout barcodeScannerRootLayout,
      @NonNull BarcodeStatusView barcodeStatusView,
      @NonNull UnloadingScannerScanBarcodeView barcodeUnloadedView,
      @NonNull TextView finishPickupBtn, @NonNull FinishScanButton finishScanBtn,
      @NonNull ImageView scannerBackButtonImageView,
      @NonNull LinearLayout scannerBottomContainer,
      @NonNull ProgressBar scannerFragmentProgressBar,
      @NonNull LoadingProgressView scannerLoadingProgressView,
      @NonNull CircularProgressIndicator scannerProgressView, @NonNull CodeScannerView scannerView) {
    this.rootView = rootView;
    this.barcodeInputView = barcodeInputView;
    this.barcodeScannerRootLayout = barcodeScannerRootLayout;
    this.barcodeStatusView = barcodeStatusView;
    this.barcodeUnloadedView = barcodeUnloadedView;
    this.finishPickupBtn = finishPickupBtn;
    this.finishScanBtn = finishScanBtn;
    this.scannerBackButtonImageView = scannerBackButtonImageView;
    this.scannerBottomContainer = scannerBottomContainer;
    this.scannerFragmentProgressBar = scannerFragmentProgressBar;
    this.scannerLoadingProgressView = scannerLoadingProgressView;
    this.scannerProgressView = scannerProgressView;
    this.scannerView = scannerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToParent false, so the root is detached and uses
    // default layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens in the following addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and each one sets id first. For example, if barcode_input_view is
    // present but barcode_status_view is absent, the break leaves id at barcode_status_view and
    // that name appears in the thrown message.
    missingId: {
      id = R.id.barcode_input_view;
      // The cast expects the project's BarcodeInputOutputView under this id; a view of another
      // class throws ClassCastException instead of breaking out.
      BarcodeInputOutputView barcodeInputView = (BarcodeInputOutputView) ViewBindings.findChildViewById(rootView, id);
      if (barcodeInputView == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a FrameLayout fails immediately, before the
      // later lookups, and without going through the missing-id path.
      FrameLayout barcodeScannerRootLayout = (FrameLayout) rootView;

      id = R.id.barcode_status_view;
      BarcodeStatusView barcodeStatusView = (BarcodeStatusView) ViewBindings.findChildViewById(rootView, id);
      if (barcodeStatusView == null) {
        break missingId;
      }

      id = R.id.barcode_unloaded_view;
      UnloadingScannerScanBarcodeView barcodeUnloadedView = (UnloadingScannerScanBarcodeView) ViewBindings.findChildViewById(rootView, id);
      if (barcodeUnloadedView == null) {
        break missingId;
      }

      id = R.id.finish_pickup_btn;
      TextView finishPickupBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (finishPickupBtn == null) {
        break missingId;
      }

      id = R.id.finish_scan_btn;
      // Expects the project's FinishScanButton type; finishPickupBtn just above is accepted as any
      // TextView.
      FinishScanButton finishScanBtn = (FinishScanButton) ViewBindings.findChildViewById(rootView, id);
      if (finishScanBtn == null) {
        break missingId;
      }

      id = R.id.scanner_back_button_image_view;
      ImageView scannerBackButtonImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (scannerBackButtonImageView == null) {
        break missingId;
      }

      id = R.id.scanner_bottom_container;
      LinearLayout scannerBottomContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (scannerBottomContainer == null) {
        break missingId;
      }

      id = R.id.scanner_fragment_progress_bar;
      ProgressBar scannerFragmentProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (scannerFragmentProgressBar == null) {
        break missingId;
      }

      id = R.id.scanner_loading_progress_view;
      LoadingProgressView scannerLoadingProgressView = (LoadingProgressView) ViewBindings.findChildViewById(rootView, id);
      if (scannerLoadingProgressView == null) {
        break missingId;
      }

      id = R.id.scanner_progress_view;
      CircularProgressIndicator scannerProgressView = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (scannerProgressView == null) {
        break missingId;
      }

      id = R.id.scanner_view;
      CodeScannerView scannerView = (CodeScannerView) ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same object already held as
      // barcodeScannerRootLayout.
      return new FragmentScannerBinding((FrameLayout) rootView, barcodeInputView,
          barcodeScannerRootLayout, barcodeStatusView, barcodeUnloadedView, finishPickupBtn,
          finishScanBtn, scannerBackButtonImageView, scannerBottomContainer,
          scannerFragmentProgressBar, scannerLoadingProgressView, scannerProgressView, scannerView);
    }
    // Converts the failing numeric id into its resource name for the message; only the first
    // missing view is ever named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
