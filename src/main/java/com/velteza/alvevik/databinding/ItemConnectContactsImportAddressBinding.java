/*
 * Binds the item_connect_contacts_import_address layout, a ConstraintLayout root with two required
 * TextViews. Both inflate overloads inflate the layout and end in bind. bind looks up the two
 * children by id and throws a NullPointerException naming the first absent one. Otherwise it casts
 * the root and builds an instance whose fields stay fixed for its lifetime.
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

import com.velteza.alvevik.R;

public final class ItemConnectContactsImportAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView connectContactsTextView;

  @NonNull
  public final TextView importAddressTextView;

  private ItemConnectContactsImportAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView connectContactsTextView, @NonNull TextView importAddressTextView) {
    this.rootView = rootView;
    this.connectContactsTextView = connectContactsTextView;
    this.importAddressTextView = importAddressTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConnectContactsImportAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root is neither attached nor given
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConnectContactsImportAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout's root. parent, when given, only supplies layout
    // params unless attachToParent adds the root below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_connect_contacts_import_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConnectContactsImportAddressBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.connect_contacts_text_view;
      TextView connectContactsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (connectContactsTextView == null) {
        break missingId;
      }

      id = R.id.import_address_text_view;
      TextView importAddressTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (importAddressTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a ConstraintLayout, even when
      // both ids were found.
      return new ItemConnectContactsImportAddressBinding((ConstraintLayout) rootView,
          connectContactsTextView, importAddressTextView);
    }
    // Example: Missing required view with ID:
    // com.velteza.alvevik:id/import_address_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
