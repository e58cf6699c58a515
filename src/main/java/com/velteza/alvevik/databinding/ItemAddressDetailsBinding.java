/*
 * Binds the item_address_details layout, a ConstraintLayout root with nine required children, four
 * of them AddressDetailField views from this app's views package. Either inflate overload funnels
 * into bind. bind checks the children in a fixed order and stops at the first absent one. Only
 * when all nine are present does it cast the root and call the private constructor, so every
 * public field of a returned instance is non-null.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.velteza.alvevik.R;
import com.velteza.alvevik.views.AddressDetailField;

public final class ItemAddressDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addedButton;

  @NonNull
  public final TextView addressLine;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final AddressDetailField aliasField;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AddressDetailField phoneField;

  @NonNull
  public final AddressDetailField timeAtStopField;

  @NonNull
  public final AddressDetailField timeWindowField;

  private ItemAddressDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addedButton, @NonNull TextView addressLine,
      @NonNull TextView addressTitle, @NonNull AddressDetailField aliasField,
      @NonNull TextView deleteButton, @NonNull View dividerView,
      @NonNull AddressDetailField phoneField, @NonNull AddressDetailField timeAtStopField,
      @NonNull AddressDetailField timeWindowField) {
    this.rootView = rootView;
    this.addedButton = addedButton;
    this.addressLine = addressLine;
    this.addressTitle = addressTitle;
    this.aliasField = aliasField;
    this.deleteButton = deleteButton;
    this.dividerView = dividerView;
    this.phoneField = phoneField;
    this.timeAtStopField = timeAtStopField;
    this.timeWindowField = timeWindowField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the row is built with no parent layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the inflated root itself; with true it would return
    // parent, and bind would then search the wrong tree. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_address_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // Order matters only for the error message: with added_button and phone_field both absent,
      // the message names added_button because it is checked first.
      id = R.id.added_button;
      MaterialButton addedButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (addedButton == null) {
        break missingId;
      }

      id = R.id.address_line;
      TextView addressLine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressLine == null) {
        break missingId;
      }

      id = R.id.address_title;
      TextView addressTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.alias_field;
      // The cast assumes the view under alias_field is an AddressDetailField; a view of another
      // class under that id throws ClassCastException here instead of the missing-view error.
      AddressDetailField aliasField = (AddressDetailField) ViewBindings.findChildViewById(rootView, id);
      if (aliasField == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // No cast is applied, so dividerView may be any View subclass.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.phone_field;
      AddressDetailField phoneField = (AddressDetailField) ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.time_at_stop_field;
      AddressDetailField timeAtStopField = (AddressDetailField) ViewBindings.findChildViewById(rootView, id);
      if (timeAtStopField == null) {
        break missingId;
      }

      id = R.id.time_window_field;
      AddressDetailField timeWindowField = (AddressDetailField) ViewBindings.findChildViewById(rootView, id);
      if (timeWindowField == null) {
        break missingId;
      }

      // Reached only if all nine lookups returned non-null; the root cast requires a
      // ConstraintLayout.
      return new ItemAddressDetailsBinding((ConstraintLayout) rootView, addedButton, addressLine,
          addressTitle, aliasField, deleteButton, dividerView, phoneField, timeAtStopField,
          timeWindowField);
    }
    // Example message: Missing required view with ID: com.velteza.alvevik:id/phone_field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
