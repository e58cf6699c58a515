/*
 * Inflates or accepts the bundle unloading summary item tree and resolves its five required
 * children: three TextViews, one ImageView and one LinearLayout under a ConstraintLayout root.
 * Both inflate overloads end in bind, which either returns a binding with every field filled or
 * throws, so a caller never holds a binding with a null view.
 */
package com.velteza.alvevik.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velteza.alvevik.R;

public final class BundleUnloadingSummaryItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bundleUnloadingSummaryAddress;

  @NonNull
  public final TextView bundleUnloadingSummaryAlias;

  @NonNull
  public final ImageView bundleUnloadingSummaryStatusIcon;

  @NonNull
  public final TextView bundleUnloadingSummaryStatusText;

  @NonNull
  public final LinearLayout bundleUnloadingSummaryStatusView;

  /**
   * Private, so instances come only from bind, which has already found every view; the constructor
   * itself checks nothing.
   */
  private BundleUnloadingSummaryItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bundleUnloadingSummaryAddress,
      @NonNull TextView bundleUnloadingSummaryAlias, @NonNull ImageView bundleUnloadingSummaryStatusIcon,
      @NonNull TextView bundleUnloadingSummaryStatusText,
      @NonNull LinearLayout bundleUnloadingSummaryStatusView) {
    this.rootView = rootView;
    this.bundleUnloadingSummaryAddress = bundleUnloadingSummaryAddress;
    this.bundleUnloadingSummaryAlias = bundleUnloadingSummaryAlias;
    this.bundleUnloadingSummaryStatusIcon = bundleUnloadingSummaryStatusIcon;
    this.bundleUnloadingSummaryStatusText = bundleUnloadingSummaryStatusText;
    this.bundleUnloadingSummaryStatusView = bundleUnloadingSummaryStatusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no parent-made layout params and stays detached until the
   * caller adds getRoot() somewhere.
   */
  @NonNull
  public static BundleUnloadingSummaryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BundleUnloadingSummaryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return the parent rather than the new root, so
    // attaching is left to addView below and bind always receives the item itself. When
    // attachToParent is true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.bundle_unloading_summary_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BundleUnloadingSummaryItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before the lookup and breaks out of this block on the first
    // null, so later IDs are never checked. If the address is found but the alias is not, id holds
    // R.id.bundle_unloading_summary_alias when the message is built.
    missingId: {
      id = R.id.bundle_unloading_summary_address;
      TextView bundleUnloadingSummaryAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingSummaryAddress == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_summary_alias;
      TextView bundleUnloadingSummaryAlias = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingSummaryAlias == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_summary_status_icon;
      ImageView bundleUnloadingSummaryStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingSummaryStatusIcon == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_summary_status_text;
      TextView bundleUnloadingSummaryStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingSummaryStatusText == null) {
        break missingId;
      }

      id = R.id.bundle_unloading_summary_status_view;
      LinearLayout bundleUnloadingSummaryStatusView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bundleUnloadingSummaryStatusView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. This cast throws ClassCastException if the
      // root is not a ConstraintLayout, and each cast above does the same for a child of another
      // class.
      return new BundleUnloadingSummaryItemLayoutBinding((ConstraintLayout) rootView,
          bundleUnloadingSummaryAddress, bundleUnloadingSummaryAlias,
          bundleUnloadingSummaryStatusIcon, bundleUnloadingSummaryStatusText,
          bundleUnloadingSummaryStatusView);
    }
    // Converts the numeric ID of the first missing view into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
