/*
 * Shows one card per subscription plan in a RecyclerView, setting the price, discount, badge, icon
 * and button state for each plan. Each bind calls fillViewHolder, which sets up the price area
 * first, then the basic views, then the whole-card click, and on tablets the subscribe, contact-us
 * and quick-tour buttons. The price step sets isDiscountActive, and the basic-views step reads it,
 * so that order must hold. The adapter always builds phone holders. The public holder and its
 * five-argument constructor also allow a tablet holder with its own listeners.
 */
package com.velteza.alvevik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.SubscriptionPlan;
import com.velteza.alvevik.data.SubscriptionPriceStorage;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.ui.listeners.PurchaseDetailsClickListener;
import com.velteza.alvevik.ui.listeners.PurchaseSummaryClickListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.TextUtil;

import java.util.List;

public class SubscriptionPlanSummaryAdapter extends RecyclerView.Adapter<SubscriptionPlanSummaryAdapter.SubscriptionPlanSummaryViewHolder>
{
    /**
     * Kept by reference, not copied; getItemCount and onBindViewHolder read it directly, so it
     * must not be null.
     */
    private List<SubscriptionPlan> subscriptionPlanList;
    private PurchaseSummaryClickListener purchaseSummaryClickListener;
    private Context context;

    public SubscriptionPlanSummaryAdapter(List<SubscriptionPlan> subscriptionPlanList, PurchaseSummaryClickListener purchaseSummaryClickListener, Context context)
    {
        this.subscriptionPlanList = subscriptionPlanList;
        this.purchaseSummaryClickListener = purchaseSummaryClickListener;
        this.context = context;
    }

    public int getItemCount()
    {
        return subscriptionPlanList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SubscriptionPlanSummaryViewHolder subscriptionPlanSummaryViewHolder, int position)
    {
        // The position passed here is the position at bind time, and the click listeners capture
        // it.
        subscriptionPlanSummaryViewHolder.fillViewHolder(position, subscriptionPlanList.get(position), purchaseSummaryClickListener);
    }

    @NonNull
    @Override
    public SubscriptionPlanSummaryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.purchase_summary_card_view, viewGroup, false);
        // Phone holder: the tablet-only buttons are never looked up, no details listener is set,
        // and hidden parts use GONE. The summary listener is supplied on each bind instead.
        return new SubscriptionPlanSummaryViewHolder(itemView, R.id.purchase_plan_summary_linear_layout, false);
    }


    public static class SubscriptionPlanSummaryViewHolder extends RecyclerView.ViewHolder
    {
        private LinearLayout planSummaryLayout;
        private RelativeLayout mostPopularRelativeLayout;
        private ImageView subscriptionIconImageView;
        private TextView nameTextView;
        private TextView descriptionTextView;
        private TextView currentPlanTextView;
        private TextView priceTextView;
        private TextView subscriptionPeriodTextView;
        private RelativeLayout priceRelativeLayout;

        private ImageView mobileDesktopIndicatorImageView;

        private RelativeLayout oldPriceRelativeLayout;
        private RelativeLayout nonDiscountedPriceRelativeLayout;
        private TextView discountTitleTextView;
        private TextView savePercentageTextView;
        private TextView oldPriceTextView;
        private TextView nonDiscountedPriceTextView;


        private TextView subscribeButtonTextView;
        private TextView contactUsButtonTextView;
        private TextView quickTourButtonTextView;

        /**
         * Used only by the quick-tour button on tablets; the phone whole-card click uses the
         * listener passed to fillViewHolder instead.
         */
        private PurchaseSummaryClickListener purchaseSummaryClickListener;
        /**
         * Set only by the five-argument constructor; when it is null, taps on subscribe and
         * contact-us do nothing.
         */
        private PurchaseDetailsClickListener purchaseDetailsClickListener;

        private boolean isTablet;
        /**
         * Recomputed by setupPriceLayout on every bind and read afterwards by setupBasicViews to
         * hide the most-popular badge.
         */
        private boolean isDiscountActive;

        /**
         * INVISIBLE on tablets, which keeps the hidden view's space in the layout, and GONE on
         * phones, which collapses it.
         */
        private int invisibleComponentVisibilityId;

        public TextView getDescriptionTextView()
        {
            return descriptionTextView;
        }

        public SubscriptionPlanSummaryViewHolder(@NonNull View itemView, int planSummaryLayoutId, boolean isTablet)
        {
            super(itemView);

            this.isTablet = isTablet;

            // Every view is looked up inside this layout rather than in itemView. The given id
            // must therefore name a LinearLayout that contains all the ids below.
            planSummaryLayout = (LinearLayout)itemView.findViewById(planSummaryLayoutId);
            mostPopularRelativeLayout = (RelativeLayout)planSummaryLayout.findViewById(R.id.most_popular_relative_layout);
            subscriptionIconImageView = (ImageView)planSummaryLayout.findViewById(R.id.subscription_plan_icon_image_view);
            nameTextView = (TextView)planSummaryLayout.findViewById(R.id.subscription_plan_name_text_view);
            descriptionTextView = (TextView)planSummaryLayout.findViewById(R.id.subscription_plan_description_text_view);
            currentPlanTextView = (TextView)planSummaryLayout.findViewById(R.id.current_subscription_text_view);
            priceTextView = (TextView)planSummaryLayout.findViewById(R.id.plan_summary_price_text_view);
            subscriptionPeriodTextView = (TextView)planSummaryLayout.findViewById(R.id.plan_summary_subscription_period_text_view);
            priceRelativeLayout = (RelativeLayout)planSummaryLayout.findViewById(R.id.purchase_summary_price_relative_layout);
            mobileDesktopIndicatorImageView = (ImageView)planSummaryLayout.findViewById(R.id.mobile_desktop_indicator_image_view);
            oldPriceRelativeLayout = (RelativeLayout) planSummaryLayout.findViewById(R.id.purchase_summary_old_price_relative_layout);
            nonDiscountedPriceRelativeLayout = (RelativeLayout) planSummaryLayout.findViewById(R.id.purchase_summary_non_discounted_price_relative_layout);
            discountTitleTextView = (TextView) planSummaryLayout.findViewById(R.id.discount_title_text_view);
            savePercentageTextView = (TextView)planSummaryLayout.findViewById(R.id.subscription_plan_save_text_view);
            oldPriceTextView = (TextView) planSummaryLayout.findViewById(R.id.plan_summary_old_price_text_view);
            nonDiscountedPriceTextView = (TextView) planSummaryLayout.findViewById(R.id.plan_summary_non_discounted_price_text_view);

            // Only a starting colour; setupPriceLayout sets the name colours again on every bind.
            nameTextView.setBackgroundColor(RouteForMeApplication.getInstance().getResources().getColor(R.color.white));

            // On phones these three fields stay null, so the tablet-only setup methods must run
            // only when isTablet is true.
            if(isTablet)
            {
                subscribeButtonTextView = (TextView) planSummaryLayout.findViewById(R.id.subscribe_for_text_view);
                contactUsButtonTextView = (TextView) planSummaryLayout.findViewById(R.id.contact_us_text_view);
                quickTourButtonTextView = (TextView) planSummaryLayout.findViewById(R.id.quick_tour_button_text_view);
            }

            invisibleComponentVisibilityId = (isTablet ? View.INVISIBLE : View.GONE);
        }

        public SubscriptionPlanSummaryViewHolder(@NonNull View itemView, int planSummaryLayoutId, boolean isTablet,
                                                 PurchaseSummaryClickListener purchaseSummaryClickListener,
                                                 PurchaseDetailsClickListener purchaseDetailsClickListener)
        {
            // Delegates all view lookups to the three-argument constructor, then stores the
            // listeners that the tablet buttons use.
            this(itemView, planSummaryLayoutId, isTablet);
            this.purchaseSummaryClickListener = purchaseSummaryClickListener;
            this.purchaseDetailsClickListener = purchaseDetailsClickListener;
        }

        /**
         * Quick tour reports the bind-time position to the constructor-supplied summary listener.
         */
        private void fillViewForTablet(final int position, final SubscriptionPlan subscriptionPlan)
        {
            setupSubscribeAndContactUsButtons(subscriptionPlan);

            quickTourButtonTextView.setOnTouchListener(new AlphaTouchListener());
            quickTourButtonTextView.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    if (purchaseSummaryClickListener != null)
                    {
                        purchaseSummaryClickListener.onPurchaseSummaryItemCLicked(position);
                    }
                }
            });
        }

        private void setupBasicViews(SubscriptionPlan subscriptionPlan)
        {
            // Only most-popular plans show the badge; other plans hide it by the device-specific
            // rule.
            mostPopularRelativeLayout.setVisibility(subscriptionPlan.isMostPopular() ? View.VISIBLE : invisibleComponentVisibilityId);

            // An active yearly discount hides the badge even on a most-popular plan; this relies
            // on setupPriceLayout having run first in the same bind.
            if(isDiscountActive)
            {
                mostPopularRelativeLayout.setVisibility(View.GONE);
            }

            // On tablets, for free plans, setupSubscribeAndContactUsButtons later overrides this
            // visibility.
            currentPlanTextView.setVisibility(subscriptionPlan.isCurrentSubscription() ? View.VISIBLE : View.GONE);

            subscriptionIconImageView.setImageResource(subscriptionPlan.getPlanIconDrawableId());
            // toUpperCase uses the default locale and needs a non-null name.
            nameTextView.setText(subscriptionPlan.getName().toUpperCase());
            descriptionTextView.setText(subscriptionPlan.getDescription());
            mobileDesktopIndicatorImageView.setBackgroundResource(subscriptionPlan.isMobileOnly() ?
                                                                  R.drawable.mobile_access_icon : R.drawable.mobile_desktop_access_icon);
        }

        private void setupPriceLayout(SubscriptionPlan subscriptionPlan)
        {
            // Reset on each bind because recycled holders keep the value from their previous plan.
            isDiscountActive = false;
            // Free plans hide the price area and discount title, then fall through to the white
            // colour scheme at the end.
            if(subscriptionPlan.isFreePlan())
            {
                priceRelativeLayout.setVisibility(invisibleComponentVisibilityId);
                oldPriceRelativeLayout.setVisibility(View.GONE);
                discountTitleTextView.setVisibility(View.GONE);
            }
            else
            {
                priceRelativeLayout.setVisibility(View.VISIBLE);
                priceTextView.setText(subscriptionPlan.getPrice());
                // The period is shown after a slash next to the price.
                subscriptionPeriodTextView.setText("/" + subscriptionPlan.getSubscriptionPriod());

                // 2 is the yearly subscription
                if(2 == subscriptionPlan.getSubscriptionId())
                {
                    // Discounted yearly plan: shows the old price and a promo title on a black
                    // card. It sets isDiscountActive and returns early so the white scheme at the
                    // end does not override it.
                    if(AccountUtils.isYearly80To60DiscountActive())
                    {
                        oldPriceRelativeLayout.setVisibility(View.VISIBLE);
                        discountTitleTextView.setVisibility(View.VISIBLE);
                        savePercentageTextView.setVisibility(View.GONE);
                        // The promo title comes from account storage under this key rather than
                        // from resources.
                        String discountTitle = AccountUtils.getUserAccountStringByKey("KEY_YEARLY_SUBSCRIPTION_DISCOUNT_PURCHASE_SUMMARY_PROMO_TITLE");
                        discountTitleTextView.setText(discountTitle);
                        planSummaryLayout.setBackgroundColor(RouteForMeApplication.getInstance().getResources().getColor(R.color.black));
                        nameTextView.setTextColor(RouteForMeApplication.getInstance().getResources().getColor(R.color.white));
                        nameTextView.setBackgroundColor(RouteForMeApplication.getInstance().getResources().getColor(R.color.black));
                        isDiscountActive = true;
                        return;
                    }
                    else
                    {
                        // Yearly plan with no discount: shows the per-month price and the save
                        // percentage from SubscriptionPriceStorage. Because it also returns early,
                        // it sets the white colours itself.
                        oldPriceRelativeLayout.setVisibility(View.GONE);
                        discountTitleTextView.setVisibility(View.GONE);
                        nonDiscountedPriceRelativeLayout.setVisibility(View.VISIBLE);
                        nonDiscountedPriceTextView.setVisibility(View.VISIBLE);
                        savePercentageTextView.setVisibility(View.VISIBLE);
                        planSummaryLayout.setBackgroundColor(RouteForMeApplication.getInstance().getResources().getColor(R.color.white));
                        nameTextView.setTextColor(RouteForMeApplication.getInstance().getResources().getColor(R.color.header_text_color));
                        nameTextView.setBackgroundColor(RouteForMeApplication.getInstance().getResources().getColor(R.color.white));
                        nonDiscountedPriceTextView.setText(SubscriptionPriceStorage.priceMonthlyPerYear);
                        // The stored percentage is boxed to Long as the single format argument of
                        // save_x_percent.
                        savePercentageTextView.setText(RouteForMeApplication.getInstance().getString(R.string.save_x_percent, Long.valueOf(SubscriptionPriceStorage.discountPerYearPercentage)));
                        return;
                    }
                }
                else
                {
                    // Paid plans that are not yearly hide every discount-related view, then fall
                    // through to the white scheme below.
                    oldPriceRelativeLayout.setVisibility(View.GONE);
                    discountTitleTextView.setVisibility(View.GONE);
                    nonDiscountedPriceRelativeLayout.setVisibility(View.GONE);
                    nonDiscountedPriceTextView.setVisibility(View.GONE);
                    savePercentageTextView.setVisibility(View.GONE);
                }
            }

            // Shared ending for free and non-yearly paid plans; it undoes the black styling a
            // recycled holder may carry from a discounted yearly bind.
            planSummaryLayout.setBackgroundColor(RouteForMeApplication.getInstance().getResources().getColor(R.color.white));
            nameTextView.setTextColor(RouteForMeApplication.getInstance().getResources().getColor(R.color.header_text_color));
            nameTextView.setBackgroundColor(RouteForMeApplication.getInstance().getResources().getColor(R.color.white));
        }

        private void setupSubscribeAndContactUsButtons(final SubscriptionPlan subscriptionPlan)
        {
            boolean isContactUsVisible = subscriptionPlan.isContactUsVisible();

            // Contact-us visibility comes straight from the plan and is set before the subscribe
            // decision, which depends on it.
            contactUsButtonTextView.setVisibility(isContactUsVisible ? View.VISIBLE : View.GONE);

            boolean isSubscribeVisible = false;
            // Free plans never show subscribe. The current-plan label follows the account's mobile
            // free plan rather than the plan's own flag, and this overwrites what setupBasicViews
            // set.
            if(subscriptionPlan.isFreePlan())
            {
                subscribeButtonTextView.setVisibility(View.GONE);
                currentPlanTextView.setVisibility(AccountUtils.hasMobileFreePlan() == true ? View.VISIBLE : View.INVISIBLE);
            }
            else
            {
                // Subscribe is shown only when the plan is neither current nor showing contact-us.
                // For example, current false and contact-us false gives VISIBLE; either true gives
                // GONE.
                isSubscribeVisible = (subscriptionPlan.isCurrentSubscription() || isContactUsVisible) == false;
                subscribeButtonTextView.setVisibility(isSubscribeVisible ? View.VISIBLE: View.GONE);
            }
            // The button text is built only when the button is shown.
            if(isSubscribeVisible)
            {
                setupSubscribeForButtonForTablet(subscriptionPlan);
            }

            TextUtil.makeTextViewUpperCase(contactUsButtonTextView);

            // Listeners are attached whatever the visibility; a tap sends this plan's subscription
            // id.
            subscribeButtonTextView.setOnTouchListener(new AlphaTouchListener());
            subscribeButtonTextView.setOnClickListener(new View.OnClickListener()
            {
                public void onClick (View v)
                {
                    if(purchaseDetailsClickListener != null)
                    {
                        purchaseDetailsClickListener.onSubscribeButtonClicked(subscriptionPlan.getSubscriptionId());
                    }
                }
            });

            contactUsButtonTextView.setOnTouchListener(new AlphaTouchListener());
            contactUsButtonTextView.setOnClickListener(new View.OnClickListener()
            {
                public void onClick (View v)
                {
                    if(purchaseDetailsClickListener != null)
                    {
                        purchaseDetailsClickListener.onContactUsClicked();
                    }
                }
            });
        }

        /**
         * Builds a label such as the price, a slash and the short month or year unit, puts it into
         * subscribe_for, then upper-cases the button text. For example, a monthly plan priced
         * "9.99" yields "9.99/" followed by the short_month string.
         */
        private void setupSubscribeForButtonForTablet(SubscriptionPlan subscriptionPlan)
        {
            Context context = RouteForMeApplication.getInstance();
            String monthOrYear = context.getString(subscriptionPlan.isMonthlySubscription() ? R.string.short_month : R.string.short_year);
            String priceForMonthOrYear = subscriptionPlan.getPrice() + "/" + monthOrYear;
            String subscribeFor = context.getString(R.string.subscribe_for, priceForMonthOrYear);

            subscribeButtonTextView.setText(subscribeFor);
            TextUtil.makeTextViewUpperCase(subscribeButtonTextView);
        }

        /**
         * Runs on tablets too, because fillViewHolder calls it unconditionally. No click listener
         * is attached when the given listener is null.
         */
        private void setupSummaryClickListenerForPhone(final int position, final PurchaseSummaryClickListener purchaseSummaryClickListener)
        {
            if (purchaseSummaryClickListener != null)
            {
                planSummaryLayout.setOnTouchListener(new AlphaTouchListener());
                planSummaryLayout.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        if(purchaseSummaryClickListener != null)
                        {
                            purchaseSummaryClickListener.onPurchaseSummaryItemCLicked(position);
                        }
                    }
                });
            }
        }

        /**
         * Binds one plan. Price setup must come before setupBasicViews because of
         * isDiscountActive; tablet buttons are added last and only when isTablet is true.
         */
        public void fillViewHolder(final int position, final SubscriptionPlan subscriptionPlan, PurchaseSummaryClickListener purchaseSummaryClickListener)
        {
            setupPriceLayout(subscriptionPlan);
            setupBasicViews(subscriptionPlan);
            setupSummaryClickListenerForPhone(position, purchaseSummaryClickListener);

            if(isTablet)
            {
                fillViewForTablet(position, subscriptionPlan);
            }
        }
    }
}
