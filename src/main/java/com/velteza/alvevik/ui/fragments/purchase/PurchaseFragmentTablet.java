/*
 * Builds the tablet purchase screen, where tab 0 holds mobile plans and tab 1 business plans, each
 * with a row of summary cards, detail columns behind a "what is included" toggle, and restore and
 * cancel-subscription blocks. initViews looks up the fixed views once. onSubscriptionDataLoaded,
 * also reached through refreshAllScreens, then fills the current tab's summaries and every detail,
 * restore and cancel block, while onTabSelected fills a tab's summaries on first visit. Tapping a
 * summary card or its quick tour stores the chosen index for the current tab and sets that tab's
 * screen state to 1, which swaps its scroll view for its tour layout.
 */
package com.velteza.alvevik.ui.fragments.purchase;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.SubscriptionPlanDetailsAdapter;
import com.velteza.alvevik.adapters.SubscriptionPlanSummaryAdapter;
import com.velteza.alvevik.constants.SubscriptionPlanConstants;
import com.velteza.alvevik.data.SubscriptionFeatureDetails;
import com.velteza.alvevik.data.SubscriptionPlan;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.ui.listeners.PurchaseSummaryClickListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself as the listener to every summary and detail view holder it builds, so taps on
 * cards and quick tours come back through onPurchaseSummaryItemCLicked.
 */
public class PurchaseFragmentTablet extends PurchaseFragmentBase implements PurchaseSummaryClickListener {

    /**
     * Summary card ids for the mobile tab. Position i is bound to plan i of the mobile plan list,
     * so this order must follow the list's order.
     */
    private static final int[] MOBILE_SUBSCRIPTION_PLAN_SUMMARY_LAYOUT_RESOURCE_ID_ARRAY =
            new int[]{R.id.mobile_free_summary_layout, R.id.mobile_unlimited_monthly_layout, R.id.mobile_unlimited_yearly_layout, R.id.mobile_navigation_monthly_layout, R.id.mobile_navigation_yearly_layout};

    /**
     * Chosen when the account has neither mobile navigation plan. Only its three ids are looped
     * over, so only the first three plans are bound and the two navigation cards are not filled.
     */
    private static final int[] MOBILE_SUBSCRIPTION_PLAN_SUMMARY_LAYOUT_RESOURCE_ID_ARRAY_WITHOUT_NAVIGATION =
            new int[]{R.id.mobile_free_summary_layout, R.id.mobile_unlimited_monthly_layout, R.id.mobile_unlimited_yearly_layout};

    /**
     * Business summary card ids, bound by position to the business plan list.
     */
    private static final int[] BUSINESS_SUBSCRIPTION_PLAN_SUMMARY_LAYOUT_RESOURCE_ID_ARRAY =
            new int[]{R.id.pro_summary_layout, R.id.team_navigation_summary_layout, R.id.business_summary_layout, R.id.enterprise_summary_layout};

    /**
     * Mobile detail column ids, paired by position with the ids from
     * SubscriptionPlanConstants.getMobileSubscriptionArray.
     */
    private static final int[] MOBILE_SUBSCRIPTION_PLAN_DETAILS_LAYOUT_RESOURCE_ID_ARRAY =
            new int[]{R.id.mobile_free_details_layout, R.id.mobile_unlimited_monthly_details_layout, R.id.mobile_unlimited_yearly_details_layout, R.id.mobile_navigation_monthly_details_layout, R.id.mobile_navigation_yearly_details_layout};

    private static final int[] MOBILE_SUBSCRIPTION_PLAN_DETAILS_LAYOUT_RESOURCE_ID_ARRAY_WITHOUT_NAVIGATION =
            new int[]{R.id.mobile_free_details_layout, R.id.mobile_unlimited_monthly_details_layout, R.id.mobile_unlimited_yearly_details_layout};

    /**
     * Business detail column ids, paired by position with
     * SubscriptionPlanConstants.BUSINESS_SUBSCRIPTION_ARRAY.
     */
    private static final int[] BUSINESS_SUBSCRIPTION_PLAN_DETAILS_LAYOUT_RESOURCE_ID_ARRAY =
            new int[]{R.id.pro_plan_details_layout, R.id.team_navigation_plan_details_layout, R.id.business_plan_details_layout, R.id.enterprise_plan_details_layout};

    private ScrollView mobileTabScrollView;
    private ScrollView businessTabScrollView;

    private LinearLayout mobileSummaryLinearLayout;
    private LinearLayout mobileDetailsLinearLayout;

    /**
     * Read by the toggle handlers to pick visibility and arrow angle, then flipped. Starting false
     * means the first tap expands.
     */
    private boolean isMobileTabContentExpanded = false;
    private boolean isBusinessTabContentExpanded = false;

    /**
     * Set once a tab's summary cards are filled, so setupSummaryViewForTab skips refilling unless
     * forced.
     */
    private boolean isSummaryViewSetForMobileTab = false;
    private boolean isSummaryViewSetForBusinessTab = false;

    /**
     * Looked up and made visible in setupMobileContainerLayouts.
     */
    private LinearLayout mobileNavigationMonthlySummaryLayout;
    private LinearLayout mobileNavigationMonthlyDetailsLayout;
    private LinearLayout mobileNavigationYearlySummaryLayout;
    private LinearLayout mobileNavigationYearlyDetailsLayout;


    /**
     * A fresh matrix is built on each call, so the angle is absolute rather than added to the last
     * one: 180 turns the arrow over and 0 puts it back. The pivot is half the drawable's bounds in
     * integer division, e.g. 24x24 pivots at (12, 12). Switching to MATRIX scale type makes the
     * view draw with this matrix alone.
     */
    private void rotateImageView(ImageView imageView, float degree) {

        Drawable imageViewDrawable = imageView.getDrawable();
        Rect imageBounds = imageViewDrawable.getBounds();
        Matrix matrix = new Matrix();
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        matrix.postRotate(degree, imageBounds.width() / 2, imageBounds.height() / 2);
        imageView.setImageMatrix(matrix);
    }

    /**
     * The mobile tab shows cancel info only while a mobile monthly or yearly subscription is
     * active, and the business tab only while a pro or team one is. The holder is filled either
     * way.
     */
    private void setupCancelSubscriptionInfoView() {
        setupCancelSubscriptionInfoViewHolder(mobileTabContentRelativeLayout, isMobileMonthlySubscriptionActive() || isMobileYearlySubscriptionActive());

        setupCancelSubscriptionInfoViewHolder(businessTabContentRelativeLayout, isProSubscriptionActive() || isTeamSubscriptionActive());
    }

    /**
     * Finds the block by the same id in either tab, so both tab layouts must contain it.
     */
    private void setupCancelSubscriptionInfoViewHolder(RelativeLayout mainLayout, boolean showViewHolder) {

        LinearLayout cancelSubscriptionInfoLinearLayout = mainLayout.findViewById(R.id.cancel_subscription_info_layout);

        cancelSubscriptionInfoLinearLayout.setVisibility(showViewHolder ? View.VISIBLE : View.GONE);

        new SubscriptionPlanDetailsAdapter.CancelSubscriptionInfoViewHolder(cancelSubscriptionInfoLinearLayout, this).fillViewHolder();
    }

    private void setupLearnBusinessAccountButton() {

        TextView learnBusinessAccountButton = mobileTabContentRelativeLayout.findViewById(R.id.learn_about_business_accounts_text_view);

        learnBusinessAccountButton.setOnTouchListener(new AlphaTouchListener());
        learnBusinessAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps straight to tab 1, the business tab.
                selectTab(1, true);
            }
        });

        TextUtil.makeTextViewUpperCase(learnBusinessAccountButton);
    }

    /**
     * Weight sum 5 gives one unit to each of the five mobile card and column slots. The two
     * navigation pairs are made visible here unconditionally.
     */
    private void setupMobileContainerLayouts() {

        mobileSummaryLinearLayout = mobileTabContentRelativeLayout.findViewById(R.id.subscription_plan_summary_linear_layout);
        mobileDetailsLinearLayout = mobileTabContentRelativeLayout.findViewById(R.id.subscription_plan_details_linear_layout);

        mobileSummaryLinearLayout.setWeightSum(5f);
        mobileDetailsLinearLayout.setWeightSum(5f);

        mobileNavigationMonthlySummaryLayout = mobileTabContentRelativeLayout.findViewById(R.id.mobile_navigation_monthly_layout);
        mobileNavigationMonthlyDetailsLayout = mobileTabContentRelativeLayout.findViewById(R.id.mobile_navigation_monthly_details_layout);

        mobileNavigationYearlySummaryLayout = mobileTabContentRelativeLayout.findViewById(R.id.mobile_navigation_yearly_layout);
        mobileNavigationYearlyDetailsLayout = mobileTabContentRelativeLayout.findViewById(R.id.mobile_navigation_yearly_details_layout);

        mobileNavigationMonthlySummaryLayout.setVisibility(View.VISIBLE);
        mobileNavigationMonthlyDetailsLayout.setVisibility(View.VISIBLE);

        mobileNavigationYearlySummaryLayout.setVisibility(View.VISIBLE);
        mobileNavigationYearlyDetailsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the feature details for one plan id and binds them to the detail column with the
     * given id. The index is handed to the holder as that column's position.
     */
    private void setupPurchaseDetailsViewForASingleSubscription(int subscriptionId, RelativeLayout mainLayout, int subscriptionPlanDetailsResourceId, int index) {

        SubscriptionFeatureDetails subscriptionFeatureDetails = createSubscriptionFeatureDetails(subscriptionId);
        LinearLayout subscriptionPlanDetailsLinearLayout = mainLayout.findViewById(subscriptionPlanDetailsResourceId);
        new SubscriptionPlanDetailsAdapter.SubscriptionDetailsViewHolder(subscriptionPlanDetailsLinearLayout, subscriptionFeatureDetails, this, getContext(), index).fillViewHolder();
    }

    private void setupPurchaseDetailsViews() {

        int[] mobileSubscriptionPlanArray = SubscriptionPlanConstants.getMobileSubscriptionArray();
        // Always pairs with the five-id array, with the loop length taken from the plan array, so
        // that array must not be longer than five. For example, i = 3 binds the fourth plan id to
        // mobile_navigation_monthly_details_layout.
        for (int i = 0; i < mobileSubscriptionPlanArray.length; i++) {
            setupPurchaseDetailsViewForASingleSubscription(mobileSubscriptionPlanArray[i], mobileTabContentRelativeLayout, MOBILE_SUBSCRIPTION_PLAN_DETAILS_LAYOUT_RESOURCE_ID_ARRAY[i], i);
        }

        for (int i = 0; i < SubscriptionPlanConstants.BUSINESS_SUBSCRIPTION_ARRAY.length; i++) {
            setupPurchaseDetailsViewForASingleSubscription(SubscriptionPlanConstants.BUSINESS_SUBSCRIPTION_ARRAY[i], businessTabContentRelativeLayout, BUSINESS_SUBSCRIPTION_PLAN_DETAILS_LAYOUT_RESOURCE_ID_ARRAY[i], i);
        }
    }

    /**
     * Both tabs get their own restore block, looked up by the same id.
     */
    private void setupRestoreSubscriptionView() {
        setupRestoreSubscriptionViewHolder(mobileTabContentRelativeLayout);
        setupRestoreSubscriptionViewHolder(businessTabContentRelativeLayout);
    }

    private void setupRestoreSubscriptionViewHolder(RelativeLayout mainLayout) {

        LinearLayout restoreSubscriptionInfoLinearLayout = mainLayout.findViewById(R.id.restore_subscription_layout);

        new SubscriptionPlanDetailsAdapter.RestoreSubscriptionViewHolder(restoreSubscriptionInfoLinearLayout, this).fillViewHolder();
    }

    /**
     * setScreenState and onSubscriptionDataLoaded dereference these, so initViews must run before
     * either.
     */
    private void setupScrollViews() {

        mobileTabScrollView = mobileTabContentRelativeLayout.findViewById(R.id.mobile_tab_scroll_view);
        businessTabScrollView = businessTabContentRelativeLayout.findViewById(R.id.business_tab_scroll_view);
    }

    /**
     * Fills one tab's summary cards. Without forceFlag this happens only the first time for that
     * tab. If the fragment is not added it returns before touching any flag, so a later call still
     * fills the cards.
     */
    private void setupSummaryViewForTab(int tabId, boolean forceFlag) {

        if (!isAdded()) {
            return;
        }

        // Both lists are re-read on every call, even when the tab's cards are then skipped.
        mobileSubscriptionPlanList = getMobileSubscriptionList();
        businessSubscriptionPlanList = getBusinessSubscriptionList();

        switch (tabId) {
            case 0:
                if (!isSummaryViewSetForMobileTab || forceFlag) {

                    // Uses the five-card ids when the account has either mobile navigation plan,
                    // and the three-card ids otherwise. With only a monthly navigation plan, all
                    // five cards are bound to the first five plans of the list.
                    int[] mobileSubscriptionSumamryLayoutIdArray = AccountUtils.hasMobileNavigationMonthlyPlan() || AccountUtils.hasMobileNavigationYearlyPlan() ? MOBILE_SUBSCRIPTION_PLAN_SUMMARY_LAYOUT_RESOURCE_ID_ARRAY : MOBILE_SUBSCRIPTION_PLAN_SUMMARY_LAYOUT_RESOURCE_ID_ARRAY_WITHOUT_NAVIGATION;
                    setupSummaryViewsForSubscriptionPlanList(mobileSubscriptionPlanList, mobileTabContentRelativeLayout, mobileSubscriptionSumamryLayoutIdArray);
                    isSummaryViewSetForMobileTab = true;
                }
                break;

            case 1:

                if (!isSummaryViewSetForBusinessTab || forceFlag) {
                    setupSummaryViewsForSubscriptionPlanList(businessSubscriptionPlanList, businessTabContentRelativeLayout, BUSINESS_SUBSCRIPTION_PLAN_SUMMARY_LAYOUT_RESOURCE_ID_ARRAY);
                    isSummaryViewSetForBusinessTab = true;
                }
                break;
        }
    }

    /**
     * Binds plan i to card id i for every id in the array, so the plan list needs at least as many
     * entries as there are ids, or get(i) throws. The description text views are gathered across
     * all cards and handed to TextUtil in a single call.
     */
    private void setupSummaryViewsForSubscriptionPlanList(List<SubscriptionPlan> subscriptionPlanList, RelativeLayout mainLayout, int[] subscriptionPlanSummaryLayoutResourceId) {

        List<TextView> subscriptionPlanSummaryDescriptionList = new ArrayList<>();

        for (int i = 0; i < subscriptionPlanSummaryLayoutResourceId.length; i++) {
            SubscriptionPlanSummaryAdapter.SubscriptionPlanSummaryViewHolder purchaseSummaryViewHolder = new SubscriptionPlanSummaryAdapter.SubscriptionPlanSummaryViewHolder(mainLayout, subscriptionPlanSummaryLayoutResourceId[i], true, this, this);
            purchaseSummaryViewHolder.fillViewHolder(i, subscriptionPlanList.get(i), null);

            subscriptionPlanSummaryDescriptionList.add(purchaseSummaryViewHolder.getDescriptionTextView());
        }

        TextUtil.makeTextViewsWithUniformLineCount(subscriptionPlanSummaryDescriptionList);
    }

    /**
     * Both tabs reuse the same view ids, so each lookup is scoped to that tab's content layout.
     */
    private void setupWhatIsIncludedButton() {

        ImageView mobileWhatIsIncludedArrowImageView = mobileTabContentRelativeLayout.findViewById(R.id.what_is_included_image_view);
        ImageView businessWhatIsIncludedArrowImageView = businessTabContentRelativeLayout.findViewById(R.id.what_is_included_image_view);
        LinearLayout mobileWhatIsIncludedLayout = mobileTabContentRelativeLayout.findViewById(R.id.what_is_included_linear_layout);
        LinearLayout businessWhatIsIncludedLayout = businessTabContentRelativeLayout.findViewById(R.id.what_is_included_linear_layout);

        final LinearLayout mobileSubscriptonPlandExpandableLinearLayout = mobileTabContentRelativeLayout.findViewById(R.id.subscription_plan_details_expandable_linear_layout);
        final LinearLayout businessSubscriptonPlanExpandableLinearLayout = businessTabContentRelativeLayout.findViewById(R.id.subscription_plan_details_linear_layout);

        mobileWhatIsIncludedLayout.setOnTouchListener(new AlphaTouchListener());
        businessWhatIsIncludedLayout.setOnTouchListener(new AlphaTouchListener());

        mobileWhatIsIncludedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Chooses from the flag before flipping it. While collapsed, the section is shown
                // and the arrow turns to 180. The next tap hides the section and returns the arrow
                // to 0.
                mobileSubscriptonPlandExpandableLinearLayout.setVisibility(isMobileTabContentExpanded ? View.GONE : View.VISIBLE);

                rotateImageView(mobileWhatIsIncludedArrowImageView, isMobileTabContentExpanded ? 0f : 180f);

                isMobileTabContentExpanded = !isMobileTabContentExpanded;
            }
        });

        businessWhatIsIncludedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same toggle as the mobile one, driven by the business flag.
                businessSubscriptonPlanExpandableLinearLayout.setVisibility(isBusinessTabContentExpanded ? View.GONE : View.VISIBLE);

                rotateImageView(businessWhatIsIncludedArrowImageView, isBusinessTabContentExpanded ? 0f : 180f);

                isBusinessTabContentExpanded = !isBusinessTabContentExpanded;
            }
        });
    }

    /**
     * State 0 is the one setScreenState maps to showing the tab's scroll view and hiding its tour.
     */
    @Override
    protected int getScreenStateAfterFinishingTour() {
        return 0;
    }

    @Override
    public void initViews(View v) {
        // Runs first. The helpers below search mobileTabContentRelativeLayout and
        // businessTabContentRelativeLayout, which this class never assigns.
        super.initViews(v);

        setupMobileContainerLayouts();

        setupLearnBusinessAccountButton();

        setupScrollViews();

        setupWhatIsIncludedButton();

    }

    @Override
    public void onPurchaseSummaryItemCLicked(int index) {

        // Stores the tapped index for the current tab and shows its tour. For a tab id other than
        // 0 or 1, only populateTour runs.
        switch (currentTabId) {
            case 0:
                selectedMobilePlanIndex = index;
                setScreenState(1);
                break;

            case 1:
                selectedBusinessPlanIndex = index;
                setScreenState(1);
                break;
        }

        populateTour(index);
    }

    @Override
    public void onQuickTourClicked(int index) {
        // A quick-tour tap behaves exactly like tapping the summary card at that index.
        onPurchaseSummaryItemCLicked(index);
    }

    @Override
    protected void onSubscriptionDataLoaded() {
        super.onSubscriptionDataLoaded();

        // Both scroll views are revealed whatever screen state either tab is in.
        mobileTabScrollView.setVisibility(View.VISIBLE);
        businessTabScrollView.setVisibility(View.VISIBLE);

        // Only the current tab's summaries are forced to refill. Details, restore and cancel
        // blocks are rebuilt for both tabs on every load.
        setupSummaryViewForTab(currentTabId, true);
        setupPurchaseDetailsViews();
        setupRestoreSubscriptionView();
        setupCancelSubscriptionInfoView();
    }

    @Override
    protected void onTabSelected(int tabId) {
        // Not forced, so switching back to a tab keeps the cards it already has.
        setupSummaryViewForTab(tabId, false);
    }

    @Override
    public void refreshAllScreens() {
        // Reruns the whole load-time setup against the latest subscription data.
        onSubscriptionDataLoaded();
    }

    @Override
    protected void setScreenState(int screenState) {

        // Records the state for the current tab only and shows at most one of its two views: 0
        // shows the scroll view, 1 the tour, and any other value hides both.
        switch (currentTabId) {
            case 0:
                mobileTabScreenState = screenState;
                mobileTabScrollView.setVisibility(screenState == 0 ? View.VISIBLE : View.GONE);
                mobileTourRelativeLayout.setVisibility(screenState == 1 ? View.VISIBLE : View.GONE);
                break;

            case 1:
                businessTabScreenState = screenState;
                businessTabScrollView.setVisibility(screenState == 0 ? View.VISIBLE : View.GONE);
                businessTourRelativeLayout.setVisibility(screenState == 1 ? View.VISIBLE : View.GONE);
                break;
        }

        // Runs after the switch, so the action bar sees the new state.
        refreshActionBarState();

    }
}
