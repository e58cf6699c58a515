/*
 * Phone layout of the subscription purchase screen, built on fields and callbacks of
 * PurchaseFragmentBase. Each of two tabs, mobile and business, has three screens in its content
 * layout: a plan summary list, a tour and a feature list, and setScreenState shows one of them for
 * the current tab. Tapping a summary row records the selected plan index, switches to the tour,
 * fills it and builds the feature list for that plan. The feature list is what the base shows once
 * the tour ends, since getScreenStateAfterFinishingTour returns 2. Plan indexes map to
 * subscription IDs through the arrays in SubscriptionPlanConstants.
 */
package com.velteza.alvevik.ui.fragments.purchase;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.SubscriptionPlanDetailsAdapter;
import com.velteza.alvevik.adapters.SubscriptionPlanSummaryAdapter;
import com.velteza.alvevik.constants.SubscriptionPlanConstants;
import com.velteza.alvevik.data.SubscriptionFeatureDetails;
import com.velteza.alvevik.ui.listeners.PurchaseSummaryClickListener;
import com.velteza.alvevik.utils.AppTrackingUtils;

public class PurchaseFragmentPhone extends PurchaseFragmentBase {

    private RecyclerView mobilePlansSummaryRecyclerView;
    private RecyclerView businessPlansSummaryRecyclerView;
    private RecyclerView selectedMobilePlanDetailsRecyclerView;
    private RecyclerView selectedBusinessPlanDetailsRecyclerView;
    //------------------------------------------------------------------------------------------------
    // This section is for view setup
    //------------------------------------------------------------------------------------------------

    @Override
    public void initViews(View view) {
        // The base setup runs first; the lookups below search mobileTabContentRelativeLayout and
        // businessTabContentRelativeLayout.
        super.initViews(view);

        setupSummmaryListRecycleViews();
        setupPlanDetailsRecycleViews();


    }

    private void setupSummmaryListRecycleViews() {
        mobilePlansSummaryRecyclerView = (RecyclerView) mobileTabContentRelativeLayout.findViewById(R.id.mobile_plans_summary_recycle_view);
        businessPlansSummaryRecyclerView = (RecyclerView) businessTabContentRelativeLayout.findViewById(R.id.business_plans_summary_recycler_view);

        // Marks the lists as not changing size with their adapter content, which lets RecyclerView
        // skip a full layout pass when items change.
        mobilePlansSummaryRecyclerView.setHasFixedSize(true);
        businessPlansSummaryRecyclerView.setHasFixedSize(true);

        // Each list gets its own manager, since a LinearLayoutManager can be attached to only one
        // RecyclerView at a time.
        mobilePlansSummaryRecyclerView.setLayoutManager(createRecylceViewLayoutManager());
        businessPlansSummaryRecyclerView.setLayoutManager(createRecylceViewLayoutManager());

    }

    private void setupPlanDetailsRecycleViews() {

        selectedMobilePlanDetailsRecyclerView = (RecyclerView) mobileTabContentRelativeLayout.findViewById(R.id.selected_mobile_plan_details_recycler_view);
        selectedBusinessPlanDetailsRecyclerView = (RecyclerView) businessTabContentRelativeLayout.findViewById(R.id.selected_business_plan_details_recycler_view);

        selectedMobilePlanDetailsRecyclerView.setHasFixedSize(true);
        selectedBusinessPlanDetailsRecyclerView.setHasFixedSize(true);

        selectedMobilePlanDetailsRecyclerView.setLayoutManager(createRecylceViewLayoutManager());
        selectedBusinessPlanDetailsRecyclerView.setLayoutManager(createRecylceViewLayoutManager());


    }


    /**
     * Builds a fresh vertical list layout manager on every call, for use by one recycler view.
     */
    private LinearLayoutManager createRecylceViewLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        return linearLayoutManager;

    }


    //------------------------------------------------------------------------------------------------
    // This section is for fragment state change functions
    //------------------------------------------------------------------------------------------------

    @Override
    protected void onTabSelected(int tabNo) {


    }

    @Override
    protected void onSubscriptionDataLoaded() {
        // The data can arrive after the fragment has been detached, when getContext may be null
        // and the views should not be touched, so the call is dropped.
        if (!isAdded()) {
            return;
        }
        super.onSubscriptionDataLoaded();
        populateSummaryRecycleViews();
        populateFeatureListViews();
    }

    @Override
    public void refreshAllScreens() {
        // Rebuilds both summary adapters and the feature list of the current tab from the latest
        // plan lists.
        populateSummaryRecycleViews();
        populateFeatureListViews();

    }

    /**
     * Stores the state for the current tab only and shows the matching view: 0 the summary list, 1
     * the tour, 2 the feature list, so any other value hides all three. With currentTabId outside
     * 0 and 1 no view changes, but the action bar is still refreshed.
     */
    @Override
    public void setScreenState(int screenState) {

        // Tab 0 is mobile, tab 1 is business; states: 0 summary, 1 tour, 2 feature list
        switch (currentTabId) {
            case 0:
                mobileTabScreenState = screenState;
                mobilePlansSummaryRecyclerView.setVisibility(screenState == 0 ?
                        View.VISIBLE : View.GONE);
                mobileTourRelativeLayout.setVisibility(screenState == 1 ?
                        View.VISIBLE : View.GONE);
                selectedMobilePlanDetailsRecyclerView.setVisibility(screenState == 2 ?
                        View.VISIBLE : View.GONE);
                break;
            case 1:
                businessTabScreenState = screenState;
                businessPlansSummaryRecyclerView.setVisibility(screenState == 0 ?
                        View.VISIBLE : View.GONE);
                businessTourRelativeLayout.setVisibility(screenState == 1 ?
                        View.VISIBLE : View.GONE);
                selectedBusinessPlanDetailsRecyclerView.setVisibility(screenState == 2 ?
                        View.VISIBLE : View.GONE);
                break;

        }

        refreshActionBarState();

    }

    @Override
    protected int getScreenStateAfterFinishingTour() {
        // Returning 2 makes the feature list the screen shown once the tour is done.
        return 2;
    }

    //------------------------------------------------------------------------------------------------
    // This section is for populating summary Recycleviews
    //------------------------------------------------------------------------------------------------

    private void populateSummaryRecycleViews() {
        // Plan lists are fetched again on every call, and new adapters replace the old ones rather
        // than updating them.
        mobileSubscriptionPlanList = getMobileSubscriptionList();
        businessSubscriptionPlanList = getBusinessSubscriptionList();
        SubscriptionPlanSummaryAdapter subscriptionPlanSummaryAdapterForMobile = new SubscriptionPlanSummaryAdapter(
                mobileSubscriptionPlanList, new PurchaseSummaryClickListener() {
            @Override
            public void onPurchaseSummaryItemCLicked(int position) {
                // The index is stored and the tour shown before the feature list for the tapped
                // plan's subscription ID is built, so that list is ready when the tour finishes.
                selectedMobilePlanIndex = position;
                setScreenState(1);
                populateTour(selectedMobilePlanIndex);
                // Mobile IDs come from a method and business IDs from a static array. In both
                // cases the summary position is the array index, e.g. row 2 maps to element 2.
                int[] mobileSubscriptionArray = SubscriptionPlanConstants.getMobileSubscriptionArray();
                populateSelectedSubscriptionPlanRecyclerView(mobileSubscriptionArray[position]);
                AppTrackingUtils.recordPurchaseSummaryClickEvent(position, true);
            }
        }, getContext());

        SubscriptionPlanSummaryAdapter subscriptionPlanSummaryAdapterForBusiness = new SubscriptionPlanSummaryAdapter(
                businessSubscriptionPlanList, new PurchaseSummaryClickListener() {
            @Override
            public void onPurchaseSummaryItemCLicked(int position) {
                selectedBusinessPlanIndex = position;
                setScreenState(1);
                populateTour(position);
                populateSelectedSubscriptionPlanRecyclerView(SubscriptionPlanConstants.BUSINESS_SUBSCRIPTION_ARRAY[position]);
                AppTrackingUtils.recordPurchaseSummaryClickEvent(position, false);
            }
        }, getContext());

        mobilePlansSummaryRecyclerView.setAdapter(subscriptionPlanSummaryAdapterForMobile);
        businessPlansSummaryRecyclerView.setAdapter(subscriptionPlanSummaryAdapterForBusiness);
    }


    //------------------------------------------------------------------------------------------------
    // This section is for populating selectedPlan Recycleviews
    //------------------------------------------------------------------------------------------------

    private void populateFeatureListViews() {
        // Maps the current tab's selected plan index to a subscription ID and rebuilds that tab's
        // feature list; with any other tab it returns without changes.
        int subscriptionId;
        switch (currentTabId) {
            case 0:
                int[] mobileSubscriptionArray = SubscriptionPlanConstants.getMobileSubscriptionArray();
                subscriptionId = mobileSubscriptionArray[selectedMobilePlanIndex];

                break;
            case 1:
                subscriptionId = SubscriptionPlanConstants.BUSINESS_SUBSCRIPTION_ARRAY[selectedBusinessPlanIndex];
                break;
            default:
                return;

        }
        populateSelectedSubscriptionPlanRecyclerView(subscriptionId);
    }


    /**
     * The recycler view is chosen by currentTabId, so the feature list lands on whichever tab is
     * current. With a tab other than 0 or 1, the details object is still created but not shown.
     */
    private void populateSelectedSubscriptionPlanRecyclerView(int subscriptionId) {
        SubscriptionFeatureDetails subscriptionFeatureDetails = createSubscriptionFeatureDetails(subscriptionId);
        SubscriptionPlanDetailsAdapter subscriptionPlanDetailsAdapter;
        switch (currentTabId) {
            case 0:
                subscriptionPlanDetailsAdapter =
                        new SubscriptionPlanDetailsAdapter(getContext(), subscriptionFeatureDetails, this);
                selectedMobilePlanDetailsRecyclerView.setAdapter(subscriptionPlanDetailsAdapter);
                break;
            case 1:
                subscriptionPlanDetailsAdapter =
                        new SubscriptionPlanDetailsAdapter(getContext(), subscriptionFeatureDetails, this);
                selectedBusinessPlanDetailsRecyclerView.setAdapter(subscriptionPlanDetailsAdapter);
                break;
        }
    }


    //------------------------------------------------------------------------------------------------
    // This section is for handling tour clicks
    //------------------------------------------------------------------------------------------------

    @Override
    public void onLearnAboutEnterprisePlanClicked() {
        // After the base handling, the business feature list is rebuilt for the selected business
        // plan. It reaches the business view only while currentTabId is 1.
        super.onLearnAboutEnterprisePlanClicked();
        populateSelectedSubscriptionPlanRecyclerView(SubscriptionPlanConstants.BUSINESS_SUBSCRIPTION_ARRAY[selectedBusinessPlanIndex]);
    }

    @Override
    public void onQuickTourClicked(int position) {

    }

    @Override
    public void onLearnAboutTeamPlanClicked() {
        super.onLearnAboutTeamPlanClicked();
        // Same rebuild as for the enterprise link, using the current business plan selection.
        populateSelectedSubscriptionPlanRecyclerView(SubscriptionPlanConstants.BUSINESS_SUBSCRIPTION_ARRAY[selectedBusinessPlanIndex]);
    }
}
