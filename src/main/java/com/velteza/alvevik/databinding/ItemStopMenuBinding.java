/*
 * Binds a stop menu entry: a LinearLayout root holding a divider view and a title text. inflate
 * builds the entry from its layout and calls bind. bind looks up the divider first, then the
 * title, and throws naming the first ID that is absent.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.velteza.alvevik.R;

public final class ItemStopMenuBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final View menuItemDivider;

  public final AppCompatTextView titleTextView;

  private ItemStopMenuBinding(LinearLayout rootView, View menuItemDivider,
      AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.menuItemDivider = menuItemDivider;
    this.titleTextView = titleTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemStopMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemStopMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stop_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStopMenuBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.menuItemDivider;
      // The divider is kept as a plain View, so any view type under this ID is accepted without a
      // cast.
      View menuItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuItemDivider == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      // Unlike the divider, this lookup is cast, so the view with this ID must be an
      // AppCompatTextView or the cast throws.
      AppCompatTextView titleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemStopMenuBinding((LinearLayout) rootView, menuItemDivider, titleTextView);
    }
    // getResourceName turns the integer ID back into its resource name for the message, and it
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
