/*
 * Binds the plan_comparison layout: a FrameLayout root holding 31 child views, mostly in three
 * parallel sets named free, monthly and yearly, each with a check image, a column and header
 * layout, a price text and two separator views. The inflate overloads inflate the layout, attach
 * it to a parent only on request, and call bind. bind resolves every id in a fixed order and
 * builds the binding only if all are found. Callers read the final public fields to fill in and
 * toggle the comparison table; the binding itself holds no other state.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velteza.alvevik.R;
import com.velteza.alvevik.views.CrossedTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlanComparisonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView, so a Button in the layout under this id also passes, since Button extends
   * TextView; code using this field sees only TextView methods.
   */
  @NonNull
  public final TextView btnSubscribeNow;

  @NonNull
  public final ImageView closeImageView;

  /**
   * One current-plan label per plan set. All three are TextViews, so the type system will not
   * catch a mix-up between them.
   */
  @NonNull
  public final TextView currentPlanFreeTextView;

  @NonNull
  public final TextView currentPlanMonthlyTextView;

  @NonNull
  public final TextView currentPlanYearlyTextView;

  /**
   * A FrameLayout separate from the root, even though it shares the root's class.
   */
  @NonNull
  public final FrameLayout flFooter;

  @NonNull
  public final ImageView freeCheckImageView;

  @NonNull
  public final LinearLayout freeColumnLinearLayout;

  @NonNull
  public final LinearLayout freeHeaderItem;

  @NonNull
  public final TextView freePriceTextView;

  @NonNull
  public final TextView freeRoutesPerMonth;

  /**
   * Each separator is typed as a plain View, so any view class placed under these ids passes the
   * lookup in bind.
   */
  @NonNull
  public final View freeSeparatorBottom;

  @NonNull
  public final View freeSeparatorTop;

  @NonNull
  public final TextView freeStopsPerMonth;

  @NonNull
  public final ImageView monthlyCheckImageView;

  @NonNull
  public final LinearLayout monthlyColumnLinearLayout;

  @NonNull
  public final TextView monthlyDiscountPercentageTextView;

  @NonNull
  public final LinearLayout monthlyHeaderItem;

  @NonNull
  public final TextView monthlyPriceTextView;

  @NonNull
  public final View monthlySeparatorBottom;

  @NonNull
  public final View monthlySeparatorTop;

  /**
   * A single TextView with no free, monthly or yearly counterpart, unlike freeRoutesPerMonth.
   */
  @NonNull
  public final TextView routesPerMonthTextView;

  /**
   * CrossedTextView is the app's own view class; the view under each of these two ids must be that
   * class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final CrossedTextView trialOriginalMonthlyPrice;

  @NonNull
  public final CrossedTextView trialOriginalYearlyPrice;

  @NonNull
  public final ImageView yearlyCheckImageView;

  @NonNull
  public final LinearLayout yearlyColumnLinearLayout;

  @NonNull
  public final TextView yearlyDiscountPercentageTextView;

  @NonNull
  public final LinearLayout yearlyHeaderItem;

  @NonNull
  public final TextView yearlyPriceTextView;

  @NonNull
  public final View yearlySeparatorBottom;

  @NonNull
  public final View yearlySeparatorTop;

  /**
   * Arguments are positional and follow the same order as the fields. Many neighbours share a type
   * (the six separators are all View; the price TextViews are all TextView), so reordering the
   * call in bind compiles silently but attaches views to the wrong fields.
   */
  private PlanComparisonBinding(@NonNull FrameLayout rootView, @NonNull TextView btnSubscribeNow,
      @NonNull ImageView closeImageView, @NonNull TextView currentPlanFreeTextView,
      @NonNull TextView currentPlanMonthlyTextView, @NonNull TextView currentPlanYearlyTextView,
      @NonNull FrameLayout flFooter, @NonNull ImageView freeCheckImageView,
      @NonNull LinearLayout freeColumnLinearLayout, @NonNull LinearLayout freeHeaderItem,
      @NonNull TextView freePriceTextView, @NonNull TextView freeRoutesPerMonth,
      @NonNull View freeSeparatorBottom, @NonNull View freeSeparatorTop,
      @NonNull TextView freeStopsPerMonth, @NonNull ImageView monthlyCheckImageView,
      @NonNull LinearLayout monthlyColumnLinearLayout,
      @NonNull TextView monthlyDiscountPercentageTextView,
      @NonNull LinearLayout monthlyHeaderItem, @NonNull TextView monthlyPriceTextView,
      @NonNull View monthlySeparatorBottom, @NonNull View monthlySeparatorTop,
      @NonNull TextView routesPerMonthTextView, @NonNull CrossedTextView trialOriginalMonthlyPrice,
      @NonNull CrossedTextView trialOriginalYearlyPrice, @NonNull ImageView yearlyCheckImageView,
      @NonNull LinearLayout yearlyColumnLinearLayout,
      @NonNull TextView yearlyDiscountPercentageTextView, @NonNull LinearLayout yearlyHeaderItem,
      @NonNull TextView yearlyPriceTextView, @NonNull View yearlySeparatorBottom,
      @NonNull View yearlySeparatorTop) {
    // Every field is assigned exactly once here and never reassigned, because all of them are
    // final.
    this.rootView = rootView;
    this.btnSubscribeNow = btnSubscribeNow;
    this.closeImageView = closeImageView;
    this.currentPlanFreeTextView = currentPlanFreeTextView;
    this.currentPlanMonthlyTextView = currentPlanMonthlyTextView;
    this.currentPlanYearlyTextView = currentPlanYearlyTextView;
    this.flFooter = flFooter;
    this.freeCheckImageView = freeCheckImageView;
    this.freeColumnLinearLayout = freeColumnLinearLayout;
    this.freeHeaderItem = freeHeaderItem;
    this.freePriceTextView = freePriceTextView;
    this.freeRoutesPerMonth = freeRoutesPerMonth;
    this.freeSeparatorBottom = freeSeparatorBottom;
    this.freeSeparatorTop = freeSeparatorTop;
    this.freeStopsPerMonth = freeStopsPerMonth;
    this.monthlyCheckImageView = monthlyCheckImageView;
    this.monthlyColumnLinearLayout = monthlyColumnLinearLayout;
    this.monthlyDiscountPercentageTextView = monthlyDiscountPercentageTextView;
    this.monthlyHeaderItem = monthlyHeaderItem;
    this.monthlyPriceTextView = monthlyPriceTextView;
    this.monthlySeparatorBottom = monthlySeparatorBottom;
    this.monthlySeparatorTop = monthlySeparatorTop;
    this.routesPerMonthTextView = routesPerMonthTextView;
    this.trialOriginalMonthlyPrice = trialOriginalMonthlyPrice;
    this.trialOriginalYearlyPrice = trialOriginalYearlyPrice;
    this.yearlyCheckImageView = yearlyCheckImageView;
    this.yearlyColumnLinearLayout = yearlyColumnLinearLayout;
    this.yearlyDiscountPercentageTextView = yearlyDiscountPercentageTextView;
    this.yearlyHeaderItem = yearlyHeaderItem;
    this.yearlyPriceTextView = yearlyPriceTextView;
    this.yearlySeparatorBottom = yearlySeparatorBottom;
    this.yearlySeparatorTop = yearlySeparatorTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root typed as FrameLayout, which narrows the View type that the ViewBinding
    // interface declares.
    return rootView;
  }

  @NonNull
  public static PlanComparisonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanComparisonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params for that container; false defers attaching to
    // the step below.
    View root = inflater.inflate(R.layout.plan_comparison, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanComparisonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error message.
    int id;
    // Lookups run in the order of the field declarations, and the first missing id stops the
    // search. Example: if free_price_text_view and yearly_price_text_view are both absent, only
    // free_price_text_view is reported, and the yearly lookup never runs.
    missingId: {
      id = R.id.btnSubscribeNow;
      // Each typed local variable casts the generic lookup result at assignment, so a view of the
      // wrong class under an id throws ClassCastException on that line instead of taking the
      // missing-view path.
      TextView btnSubscribeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribeNow == null) {
        break missingId;
      }

      id = R.id.close_image_view;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.current_plan_free_text_view;
      TextView currentPlanFreeTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentPlanFreeTextView == null) {
        break missingId;
      }

      id = R.id.current_plan_monthly_text_view;
      TextView currentPlanMonthlyTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentPlanMonthlyTextView == null) {
        break missingId;
      }

      id = R.id.current_plan_yearly_text_view;
      TextView currentPlanYearlyTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentPlanYearlyTextView == null) {
        break missingId;
      }

      id = R.id.flFooter;
      FrameLayout flFooter = ViewBindings.findChildViewById(rootView, id);
      if (flFooter == null) {
        break missingId;
      }

      id = R.id.free_check_image_view;
      ImageView freeCheckImageView = ViewBindings.findChildViewById(rootView, id);
      if (freeCheckImageView == null) {
        break missingId;
      }

      id = R.id.free_column_linear_layout;
      LinearLayout freeColumnLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeColumnLinearLayout == null) {
        break missingId;
      }

      id = R.id.free_header_item;
      LinearLayout freeHeaderItem = ViewBindings.findChildViewById(rootView, id);
      if (freeHeaderItem == null) {
        break missingId;
      }

      id = R.id.free_price_text_view;
      TextView freePriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (freePriceTextView == null) {
        break missingId;
      }

      id = R.id.free_routes_per_month;
      TextView freeRoutesPerMonth = ViewBindings.findChildViewById(rootView, id);
      if (freeRoutesPerMonth == null) {
        break missingId;
      }

      id = R.id.free_separator_bottom;
      View freeSeparatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (freeSeparatorBottom == null) {
        break missingId;
      }

      id = R.id.free_separator_top;
      View freeSeparatorTop = ViewBindings.findChildViewById(rootView, id);
      if (freeSeparatorTop == null) {
        break missingId;
      }

      id = R.id.free_stops_per_month;
      TextView freeStopsPerMonth = ViewBindings.findChildViewById(rootView, id);
      if (freeStopsPerMonth == null) {
        break missingId;
      }

      id = R.id.monthly_check_image_view;
      ImageView monthlyCheckImageView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyCheckImageView == null) {
        break missingId;
      }

      id = R.id.monthly_column_linear_layout;
      LinearLayout monthlyColumnLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthlyColumnLinearLayout == null) {
        break missingId;
      }

      id = R.id.monthly_discount_percentage_text_view;
      TextView monthlyDiscountPercentageTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyDiscountPercentageTextView == null) {
        break missingId;
      }

      id = R.id.monthly_header_item;
      LinearLayout monthlyHeaderItem = ViewBindings.findChildViewById(rootView, id);
      if (monthlyHeaderItem == null) {
        break missingId;
      }

      id = R.id.monthly_price_text_view;
      TextView monthlyPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPriceTextView == null) {
        break missingId;
      }

      id = R.id.monthly_separator_bottom;
      View monthlySeparatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (monthlySeparatorBottom == null) {
        break missingId;
      }

      id = R.id.monthly_separator_top;
      View monthlySeparatorTop = ViewBindings.findChildViewById(rootView, id);
      if (monthlySeparatorTop == null) {
        break missingId;
      }

      id = R.id.routes_per_month_text_view;
      TextView routesPerMonthTextView = ViewBindings.findChildViewById(rootView, id);
      if (routesPerMonthTextView == null) {
        break missingId;
      }

      // The first of the two lookups that need the custom CrossedTextView class rather than a
      // framework widget.
      id = R.id.trial_original_monthly_price;
      CrossedTextView trialOriginalMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (trialOriginalMonthlyPrice == null) {
        break missingId;
      }

      id = R.id.trial_original_yearly_price;
      CrossedTextView trialOriginalYearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (trialOriginalYearlyPrice == null) {
        break missingId;
      }

      id = R.id.yearly_check_image_view;
      ImageView yearlyCheckImageView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyCheckImageView == null) {
        break missingId;
      }

      id = R.id.yearly_column_linear_layout;
      LinearLayout yearlyColumnLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearlyColumnLinearLayout == null) {
        break missingId;
      }

      id = R.id.yearly_discount_percentage_text_view;
      TextView yearlyDiscountPercentageTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyDiscountPercentageTextView == null) {
        break missingId;
      }

      id = R.id.yearly_header_item;
      LinearLayout yearlyHeaderItem = ViewBindings.findChildViewById(rootView, id);
      if (yearlyHeaderItem == null) {
        break missingId;
      }

      id = R.id.yearly_price_text_view;
      TextView yearlyPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPriceTextView == null) {
        break missingId;
      }

      id = R.id.yearly_separator_bottom;
      View yearlySeparatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (yearlySeparatorBottom == null) {
        break missingId;
      }

      id = R.id.yearly_separator_top;
      View yearlySeparatorTop = ViewBindings.findChildViewById(rootView, id);
      if (yearlySeparatorTop == null) {
        break missingId;
      }

      // Reached only after all 31 lookups succeed. The cast requires the layout root to be a
      // FrameLayout.
      return new PlanComparisonBinding((FrameLayout) rootView, btnSubscribeNow, closeImageView,
          currentPlanFreeTextView, currentPlanMonthlyTextView, currentPlanYearlyTextView, flFooter,
          freeCheckImageView, freeColumnLinearLayout, freeHeaderItem, freePriceTextView,
          freeRoutesPerMonth, freeSeparatorBottom, freeSeparatorTop, freeStopsPerMonth,
          monthlyCheckImageView, monthlyColumnLinearLayout, monthlyDiscountPercentageTextView,
          monthlyHeaderItem, monthlyPriceTextView, monthlySeparatorBottom, monthlySeparatorTop,
          routesPerMonthTextView, trialOriginalMonthlyPrice, trialOriginalYearlyPrice,
          yearlyCheckImageView, yearlyColumnLinearLayout, yearlyDiscountPercentageTextView,
          yearlyHeaderItem, yearlyPriceTextView, yearlySeparatorBottom, yearlySeparatorTop);
    }
    // The error text contains the resource name of the first missing id, for example the
    // free_separator_top entry when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
