/*
 * Gives typed access to the three views of bundle_unloading_header_layout: a header text, a
 * checkbox and a select container. The inflate overloads build the tree and call bind, which looks
 * up each ID under the root. bind throws if any ID is absent, so every public field of a built
 * instance is non-null.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;

public final class BundleUnloadingHeaderLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView bundleUnloadingHeader;

  public final CheckBox bundleUnloadingHeaderCheckbox;

  public final LinearLayout bundleUnloadingHeaderSelectContainer;

  public static BundleUnloadingHeaderLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BundleUnloadingHeaderLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the call returns the layout root. The parent only
    // supplies layout params, and the addView below does the attaching, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bundle_unloading_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  private BundleUnloadingHeaderLayoutBinding(FrameLayout rootView,
      TextView bundleUnloadingHeader, CheckBox bundleUnloadingHeaderCheckbox,
      LinearLayout bundleUnloadingHeaderSelectContainer) {
    this.rootView = rootView;
    this.bundleUnloadingHeader = bundleUnloadingHeader;
    this.bundleUnloadingHeaderCheckbox = bundleUnloadingHeaderCheckbox;
    this.bundleUnloadingHeaderSelectContainer = bundleUnloadingHeaderSelectContainer;
  }

  /**
   * Requires rootView to be a FrameLayout, since the final cast is unchecked. IDs are resolved in
   * the order header, checkbox, select container, and the first missing one stops the search.
   */
  public static BundleUnloadingHeaderLayoutBinding bind(View rootView) {
    // Holds the ID of the view being looked up; reported if that view is missing.
    int id;
    missingId: {
      id = R.id.bundle_unloading_header;
      TextView bundleUnloadingHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingHeader == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_header_checkbox;
      CheckBox bundleUnloadingHeaderCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingHeaderCheckbox == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_header_select_container;
      LinearLayout bundleUnloadingHeaderSelectContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingHeaderSelectContainer == null) {
        break missingId;
      }

      return new BundleUnloadingHeaderLayoutBinding((FrameLayout) rootView, bundleUnloadingHeader,
          bundleUnloadingHeaderCheckbox, bundleUnloadingHeaderSelectContainer);
    }
    // Resolves the id left by the failed lookup to its resource name for the message. The
    // resulting NullPointerException propagates to whoever called bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
