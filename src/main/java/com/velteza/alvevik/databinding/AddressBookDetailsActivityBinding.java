/*
 * Binds the address_book_details_activity layout: a LinearLayout root holding one FrameLayout,
 * addressBookFragmentContainer. inflate builds the tree and passes its root to bind, which returns
 * the binding or throws a NullPointerException naming the container's id when that view is absent.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velteza.alvevik.R;

public final class AddressBookDetailsActivityBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout addressBookFragmentContainer;

  private AddressBookDetailsActivityBinding(LinearLayout rootView,
      FrameLayout addressBookFragmentContainer) {
    this.rootView = rootView;
    this.addressBookFragmentContainer = addressBookFragmentContainer;
  }

  public static AddressBookDetailsActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is forced to false so that the inflated root, not parent, reaches bind; parent
   * must be non-null when attachToParent is true.
   */
  public static AddressBookDetailsActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.address_book_details_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AddressBookDetailsActivityBinding bind(View rootView) {
    // id is declared outside the block so that the throw below can resolve the name of the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.addressBookFragmentContainer;
      FrameLayout addressBookFragmentContainer =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressBookFragmentContainer == null) {
        break missingId;
      }

      return new AddressBookDetailsActivityBinding((LinearLayout) rootView,
          addressBookFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
