/*
 * Wraps the address_book_map_search layout, a RelativeLayout root with a SearchView, a ListView,
 * two AppCompatImageViews, two TextViews, two FrameLayouts, a LinearLayout and a nested
 * RelativeLayout. Callers either inflate, which inflates the layout and passes its root to bind,
 * or call bind on a root they already have. bind looks up each child by id in the order written.
 * The first child not found ends the labeled block and becomes a NullPointerException whose
 * message carries that id's resource name.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.velteza.alvevik.R;

public final class AddressBookMapSearchBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which narrows the View return type declared by ViewBinding to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout addressBookDetailsInternetRefresh;

  @NonNull
  public final LinearLayout addressBookDetailsNoInetContainer;

  @NonNull
  public final TextView addressBookDetailsNoResult;

  @NonNull
  public final ListView addressBookMapAddressSelectorListView;

  @NonNull
  public final AppCompatImageView addressBookMapBack;

  @NonNull
  public final AppCompatImageView addressBookMapNext;

  @NonNull
  public final SearchView addressBookMapSearchView;

  @NonNull
  public final RelativeLayout addressBookMapTopBar;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * With a null parent the inflater has no ViewGroup to build layout params from, so layout_
   * attributes on the root element are ignored.
   */
  @NonNull
  public static AddressBookMapSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressBookMapSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent.
    // That root is what bind receives, whether or not the next lines attach it.
    View root = inflater.inflate(R.layout.address_book_map_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private AddressBookMapSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout addressBookDetailsInternetRefresh,
      @NonNull LinearLayout addressBookDetailsNoInetContainer,
      @NonNull TextView addressBookDetailsNoResult,
      @NonNull ListView addressBookMapAddressSelectorListView,
      @NonNull AppCompatImageView addressBookMapBack, @NonNull AppCompatImageView addressBookMapNext,
      @NonNull SearchView addressBookMapSearchView, @NonNull RelativeLayout addressBookMapTopBar,
      @NonNull TextView headerTextView, @NonNull FrameLayout mapContainer) {
    this.rootView = rootView;
    this.addressBookDetailsInternetRefresh = addressBookDetailsInternetRefresh;
    this.addressBookDetailsNoInetContainer = addressBookDetailsNoInetContainer;
    this.addressBookDetailsNoResult = addressBookDetailsNoResult;
    this.addressBookMapAddressSelectorListView = addressBookMapAddressSelectorListView;
    this.addressBookMapBack = addressBookMapBack;
    this.addressBookMapNext = addressBookMapNext;
    this.addressBookMapSearchView = addressBookMapSearchView;
    this.addressBookMapTopBar = addressBookMapTopBar;
    this.headerTextView = headerTextView;
    this.mapContainer = mapContainer;
  }

  @NonNull
  public static AddressBookMapSearchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works like a jump. Each failed lookup breaks out to the throw below, while
    // success returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.address_book_details_internet_refresh;
      // The generic result is cast to FrameLayout at this assignment. A view with this id but
      // another class throws ClassCastException here instead of yielding null.
      FrameLayout addressBookDetailsInternetRefresh = ViewBindings.findChildViewById(rootView, id);
      if (addressBookDetailsInternetRefresh == null) {
        break missingId;
      }

      id = R.id.address_book_details_no_inet_container;
      LinearLayout addressBookDetailsNoInetContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressBookDetailsNoInetContainer == null) {
        break missingId;
      }

      id = R.id.address_book_details_no_result;
      TextView addressBookDetailsNoResult = ViewBindings.findChildViewById(rootView, id);
      if (addressBookDetailsNoResult == null) {
        break missingId;
      }

      id = R.id.address_book_map_address_selector_ListView;
      ListView addressBookMapAddressSelectorListView = ViewBindings.findChildViewById(rootView, id);
      if (addressBookMapAddressSelectorListView == null) {
        break missingId;
      }

      id = R.id.address_book_map_back;
      AppCompatImageView addressBookMapBack = ViewBindings.findChildViewById(rootView, id);
      if (addressBookMapBack == null) {
        break missingId;
      }

      id = R.id.address_book_map_next;
      AppCompatImageView addressBookMapNext = ViewBindings.findChildViewById(rootView, id);
      if (addressBookMapNext == null) {
        break missingId;
      }

      id = R.id.address_book_map_search_view;
      SearchView addressBookMapSearchView = ViewBindings.findChildViewById(rootView, id);
      if (addressBookMapSearchView == null) {
        break missingId;
      }

      id = R.id.address_book_map_top_bar;
      RelativeLayout addressBookMapTopBar = ViewBindings.findChildViewById(rootView, id);
      if (addressBookMapTopBar == null) {
        break missingId;
      }

      id = R.id.header_textView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // This cast assumes the inflated root is a RelativeLayout. Any other root type throws
      // ClassCastException even after every child was found.
      return new AddressBookMapSearchBinding((RelativeLayout) rootView,
          addressBookDetailsInternetRefresh, addressBookDetailsNoInetContainer,
          addressBookDetailsNoResult, addressBookMapAddressSelectorListView, addressBookMapBack,
          addressBookMapNext, addressBookMapSearchView, addressBookMapTopBar, headerTextView,
          mapContainer);
    }
    // id still holds the value set just before the failed lookup. For example, if every view up to
    // the search view exists but the search view does not, the message carries the
    // package:type/entry name of R.id.address_book_map_search_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
