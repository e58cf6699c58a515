/*
 * Wraps the not_scanned_item layout in a binding whose seven public fields bind fills once: a
 * checkbox, a RelativeLayout address block, four address text fields and a review image, under a
 * LinearLayout root. Callers inflate through either inflate overload or pass an existing root to
 * bind. The constructor is private, so every instance has all fields non-null, and a missing child
 * ends in an exception instead of a partly filled binding.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class NotScannedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox actionCheckbox;

  @NonNull
  public final RelativeLayout notScannedItemAddressLayout;

  @NonNull
  public final TextView notScannedItemAddressLine1;

  @NonNull
  public final TextView notScannedItemAddressLine2;

  @NonNull
  public final TextView notScannedItemAddressNumber;

  @NonNull
  public final TextView notScannedItemAddressPackageID;

  @NonNull
  public final ImageView reviewNotScannedItem;

  private NotScannedItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox actionCheckbox,
      @NonNull RelativeLayout notScannedItemAddressLayout,
      @NonNull TextView notScannedItemAddressLine1,
      @NonNull TextView notScannedItemAddressLine2,
      @NonNull TextView notScannedItemAddressNumber,
      @NonNull TextView notScannedItemAddressPackageID,
      @NonNull ImageView reviewNotScannedItem) {
    this.rootView = rootView;
    // Each field is final and assigned only here, so the references stay the ones bind found for
    // the lifetime of the binding.
    this.actionCheckbox = actionCheckbox;
    this.notScannedItemAddressLayout = notScannedItemAddressLayout;
    this.notScannedItemAddressLine1 = notScannedItemAddressLine1;
    this.notScannedItemAddressLine2 = notScannedItemAddressLine2;
    this.notScannedItemAddressNumber = notScannedItemAddressNumber;
    this.notScannedItemAddressPackageID = notScannedItemAddressPackageID;
    this.reviewNotScannedItem = reviewNotScannedItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotScannedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not resolved into layout params, and the
    // row is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotScannedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the row itself rather than the parent.
    // The row is added to parent afterwards only on request, which fails if parent is null.
    View root = inflater.inflate(R.layout.not_scanned_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotScannedItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    missingId: {
      id = R.id.actionCheckbox;
      // findChildViewById searches below rootView, not rootView itself. A view present under the
      // ID but of another class fails this cast with ClassCastException instead of reaching the
      // null check.
      CheckBox actionCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (actionCheckbox == null) {
        break missingId;
      }

      id = R.id.notScannedItemAddressLayout;
      RelativeLayout notScannedItemAddressLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemAddressLayout == null) {
        break missingId;
      }

      id = R.id.notScannedItemAddressLine1;
      TextView notScannedItemAddressLine1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemAddressLine1 == null) {
        break missingId;
      }

      id = R.id.notScannedItemAddressLine2;
      TextView notScannedItemAddressLine2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemAddressLine2 == null) {
        break missingId;
      }

      id = R.id.notScannedItemAddressNumber;
      TextView notScannedItemAddressNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemAddressNumber == null) {
        break missingId;
      }

      id = R.id.notScannedItemAddressPackageID;
      TextView notScannedItemAddressPackageID = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notScannedItemAddressPackageID == null) {
        break missingId;
      }

      // The order of these checks decides which ID is reported: if both the package ID text and
      // the review image are absent, the message names notScannedItemAddressPackageID, since the
      // block is left there.
      id = R.id.reviewNotScannedItem;
      ImageView reviewNotScannedItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (reviewNotScannedItem == null) {
        break missingId;
      }

      return new NotScannedItemBinding((LinearLayout) rootView, actionCheckbox,
          notScannedItemAddressLayout, notScannedItemAddressLine1, notScannedItemAddressLine2,
          notScannedItemAddressNumber, notScannedItemAddressPackageID, reviewNotScannedItem);
    }
    // Only reachable through a break, so id always names a lookup that returned null;
    // getResourceName expands it to the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
