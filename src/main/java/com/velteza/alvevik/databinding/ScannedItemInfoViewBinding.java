/*
 * Binds the scanned item info layout. `inflate` builds R.layout.scanned_item_info_view, and `bind`
 * looks up an icon, a text container and its title and value text views under the ConstraintLayout
 * root. The four lookups run in field order. The first that finds nothing ends binding with a
 * NullPointerException; otherwise one instance holds every reference.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;

public final class ScannedItemInfoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView scannedItemInfoIconView;

  @NonNull
  public final LinearLayout scannedItemTextInfoContainer;

  @NonNull
  public final TextView scannedItemTextInfoTitle;

  @NonNull
  public final TextView scannedItemTextInfoValue;

  /**
   * Takes already-checked views; being private, it runs only from bind once all four lookups have
   * returned non-null.
   */
  private ScannedItemInfoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView scannedItemInfoIconView,
      @NonNull LinearLayout scannedItemTextInfoContainer,
      @NonNull TextView scannedItemTextInfoTitle, @NonNull TextView scannedItemTextInfoValue) {
    this.rootView = rootView;
    this.scannedItemInfoIconView = scannedItemInfoIconView;
    this.scannedItemTextInfoContainer = scannedItemTextInfoContainer;
    this.scannedItemTextInfoTitle = scannedItemTextInfoTitle;
    this.scannedItemTextInfoValue = scannedItemTextInfoValue;
  }

  /**
   * The return type is narrowed to ConstraintLayout, so callers can use layout-specific methods on
   * the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent to build layout params from, and
   * nothing is attached.
   */
  @NonNull
  public static ScannedItemInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied by addView after inflation rather than by the inflater, and it
   * requires parent to be non-null when true; bind runs either way.
   */
  @NonNull
  public static ScannedItemInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scanned_item_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannedItemInfoViewBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so the thrown message names exactly the ID whose lookup
    // returned null.
    int id;
    missingId: {
      id = R.id.scanned_item_info_icon_view;
      // Each lookup result is cast to the field type, so a view with the right ID but a different
      // class fails with ClassCastException instead of the missing-view message.
      ImageView scannedItemInfoIconView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.scanned_item_info_icon_view);
      if (scannedItemInfoIconView == null) {
        break missingId;
      }

      id = R.id.scanned_item_text_info_container;
      LinearLayout scannedItemTextInfoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.scanned_item_text_info_container);
      if (scannedItemTextInfoContainer == null) {
        break missingId;
      }

      id = R.id.scanned_item_text_info_title;
      TextView scannedItemTextInfoTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.scanned_item_text_info_title);
      if (scannedItemTextInfoTitle == null) {
        break missingId;
      }

      id = R.id.scanned_item_text_info_value;
      TextView scannedItemTextInfoValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.scanned_item_text_info_value);
      if (scannedItemTextInfoValue == null) {
        break missingId;
      }

      return new ScannedItemInfoViewBinding((ConstraintLayout) rootView, scannedItemInfoIconView,
          scannedItemTextInfoContainer, scannedItemTextInfoTitle, scannedItemTextInfoValue);
    }
    // Reached only by a break; getResourceName turns id into its full resource name for the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
