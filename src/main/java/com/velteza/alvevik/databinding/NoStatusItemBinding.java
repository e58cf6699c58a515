/*
 * Binds a list entry laid out in a RelativeLayout: an inner address layout, two address line text
 * views, an address number text view and an ImageView. Both inflate overloads end in bind, which
 * looks up the five children by ID in a fixed order. It calls the private constructor only after
 * all five are found. The first absent view stops the lookups and its resource name goes into the
 * thrown NullPointerException, so any binding that exists has all six fields set.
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

public final class NoStatusItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout noStatusItemAddressLayout;

  @NonNull
  public final TextView noStatusItemAddressLine1;

  @NonNull
  public final TextView noStatusItemAddressLine2;

  @NonNull
  public final TextView noStatusItemAddressNumber;

  @NonNull
  public final ImageView reviewNoStatusItem;

  private NoStatusItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout noStatusItemAddressLayout,
      @NonNull TextView noStatusItemAddressLine1, @NonNull TextView noStatusItemAddressLine2,
      @NonNull TextView noStatusItemAddressNumber, @NonNull ImageView reviewNoStatusItem) {
    this.rootView = rootView;
    this.noStatusItemAddressLayout = noStatusItemAddressLayout;
    this.noStatusItemAddressLine1 = noStatusItemAddressLine1;
    this.noStatusItemAddressLine2 = noStatusItemAddressLine2;
    this.noStatusItemAddressNumber = noStatusItemAddressNumber;
    this.reviewNoStatusItem = reviewNoStatusItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the entry's own root as the return value, while a
    // given parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.no_status_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoStatusItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The address layout is checked first. If it and later views are all missing, the error
      // names only this ID.
      id = R.id.no_status_item_address_layout;
      RelativeLayout noStatusItemAddressLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (noStatusItemAddressLayout == null) {
        break missingId;
      }

      id = R.id.no_status_item_address_line1;
      TextView noStatusItemAddressLine1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noStatusItemAddressLine1 == null) {
        break missingId;
      }

      id = R.id.no_status_item_address_line2;
      TextView noStatusItemAddressLine2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noStatusItemAddressLine2 == null) {
        break missingId;
      }

      id = R.id.no_status_item_address_number;
      TextView noStatusItemAddressNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noStatusItemAddressNumber == null) {
        break missingId;
      }

      // This is the last lookup; a missing image here still throws even when every address view
      // was found.
      id = R.id.reviewNoStatusItem;
      ImageView reviewNoStatusItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (reviewNoStatusItem == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new NoStatusItemBinding((RelativeLayout) rootView, noStatusItemAddressLayout,
          noStatusItemAddressLine1, noStatusItemAddressLine2, noStatusItemAddressNumber,
          reviewNoStatusItem);
    }
    // Converts the int ID of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
