/*
 * Binds a two-tab header with a LinearLayout root. Each of the business and mobile tabs has a
 * RelativeLayout container, a label TextView and a plain View indicator. All six children are
 * required: bind finds them by ID, business views first, and throws at the first absent one.
 * getRoot() and purchaseTabLinearLayout hold the same root object, so code may use either.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

public final class PurchaseTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View. bind makes no cast to a subclass for it, so the layout may use any
   * view type under this ID.
   */
  @NonNull
  public final View businessActiveTabIndicatorView;

  @NonNull
  public final RelativeLayout businessTabRelativeLayout;

  @NonNull
  public final TextView businessTabTextView;

  @NonNull
  public final View mobileActiveTabIndicatorView;

  @NonNull
  public final RelativeLayout mobileTabRelativeLayout;

  @NonNull
  public final TextView mobileTabTextView;

  /**
   * Same object as rootView, since bind assigns both from the one root.
   */
  @NonNull
  public final LinearLayout purchaseTabLinearLayout;

  private PurchaseTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View businessActiveTabIndicatorView,
      @NonNull RelativeLayout businessTabRelativeLayout, @NonNull TextView businessTabTextView,
      @NonNull View mobileActiveTabIndicatorView,
      @NonNull RelativeLayout mobileTabRelativeLayout, @NonNull TextView mobileTabTextView,
      @NonNull LinearLayout purchaseTabLinearLayout) {
    this.rootView = rootView;
    this.businessActiveTabIndicatorView = businessActiveTabIndicatorView;
    this.businessTabRelativeLayout = businessTabRelativeLayout;
    this.businessTabTextView = businessTabTextView;
    this.mobileActiveTabIndicatorView = mobileActiveTabIndicatorView;
    this.mobileTabRelativeLayout = mobileTabRelativeLayout;
    this.mobileTabTextView = mobileTabTextView;
    this.purchaseTabLinearLayout = purchaseTabLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the header with no parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that adding to the parent happens only through addView below.
    // That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.purchase_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseTabLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The business tab's three views are checked before the mobile tab's, so a layout missing
      // both indicators reports business_active_tab_indicator_view.
      View businessActiveTabIndicatorView = ViewBindings.findChildViewById(rootView, R.id.business_active_tab_indicator_view);
      if (businessActiveTabIndicatorView == null) {
        id = R.id.business_active_tab_indicator_view;
        break missingId;
      }

      RelativeLayout businessTabRelativeLayout = ViewBindings.findChildViewById(rootView, R.id.business_tab_relative_layout);
      if (businessTabRelativeLayout == null) {
        id = R.id.business_tab_relative_layout;
        break missingId;
      }

      TextView businessTabTextView = ViewBindings.findChildViewById(rootView, R.id.business_tab_text_view);
      if (businessTabTextView == null) {
        id = R.id.business_tab_text_view;
        break missingId;
      }

      // The mobile checks mirror the business ones. A layout missing only the mobile label passes
      // five lookups and then reports mobile_tab_text_view.
      View mobileActiveTabIndicatorView = ViewBindings.findChildViewById(rootView, R.id.mobile_active_tab_indicator_view);
      if (mobileActiveTabIndicatorView == null) {
        id = R.id.mobile_active_tab_indicator_view;
        break missingId;
      }

      RelativeLayout mobileTabRelativeLayout = ViewBindings.findChildViewById(rootView, R.id.mobile_tab_relative_layout);
      if (mobileTabRelativeLayout == null) {
        id = R.id.mobile_tab_relative_layout;
        break missingId;
      }

      TextView mobileTabTextView = ViewBindings.findChildViewById(rootView, R.id.mobile_tab_text_view);
      if (mobileTabTextView == null) {
        id = R.id.mobile_tab_text_view;
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even after all
      // six children were found.
      LinearLayout purchaseTabLinearLayout = (LinearLayout) rootView;

      return new PurchaseTabLayoutBinding((LinearLayout) rootView,
          businessActiveTabIndicatorView, businessTabRelativeLayout, businessTabTextView,
          mobileActiveTabIndicatorView, mobileTabRelativeLayout, mobileTabTextView,
          purchaseTabLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so callers that handle a layout lacking these
    // IDs must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
