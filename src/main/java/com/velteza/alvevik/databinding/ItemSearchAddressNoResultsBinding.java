/*
 * Wraps the no-results row of an address search, whose layout is a single TextView acting as both
 * root and message view. bind does no child lookup: it checks the view for null and casts it.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class ItemSearchAddressNoResultsBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView noResultTextView;

  private ItemSearchAddressNoResultsBinding(TextView rootView, TextView noResultTextView) {
    this.rootView = rootView;
    this.noResultTextView = noResultTextView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemSearchAddressNoResultsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSearchAddressNoResultsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_address_no_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSearchAddressNoResultsBinding bind(View rootView) {
    // This explicit check is the only validation, because there is no missing-ID path to report a
    // problem.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // noResultTextView and rootView refer to the same view, so text set through either field
    // changes that one view. A view that is not a TextView fails here with ClassCastException.
    TextView noResultTextView = (TextView) rootView;

    return new ItemSearchAddressNoResultsBinding((TextView) rootView, noResultTextView);
  }
}
