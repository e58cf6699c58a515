/*
 * Binds force_loading_list_row_item, a FrameLayout root holding one required TextView. inflate
 * creates the row unattached and adds it to the parent only on request. Because there is a single
 * child, bind uses one direct null check instead of a labeled block, and throws a
 * NullPointerException with the resource name when the text view is absent.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class ForceLoadingListRowItemBinding implements ViewBinding {

  private final FrameLayout rootView;

  public final TextView forceLoadingItemText;

  public static ForceLoadingListRowItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ForceLoadingListRowItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the result is the FrameLayout root that bind casts.
    View view = inflater.inflate(R.layout.force_loading_list_row_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  private ForceLoadingListRowItemBinding(FrameLayout rootView, TextView forceLoadingItemText) {
    this.rootView = rootView;
    this.forceLoadingItemText = forceLoadingItemText;
  }

  public static ForceLoadingListRowItemBinding bind(View view) {
    // The ID is used directly at each step because there is no chain of lookups to track.
    TextView forceLoadingItemText = (TextView) ViewBindings.findChildViewById(view, R.id.force_loading_item_text);
    if (forceLoadingItemText == null) {
      String resourceName = view.getResources().getResourceName(R.id.force_loading_item_text);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // The root is cast to FrameLayout, so a row layout with another top element throws
    // ClassCastException.
    return new ForceLoadingListRowItemBinding((FrameLayout) view, forceLoadingItemText);
  }
}
