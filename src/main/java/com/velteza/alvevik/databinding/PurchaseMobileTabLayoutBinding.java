/*
 * Binds the views of the purchase_mobile_tab_layout resource to typed fields so callers can reach
 * them without repeated ID lookups. Callers either inflate the layout through one of the two
 * inflate overloads, both of which end in bind, or call bind on a view tree they already hold.
 * bind looks up each ID under the root once and wraps each found included sub-layout in its own
 * binding object. It then passes every reference to the private constructor, so the object is
 * fully populated and immutable once created. Only the purchase tour include must be present;
 * every other field may be null, and callers must check before use.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

/**
 * Holds one final reference per ID of interest. Fields typed as a nested binding (plan summary,
 * subscription details, cancel info, restore, tour) expose the included layout's own typed views,
 * so callers reach one level deeper through them, for example
 * mobileFreeSummaryLayout.planSummaryPriceTextView for the free plan's price text.
 */
public final class PurchaseMobileTabLayoutBinding implements ViewBinding {
  /**
   * The inflated layout's top view. bind casts the given view to RelativeLayout only in its final
   * constructor call, so a root of another type passes every lookup and then fails there with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @Nullable
  public final PurchaseCancelSubscriptionInfoLayoutBinding cancelSubscriptionInfoLayout;

  @Nullable
  public final TextView learnAboutBusinessAccountsTextView;

  /**
   * Free-plan pair: this field wraps the details include, and mobileFreeSummaryLayout wraps the
   * summary include. The navigation and unlimited monthly and yearly fields below repeat the same
   * summary-plus-details pattern, with summary fields typed PurchasePlanSummaryBinding and details
   * fields typed PurchaseSubscriptionDetailsBinding.
   */
  @Nullable
  public final PurchaseSubscriptionDetailsBinding mobileFreeDetailsLayout;

  /**
   * When non-null, this value has passed PurchasePlanSummaryBinding.bind, so all twenty of that
   * binding's required views are present inside the include.
   */
  @Nullable
  public final PurchasePlanSummaryBinding mobileFreeSummaryLayout;

  @Nullable
  public final PurchaseSubscriptionDetailsBinding mobileNavigationMonthlyDetailsLayout;

  @Nullable
  public final PurchasePlanSummaryBinding mobileNavigationMonthlyLayout;

  @Nullable
  public final PurchaseSubscriptionDetailsBinding mobileNavigationYearlyDetailsLayout;

  @Nullable
  public final PurchasePlanSummaryBinding mobileNavigationYearlyLayout;

  /**
   * Stored as a bare RecyclerView; nothing in this class sets an adapter or layout manager, so
   * that setup stays with whoever uses the binding.
   */
  @Nullable
  public final RecyclerView mobilePlansSummaryRecycleView;

  @Nullable
  public final ScrollView mobileTabScrollView;

  @Nullable
  public final PurchaseSubscriptionDetailsBinding mobileUnlimitedMonthlyDetailsLayout;

  @Nullable
  public final PurchasePlanSummaryBinding mobileUnlimitedMonthlyLayout;

  @Nullable
  public final PurchaseSubscriptionDetailsBinding mobileUnlimitedYearlyDetailsLayout;

  @Nullable
  public final PurchasePlanSummaryBinding mobileUnlimitedYearlyLayout;

  /**
   * The only required field. bind throws instead of constructing an instance when this include is
   * missing, so it is non-null on every binding that exists.
   */
  @NonNull
  public final PurchaseTourLayoutBinding purchaseTourRelatvieLayout;

  @Nullable
  public final PurchaseRestoreSubsriptionLayoutBinding restoreSubscriptionLayout;

  @Nullable
  public final RecyclerView selectedMobilePlanDetailsRecyclerView;

  @Nullable
  public final LinearLayout subscriptionPlanDetailsExpandableLinearLayout;

  @Nullable
  public final LinearLayout subscriptionPlanDetailsLinearLayout;

  @Nullable
  public final LinearLayout subscriptionPlanSummaryLinearLayout;

  @Nullable
  public final TextView whatIsIncludedButtonTextView;

  @Nullable
  public final ImageView whatIsIncludedImageView;

  @Nullable
  public final LinearLayout whatIsIncludedLinearLayout;

  /**
   * Private, so instances come only from bind, which has already resolved every view. It only
   * stores references and adds no checks of its own, so passing null for the tour binding here
   * would not be caught.
   */
  private PurchaseMobileTabLayoutBinding(@NonNull RelativeLayout rootView,
      @Nullable PurchaseCancelSubscriptionInfoLayoutBinding cancelSubscriptionInfoLayout,
      @Nullable TextView learnAboutBusinessAccountsTextView,
      @Nullable PurchaseSubscriptionDetailsBinding mobileFreeDetailsLayout,
      @Nullable PurchasePlanSummaryBinding mobileFreeSummaryLayout,
      @Nullable PurchaseSubscriptionDetailsBinding mobileNavigationMonthlyDetailsLayout,
      @Nullable PurchasePlanSummaryBinding mobileNavigationMonthlyLayout,
      @Nullable PurchaseSubscriptionDetailsBinding mobileNavigationYearlyDetailsLayout,
      @Nullable PurchasePlanSummaryBinding mobileNavigationYearlyLayout,
      @Nullable RecyclerView mobilePlansSummaryRecycleView, @Nullable ScrollView mobileTabScrollView,
      @Nullable PurchaseSubscriptionDetailsBinding mobileUnlimitedMonthlyDetailsLayout,
      @Nullable PurchasePlanSummaryBinding mobileUnlimitedMonthlyLayout,
      @Nullable PurchaseSubscriptionDetailsBinding mobileUnlimitedYearlyDetailsLayout,
      @Nullable PurchasePlanSummaryBinding mobileUnlimitedYearlyLayout,
      @NonNull PurchaseTourLayoutBinding purchaseTourRelatvieLayout,
      @Nullable PurchaseRestoreSubsriptionLayoutBinding restoreSubscriptionLayout,
      @Nullable RecyclerView selectedMobilePlanDetailsRecyclerView,
      @Nullable LinearLayout subscriptionPlanDetailsExpandableLinearLayout,
      @Nullable LinearLayout subscriptionPlanDetailsLinearLayout,
      @Nullable LinearLayout subscriptionPlanSummaryLinearLayout,
      @Nullable TextView whatIsIncludedButtonTextView, @Nullable ImageView whatIsIncludedImageView,
      @Nullable LinearLayout whatIsIncludedLinearLayout) {
    this.rootView = rootView;
    this.cancelSubscriptionInfoLayout = cancelSubscriptionInfoLayout;
    this.learnAboutBusinessAccountsTextView = learnAboutBusinessAccountsTextView;
    this.mobileFreeDetailsLayout = mobileFreeDetailsLayout;
    this.mobileFreeSummaryLayout = mobileFreeSummaryLayout;
    this.mobileNavigationMonthlyDetailsLayout = mobileNavigationMonthlyDetailsLayout;
    this.mobileNavigationMonthlyLayout = mobileNavigationMonthlyLayout;
    this.mobileNavigationYearlyDetailsLayout = mobileNavigationYearlyDetailsLayout;
    this.mobileNavigationYearlyLayout = mobileNavigationYearlyLayout;
    this.mobilePlansSummaryRecycleView = mobilePlansSummaryRecycleView;
    this.mobileTabScrollView = mobileTabScrollView;
    this.mobileUnlimitedMonthlyDetailsLayout = mobileUnlimitedMonthlyDetailsLayout;
    this.mobileUnlimitedMonthlyLayout = mobileUnlimitedMonthlyLayout;
    this.mobileUnlimitedYearlyDetailsLayout = mobileUnlimitedYearlyDetailsLayout;
    this.mobileUnlimitedYearlyLayout = mobileUnlimitedYearlyLayout;
    this.purchaseTourRelatvieLayout = purchaseTourRelatvieLayout;
    this.restoreSubscriptionLayout = restoreSubscriptionLayout;
    this.selectedMobilePlanDetailsRecyclerView = selectedMobilePlanDetailsRecyclerView;
    this.subscriptionPlanDetailsExpandableLinearLayout = subscriptionPlanDetailsExpandableLinearLayout;
    this.subscriptionPlanDetailsLinearLayout = subscriptionPlanDetailsLinearLayout;
    this.subscriptionPlanSummaryLinearLayout = subscriptionPlanSummaryLinearLayout;
    this.whatIsIncludedButtonTextView = whatIsIncludedButtonTextView;
    this.whatIsIncludedImageView = whatIsIncludedImageView;
    this.whatIsIncludedLinearLayout = whatIsIncludedLinearLayout;
  }

  /**
   * Returns the same RelativeLayout object that was handed to bind, or the one inflate created, so
   * it can be placed in a view hierarchy directly.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent overload: the root is inflated without parent layout params and is not attached
   * anywhere, so the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static PurchaseMobileTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseMobileTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching, so the inflater returns the layout's own root rather than the
    // parent. A non-null parent still supplies layout params for that root, and the actual attach
    // happens on the next lines instead.
    View root = inflater.inflate(R.layout.purchase_mobile_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a layout missing the tour include throws here even
    // though its root may already sit inside parent.
    return bind(root);
  }

  /**
   * Resolves the IDs in field order, then builds the binding. rootView must be this layout's
   * RelativeLayout root, and every lookup searches the views below it.
   */
  @NonNull
  public static PurchaseMobileTabLayoutBinding bind(@NonNull View rootView) {
    // Only the purchase tour layout is required; a missing one breaks out to the exception below.
    int id;
    // id is reassigned before each lookup, so on a break it still names the view that was missing.
    // The only break in this block follows the R.id.purchase_tour_relatvie_layout lookup, so that
    // is the only ID the exception below can report.
    missingId: {
      View cancelSubscriptionInfoLayout;
      id = R.id.cancel_subscription_info_layout;
      // findChildViewById returns null rather than throwing when no view has the ID. That is what
      // lets optional views fall through to null without leaving the block.
      cancelSubscriptionInfoLayout = ViewBindings.findChildViewById(rootView, id);
      PurchaseCancelSubscriptionInfoLayoutBinding binding_cancelSubscriptionInfoLayout;
      if (cancelSubscriptionInfoLayout != null) {
        // An included layout is wrapped only when it is found. The nested bind may enforce its own
        // required views and throw, which would abort this whole bind before any instance is
        // built.
        binding_cancelSubscriptionInfoLayout = PurchaseCancelSubscriptionInfoLayoutBinding.bind(cancelSubscriptionInfoLayout);
      }
      else {
        binding_cancelSubscriptionInfoLayout = null;
      }

      TextView learnAboutBusinessAccountsTextView;
      id = R.id.learn_about_business_accounts_text_view;
      learnAboutBusinessAccountsTextView = ViewBindings.findChildViewById(rootView, id);

      View mobileFreeDetailsLayout;
      id = R.id.mobile_free_details_layout;
      mobileFreeDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      PurchaseSubscriptionDetailsBinding binding_mobileFreeDetailsLayout;
      if (mobileFreeDetailsLayout != null) {
        binding_mobileFreeDetailsLayout = PurchaseSubscriptionDetailsBinding.bind(mobileFreeDetailsLayout);
      }
      else {
        binding_mobileFreeDetailsLayout = null;
      }

      View mobileFreeSummaryLayout;
      id = R.id.mobile_free_summary_layout;
      mobileFreeSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      PurchasePlanSummaryBinding binding_mobileFreeSummaryLayout;
      if (mobileFreeSummaryLayout != null) {
        // PurchasePlanSummaryBinding.bind throws NullPointerException naming the inner ID if any
        // of its required views is absent. A summary include that is present but incomplete
        // therefore fails this bind, even though the field itself is @Nullable.
        binding_mobileFreeSummaryLayout = PurchasePlanSummaryBinding.bind(mobileFreeSummaryLayout);
      }
      else {
        binding_mobileFreeSummaryLayout = null;
      }

      View mobileNavigationMonthlyDetailsLayout;
      id = R.id.mobile_navigation_monthly_details_layout;
      mobileNavigationMonthlyDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      PurchaseSubscriptionDetailsBinding binding_mobileNavigationMonthlyDetailsLayout;
      if (mobileNavigationMonthlyDetailsLayout != null) {
        binding_mobileNavigationMonthlyDetailsLayout = PurchaseSubscriptionDetailsBinding.bind(mobileNavigationMonthlyDetailsLayout);
      }
      else {
        binding_mobileNavigationMonthlyDetailsLayout = null;
      }

      View mobileNavigationMonthlyLayout;
      id = R.id.mobile_navigation_monthly_layout;
      mobileNavigationMonthlyLayout = ViewBindings.findChildViewById(rootView, id);
      PurchasePlanSummaryBinding binding_mobileNavigationMonthlyLayout;
      if (mobileNavigationMonthlyLayout != null) {
        binding_mobileNavigationMonthlyLayout = PurchasePlanSummaryBinding.bind(mobileNavigationMonthlyLayout);
      }
      else {
        binding_mobileNavigationMonthlyLayout = null;
      }

      View mobileNavigationYearlyDetailsLayout;
      id = R.id.mobile_navigation_yearly_details_layout;
      mobileNavigationYearlyDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      PurchaseSubscriptionDetailsBinding binding_mobileNavigationYearlyDetailsLayout;
      if (mobileNavigationYearlyDetailsLayout != null) {
        binding_mobileNavigationYearlyDetailsLayout = PurchaseSubscriptionDetailsBinding.bind(mobileNavigationYearlyDetailsLayout);
      }
      else {
        binding_mobileNavigationYearlyDetailsLayout = null;
      }

      View mobileNavigationYearlyLayout;
      id = R.id.mobile_navigation_yearly_layout;
      mobileNavigationYearlyLayout = ViewBindings.findChildViewById(rootView, id);
      PurchasePlanSummaryBinding binding_mobileNavigationYearlyLayout;
      if (mobileNavigationYearlyLayout != null) {
        binding_mobileNavigationYearlyLayout = PurchasePlanSummaryBinding.bind(mobileNavigationYearlyLayout);
      }
      else {
        binding_mobileNavigationYearlyLayout = null;
      }

      RecyclerView mobilePlansSummaryRecycleView;
      id = R.id.mobile_plans_summary_recycle_view;
      // The plain widget lookups that follow have no wrapping step: the found view, or null, goes
      // straight into the constructor.
      mobilePlansSummaryRecycleView = ViewBindings.findChildViewById(rootView, id);

      ScrollView mobileTabScrollView;
      id = R.id.mobile_tab_scroll_view;
      mobileTabScrollView = ViewBindings.findChildViewById(rootView, id);

      View mobileUnlimitedMonthlyDetailsLayout;
      id = R.id.mobile_unlimited_monthly_details_layout;
      mobileUnlimitedMonthlyDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      PurchaseSubscriptionDetailsBinding binding_mobileUnlimitedMonthlyDetailsLayout;
      if (mobileUnlimitedMonthlyDetailsLayout != null) {
        binding_mobileUnlimitedMonthlyDetailsLayout = PurchaseSubscriptionDetailsBinding.bind(mobileUnlimitedMonthlyDetailsLayout);
      }
      else {
        binding_mobileUnlimitedMonthlyDetailsLayout = null;
      }

      View mobileUnlimitedMonthlyLayout;
      id = R.id.mobile_unlimited_monthly_layout;
      mobileUnlimitedMonthlyLayout = ViewBindings.findChildViewById(rootView, id);
      PurchasePlanSummaryBinding binding_mobileUnlimitedMonthlyLayout;
      if (mobileUnlimitedMonthlyLayout != null) {
        binding_mobileUnlimitedMonthlyLayout = PurchasePlanSummaryBinding.bind(mobileUnlimitedMonthlyLayout);
      }
      else {
        binding_mobileUnlimitedMonthlyLayout = null;
      }

      View mobileUnlimitedYearlyDetailsLayout;
      id = R.id.mobile_unlimited_yearly_details_layout;
      mobileUnlimitedYearlyDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      PurchaseSubscriptionDetailsBinding binding_mobileUnlimitedYearlyDetailsLayout;
      if (mobileUnlimitedYearlyDetailsLayout != null) {
        binding_mobileUnlimitedYearlyDetailsLayout = PurchaseSubscriptionDetailsBinding.bind(mobileUnlimitedYearlyDetailsLayout);
      }
      else {
        binding_mobileUnlimitedYearlyDetailsLayout = null;
      }

      View mobileUnlimitedYearlyLayout;
      id = R.id.mobile_unlimited_yearly_layout;
      mobileUnlimitedYearlyLayout = ViewBindings.findChildViewById(rootView, id);
      PurchasePlanSummaryBinding binding_mobileUnlimitedYearlyLayout;
      if (mobileUnlimitedYearlyLayout != null) {
        binding_mobileUnlimitedYearlyLayout = PurchasePlanSummaryBinding.bind(mobileUnlimitedYearlyLayout);
      }
      else {
        binding_mobileUnlimitedYearlyLayout = null;
      }

      View purchaseTourRelatvieLayout;
      id = R.id.purchase_tour_relatvie_layout;
      // Unlike the optional lookups, a null here jumps past the constructor call to the throw.
      // None of the lookups after this one run in that case.
      purchaseTourRelatvieLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTourRelatvieLayout == null) {
        break missingId;
      }
      // Reached only with a non-null view, so the tour binding is built without a null branch.
      PurchaseTourLayoutBinding binding_purchaseTourRelatvieLayout = PurchaseTourLayoutBinding.bind(purchaseTourRelatvieLayout);

      View restoreSubscriptionLayout;
      id = R.id.restore_subscription_layout;
      restoreSubscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      PurchaseRestoreSubsriptionLayoutBinding binding_restoreSubscriptionLayout;
      if (restoreSubscriptionLayout != null) {
        binding_restoreSubscriptionLayout = PurchaseRestoreSubsriptionLayoutBinding.bind(restoreSubscriptionLayout);
      }
      else {
        binding_restoreSubscriptionLayout = null;
      }

      RecyclerView selectedMobilePlanDetailsRecyclerView;
      id = R.id.selected_mobile_plan_details_recycler_view;
      selectedMobilePlanDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);

      LinearLayout subscriptionPlanDetailsExpandableLinearLayout;
      id = R.id.subscription_plan_details_expandable_linear_layout;
      subscriptionPlanDetailsExpandableLinearLayout = ViewBindings.findChildViewById(rootView, id);

      LinearLayout subscriptionPlanDetailsLinearLayout;
      id = R.id.subscription_plan_details_linear_layout;
      subscriptionPlanDetailsLinearLayout = ViewBindings.findChildViewById(rootView, id);

      LinearLayout subscriptionPlanSummaryLinearLayout;
      id = R.id.subscription_plan_summary_linear_layout;
      subscriptionPlanSummaryLinearLayout = ViewBindings.findChildViewById(rootView, id);

      TextView whatIsIncludedButtonTextView;
      id = R.id.what_is_included_button_text_view;
      whatIsIncludedButtonTextView = ViewBindings.findChildViewById(rootView, id);

      ImageView whatIsIncludedImageView;
      id = R.id.what_is_included_image_view;
      whatIsIncludedImageView = ViewBindings.findChildViewById(rootView, id);

      LinearLayout whatIsIncludedLinearLayout;
      id = R.id.what_is_included_linear_layout;
      whatIsIncludedLinearLayout = ViewBindings.findChildViewById(rootView, id);

      // Reached only when the tour include was found. The RelativeLayout cast is the last check,
      // and every nested binding built above is passed in as-is.
      return new PurchaseMobileTabLayoutBinding((RelativeLayout) rootView,
          binding_cancelSubscriptionInfoLayout, learnAboutBusinessAccountsTextView,
          binding_mobileFreeDetailsLayout, binding_mobileFreeSummaryLayout,
          binding_mobileNavigationMonthlyDetailsLayout, binding_mobileNavigationMonthlyLayout,
          binding_mobileNavigationYearlyDetailsLayout, binding_mobileNavigationYearlyLayout,
          mobilePlansSummaryRecycleView, mobileTabScrollView,
          binding_mobileUnlimitedMonthlyDetailsLayout, binding_mobileUnlimitedMonthlyLayout,
          binding_mobileUnlimitedYearlyDetailsLayout, binding_mobileUnlimitedYearlyLayout,
          binding_purchaseTourRelatvieLayout, binding_restoreSubscriptionLayout,
          selectedMobilePlanDetailsRecyclerView, subscriptionPlanDetailsExpandableLinearLayout,
          subscriptionPlanDetailsLinearLayout, subscriptionPlanSummaryLinearLayout,
          whatIsIncludedButtonTextView, whatIsIncludedImageView, whatIsIncludedLinearLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form, such as a name ending
    // in id/purchase_tour_relatvie_layout. This makes the message point at the XML entry rather
    // than at a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException from bind, so code that inflates this layout fails at
    // inflation time rather than later when it touches the tour field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
