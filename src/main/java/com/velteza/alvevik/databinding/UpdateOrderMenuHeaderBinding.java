/*
 * Binds the update_order_menu_header layout: a RelativeLayout root with one required TextView.
 * inflate builds the tree and passes its root to bind. bind finds the TextView and returns a
 * binding holding the root and that view, or throws an exception naming the missing id.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;

public final class UpdateOrderMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView updateOrderMenuHeaderTextView;

  private UpdateOrderMenuHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView updateOrderMenuHeaderTextView) {
    this.rootView = rootView;
    this.updateOrderMenuHeaderTextView = updateOrderMenuHeaderTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateOrderMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes do not produce layout parameters at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateOrderMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets a non-null parent supply layout parameters only. Attaching happens
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.update_order_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateOrderMenuHeaderBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break always reports updateOrderMenuHeaderTextView. A view of
    // another class with that id throws ClassCastException instead.
    missingId: {
      id = R.id.updateOrderMenuHeaderTextView;
      TextView updateOrderMenuHeaderTextView =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (updateOrderMenuHeaderTextView == null) {
        break missingId;
      }

      // The root cast runs after the child is found, so a root that is not a RelativeLayout fails
      // here with ClassCastException.
      return new UpdateOrderMenuHeaderBinding((RelativeLayout) rootView,
          updateOrderMenuHeaderTextView);
    }
    // getResourceName turns the id into its readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
