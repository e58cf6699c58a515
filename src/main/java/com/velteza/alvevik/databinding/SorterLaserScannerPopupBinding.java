/*
 * Binds the laser scanner popup layout: a RelativeLayout root whose children are a title text, a
 * description text, an image and an OK text view. The inflate methods inflate the layout and pass
 * its root to bind. bind resolves the four children by id in a fixed order and returns a binding
 * only when all four are present; otherwise it throws an exception naming the first missing id.
 * The fields are fixed at construction, and getRoot returns the RelativeLayout.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class SorterLaserScannerPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView scannerDetectedDescriptionTextView;

  @NonNull
  public final ImageView scannerDetectedImageView;

  @NonNull
  public final TextView scannerDetectedOkButton;

  @NonNull
  public final TextView scannerDetectedTitleTextView;

  private SorterLaserScannerPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView scannerDetectedDescriptionTextView,
      @NonNull ImageView scannerDetectedImageView, @NonNull TextView scannerDetectedOkButton,
      @NonNull TextView scannerDetectedTitleTextView) {
    // Only bind calls this constructor, and only with four non-null lookups, which keeps the
    // @NonNull fields true.
    this.rootView = rootView;
    this.scannerDetectedDescriptionTextView = scannerDetectedDescriptionTextView;
    this.scannerDetectedImageView = scannerDetectedImageView;
    this.scannerDetectedOkButton = scannerDetectedOkButton;
    this.scannerDetectedTitleTextView = scannerDetectedTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SorterLaserScannerPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SorterLaserScannerPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind needs, while the
    // parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.sorter_laser_scanner_popup, parent, false);
    // attachToParent true with a null parent fails at addView. The one-argument inflate never
    // combines the two.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SorterLaserScannerPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow field order. A view found under one of these ids but of another class fails
      // its cast with ClassCastException rather than reaching the missing-view message.
      id = R.id.scanner_detected_description_text_view;
      TextView scannerDetectedDescriptionTextView =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scannerDetectedDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.scanner_detected_image_view;
      ImageView scannerDetectedImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (scannerDetectedImageView == null) {
        break missingId;
      }

      id = R.id.scanner_detected_ok_button;
      TextView scannerDetectedOkButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scannerDetectedOkButton == null) {
        break missingId;
      }

      id = R.id.scanner_detected_title_text_view;
      TextView scannerDetectedTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scannerDetectedTitleTextView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new SorterLaserScannerPopupBinding((RelativeLayout) rootView,
          scannerDetectedDescriptionTextView, scannerDetectedImageView, scannerDetectedOkButton,
          scannerDetectedTitleTextView);
    }
    // For example, if scanner_detected_ok_button is missing, id holds that id at the break, and
    // the title lookup after it never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
