/*
 * Binds bundle_unloading_item_no_barcode_layout, a ConstraintLayout with a checkbox, an icon
 * container, a title, a subtitle and a number text, to typed final fields. inflate builds the tree
 * and passes it to bind, which looks up the five IDs in a fixed order and returns a holder only
 * when each is found. A missing ID ends the search with a NullPointerException naming it, so a
 * holder's fields are never null.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;

public final class BundleUnloadingItemNoBarcodeLayoutBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot, which returns this same object.
   */
  private final ConstraintLayout rootView;

  public final CheckBox bundleUnloadingItemNoBarcodeCheckbox;

  public final FrameLayout bundleUnloadingItemNoBarcodeIconContainer;

  public final TextView bundleUnloadingItemNoBarcodeSubtitle;

  public final TextView bundleUnloadingItemNoBarcodeTitle;

  /**
   * It lacks the Item segment of its sibling fields, matching the ID
   * bundle_unloading_no_barcode_number that bind looks up.
   */
  public final TextView bundleUnloadingNoBarcodeNumber;

  public static BundleUnloadingItemNoBarcodeLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is needed when attachToParent is true, since addView is called on it; when
   * attachToParent is false, parent may be null and only shapes the layout params.
   */
  public static BundleUnloadingItemNoBarcodeLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout's own root, which bind expects; with
    // true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.bundle_unloading_item_no_barcode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private BundleUnloadingItemNoBarcodeLayoutBinding(ConstraintLayout rootView,
      CheckBox bundleUnloadingItemNoBarcodeCheckbox,
      FrameLayout bundleUnloadingItemNoBarcodeIconContainer,
      TextView bundleUnloadingItemNoBarcodeSubtitle,
      TextView bundleUnloadingItemNoBarcodeTitle,
      TextView bundleUnloadingNoBarcodeNumber) {
    this.rootView = rootView;
    this.bundleUnloadingItemNoBarcodeCheckbox = bundleUnloadingItemNoBarcodeCheckbox;
    this.bundleUnloadingItemNoBarcodeIconContainer = bundleUnloadingItemNoBarcodeIconContainer;
    this.bundleUnloadingItemNoBarcodeSubtitle = bundleUnloadingItemNoBarcodeSubtitle;
    this.bundleUnloadingItemNoBarcodeTitle = bundleUnloadingItemNoBarcodeTitle;
    this.bundleUnloadingNoBarcodeNumber = bundleUnloadingNoBarcodeNumber;
  }

  /**
   * Order matters only for reporting: checkbox, icon container, subtitle, title, number. If
   * several IDs are missing, only the first in that order appears in the exception.
   */
  public static BundleUnloadingItemNoBarcodeLayoutBinding bind(View rootView) {
    // Holds the ID of the view being looked up; reported if that view is missing.
    int id;
    missingId: {
      id = R.id.bundle_unloading_item_no_barcode_checkbox;
      // Cast to CheckBox; a different widget type under this ID throws ClassCastException before
      // the null check is reached.
      CheckBox bundleUnloadingItemNoBarcodeCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingItemNoBarcodeCheckbox == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_item_no_barcode_icon_container;
      FrameLayout bundleUnloadingItemNoBarcodeIconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingItemNoBarcodeIconContainer == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_item_no_barcode_subtitle;
      TextView bundleUnloadingItemNoBarcodeSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingItemNoBarcodeSubtitle == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_item_no_barcode_title;
      TextView bundleUnloadingItemNoBarcodeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingItemNoBarcodeTitle == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_no_barcode_number;
      TextView bundleUnloadingNoBarcodeNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingNoBarcodeNumber == null) {
        break missingId;
      }

      return new BundleUnloadingItemNoBarcodeLayoutBinding((ConstraintLayout) rootView,
          bundleUnloadingItemNoBarcodeCheckbox, bundleUnloadingItemNoBarcodeIconContainer,
          bundleUnloadingItemNoBarcodeSubtitle, bundleUnloadingItemNoBarcodeTitle,
          bundleUnloadingNoBarcodeNumber);
    }
    // Converts the failed id into its resource name, so the message reads as a view name instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
