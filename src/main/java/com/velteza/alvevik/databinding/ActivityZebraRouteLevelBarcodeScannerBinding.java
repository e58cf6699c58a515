/*
 * Gives typed access to four TextViews of the activity_zebra_route_level_barcode_scanner layout,
 * under a LinearLayout root: the decoder value, the last scanned barcode value, the scan source
 * value and a barcode log. inflate builds the layout and passes its root to bind. bind finds the
 * four views by id in that order and returns a binding only when all are found; otherwise it
 * throws, naming the first missing id. The fields are final, so each always points at the same
 * TextView, and setting their text is left to callers.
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

public final class ActivityZebraRouteLevelBarcodeScannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView decoderValueTextView;

  @NonNull
  public final TextView lastScannedBarcodeValueTextView;

  @NonNull
  public final TextView scanSourceValueTextView;

  @NonNull
  public final TextView zebraBarcodeLogTextView;

  /**
   * Private and reachable only through bind, which has already ruled out null for every argument.
   */
  private ActivityZebraRouteLevelBarcodeScannerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView decoderValueTextView,
      @NonNull TextView lastScannedBarcodeValueTextView,
      @NonNull TextView scanSourceValueTextView, @NonNull TextView zebraBarcodeLogTextView) {
    this.rootView = rootView;
    this.decoderValueTextView = decoderValueTextView;
    this.lastScannedBarcodeValueTextView = lastScannedBarcodeValueTextView;
    this.scanSourceValueTextView = scanSourceValueTextView;
    this.zebraBarcodeLogTextView = zebraBarcodeLogTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root gets no layout params from one, and nothing is
   * attached.
   */
  @NonNull
  public static ActivityZebraRouteLevelBarcodeScannerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZebraRouteLevelBarcodeScannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; the root is added to parent below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_zebra_route_level_barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a LinearLayout root holding views with all four ids, and fails on the first id that is
   * absent.
   */
  @NonNull
  public static ActivityZebraRouteLevelBarcodeScannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup first stores its id, so a break leaves id pointing at the view that was not
      // found; if the decoder view is missing, the search ends here and the other three are not
      // looked up.
      id = R.id.decoder_value_text_view;
      TextView decoderValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (decoderValueTextView == null) {
        break missingId;
      }

      id = R.id.last_scanned_barcode_value_text_view;
      TextView lastScannedBarcodeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastScannedBarcodeValueTextView == null) {
        break missingId;
      }

      id = R.id.scan_source_value_text_view;
      TextView scanSourceValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (scanSourceValueTextView == null) {
        break missingId;
      }

      id = R.id.zebra_barcode_log_text_view;
      TextView zebraBarcodeLogTextView = ViewBindings.findChildViewById(rootView, id);
      if (zebraBarcodeLogTextView == null) {
        break missingId;
      }

      // All four TextViews were found; the cast requires the root to be a LinearLayout.
      return new ActivityZebraRouteLevelBarcodeScannerBinding((LinearLayout) rootView,
          decoderValueTextView, lastScannedBarcodeValueTextView, scanSourceValueTextView,
          zebraBarcodeLogTextView);
    }
    // The numeric id becomes a readable resource name, such as
    // package:id/zebra_barcode_log_text_view when the log view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
