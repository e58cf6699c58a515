/*
 * Wraps the bundle_unloading_fragment_scanner layout in a typed holder, so callers reach its
 * sixteen public view fields directly instead of looking each view up again. Either inflate
 * overload builds the view tree and passes it to bind. bind resolves every required ID under the
 * root in a fixed order, casts each match to its widget type and hands them all to the private
 * constructor. bind throws as soon as one ID has no match, so an instance exists only when every
 * field is non-null. The holder keeps no other state, and getRoot returns the same root object
 * each time.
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

import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.codescanner.CodeScannerView;
import com.velteza.alvevik.R;
import com.velteza.alvevik.views.barcode.BarcodeInputOutputView;
import com.velteza.alvevik.views.barcode.LoadingProgressView;
import com.velteza.alvevik.views.button.FinishScanButton;

public final class BundleUnloadingFragmentScannerBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it must be a FrameLayout, since bind casts it without checking.
   */
  private final FrameLayout rootView;

  /**
   * This is not a child lookup: bind assigns the root itself here, so this field and getRoot()
   * refer to the same FrameLayout object.
   */
  public final FrameLayout barcodeScannerRootLayout;

  public final BarcodeInputOutputView bundleUnloadingBarcodeInputView;

  public final RecyclerView bundleUnloadingBarcodeList;

  public final LinearLayout bundleUnloadingCurrentDestinationContainer;

  public final TextView bundleUnloadingCurrentDestinationValue;

  public final View bundleUnloadingDelimeter;

  public final FinishScanButton bundleUnloadingFinishScanBtn;

  public final ProgressBar bundleUnloadingListLoadingBar;

  public final TextView bundleUnloadingNoBarcodesTopView;

  public final TextView bundleUnloadingNoLoaded;

  public final ImageView bundleUnloadingScannerBackButtonImageView;

  public final LinearLayout bundleUnloadingScannerBottomContainer;

  public final LoadingProgressView bundleUnloadingScannerUnloadingProgressView;

  public final CodeScannerView bundleUnloadingScannerView;

  public final ProgressBar scannerFragmentProgressBar;

  /**
   * A constraint helper rather than visible content, yet bind still requires its ID to be present
   * and fails on it like on any other missing view.
   */
  public final Barrier topBarrier;

  /**
   * Passes a null parent, so the root's layout_ attributes are not turned into layout params; use
   * the three-argument form when a container is at hand.
   */
  public static BundleUnloadingFragmentScannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BundleUnloadingFragmentScannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. With attach set
    // to true, inflate would return the parent rather than this layout's root, and bind would then
    // search the wrong view. The parent only supplies layout params here, and the addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.bundle_unloading_fragment_scanner, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; when it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private BundleUnloadingFragmentScannerBinding(FrameLayout rootView,
      FrameLayout barcodeScannerRootLayout,
      BarcodeInputOutputView bundleUnloadingBarcodeInputView,
      RecyclerView bundleUnloadingBarcodeList,
      LinearLayout bundleUnloadingCurrentDestinationContainer,
      TextView bundleUnloadingCurrentDestinationValue, View bundleUnloadingDelimeter,
      FinishScanButton bundleUnloadingFinishScanBtn,
      ProgressBar bundleUnloadingListLoadingBar,
      TextView bundleUnloadingNoBarcodesTopView, TextView bundleUnloadingNoLoaded,
      ImageView bundleUnloadingScannerBackButtonImageView,
      LinearLayout bundleUnloadingScannerBottomContainer,
      LoadingProgressView bundleUnloadingScannerUnloadingProgressView,
      CodeScannerView bundleUnloadingScannerView,
      ProgressBar scannerFragmentProgressBar, Barrier topBarrier) {
    this.rootView = rootView;
    this.barcodeScannerRootLayout = barcodeScannerRootLayout;
    this.bundleUnloadingBarcodeInputView = bundleUnloadingBarcodeInputView;
    this.bundleUnloadingBarcodeList = bundleUnloadingBarcodeList;
    this.bundleUnloadingCurrentDestinationContainer = bundleUnloadingCurrentDestinationContainer;
    this.bundleUnloadingCurrentDestinationValue = bundleUnloadingCurrentDestinationValue;
    this.bundleUnloadingDelimeter = bundleUnloadingDelimeter;
    this.bundleUnloadingFinishScanBtn = bundleUnloadingFinishScanBtn;
    this.bundleUnloadingListLoadingBar = bundleUnloadingListLoadingBar;
    this.bundleUnloadingNoBarcodesTopView = bundleUnloadingNoBarcodesTopView;
    this.bundleUnloadingNoLoaded = bundleUnloadingNoLoaded;
    this.bundleUnloadingScannerBackButtonImageView = bundleUnloadingScannerBackButtonImageView;
    this.bundleUnloadingScannerBottomContainer = bundleUnloadingScannerBottomContainer;
    this.bundleUnloadingScannerUnloadingProgressView = bundleUnloadingScannerUnloadingProgressView;
    this.bundleUnloadingScannerView = bundleUnloadingScannerView;
    this.scannerFragmentProgressBar = scannerFragmentProgressBar;
    this.topBarrier = topBarrier;
  }

  /**
   * Also works on a view inflated elsewhere, but rootView must be this layout's root FrameLayout.
   * A view found under an ID but of another type fails with ClassCastException rather than with
   * the missing-view error below.
   */
  public static BundleUnloadingFragmentScannerBinding bind(View rootView) {
    // Holds the ID of the view being looked up; reported if that view is missing.
    int id;
    // Any lookup that finds nothing breaks out of this labeled block, skipping the constructor and
    // falling through to the error lines after it. Reaching the return inside means all fifteen
    // lookups succeeded.
    missingId: {
      FrameLayout barcodeScannerRootLayout = (FrameLayout) rootView;
      // Each lookup sets id before searching, so when a break fires, id still names the view that
      // was not found. Only the first missing view in this order is reported, and later IDs are
      // never searched.
      id = R.id.bundle_unloading_barcode_input_view;
      BarcodeInputOutputView bundleUnloadingBarcodeInputView = (BarcodeInputOutputView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingBarcodeInputView == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_barcode_list;
      RecyclerView bundleUnloadingBarcodeList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingBarcodeList == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_current_destination_container;
      LinearLayout bundleUnloadingCurrentDestinationContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingCurrentDestinationContainer == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_current_destination_value;
      TextView bundleUnloadingCurrentDestinationValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingCurrentDestinationValue == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_delimeter;
      // Kept as a plain View with no cast, so any widget type under this ID is accepted.
      View bundleUnloadingDelimeter = ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingDelimeter == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_finish_scan_btn;
      FinishScanButton bundleUnloadingFinishScanBtn = (FinishScanButton) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingFinishScanBtn == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_list_loading_bar;
      ProgressBar bundleUnloadingListLoadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingListLoadingBar == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_no_barcodes_top_view;
      TextView bundleUnloadingNoBarcodesTopView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingNoBarcodesTopView == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_no_loaded;
      TextView bundleUnloadingNoLoaded = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingNoLoaded == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_scanner_back_button_image_view;
      ImageView bundleUnloadingScannerBackButtonImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingScannerBackButtonImageView == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_scanner_bottom_container;
      LinearLayout bundleUnloadingScannerBottomContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingScannerBottomContainer == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_scanner_unloading_progress_view;
      LoadingProgressView bundleUnloadingScannerUnloadingProgressView = (LoadingProgressView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingScannerUnloadingProgressView == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_scanner_view;
      CodeScannerView bundleUnloadingScannerView = (CodeScannerView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingScannerView == null) {
        break missingId;
      }

      id = R.id.scanner_fragment_progress_bar;
      ProgressBar scannerFragmentProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (scannerFragmentProgressBar == null) {
        break missingId;
      }

      id = R.id.top_barrier;
      Barrier topBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      // The root is cast to FrameLayout again for the rootView field; it is the same object
      // already held as barcodeScannerRootLayout.
      return new BundleUnloadingFragmentScannerBinding((FrameLayout) rootView, barcodeScannerRootLayout,
          bundleUnloadingBarcodeInputView, bundleUnloadingBarcodeList,
          bundleUnloadingCurrentDestinationContainer, bundleUnloadingCurrentDestinationValue,
          bundleUnloadingDelimeter, bundleUnloadingFinishScanBtn, bundleUnloadingListLoadingBar,
          bundleUnloadingNoBarcodesTopView, bundleUnloadingNoLoaded,
          bundleUnloadingScannerBackButtonImageView, bundleUnloadingScannerBottomContainer,
          bundleUnloadingScannerUnloadingProgressView, bundleUnloadingScannerView,
          scannerFragmentProgressBar, topBarrier);
    }
    // Turns the numeric ID into its full resource name, such as
    // package:id/bundle_unloading_scanner_view, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying that name; nothing here catches it, so a layout
    // without the view fails at bind time rather than later at first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
