/*
 * Binds the address_book_map_contact_search layout, whose RelativeLayout root holds back and next
 * AppCompatImageViews, a SearchView with a ListView, two RelativeLayout bars, a header TextView, a
 * FrameLayout map container and a Button. inflate builds the tree and passes its root to bind.
 * bind resolves the nine children in declaration order and constructs the binding only when all of
 * them exist. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.velteza.alvevik.R;

public final class AddressBookMapContactSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout, matching the cast bind applies to the root it is
   * given.
   */
  private final RelativeLayout rootView;

  public final AppCompatImageView addressBookMapBack;

  public final AppCompatImageView addressBookMapNext;

  public final ListView addressBookMapSearchListView;

  public final SearchView addressBookMapSearchView;

  public final RelativeLayout addressBookMapTopBar;

  public final RelativeLayout bottomBarRelativeLayout;

  public final TextView headerTextView;

  public final FrameLayout mapContainer;

  public final Button showAllPinsButton;

  /**
   * Private, so the only instances are those built by bind from fully resolved views.
   */
  private AddressBookMapContactSearchBinding(RelativeLayout rootView,
      AppCompatImageView addressBookMapBack, AppCompatImageView addressBookMapNext,
      ListView addressBookMapSearchListView, SearchView addressBookMapSearchView,
      RelativeLayout addressBookMapTopBar, RelativeLayout bottomBarRelativeLayout,
      TextView headerTextView, FrameLayout mapContainer, Button showAllPinsButton) {
    this.rootView = rootView;
    this.addressBookMapBack = addressBookMapBack;
    this.addressBookMapNext = addressBookMapNext;
    this.addressBookMapSearchListView = addressBookMapSearchListView;
    this.addressBookMapSearchView = addressBookMapSearchView;
    this.addressBookMapTopBar = addressBookMapTopBar;
    this.bottomBarRelativeLayout = bottomBarRelativeLayout;
    this.headerTextView = headerTextView;
    this.mapContainer = mapContainer;
    this.showAllPinsButton = showAllPinsButton;
  }

  /**
   * Inflates with no parent; the root then has no container layout params until it is added
   * somewhere.
   */
  public static AddressBookMapContactSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false so that bind sees the layout's own root; attaching afterwards via
   * addView requires a non-null parent.
   */
  public static AddressBookMapContactSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.address_book_map_contact_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The same ids as in the address_book_map layout are looked up here, but only under this
   * rootView, so each binding gets its own layout's views.
   */
  public static AddressBookMapContactSearchBinding bind(View rootView) {
    // id holds the view being looked up so the error can name the missing one.
    int id;
    // Any failed lookup breaks out to the throw below; the return inside the block is reached only
    // when all nine views are found.
    missingId: {
      id = R.id.addressBookMapBack;
      AppCompatImageView addressBookMapBack =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (addressBookMapBack == null) {
        break missingId;
      }

      id = R.id.addressBookMapNext;
      AppCompatImageView addressBookMapNext =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (addressBookMapNext == null) {
        break missingId;
      }

      id = R.id.addressBookMapSearchListView;
      ListView addressBookMapSearchListView =
          (ListView) ViewBindings.findChildViewById(rootView, id);
      if (addressBookMapSearchListView == null) {
        break missingId;
      }

      id = R.id.addressBookMapSearchView;
      SearchView addressBookMapSearchView =
          (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (addressBookMapSearchView == null) {
        break missingId;
      }

      id = R.id.addressBookMapTopBar;
      RelativeLayout addressBookMapTopBar =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressBookMapTopBar == null) {
        break missingId;
      }

      id = R.id.bottomBarRelativeLayout;
      RelativeLayout bottomBarRelativeLayout =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBarRelativeLayout == null) {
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

      // The cast requires a Button or a subclass of it; any other view class under this id throws
      // ClassCastException.
      id = R.id.showAllPinsButton;
      Button showAllPinsButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (showAllPinsButton == null) {
        break missingId;
      }

      // Two AppCompatImageView and two RelativeLayout arguments sit next to each other, so their
      // order must match the constructor or back and next would be swapped silently.
      return new AddressBookMapContactSearchBinding((RelativeLayout) rootView, addressBookMapBack,
          addressBookMapNext, addressBookMapSearchListView, addressBookMapSearchView,
          addressBookMapTopBar, bottomBarRelativeLayout, headerTextView, mapContainer,
          showAllPinsButton);
    }
    // If both addressBookMapNext and showAllPinsButton are absent, only addressBookMapNext is
    // reported, because the scan stops at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
