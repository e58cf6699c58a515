/*
 * Binds the address_book_fragment layout, whose RelativeLayout root contains a ListView with an
 * empty-list TextView, a SearchView, a SwipeRefreshLayout, a ProgressBar, a loaded-count TextView,
 * two LinearLayouts and two LeftTextButtonWithIcon buttons. inflate creates the tree and hands the
 * root to bind. bind finds the ten children by id in a fixed order. It returns a complete binding,
 * or throws a NullPointerException naming the first id it could not find.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.button.LeftTextButtonWithIcon;

public final class AddressBookFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout; bind casts the given root to this type.
   */
  private final RelativeLayout rootView;

  public final LinearLayout addressBookButtonBarLinearLayout;

  public final TextView addressBookEmptyList;

  public final LinearLayout addressBookFooterLinearLayout;

  public final ListView addressBookList;

  public final LeftTextButtonWithIcon addressBookMap;

  public final LeftTextButtonWithIcon addressBookNew;

  public final SearchView addressBookSearchView;

  public final TextView numberOfLoadedAddressesTextView;

  public final ProgressBar paginationProgressBar;

  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Only bind calls this, and only after each of the ten views has been found, so every public
   * field is non-null.
   */
  private AddressBookFragmentBinding(RelativeLayout rootView,
      LinearLayout addressBookButtonBarLinearLayout, TextView addressBookEmptyList,
      LinearLayout addressBookFooterLinearLayout, ListView addressBookList,
      LeftTextButtonWithIcon addressBookMap, LeftTextButtonWithIcon addressBookNew,
      SearchView addressBookSearchView, TextView numberOfLoadedAddressesTextView,
      ProgressBar paginationProgressBar, SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.addressBookButtonBarLinearLayout = addressBookButtonBarLinearLayout;
    this.addressBookEmptyList = addressBookEmptyList;
    this.addressBookFooterLinearLayout = addressBookFooterLinearLayout;
    this.addressBookList = addressBookList;
    this.addressBookMap = addressBookMap;
    this.addressBookNew = addressBookNew;
    this.addressBookSearchView = addressBookSearchView;
    this.numberOfLoadedAddressesTextView = numberOfLoadedAddressesTextView;
    this.paginationProgressBar = paginationProgressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Inflates without a parent, so no container layout params are applied to the root.
   */
  public static AddressBookFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here so that bind gets the inflated root; attaching, if
   * requested, happens through addView and needs a non-null parent.
   */
  public static AddressBookFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.address_book_fragment, parent, false);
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
   * Each lookup casts to the field's type; a view of a different class under the same id throws
   * ClassCastException, not the missing-view NullPointerException.
   */
  public static AddressBookFragmentBinding bind(View rootView) {
    // id holds the view being looked up so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.addressBookButtonBarLinearLayout;
      LinearLayout addressBookButtonBarLinearLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressBookButtonBarLinearLayout == null) {
        break missingId;
      }

      id = R.id.addressBookEmptyList;
      TextView addressBookEmptyList = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressBookEmptyList == null) {
        break missingId;
      }

      id = R.id.addressBookFooterLinearLayout;
      LinearLayout addressBookFooterLinearLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressBookFooterLinearLayout == null) {
        break missingId;
      }

      id = R.id.addressBookList;
      ListView addressBookList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (addressBookList == null) {
        break missingId;
      }

      // Both buttons must be LeftTextButtonWithIcon instances in the layout for these casts to
      // succeed.
      id = R.id.addressBookMap;
      LeftTextButtonWithIcon addressBookMap =
          (LeftTextButtonWithIcon) ViewBindings.findChildViewById(rootView, id);
      if (addressBookMap == null) {
        break missingId;
      }

      id = R.id.addressBookNew;
      LeftTextButtonWithIcon addressBookNew =
          (LeftTextButtonWithIcon) ViewBindings.findChildViewById(rootView, id);
      if (addressBookNew == null) {
        break missingId;
      }

      id = R.id.addressBookSearchView;
      SearchView addressBookSearchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (addressBookSearchView == null) {
        break missingId;
      }

      id = R.id.numberOfLoadedAddressesTextView;
      TextView numberOfLoadedAddressesTextView =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (numberOfLoadedAddressesTextView == null) {
        break missingId;
      }

      id = R.id.paginationProgressBar;
      ProgressBar paginationProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (paginationProgressBar == null) {
        break missingId;
      }

      // This id is written differently from the field it fills, so a missing view here is reported
      // under swipe_refresh_layout, not swipeRefreshLayout.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout =
          (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Argument order must follow the constructor; the two LeftTextButtonWithIcon and the two
      // LinearLayout arguments could be swapped without a compile error.
      return new AddressBookFragmentBinding((RelativeLayout) rootView,
          addressBookButtonBarLinearLayout, addressBookEmptyList, addressBookFooterLinearLayout,
          addressBookList, addressBookMap, addressBookNew, addressBookSearchView,
          numberOfLoadedAddressesTextView, paginationProgressBar, swipeRefreshLayout);
    }
    // Only the first missing id in lookup order is named; for example, with addressBookList and
    // paginationProgressBar both absent, the message names addressBookList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
