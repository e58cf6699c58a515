/*
 * Binds the address_book_map layout: a LinearLayout root with a RelativeLayout top bar, an
 * AppCompatImageView back control, a header TextView and a FrameLayout called mapContainer.
 * inflate passes the new root to bind, which checks the four children in order. It returns the
 * binding or throws a NullPointerException naming the first missing id.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.velteza.alvevik.R;

public final class AddressBookMapBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as LinearLayout; bind casts the root it receives to this type.
   */
  private final LinearLayout rootView;

  public final AppCompatImageView addressBookMapBack;

  public final RelativeLayout addressBookMapTopBar;

  public final TextView headerTextView;

  public final FrameLayout mapContainer;

  private AddressBookMapBinding(LinearLayout rootView, AppCompatImageView addressBookMapBack,
      RelativeLayout addressBookMapTopBar, TextView headerTextView, FrameLayout mapContainer) {
    this.rootView = rootView;
    this.addressBookMapBack = addressBookMapBack;
    this.addressBookMapTopBar = addressBookMapTopBar;
    this.headerTextView = headerTextView;
    this.mapContainer = mapContainer;
  }

  public static AddressBookMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself, so bind always receives this layout's root; with
   * attachToParent true, parent must be non-null for addView.
   */
  public static AddressBookMapBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.address_book_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Other layouts also use the headerTextView and addressBookMapBack ids; lookups search only
   * under rootView, so they resolve to this layout's views.
   */
  public static AddressBookMapBinding bind(View rootView) {
    // id holds the view being looked up so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.addressBookMapBack;
      AppCompatImageView addressBookMapBack =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (addressBookMapBack == null) {
        break missingId;
      }

      id = R.id.addressBookMapTopBar;
      RelativeLayout addressBookMapTopBar =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressBookMapTopBar == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      return new AddressBookMapBinding((LinearLayout) rootView, addressBookMapBack,
          addressBookMapTopBar, headerTextView, mapContainer);
    }
    // id still holds the last id tried, which is the one that was missing, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
