/*
 * Binds the purchase_plan_summary layout, whose root is a LinearLayout, into one immutable object
 * of typed view references. inflate inflates the resource and calls bind, and bind looks up each
 * ID once under the root. It stops at the first required view it cannot find and throws; otherwise
 * it hands every reference to the private constructor. Twenty looked-up views are required, four
 * are optional and may be null, and planSummaryRootLinearLayout is the root itself rather than a
 * looked-up child. PurchaseMobileTabLayoutBinding calls bind on each plan summary include it
 * finds, so a failure here also fails that outer bind.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

public final class PurchasePlanSummaryBinding implements ViewBinding {
  /**
   * The same object as planSummaryRootLinearLayout; both are set from the single view passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of four optional fields, with quickTourButtonTextView, rightArrowImageView and
   * subscribeForTextView. bind never fails for these and leaves them null when absent, so callers
   * must check them before use.
   */
  @Nullable
  public final TextView contactUsTextView;

  @NonNull
  public final TextView currentSubscriptionTextView;

  @NonNull
  public final TextView discountTitleTextView;

  @NonNull
  public final ImageView mobileDesktopIndicatorImageView;

  @NonNull
  public final RelativeLayout mostPopularRelativeLayout;

  @NonNull
  public final TextView mostPopularTextView;

  @NonNull
  public final RelativeLayout planSummaryHeaderRelativeLayout;

  /**
   * Each price text has a matching period text and RelativeLayout container in three variants
   * (current, old, non-discounted). All nine of these views are required.
   */
  @NonNull
  public final TextView planSummaryNonDiscountedPriceTextView;

  @NonNull
  public final TextView planSummaryOldPriceTextView;

  @NonNull
  public final TextView planSummaryPriceTextView;

  /**
   * Not a separate child: bind assigns the root itself here, so this equals what getRoot returns.
   */
  @NonNull
  public final LinearLayout planSummaryRootLinearLayout;

  @NonNull
  public final TextView planSummarySubscriptionNonDiscountedPeriodTextView;

  @NonNull
  public final TextView planSummarySubscriptionOldPeriodTextView;

  @NonNull
  public final TextView planSummarySubscriptionPeriodTextView;

  @NonNull
  public final RelativeLayout purchaseSummaryNonDiscountedPriceRelativeLayout;

  @NonNull
  public final RelativeLayout purchaseSummaryOldPriceRelativeLayout;

  @NonNull
  public final RelativeLayout purchaseSummaryPriceRelativeLayout;

  @NonNull
  public final RelativeLayout purchseSummaryDescriptionRelativeLayout;

  @Nullable
  public final TextView quickTourButtonTextView;

  @Nullable
  public final ImageView rightArrowImageView;

  @Nullable
  public final TextView subscribeForTextView;

  @NonNull
  public final TextView subscriptionPlanDescriptionTextView;

  @NonNull
  public final ImageView subscriptionPlanIconImageView;

  @NonNull
  public final TextView subscriptionPlanNameTextView;

  @NonNull
  public final TextView subscriptionPlanSaveTextView;

  private PurchasePlanSummaryBinding(@NonNull LinearLayout rootView,
      @Nullable TextView contactUsTextView, @NonNull TextView currentSubscriptionTextView,
      @NonNull TextView discountTitleTextView, @NonNull ImageView mobileDesktopIndicatorImageView,
      @NonNull RelativeLayout mostPopularRelativeLayout, @NonNull TextView mostPopularTextView,
      @NonNull RelativeLayout planSummaryHeaderRelativeLayout,
      @NonNull TextView planSummaryNonDiscountedPriceTextView,
      @NonNull TextView planSummaryOldPriceTextView, @NonNull TextView planSummaryPriceTextView,
      @NonNull LinearLayout planSummaryRootLinearLayout,
      @NonNull TextView planSummarySubscriptionNonDiscountedPeriodTextView,
      @NonNull TextView planSummarySubscriptionOldPeriodTextView,
      @NonNull TextView planSummarySubscriptionPeriodTextView,
      @NonNull RelativeLayout purchaseSummaryNonDiscountedPriceRelativeLayout,
      @NonNull RelativeLayout purchaseSummaryOldPriceRelativeLayout,
      @NonNull RelativeLayout purchaseSummaryPriceRelativeLayout,
      @NonNull RelativeLayout purchseSummaryDescriptionRelativeLayout,
      @Nullable TextView quickTourButtonTextView, @Nullable ImageView rightArrowImageView,
      @Nullable TextView subscribeForTextView,
      @NonNull TextView subscriptionPlanDescriptionTextView,
      @NonNull ImageView subscriptionPlanIconImageView,
      @NonNull TextView subscriptionPlanNameTextView,
      @NonNull TextView subscriptionPlanSaveTextView) {
    this.rootView = rootView;
    this.contactUsTextView = contactUsTextView;
    this.currentSubscriptionTextView = currentSubscriptionTextView;
    this.discountTitleTextView = discountTitleTextView;
    this.mobileDesktopIndicatorImageView = mobileDesktopIndicatorImageView;
    this.mostPopularRelativeLayout = mostPopularRelativeLayout;
    this.mostPopularTextView = mostPopularTextView;
    this.planSummaryHeaderRelativeLayout = planSummaryHeaderRelativeLayout;
    this.planSummaryNonDiscountedPriceTextView = planSummaryNonDiscountedPriceTextView;
    this.planSummaryOldPriceTextView = planSummaryOldPriceTextView;
    this.planSummaryPriceTextView = planSummaryPriceTextView;
    this.planSummaryRootLinearLayout = planSummaryRootLinearLayout;
    this.planSummarySubscriptionNonDiscountedPeriodTextView = planSummarySubscriptionNonDiscountedPeriodTextView;
    this.planSummarySubscriptionOldPeriodTextView = planSummarySubscriptionOldPeriodTextView;
    this.planSummarySubscriptionPeriodTextView = planSummarySubscriptionPeriodTextView;
    this.purchaseSummaryNonDiscountedPriceRelativeLayout = purchaseSummaryNonDiscountedPriceRelativeLayout;
    this.purchaseSummaryOldPriceRelativeLayout = purchaseSummaryOldPriceRelativeLayout;
    this.purchaseSummaryPriceRelativeLayout = purchaseSummaryPriceRelativeLayout;
    this.purchseSummaryDescriptionRelativeLayout = purchseSummaryDescriptionRelativeLayout;
    this.quickTourButtonTextView = quickTourButtonTextView;
    this.rightArrowImageView = rightArrowImageView;
    this.subscribeForTextView = subscribeForTextView;
    this.subscriptionPlanDescriptionTextView = subscriptionPlanDescriptionTextView;
    this.subscriptionPlanIconImageView = subscriptionPlanIconImageView;
    this.subscriptionPlanNameTextView = subscriptionPlanNameTextView;
    this.subscriptionPlanSaveTextView = subscriptionPlanSaveTextView;
  }

  /**
   * Returns the LinearLayout root, the same object stored in planSummaryRootLinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is left unattached.
   */
  @NonNull
  public static PurchasePlanSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchasePlanSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the tab layout's inflate, attach is false here and any attaching is done by addView
    // afterwards. The returned root is therefore this summary layout, never the parent.
    View root = inflater.inflate(R.layout.purchase_plan_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks required views in declaration order and reports only the first one missing. For
   * example, with both discount_title_text_view and subscription_plan_name_text_view absent, the
   * exception names discount_title_text_view, because that lookup comes first and the block is
   * left at once.
   */
  @NonNull
  public static PurchasePlanSummaryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the exception below.
    int id;
    // id always holds the most recent lookup's ID, so after any break it is exactly the ID that
    // came back null.
    missingId: {
      TextView contactUsTextView;
      id = R.id.contact_us_text_view;
      // Optional: there is no null check, so a layout without this view still binds and the field
      // stays null.
      contactUsTextView = ViewBindings.findChildViewById(rootView, id);

      TextView currentSubscriptionTextView;
      id = R.id.current_subscription_text_view;
      currentSubscriptionTextView = ViewBindings.findChildViewById(rootView, id);
      // First required check. Each required view below follows the same pattern: look up, test for
      // null, break.
      if (currentSubscriptionTextView == null) {
        break missingId;
      }

      TextView discountTitleTextView;
      id = R.id.discount_title_text_view;
      discountTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountTitleTextView == null) {
        break missingId;
      }

      ImageView mobileDesktopIndicatorImageView;
      id = R.id.mobile_desktop_indicator_image_view;
      mobileDesktopIndicatorImageView = ViewBindings.findChildViewById(rootView, id);
      if (mobileDesktopIndicatorImageView == null) {
        break missingId;
      }

      RelativeLayout mostPopularRelativeLayout;
      id = R.id.most_popular_relative_layout;
      mostPopularRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mostPopularRelativeLayout == null) {
        break missingId;
      }

      TextView mostPopularTextView;
      id = R.id.most_popular_text_view;
      mostPopularTextView = ViewBindings.findChildViewById(rootView, id);
      if (mostPopularTextView == null) {
        break missingId;
      }

      RelativeLayout planSummaryHeaderRelativeLayout;
      id = R.id.plan_summary_header_relative_layout;
      planSummaryHeaderRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (planSummaryHeaderRelativeLayout == null) {
        break missingId;
      }

      TextView planSummaryNonDiscountedPriceTextView;
      id = R.id.plan_summary_non_discounted_price_text_view;
      planSummaryNonDiscountedPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (planSummaryNonDiscountedPriceTextView == null) {
        break missingId;
      }

      TextView planSummaryOldPriceTextView;
      id = R.id.plan_summary_old_price_text_view;
      planSummaryOldPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (planSummaryOldPriceTextView == null) {
        break missingId;
      }

      TextView planSummaryPriceTextView;
      id = R.id.plan_summary_price_text_view;
      planSummaryPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (planSummaryPriceTextView == null) {
        break missingId;
      }

      // There is no lookup and no id update here, because the root itself is used. If rootView is
      // not a LinearLayout, this cast throws ClassCastException at this point, before the
      // remaining lookups run.
      LinearLayout planSummaryRootLinearLayout = (LinearLayout) rootView;

      TextView planSummarySubscriptionNonDiscountedPeriodTextView;
      id = R.id.plan_summary_subscription_non_discounted_period_text_view;
      planSummarySubscriptionNonDiscountedPeriodTextView = ViewBindings.findChildViewById(rootView, id);
      if (planSummarySubscriptionNonDiscountedPeriodTextView == null) {
        break missingId;
      }

      TextView planSummarySubscriptionOldPeriodTextView;
      id = R.id.plan_summary_subscription_old_period_text_view;
      planSummarySubscriptionOldPeriodTextView = ViewBindings.findChildViewById(rootView, id);
      if (planSummarySubscriptionOldPeriodTextView == null) {
        break missingId;
      }

      TextView planSummarySubscriptionPeriodTextView;
      id = R.id.plan_summary_subscription_period_text_view;
      planSummarySubscriptionPeriodTextView = ViewBindings.findChildViewById(rootView, id);
      if (planSummarySubscriptionPeriodTextView == null) {
        break missingId;
      }

      RelativeLayout purchaseSummaryNonDiscountedPriceRelativeLayout;
      id = R.id.purchase_summary_non_discounted_price_relative_layout;
      purchaseSummaryNonDiscountedPriceRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSummaryNonDiscountedPriceRelativeLayout == null) {
        break missingId;
      }

      RelativeLayout purchaseSummaryOldPriceRelativeLayout;
      id = R.id.purchase_summary_old_price_relative_layout;
      purchaseSummaryOldPriceRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSummaryOldPriceRelativeLayout == null) {
        break missingId;
      }

      RelativeLayout purchaseSummaryPriceRelativeLayout;
      id = R.id.purchase_summary_price_relative_layout;
      purchaseSummaryPriceRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSummaryPriceRelativeLayout == null) {
        break missingId;
      }

      RelativeLayout purchseSummaryDescriptionRelativeLayout;
      id = R.id.purchse_summary_description_relative_layout;
      purchseSummaryDescriptionRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchseSummaryDescriptionRelativeLayout == null) {
        break missingId;
      }

      // Three optional views in a row, with no null tests, before the required checks resume at
      // the plan description.
      TextView quickTourButtonTextView;
      id = R.id.quick_tour_button_text_view;
      quickTourButtonTextView = ViewBindings.findChildViewById(rootView, id);

      ImageView rightArrowImageView;
      id = R.id.right_arrow_image_view;
      rightArrowImageView = ViewBindings.findChildViewById(rootView, id);

      TextView subscribeForTextView;
      id = R.id.subscribe_for_text_view;
      subscribeForTextView = ViewBindings.findChildViewById(rootView, id);

      TextView subscriptionPlanDescriptionTextView;
      id = R.id.subscription_plan_description_text_view;
      subscriptionPlanDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      // Required again; a layout whose optional views are present but whose description text is
      // missing still fails here.
      if (subscriptionPlanDescriptionTextView == null) {
        break missingId;
      }

      ImageView subscriptionPlanIconImageView;
      id = R.id.subscription_plan_icon_image_view;
      subscriptionPlanIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlanIconImageView == null) {
        break missingId;
      }

      TextView subscriptionPlanNameTextView;
      id = R.id.subscription_plan_name_text_view;
      subscriptionPlanNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlanNameTextView == null) {
        break missingId;
      }

      TextView subscriptionPlanSaveTextView;
      id = R.id.subscription_plan_save_text_view;
      subscriptionPlanSaveTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlanSaveTextView == null) {
        break missingId;
      }

      // Reached only when all twenty required lookups returned non-null. The root cast here
      // succeeds because the same cast already passed for planSummaryRootLinearLayout.
      return new PurchasePlanSummaryBinding((LinearLayout) rootView, contactUsTextView,
          currentSubscriptionTextView, discountTitleTextView, mobileDesktopIndicatorImageView,
          mostPopularRelativeLayout, mostPopularTextView, planSummaryHeaderRelativeLayout,
          planSummaryNonDiscountedPriceTextView, planSummaryOldPriceTextView,
          planSummaryPriceTextView, planSummaryRootLinearLayout,
          planSummarySubscriptionNonDiscountedPeriodTextView, planSummarySubscriptionOldPeriodTextView,
          planSummarySubscriptionPeriodTextView, purchaseSummaryNonDiscountedPriceRelativeLayout,
          purchaseSummaryOldPriceRelativeLayout, purchaseSummaryPriceRelativeLayout,
          purchseSummaryDescriptionRelativeLayout, quickTourButtonTextView, rightArrowImageView,
          subscribeForTextView, subscriptionPlanDescriptionTextView, subscriptionPlanIconImageView,
          subscriptionPlanNameTextView, subscriptionPlanSaveTextView);
    }
    // id is the required ID that broke out of the block. getResourceName gives its readable
    // package:type/name so the message can be matched to an entry in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries that name, and any outer binding that called bind on this
    // include lets it propagate unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
