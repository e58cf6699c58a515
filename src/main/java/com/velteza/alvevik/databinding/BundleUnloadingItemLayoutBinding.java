/*
 * Binds bundle_unloading_item_layout, a ConstraintLayout root holding two icons, an icon container
 * and two text views, to final fields for typed access. inflate creates the tree and defers to
 * bind. bind finds the five child IDs in order and builds the holder only when all are present;
 * otherwise it throws with the missing ID's name. Nothing is cached between calls, so each inflate
 * or bind returns a new holder.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;

public final class BundleUnloadingItemLayoutBinding implements ViewBinding {
  /**
   * Root typed as ConstraintLayout; bind's cast fails with ClassCastException if the layout's top
   * element is another type.
   */
  private final ConstraintLayout rootView;

  public final ImageView bundleUnloadingItemActionIcon;

  public final ImageView bundleUnloadingItemBarcodeIcon;

  public final FrameLayout bundleUnloadingItemBarcodeIconContainer;

  public final TextView bundleUnloadingItemBarcodeTitle;

  public final TextView bundleUnloadingItemBarcodeValue;

  /**
   * Without a parent, the root's layout_ attributes are ignored; to keep them, use the
   * three-argument form and pass the container.
   */
  public static BundleUnloadingItemLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BundleUnloadingItemLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // False is passed on purpose: with true, the inflater would return the parent and bind would
    // search the wrong root. Attaching happens through addView instead.
    View root = inflater.inflate(R.layout.bundle_unloading_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private BundleUnloadingItemLayoutBinding(ConstraintLayout rootView,
      ImageView bundleUnloadingItemActionIcon,
      ImageView bundleUnloadingItemBarcodeIcon,
      FrameLayout bundleUnloadingItemBarcodeIconContainer,
      TextView bundleUnloadingItemBarcodeTitle,
      TextView bundleUnloadingItemBarcodeValue) {
    this.rootView = rootView;
    this.bundleUnloadingItemActionIcon = bundleUnloadingItemActionIcon;
    this.bundleUnloadingItemBarcodeIcon = bundleUnloadingItemBarcodeIcon;
    this.bundleUnloadingItemBarcodeIconContainer = bundleUnloadingItemBarcodeIconContainer;
    this.bundleUnloadingItemBarcodeTitle = bundleUnloadingItemBarcodeTitle;
    this.bundleUnloadingItemBarcodeValue = bundleUnloadingItemBarcodeValue;
  }

  /**
   * Each cast assumes the widget type in the layout matches. An ImageView ID that resolves to
   * another widget type throws ClassCastException, not the missing-view exception below.
   */
  public static BundleUnloadingItemLayoutBinding bind(View rootView) {
    // Holds the ID of the view being looked up; reported if that view is missing.
    int id;
    // Breaking out of this block is the only route to the error lines after it; the return inside
    // is reached only once all five lookups succeed.
    missingId: {
      id = R.id.bundle_unloading_item_action_icon;
      ImageView bundleUnloadingItemActionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingItemActionIcon == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_item_barcode_icon;
      ImageView bundleUnloadingItemBarcodeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingItemBarcodeIcon == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_item_barcode_icon_container;
      FrameLayout bundleUnloadingItemBarcodeIconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingItemBarcodeIconContainer == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_item_barcode_title;
      TextView bundleUnloadingItemBarcodeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingItemBarcodeTitle == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_item_barcode_value;
      TextView bundleUnloadingItemBarcodeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingItemBarcodeValue == null) {
        break missingId;
      }

      return new BundleUnloadingItemLayoutBinding((ConstraintLayout) rootView,
          bundleUnloadingItemActionIcon, bundleUnloadingItemBarcodeIcon,
          bundleUnloadingItemBarcodeIconContainer, bundleUnloadingItemBarcodeTitle,
          bundleUnloadingItemBarcodeValue);
    }
    // id still holds the last ID assigned, which is the one that failed. Its resource name, for
    // example package:id/bundle_unloading_item_barcode_value, identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
