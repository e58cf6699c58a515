/*
 * Binds the update_order_menu_item layout: a RelativeLayout root holding one required TextView.
 * inflate creates the tree and passes its root to bind. bind looks up the TextView, then returns a
 * binding or throws an exception naming the missing view.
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

public final class UpdateOrderMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView updateOrderMenuItemTextView;

  private UpdateOrderMenuItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView updateOrderMenuItemTextView) {
    this.rootView = rootView;
    this.updateOrderMenuItemTextView = updateOrderMenuItemTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateOrderMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes do not produce layout parameters at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateOrderMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets a non-null parent supply layout parameters without adding the view.
    // The manual addView below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.update_order_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateOrderMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any break always leaves id as R.id.updateOrderMenuItemTextView, and
    // the exception names that view.
    missingId: {
      id = R.id.updateOrderMenuItemTextView;
      TextView updateOrderMenuItemTextView =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (updateOrderMenuItemTextView == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a RelativeLayout throws ClassCastException
      // even when the TextView is present.
      return new UpdateOrderMenuItemBinding((RelativeLayout) rootView, updateOrderMenuItemTextView);
    }
    // getResourceName resolves the integer id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
