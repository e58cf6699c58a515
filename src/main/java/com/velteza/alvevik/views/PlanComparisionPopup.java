/*
 * Shows a full-screen popup that compares the free, monthly and yearly mobile plans, marks the
 * account's current plan, and lets the user pick the monthly or yearly column before tapping
 * subscribe. onCreate inflates the layout, derives the current plan from AccountUtils, binds every
 * view, fills prices from SubscriptionPriceStorage and attaches listeners. Each of those steps
 * relies on fields set by the one before it. The plan ids 0, 1 and 2, kept in currentPlanId and
 * selectedPlanId, are shared by the column-drawing code and the public getters. The subscribe tap
 * itself is forwarded to a listener supplied from outside.
 */
package com.velteza.alvevik.views;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.data.SubscriptionPriceStorage;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.utils.AccountUtils;

public class PlanComparisionPopup extends FullScreenPopup {

    private ImageView closeImageView;
    private LinearLayout freeColumnLinearLayout;
    private LinearLayout monthlyColumnLinearLayout;
    private LinearLayout yearlyColumnLinearLayout;
    private View freeSeparatorTop;
    private View freeSeparatorBottom;
    private View monthlySeparatorTop;
    private View monthlySeparatorBottom;
    private View yearlySeparatorTop;
    private View yearlySeparatorBottom;
    private ImageView freeCheckImageView;
    private ImageView monthlyCheckImageView;
    private ImageView yearlyCheckImageView;
    private TextView freePriceTextView;
    private TextView monthlyPriceTextView;
    private TextView yearlyPriceTextView;
    private CrossedTextView originalMonthlyPriceTextView;
    private CrossedTextView originalYearlyPriceTextView;
    private TextView monthlyDiscountPercentageTextView;
    private TextView yearlyDiscountPercentageTextView;
    private TextView subscribeButton;
    private TextView routesPerMonthTextView;
    private TextView freeStopsPerRouteTextView;
    private TextView freeRoutesTextView;
    private TextView freeCurrentPlanTextView;
    private TextView monthlyCurrentPlanTextView;
    private TextView yearlyCurrentPlanTextView;

    /**
     * Caller's handler for the subscribe button; it is read at click time, so it may be set before
     * or after the popup is shown.
     */
    private View.OnClickListener subscribeButtonClickListener;

    // Free = 0, Monthly = 1, Yearly = 2
    private int currentPlanId;
    /**
     * Id of the highlighted column, using the same 0/1/2 scheme; only selectColumn changes it, and
     * it keeps its old value when selectColumn gets all false flags.
     */
    private int selectedPlanId;

    // CONSTRUCTORS
    public PlanComparisionPopup(Context context) {
        super(context);
    }

    public PlanComparisionPopup(Context context, int themeResId) {
        super(context, themeResId);
    }

    // METHODS
    private void initPlanIds() {
        // Checks the free, monthly and yearly plans in that order and stores the first match; when
        // none match the method returns early, currentPlanId keeps its field default of 0, and the
        // free column is drawn as current.
        int planId;
        if (AccountUtils.hasMobileFreePlan()) {
            planId = 0;
        } else if (AccountUtils.hasMobileUnlimitedMonthlyPlan()) {
            planId = 1;
        } else if (AccountUtils.hasMobileUnlimitedYearlyPlan()) {
            planId = 2;
        } else {
            return;
        }

        currentPlanId = planId;
    }

    /**
     * Redraws all three columns from the flags and the current plan. The first true flag among
     * free, monthly and yearly sets selectedPlanId; with all flags false the id is unchanged and
     * no column gets a border. The selected column gets the plan_border background and hides its
     * separators, while the other columns keep theirs visible.
     */
    private void selectColumn(boolean free, boolean monthly, boolean yearly) {
        if (free) {
            selectedPlanId = 0;
        } else if (monthly) {
            selectedPlanId = 1;
        } else if (yearly) {
            selectedPlanId = 2;
        }

        freeSeparatorTop.setVisibility(free ? View.INVISIBLE : View.VISIBLE);
        freeSeparatorBottom.setVisibility(free ? View.INVISIBLE : View.VISIBLE);
        monthlySeparatorTop.setVisibility(monthly ? View.INVISIBLE : View.VISIBLE);
        monthlySeparatorBottom.setVisibility(monthly ? View.INVISIBLE : View.VISIBLE);
        yearlySeparatorTop.setVisibility(yearly ? View.INVISIBLE : View.VISIBLE);
        yearlySeparatorBottom.setVisibility(yearly ? View.INVISIBLE : View.VISIBLE);

        freeColumnLinearLayout.setBackgroundResource(free ? R.drawable.plan_border : android.R.color.transparent);
        monthlyColumnLinearLayout.setBackgroundResource(monthly ? R.drawable.plan_border : android.R.color.transparent);
        yearlyColumnLinearLayout.setBackgroundResource(yearly ? R.drawable.plan_border : android.R.color.transparent);

        // The current plan's column hides its check icon and shows the current-plan label instead,
        // so a user on monthly (id 1) sees the label in the monthly column and check icons only in
        // the free and yearly columns.
        freeCheckImageView.setVisibility(currentPlanId == 0 ? View.INVISIBLE : View.VISIBLE);
        monthlyCheckImageView.setVisibility(currentPlanId == 1 ? View.INVISIBLE : View.VISIBLE);
        yearlyCheckImageView.setVisibility(currentPlanId == 2 ? View.INVISIBLE : View.VISIBLE);

        freeCurrentPlanTextView.setVisibility(currentPlanId == 0 ? View.VISIBLE : View.INVISIBLE);
        monthlyCurrentPlanTextView.setVisibility(currentPlanId == 1 ? View.VISIBLE : View.INVISIBLE);
        yearlyCurrentPlanTextView.setVisibility(currentPlanId == 2 ? View.VISIBLE : View.INVISIBLE);

        // Check images follow selectedPlanId rather than the flags, so with all flags false the
        // previously selected column keeps its selected image even though no border is drawn.
        freeCheckImageView.setImageResource(selectedPlanId == 0 ? R.drawable.ic_plan_selected : R.drawable.ic_plan_unselected);
        monthlyCheckImageView.setImageResource(selectedPlanId == 1 ? R.drawable.ic_plan_selected : R.drawable.ic_plan_unselected);
        yearlyCheckImageView.setImageResource(selectedPlanId == 2 ? R.drawable.ic_plan_selected : R.drawable.ic_plan_unselected);
    }

    /**
     * Wires every tap target; this must run after setupView, because each view field is still null
     * before that.
     */
    private void setClickListeners() {
        subscribeButton.setOnTouchListener(new AlphaTouchListener());
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check makes subscribe taps do nothing until a handler has been
                // supplied.
                if(subscribeButtonClickListener != null){
                    subscribeButtonClickListener.onClick(view);
                }
            }
        });

        // The free column is not selectable
        freeColumnLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Monthly and yearly taps each pass a single true flag, so selectedPlanId becomes 1 or 2
        // and the border moves to that column.
        monthlyColumnLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectColumn(false, true, false);
            }
        });
        yearlyColumnLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectColumn(false, false, true);
            }
        });

        closeImageView.setClickable(true);
        closeImageView.setOnTouchListener(new AlphaTouchListener());
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only dismisses the popup; the subscribe handler is not called.
                dismiss();
            }
        });

    }

    /**
     * Fills the price cells from the static fields in SubscriptionPriceStorage, so the cells show
     * whatever those fields hold when the popup is created.
     */
    private void setPriceValues() {
        freePriceTextView.setText(SubscriptionPriceStorage.trialFreePrice);
        monthlyPriceTextView.setText(SubscriptionPriceStorage.priceMobileUnlimitedMonthly);
        yearlyPriceTextView.setText(SubscriptionPriceStorage.priceMobileUnlimitedYearly);
        originalMonthlyPriceTextView.setText(SubscriptionPriceStorage.trialOriginalMonthlyPrice);
        originalYearlyPriceTextView.setText(SubscriptionPriceStorage.trialOriginalYearlyPrice);
        // The percentage gets a "%" appended before formatting, so a stored value of 20 becomes
        // the argument "20%" for discount_x_percent.
        monthlyDiscountPercentageTextView.setText(RouteForMeApplication.getInstance().getString(R.string.discount_x_percent, SubscriptionPriceStorage.trialDiscountPerMonthPercentage + "%"));
        yearlyDiscountPercentageTextView.setText(RouteForMeApplication.getInstance().getString(R.string.discount_x_percent, SubscriptionPriceStorage.trialDiscountPerYearPercentage + "%"));

        // Experiment ids 7 and 6 get the route_optimizations_per_month label; every other id gets
        // routes_per_month.
        if (AccountUtils.getExperimentId() == 7 || AccountUtils.getExperimentId() == 6) {
            routesPerMonthTextView.setText(R.string.route_optimizations_per_month);
        } else {
            routesPerMonthTextView.setText(R.string.routes_per_month);
        }

        // From API 26 (Android O) the monthly and free price sizes are copied from the yearly
        // cell; below that, all five price cells get a fixed size instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Match the other price sizes to the yearly price once it has been laid out
            yearlyPriceTextView.post(new Runnable() {
                @Override
                public void run() {
                    // getTextSize returns pixels, so the size is set with COMPLEX_UNIT_PX to carry
                    // it over unchanged; setting it as sp would scale it a second time.
                    monthlyPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, yearlyPriceTextView.getTextSize());
                }
            });

            yearlyPriceTextView.post(new Runnable() {
                @Override
                public void run() {
                    freePriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, yearlyPriceTextView.getTextSize());
                }
            });

        } else {
            // Older versions use a fixed 14sp for every price cell, including the original-price
            // cells, and allow two lines so a price can wrap onto a second line.
            originalMonthlyPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            originalYearlyPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            monthlyPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            freePriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            yearlyPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            monthlyPriceTextView.setMaxLines(2);
            freePriceTextView.setMaxLines(2);
            yearlyPriceTextView.setMaxLines(2);
            originalMonthlyPriceTextView.setMaxLines(2);
            originalYearlyPriceTextView.setMaxLines(2);
        }
    }

    /**
     * Looks up every view in the plan_comparison layout, so setContentView must run first; it then
     * fills in the free-plan limits and draws the initial selection.
     */
    private void setupView() {
        closeImageView = (ImageView) findViewById(R.id.close_image_view);
        subscribeButton = (TextView) findViewById(R.id.btnSubscribeNow);

        freeRoutesTextView = (TextView) findViewById(R.id.free_routes_per_month);
        freeStopsPerRouteTextView = (TextView) findViewById(R.id.free_stops_per_month);

        freeColumnLinearLayout = (LinearLayout) findViewById(R.id.free_column_linear_layout);
        monthlyColumnLinearLayout = (LinearLayout) findViewById(R.id.monthly_column_linear_layout);
        yearlyColumnLinearLayout = (LinearLayout) findViewById(R.id.yearly_column_linear_layout);

        freeSeparatorTop = findViewById(R.id.free_separator_top);
        freeSeparatorBottom = findViewById(R.id.free_separator_bottom);
        monthlySeparatorTop = findViewById(R.id.monthly_separator_top);
        monthlySeparatorBottom = findViewById(R.id.monthly_separator_bottom);
        yearlySeparatorTop = findViewById(R.id.yearly_separator_top);
        yearlySeparatorBottom = findViewById(R.id.yearly_separator_bottom);

        freeCurrentPlanTextView = (TextView) findViewById(R.id.current_plan_free_text_view);
        freeCheckImageView = (ImageView) findViewById(R.id.free_check_image_view);
        monthlyCurrentPlanTextView = (TextView) findViewById(R.id.current_plan_monthly_text_view);
        monthlyCheckImageView = (ImageView) findViewById(R.id.monthly_check_image_view);
        yearlyCurrentPlanTextView = (TextView) findViewById(R.id.current_plan_yearly_text_view);
        yearlyCheckImageView = (ImageView) findViewById(R.id.yearly_check_image_view);

        freePriceTextView = (TextView) findViewById(R.id.free_price_text_view);
        monthlyPriceTextView = (TextView) findViewById(R.id.monthly_price_text_view);
        yearlyPriceTextView = (TextView) findViewById(R.id.yearly_price_text_view);
        originalMonthlyPriceTextView = (CrossedTextView) findViewById(R.id.trial_original_monthly_price);
        originalYearlyPriceTextView = (CrossedTextView) findViewById(R.id.trial_original_yearly_price);

        monthlyDiscountPercentageTextView = (TextView) findViewById(R.id.monthly_discount_percentage_text_view);
        yearlyDiscountPercentageTextView = (TextView) findViewById(R.id.yearly_discount_percentage_text_view);
        routesPerMonthTextView = (TextView) findViewById(R.id.routes_per_month_text_view);

        freeStopsPerRouteTextView.setText(AccountUtils.getFreeStopsPerRoute());
        freeRoutesTextView.setText(AccountUtils.getFreeRoutesPerMonth());
        // Preselects monthly for free and monthly subscribers and yearly for yearly subscribers;
        // the free column is never preselected. With none of the three plans, all flags are false,
        // no border is drawn and selectedPlanId stays 0.
        selectColumn(false, AccountUtils.hasMobileFreePlan() || AccountUtils.hasMobileUnlimitedMonthlyPlan(), AccountUtils.hasMobileUnlimitedYearlyPlan());
    }

    // GETTERS
    public int getCurrentPlanId() {
        // Returns 0, 1 or 2 as set by initPlanIds; before onCreate runs it is the field default 0.
        return currentPlanId;
    }

    public int getSelectedPlanId() {
        // Reflects the initial preselection or the last monthly or yearly column tap, so a
        // subscribe handler can read it to learn which plan was chosen.
        return selectedPlanId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.plan_comparison);

        // initPlanIds runs before setupView because selectColumn, called from setupView, reads
        // currentPlanId to place the current-plan labels and check icons.
        initPlanIds();
        keepStatusBar();
        setupView();
        setPriceValues();
        setClickListeners();
    }

    /**
     * Stores the handler used by the subscribe button; passing null turns subscribe taps into
     * no-ops.
     */
    public void setSubscribeButtonClickListener(View.OnClickListener subscribeButtonClickListener){
        this.subscribeButtonClickListener = subscribeButtonClickListener;

    }
}
