/*
 * Binds the views of the purchase_business_tab_layout layout, whose root is a RelativeLayout, to
 * typed fields so callers can reach them without repeated lookups. Either inflate overload
 * inflates the layout and passes its root to bind. bind looks up each child by id, wraps each
 * included sub-layout in its own binding class through that class's bind, and hands everything to
 * the private constructor. Only the tour sub-layout is required; each other field stays null when
 * its id is absent. The resulting object holds fixed references and does not change any view
 * itself.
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

import com.velteza.alvevik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PurchaseBusinessTabLayoutBinding implements ViewBinding {
    @Nullable
    public final PurchaseSubscriptionDetailsBinding businessPlanDetailsLayout;

    @Nullable
    public final RecyclerView businessPlansSummaryRecyclerView;

    @Nullable
    public final PurchasePlanSummaryBinding businessSummaryLayout;

    @Nullable
    public final ScrollView businessTabScrollView;

    @Nullable
    public final PurchaseCancelSubscriptionInfoLayoutBinding cancelSubscriptionInfoLayout;

    @Nullable
    public final PurchaseSubscriptionDetailsBinding enterprisePlanDetailsLayout;

    @Nullable
    public final PurchasePlanSummaryBinding enterpriseSummaryLayout;

    @Nullable
    public final PurchaseSubscriptionDetailsBinding proPlanDetailsLayout;

    @Nullable
    public final PurchasePlanSummaryBinding proSummaryLayout;

    /**
     * The one required child: bind throws instead of returning a binding without it, so callers
     * may use this field without a null check.
     */
    @NonNull
    public final PurchaseTourLayoutBinding purchaseTourRelatvieLayout;

    @Nullable
    public final PurchaseRestoreSubsriptionLayoutBinding restoreSubscriptionLayout;

    @Nullable
    public final RecyclerView selectedBusinessPlanDetailsRecyclerView;

    @Nullable
    public final LinearLayout subscriptionPlanDetailsLinearLayout;

    @Nullable
    public final PurchaseSubscriptionDetailsBinding teamNavigationPlanDetailsLayout;

    @Nullable
    public final PurchasePlanSummaryBinding teamNavigationSummaryLayout;

    @Nullable
    public final TextView whatIsIncludedButtonTextView;

    @Nullable
    public final ImageView whatIsIncludedImageView;

    @Nullable
    public final LinearLayout whatIsIncludedLinearLayout;

    /**
     * The view passed to bind, cast to RelativeLayout; getRoot returns this same reference.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private, so instances come only from bind, which has already looked up and cast every
     * argument; the constructor only stores references.
     */
    private PurchaseBusinessTabLayoutBinding(@NonNull RelativeLayout rootView,
        @Nullable PurchaseSubscriptionDetailsBinding businessPlanDetailsLayout,
        @Nullable RecyclerView businessPlansSummaryRecyclerView,
        @Nullable PurchasePlanSummaryBinding businessSummaryLayout,
        @Nullable ScrollView businessTabScrollView,
        @Nullable PurchaseCancelSubscriptionInfoLayoutBinding cancelSubscriptionInfoLayout,
        @Nullable PurchaseSubscriptionDetailsBinding enterprisePlanDetailsLayout,
        @Nullable PurchasePlanSummaryBinding enterpriseSummaryLayout,
        @Nullable PurchaseSubscriptionDetailsBinding proPlanDetailsLayout,
        @Nullable PurchasePlanSummaryBinding proSummaryLayout,
        @NonNull PurchaseTourLayoutBinding purchaseTourRelatvieLayout,
        @Nullable PurchaseRestoreSubsriptionLayoutBinding restoreSubscriptionLayout,
        @Nullable RecyclerView selectedBusinessPlanDetailsRecyclerView,
        @Nullable LinearLayout subscriptionPlanDetailsLinearLayout,
        @Nullable PurchaseSubscriptionDetailsBinding teamNavigationPlanDetailsLayout,
        @Nullable PurchasePlanSummaryBinding teamNavigationSummaryLayout,
        @Nullable TextView whatIsIncludedButtonTextView, @Nullable ImageView whatIsIncludedImageView,
        @Nullable LinearLayout whatIsIncludedLinearLayout) {
        this.rootView = rootView;
        this.businessPlanDetailsLayout = businessPlanDetailsLayout;
        this.businessPlansSummaryRecyclerView = businessPlansSummaryRecyclerView;
        this.businessSummaryLayout = businessSummaryLayout;
        this.businessTabScrollView = businessTabScrollView;
        this.cancelSubscriptionInfoLayout = cancelSubscriptionInfoLayout;
        this.enterprisePlanDetailsLayout = enterprisePlanDetailsLayout;
        this.enterpriseSummaryLayout = enterpriseSummaryLayout;
        this.proPlanDetailsLayout = proPlanDetailsLayout;
        this.proSummaryLayout = proSummaryLayout;
        this.purchaseTourRelatvieLayout = purchaseTourRelatvieLayout;
        this.restoreSubscriptionLayout = restoreSubscriptionLayout;
        this.selectedBusinessPlanDetailsRecyclerView = selectedBusinessPlanDetailsRecyclerView;
        this.subscriptionPlanDetailsLinearLayout = subscriptionPlanDetailsLinearLayout;
        this.teamNavigationPlanDetailsLayout = teamNavigationPlanDetailsLayout;
        this.teamNavigationSummaryLayout = teamNavigationSummaryLayout;
        this.whatIsIncludedButtonTextView = whatIsIncludedButtonTextView;
        this.whatIsIncludedImageView = whatIsIncludedImageView;
        this.whatIsIncludedLinearLayout = whatIsIncludedLinearLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Resolves the children in field order, then builds the binding. Each step reassigns id before
     * its lookup, so on a break id names the view that was missing. Because only the tour lookup
     * can break, a failure always reports purchase_tour_relatvie_layout. The final cast to
     * RelativeLayout throws ClassCastException if rootView is another type.
     */
    @NonNull
    public static PurchaseBusinessTabLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing required view.
        int id;
        missingId: {
            id = R.id.business_plan_details_layout;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // yields null when nothing matches; for this optional child, null just leaves the
            // nested binding null.
            View businessPlanDetailsLayout = ViewBindings.findChildViewById(rootView, id);
            PurchaseSubscriptionDetailsBinding businessPlanDetailsLayoutBinding;
            if (businessPlanDetailsLayout != null) {
                // Wrapping the found view with the nested class's bind gives typed access to the
                // included layout's own children.
                businessPlanDetailsLayoutBinding = PurchaseSubscriptionDetailsBinding.bind(businessPlanDetailsLayout);
            } else {
                businessPlanDetailsLayoutBinding = null;
            }
            id = R.id.business_plans_summary_recycler_view;
            // The cast lets null through, but throws ClassCastException if a view with this id
            // exists and is not a RecyclerView; the same holds for every typed lookup in this
            // method.
            RecyclerView businessPlansSummaryRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            id = R.id.business_summary_layout;
            View businessSummaryLayout = ViewBindings.findChildViewById(rootView, id);
            PurchasePlanSummaryBinding businessSummaryLayoutBinding;
            if (businessSummaryLayout != null) {
                businessSummaryLayoutBinding = PurchasePlanSummaryBinding.bind(businessSummaryLayout);
            } else {
                businessSummaryLayoutBinding = null;
            }
            id = R.id.business_tab_scroll_view;
            ScrollView businessTabScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            id = R.id.cancel_subscription_info_layout;
            View cancelSubscriptionInfoLayout = ViewBindings.findChildViewById(rootView, id);
            PurchaseCancelSubscriptionInfoLayoutBinding cancelSubscriptionInfoLayoutBinding;
            if (cancelSubscriptionInfoLayout != null) {
                cancelSubscriptionInfoLayoutBinding = PurchaseCancelSubscriptionInfoLayoutBinding.bind(cancelSubscriptionInfoLayout);
            } else {
                cancelSubscriptionInfoLayoutBinding = null;
            }
            id = R.id.enterprise_plan_details_layout;
            View enterprisePlanDetailsLayout = ViewBindings.findChildViewById(rootView, id);
            PurchaseSubscriptionDetailsBinding enterprisePlanDetailsLayoutBinding;
            if (enterprisePlanDetailsLayout != null) {
                enterprisePlanDetailsLayoutBinding = PurchaseSubscriptionDetailsBinding.bind(enterprisePlanDetailsLayout);
            } else {
                enterprisePlanDetailsLayoutBinding = null;
            }
            id = R.id.enterprise_summary_layout;
            View enterpriseSummaryLayout = ViewBindings.findChildViewById(rootView, id);
            PurchasePlanSummaryBinding enterpriseSummaryLayoutBinding;
            if (enterpriseSummaryLayout != null) {
                enterpriseSummaryLayoutBinding = PurchasePlanSummaryBinding.bind(enterpriseSummaryLayout);
            } else {
                enterpriseSummaryLayoutBinding = null;
            }
            id = R.id.pro_plan_details_layout;
            View proPlanDetailsLayout = ViewBindings.findChildViewById(rootView, id);
            PurchaseSubscriptionDetailsBinding proPlanDetailsLayoutBinding;
            if (proPlanDetailsLayout != null) {
                proPlanDetailsLayoutBinding = PurchaseSubscriptionDetailsBinding.bind(proPlanDetailsLayout);
            } else {
                proPlanDetailsLayoutBinding = null;
            }
            id = R.id.pro_summary_layout;
            View proSummaryLayout = ViewBindings.findChildViewById(rootView, id);
            PurchasePlanSummaryBinding proSummaryLayoutBinding;
            if (proSummaryLayout != null) {
                proSummaryLayoutBinding = PurchasePlanSummaryBinding.bind(proSummaryLayout);
            } else {
                proSummaryLayoutBinding = null;
            }
            // Lookups above have already run when this one is checked, so a missing tour view is
            // detected only after the optional summary and details bindings before it have been
            // built.
            id = R.id.purchase_tour_relatvie_layout;
            View purchaseTourRelatvieLayout = ViewBindings.findChildViewById(rootView, id);
            // Example: a layout without this id leaves id equal to
            // R.id.purchase_tour_relatvie_layout. The break skips the return, and the message
            // becomes the fixed prefix followed by a name in the form
            // package:id/purchase_tour_relatvie_layout.
            if (purchaseTourRelatvieLayout == null) {
                break missingId;
            }
            // Runs only after the null check, so the nested bind never receives null.
            PurchaseTourLayoutBinding purchaseTourRelatvieLayoutBinding = PurchaseTourLayoutBinding.bind(purchaseTourRelatvieLayout);
            id = R.id.restore_subscription_layout;
            View restoreSubscriptionLayout = ViewBindings.findChildViewById(rootView, id);
            PurchaseRestoreSubsriptionLayoutBinding restoreSubscriptionLayoutBinding;
            if (restoreSubscriptionLayout != null) {
                restoreSubscriptionLayoutBinding = PurchaseRestoreSubsriptionLayoutBinding.bind(restoreSubscriptionLayout);
            } else {
                restoreSubscriptionLayoutBinding = null;
            }
            id = R.id.selected_business_plan_details_recycler_view;
            RecyclerView selectedBusinessPlanDetailsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            id = R.id.subscription_plan_details_linear_layout;
            LinearLayout subscriptionPlanDetailsLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            id = R.id.team_navigation_plan_details_layout;
            View teamNavigationPlanDetailsLayout = ViewBindings.findChildViewById(rootView, id);
            PurchaseSubscriptionDetailsBinding teamNavigationPlanDetailsLayoutBinding;
            if (teamNavigationPlanDetailsLayout != null) {
                teamNavigationPlanDetailsLayoutBinding = PurchaseSubscriptionDetailsBinding.bind(teamNavigationPlanDetailsLayout);
            } else {
                teamNavigationPlanDetailsLayoutBinding = null;
            }
            id = R.id.team_navigation_summary_layout;
            View teamNavigationSummaryLayout = ViewBindings.findChildViewById(rootView, id);
            PurchasePlanSummaryBinding teamNavigationSummaryLayoutBinding;
            if (teamNavigationSummaryLayout != null) {
                teamNavigationSummaryLayoutBinding = PurchasePlanSummaryBinding.bind(teamNavigationSummaryLayout);
            } else {
                teamNavigationSummaryLayoutBinding = null;
            }
            id = R.id.what_is_included_button_text_view;
            TextView whatIsIncludedButtonTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            id = R.id.what_is_included_image_view;
            ImageView whatIsIncludedImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            id = R.id.what_is_included_linear_layout;
            LinearLayout whatIsIncludedLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            // Argument order must match the constructor's parameter list exactly. Several
            // parameters share a type, so swapping two of them, for example the business and pro
            // summary bindings, still compiles but wires the wrong views.
            return new PurchaseBusinessTabLayoutBinding((RelativeLayout) rootView, businessPlanDetailsLayoutBinding, businessPlansSummaryRecyclerView, businessSummaryLayoutBinding, businessTabScrollView, cancelSubscriptionInfoLayoutBinding, enterprisePlanDetailsLayoutBinding, enterpriseSummaryLayoutBinding, proPlanDetailsLayoutBinding, proSummaryLayoutBinding, purchaseTourRelatvieLayoutBinding, restoreSubscriptionLayoutBinding, selectedBusinessPlanDetailsRecyclerView, subscriptionPlanDetailsLinearLayout, teamNavigationPlanDetailsLayoutBinding, teamNavigationSummaryLayoutBinding, whatIsIncludedButtonTextView, whatIsIncludedImageView, whatIsIncludedLinearLayout);
        }
        // Reached only through the break; getResourceName turns the numeric id into its readable
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PurchaseBusinessTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false mean the root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PurchaseBusinessTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the inflated root rather
        // than the parent, while a non-null parent still supplies layout params; attaching is then
        // done by hand.
        View root = inflater.inflate(R.layout.purchase_business_tab_layout, parent, false);
        // Precondition: parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing tour view throws with the root already added
        // to parent.
        return bind(root);
    }
}
