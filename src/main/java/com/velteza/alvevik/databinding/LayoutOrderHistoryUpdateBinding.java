/*
 * Binds one update entry of the order history: a LinearLayout holding a description text, a time
 * text and a divider view. ItemOrderHistoryBinding binds its included update view through bind,
 * and inflate can also build an entry on its own. bind looks up the three children in a fixed
 * order and stops at the first one missing.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class LayoutOrderHistoryUpdateBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView textViewDescription;

  public final TextView textViewTime;

  /**
   * Typed as View, so bind accepts any view type under this ID and does no cast.
   */
  public final View viewDivider;

  private LayoutOrderHistoryUpdateBinding(LinearLayout rootView, TextView textViewDescription,
      TextView textViewTime, View viewDivider) {
    this.rootView = rootView;
    this.textViewDescription = textViewDescription;
    this.textViewTime = textViewTime;
    this.viewDivider = viewDivider;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutOrderHistoryUpdateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent calls parent.addView directly, so it requires a non-null parent.
   */
  public static LayoutOrderHistoryUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_order_history_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutOrderHistoryUpdateBinding bind(View rootView) {
    int id;
    // Lookups run description, then time, then divider, and id is overwritten before each. If the
    // description is present but the time is absent, the exception names textViewTime, even when
    // the divider is also missing.
    missingId: {
      id = R.id.textViewDescription;
      TextView textViewDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new LayoutOrderHistoryUpdateBinding((LinearLayout) rootView, textViewDescription,
          textViewTime, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
