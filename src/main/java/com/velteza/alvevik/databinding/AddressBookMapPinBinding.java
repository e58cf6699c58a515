/*
 * Wraps the address_book_map_pin layout, a LinearLayout root with two TextViews found by
 * R.id.pinAddress and R.id.pinAlias. Both inflate overloads end in bind, which finds the two
 * children, casts the root and only then calls the private constructor. If either child is absent,
 * bind throws a NullPointerException naming that id.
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

public final class AddressBookMapPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView. bind gets it by casting the root, because
   * findChildViewById searches only the root's descendants and would never return the root itself.
   */
  @NonNull
  public final LinearLayout balloonMainLayout;

  @NonNull
  public final TextView pinAddress;

  @NonNull
  public final TextView pinAlias;

  @NonNull
  public static AddressBookMapPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressBookMapPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater still uses parent to build layout params. The view is
    // attached by the next lines instead, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.address_book_map_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private AddressBookMapPinBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout balloonMainLayout, @NonNull TextView pinAddress,
      @NonNull TextView pinAlias) {
    this.rootView = rootView;
    this.balloonMainLayout = balloonMainLayout;
    this.pinAddress = pinAddress;
    this.pinAlias = pinAlias;
  }

  @NonNull
  public static AddressBookMapPinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout balloonMainLayout = (LinearLayout) rootView;

      id = R.id.pinAddress;
      TextView pinAddress = ViewBindings.findChildViewById(rootView, id);
      if (pinAddress == null) {
        break missingId;
      }

      id = R.id.pinAlias;
      TextView pinAlias = ViewBindings.findChildViewById(rootView, id);
      if (pinAlias == null) {
        break missingId;
      }

      return new AddressBookMapPinBinding((LinearLayout) rootView, balloonMainLayout, pinAddress,
          pinAlias);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
