/*
 * Binds bundle_unloading_summary_header_layout, a LinearLayout with a header TextView and a
 * divider View, to typed fields. inflate builds the tree and calls bind, which requires both IDs
 * and throws naming the first missing one.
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

public final class BundleUnloadingSummaryHeaderLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView bundleUnloadingSummaryHeader;

  /**
   * A plain View with no cast in bind, so any widget type with this ID satisfies the lookup.
   */
  public final View bundleUnloadingSummaryTopDivider;

  public static BundleUnloadingSummaryHeaderLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BundleUnloadingSummaryHeaderLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned view is the LinearLayout root that bind casts.
    // Attaching, if requested, happens through addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.bundle_unloading_summary_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private BundleUnloadingSummaryHeaderLayoutBinding(LinearLayout rootView,
      TextView bundleUnloadingSummaryHeader,
      View bundleUnloadingSummaryTopDivider) {
    this.rootView = rootView;
    this.bundleUnloadingSummaryHeader = bundleUnloadingSummaryHeader;
    this.bundleUnloadingSummaryTopDivider = bundleUnloadingSummaryTopDivider;
  }

  public static BundleUnloadingSummaryHeaderLayoutBinding bind(View rootView) {
    // Holds the ID of the view being looked up; reported if that view is missing.
    int id;
    // The block exits early on the first absent view. The return runs only when both views are
    // found, so the error lines below are reached only on failure.
    missingId: {
      id = R.id.bundle_unloading_summary_header;
      TextView bundleUnloadingSummaryHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingSummaryHeader == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_summary_top_divider;
      View bundleUnloadingSummaryTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingSummaryTopDivider == null) {
        break missingId;
      }

      return new BundleUnloadingSummaryHeaderLayoutBinding((LinearLayout) rootView,
          bundleUnloadingSummaryHeader, bundleUnloadingSummaryTopDivider);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
