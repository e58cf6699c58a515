/*
 * Binds the scanned stop address layout, whose LinearLayout root holds a caption text view, an
 * icon and a name text view. `inflate` builds R.layout.scanned_stop_address_view and passes it to
 * `bind`. `bind` finds the three children by ID and returns them together, or throws a
 * NullPointerException naming the first one not found.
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

import com.velteza.alvevik.R;

public final class ScannedStopAddressViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView scannedStopAddressCaption;

  @NonNull
  public final ImageView scannedStopAddressIcon;

  @NonNull
  public final TextView scannedStopAddressName;

  /**
   * Private; only bind creates instances, so the three views are always present in a built
   * binding.
   */
  private ScannedStopAddressViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView scannedStopAddressCaption, @NonNull ImageView scannedStopAddressIcon,
      @NonNull TextView scannedStopAddressName) {
    this.rootView = rootView;
    this.scannedStopAddressCaption = scannedStopAddressCaption;
    this.scannedStopAddressIcon = scannedStopAddressIcon;
    this.scannedStopAddressName = scannedStopAddressName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's own layout attributes have no container to build params from,
   * and the returned root stays detached.
   */
  @NonNull
  public static ScannedStopAddressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given parent but told not to attach. The root is added afterwards only when
   * attachToParent is true, which then needs parent to be non-null.
   */
  @NonNull
  public static ScannedStopAddressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scanned_stop_address_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannedStopAddressViewBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. Lookups run caption, icon, name, and the first null one is
    // reported.
    int id;
    missingId: {
      id = R.id.scanned_stop_address_caption;
      TextView scannedStopAddressCaption = (TextView) ViewBindings.findChildViewById(rootView, R.id.scanned_stop_address_caption);
      if (scannedStopAddressCaption == null) {
        break missingId;
      }

      id = R.id.scanned_stop_address_icon;
      ImageView scannedStopAddressIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.scanned_stop_address_icon);
      if (scannedStopAddressIcon == null) {
        break missingId;
      }

      id = R.id.scanned_stop_address_name;
      TextView scannedStopAddressName = (TextView) ViewBindings.findChildViewById(rootView, R.id.scanned_stop_address_name);
      if (scannedStopAddressName == null) {
        break missingId;
      }

      // Casting the root comes last, so a root that is not a LinearLayout fails with
      // ClassCastException only after all three children were found.
      return new ScannedStopAddressViewBinding((LinearLayout) rootView, scannedStopAddressCaption,
          scannedStopAddressIcon, scannedStopAddressName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
