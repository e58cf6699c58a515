/*
 * Binds the tour screen: a RelativeLayout root with a ViewPager, a step indicator LinearLayout, a
 * footer RelativeLayout, and two text views used as skip and subscribe buttons. bind finds all
 * five by ID, footer first, and throws naming the first absent one; none is optional. Both inflate
 * overloads use the same layout and finish in bind, so a returned binding has every field set.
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
import androidx.viewpager.widget.ViewPager;

import com.velteza.alvevik.R;

public final class PurchaseTourLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout tourFooterRelativeLayout;

  @NonNull
  public final TextView tourSkipButtonTextView;

  /**
   * Only the container is bound. Views inside it get no fields in this binding.
   */
  @NonNull
  public final LinearLayout tourStepIndicator;

  @NonNull
  public final TextView tourSubscribeButtonTextView;

  /**
   * Typed as the androidx ViewPager, so the layout must use that class for this ID or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ViewPager tourViewPager;

  private PurchaseTourLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout tourFooterRelativeLayout,
      @NonNull TextView tourSkipButtonTextView, @NonNull LinearLayout tourStepIndicator,
      @NonNull TextView tourSubscribeButtonTextView, @NonNull ViewPager tourViewPager) {
    this.rootView = rootView;
    this.tourFooterRelativeLayout = tourFooterRelativeLayout;
    this.tourSkipButtonTextView = tourSkipButtonTextView;
    this.tourStepIndicator = tourStepIndicator;
    this.tourSubscribeButtonTextView = tourSubscribeButtonTextView;
    this.tourViewPager = tourViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseTourLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the screen with no parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseTourLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only. The addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.purchase_tour_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseTourLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order is footer, skip, indicator, subscribe, pager. The exception reports whichever
      // absent view comes first in that order.
      RelativeLayout tourFooterRelativeLayout = ViewBindings.findChildViewById(rootView, R.id.tour_footer_relative_layout);
      if (tourFooterRelativeLayout == null) {
        id = R.id.tour_footer_relative_layout;
        break missingId;
      }

      TextView tourSkipButtonTextView = ViewBindings.findChildViewById(rootView, R.id.tour_skip_button_text_view);
      if (tourSkipButtonTextView == null) {
        id = R.id.tour_skip_button_text_view;
        break missingId;
      }

      LinearLayout tourStepIndicator = ViewBindings.findChildViewById(rootView, R.id.tour_step_indicator);
      if (tourStepIndicator == null) {
        id = R.id.tour_step_indicator;
        break missingId;
      }

      TextView tourSubscribeButtonTextView = ViewBindings.findChildViewById(rootView, R.id.tour_subscribe_button_text_view);
      if (tourSubscribeButtonTextView == null) {
        id = R.id.tour_subscribe_button_text_view;
        break missingId;
      }

      // The pager is looked up last, so a layout missing only the pager passes four checks before
      // failing here.
      ViewPager tourViewPager = ViewBindings.findChildViewById(rootView, R.id.tour_view_pager);
      if (tourViewPager == null) {
        id = R.id.tour_view_pager;
        break missingId;
      }

      // Reached only with all five children found. The root cast then needs a RelativeLayout.
      return new PurchaseTourLayoutBinding((RelativeLayout) rootView, tourFooterRelativeLayout,
          tourSkipButtonTextView, tourStepIndicator, tourSubscribeButtonTextView, tourViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying the resource name, not a layout-specific
    // exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
