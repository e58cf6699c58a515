/*
 * A RecyclerView adapter that shows one subscription plan as up to three stacked cards: a plan
 * card with title, feature rows and buttons, a restore-purchase card, and a cancel-subscription
 * info card. getItemCount decides how many cards appear from the plan's free and active flags, and
 * getItemViewType returns the position itself, so the card order is fixed at plan card, then
 * restore card, then cancel card. onCreateViewHolder inflates the layout for that type and hands
 * the shared SubscriptionFeatureDetails and PurchaseDetailsClickListener to the holder.
 * onBindViewHolder casts the holder by position and calls its fillViewHolder, and every button tap
 * is passed on to the listener rather than handled here.
 */
package com.velteza.alvevik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.data.SubscriptionFeatureDetails;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.ui.listeners.PurchaseDetailsClickListener;
import com.velteza.alvevik.utils.AppTrackingUtils;
import com.velteza.alvevik.utils.AppUtils;
import com.velteza.alvevik.utils.TextUtil;

import java.util.List;

public class SubscriptionPlanDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each view type constant equals the position its card occupies, because getItemViewType
     * returns the position unchanged; a card moved to another position must keep its constant
     * equal to that position.
     */
    private static final int VIEW_TYPE_FEATURE_LIST = 0;
    private static final int VIEW_TYPE_RESTORE_SUBSCRIPTION = 1;
    private static final int VIEW_TYPE_CANCEL_SUBSCRIPTION = 2;

    private PurchaseDetailsClickListener mPurchaseDetailsClickListener;
    private SubscriptionFeatureDetails mSubscriptionFeatureDetails;
    /**
     * Given to the plan card holder for orientation checks, string lookup and inflating feature
     * rows; the holders' own layouts are inflated with the parent's context instead.
     */
    private Context mContext;

    public SubscriptionPlanDetailsAdapter(Context context, SubscriptionFeatureDetails subscriptionFeatureDetails, PurchaseDetailsClickListener purchaseDetailsClickListener) {
        // The adapter keeps a reference to the details object and reads it on every count and
        // bind.
        mSubscriptionFeatureDetails = subscriptionFeatureDetails;
        mContext = context;
        mPurchaseDetailsClickListener = purchaseDetailsClickListener;
    }

    @Override
    public int getItemCount() {
        // Worked counts: a free plan gives 1 card, a paid inactive plan gives 2, and a paid active
        // plan gives 3, so the cancel card appears only for a paid, active plan.
        int numberOfItems = 1; // SubscriptionDetailsViewHolder
        if (!mSubscriptionFeatureDetails.isFreeSubscription()) {
            numberOfItems += 1; // RestoreSubscriptionViewHolder
            if (mSubscriptionFeatureDetails.isSubscriptionActive()) {
                numberOfItems += 1; // CancelSubscriptionInfoViewHolder
            }
        }
        return numberOfItems;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 map straight onto VIEW_TYPE_FEATURE_LIST,
        // VIEW_TYPE_RESTORE_SUBSCRIPTION and VIEW_TYPE_CANCEL_SUBSCRIPTION.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switching on position instead of holder type works because the type equals the position,
        // so each cast matches the holder built for that type in onCreateViewHolder.
        switch (position) {
            case VIEW_TYPE_FEATURE_LIST: {
                ((SubscriptionDetailsViewHolder) holder).fillViewHolder();
            } break;
            case VIEW_TYPE_RESTORE_SUBSCRIPTION: {
                ((RestoreSubscriptionViewHolder) holder).fillViewHolder();
            } break;
            case VIEW_TYPE_CANCEL_SUBSCRIPTION: {
                ((CancelSubscriptionInfoViewHolder) holder).fillViewHolder();
            } break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case VIEW_TYPE_FEATURE_LIST: {
                // attachToRoot is false because RecyclerView adds the item view itself; the parent
                // is passed so the layout's params are resolved against it.
                View view = inflater.inflate(R.layout.purchase_details_card_view, parent, false);
                // The four-argument constructor is used here, so the holder's
                // subscriptionDetailsItemPosition stays 0.
                viewHolder = new SubscriptionDetailsViewHolder(
                        view,
                        mSubscriptionFeatureDetails,
                        mPurchaseDetailsClickListener,
                        mContext);
            } break;
            case VIEW_TYPE_RESTORE_SUBSCRIPTION: {
                View view = inflater.inflate(R.layout.purchase_restore_subscription_card_view, parent, false);
                viewHolder = new RestoreSubscriptionViewHolder(
                        view,
                        mPurchaseDetailsClickListener
                );
            } break;
            case VIEW_TYPE_CANCEL_SUBSCRIPTION: {
                View view = inflater.inflate(R.layout.purchase_cancel_subscription_card_view, parent, false);
                viewHolder = new CancelSubscriptionInfoViewHolder(
                        view,
                        mPurchaseDetailsClickListener
                );
            } break;
        }

        return viewHolder;
    }

    /**
     * Binds the plan card: the monthly or yearly title, one row per feature with a check or
     * missing icon, and buttons whose visibility depends on the plan's flags and on screen
     * orientation.
     */
    public static class SubscriptionDetailsViewHolder extends RecyclerView.ViewHolder {

        private PurchaseDetailsClickListener purchaseDetailsClickListener;
        private SubscriptionFeatureDetails subscriptionFeatureDetails;

        private Context context;
        private LayoutInflater layoutInflater;
        /**
         * Sent with the quick-tour tap; holds 0 unless the five-argument constructor sets it.
         */
        private int subscriptionDetailsItemPosition;

        // UI Elements:
        private TextView titleTextView;
        /**
         * Emptied and refilled with feature rows on every bind.
         */
        private LinearLayout featureListLinearLayout;
        private TextView currentSubscriptionTextView;
        private TextView contactUsTextView;
        private TextView subscribeForTextView;
        private TextView learnAboutBusinessAccountsTextView;
        private TextView learnAboutTeamPlanTextView;
        private TextView learnAboutEnterprisePlanTextView;
        private TextView learnAboutEnterpriseOrTextView;
        private TextView learnAboutBusinessAccountsOrTextView;
        private TextView learnAboutTeamPlanOrTextView;
        private TextView quickTourTextView;

        public SubscriptionDetailsViewHolder(@NonNull View itemView,
                                             SubscriptionFeatureDetails subscriptionFeatureDetails,
                                             PurchaseDetailsClickListener purchaseDetailsClickListener,
                                             Context context) {
            super(itemView);
            this.subscriptionFeatureDetails = subscriptionFeatureDetails;
            this.purchaseDetailsClickListener = purchaseDetailsClickListener;
            this.context = context;
            // Used only to inflate feature rows in createFeatureItemLinearLayout.
            layoutInflater = LayoutInflater.from(context);

            titleTextView = itemView.findViewById(R.id.purchase_details_title);
            featureListLinearLayout = itemView.findViewById(R.id.subscription_feature_list_linear_layout);
            currentSubscriptionTextView = itemView.findViewById(R.id.current_subscription_text_view);
            contactUsTextView = itemView.findViewById(R.id.contact_us_text_view);
            subscribeForTextView = itemView.findViewById(R.id.subscribe_for_text_view);
            learnAboutBusinessAccountsTextView = itemView.findViewById(R.id.learn_about_business_accounts_text_view);
            learnAboutTeamPlanTextView = itemView.findViewById(R.id.learn_about_team_text_view);
            learnAboutEnterprisePlanTextView = itemView.findViewById(R.id.learn_about_enterprise_text_view);
            learnAboutEnterpriseOrTextView = itemView.findViewById(R.id.learn__about_enterprise_or_text_view);
            learnAboutBusinessAccountsOrTextView = itemView.findViewById(R.id.learn_about_business_accounts_or_text_view);
            learnAboutTeamPlanOrTextView = itemView.findViewById(R.id.learn_about_team_or_text_view);
            quickTourTextView = itemView.findViewById(R.id.quick_tour_button_text_view);
        }

        /**
         * Adds the item position reported by the quick-tour callback; this adapter builds its plan
         * holder with the four-argument form.
         */
        public SubscriptionDetailsViewHolder(@NonNull View itemView,
                                             SubscriptionFeatureDetails subscriptionFeatureDetails,
                                             PurchaseDetailsClickListener purchaseDetailsClickListener,
                                             Context context,
                                             int subscriptionDetailsItemPosition) {
            this(itemView, subscriptionFeatureDetails, purchaseDetailsClickListener, context);
            this.subscriptionDetailsItemPosition = subscriptionDetailsItemPosition;
        }

        /**
         * Creates LinearLayout for single feature list item; it represents
         * whether or not subscription plan includes a particular feature
         */
        private LinearLayout createFeatureItemLinearLayout(String featureDescription, boolean isEnabled) {
            // Inflated with a null parent, so the row gets no layout params from its XML root;
            // populateFeatureListLinearLayout supplies them when adding the row.
            LinearLayout featureItemLinearLayout = (LinearLayout
                    ) layoutInflater.inflate(R.layout.purchase_feature_list_item, null, false);

            ImageView enabledStateImageView = featureItemLinearLayout.findViewById(R.id.purchase_feature_enabled_state_image_view);
            TextView featureDescriptionTextView = featureItemLinearLayout.findViewById(R.id.purchase_feature_description_text_view);

            // true shows the checkmark icon, false the missing icon.
            int imageResource = isEnabled ? R.drawable.checkmark_mini : R.drawable.missing_mini;
            enabledStateImageView.setImageResource(imageResource);
            featureDescriptionTextView.setText(featureDescription);

            return featureItemLinearLayout;
        }

        private void populateFeatureListLinearLayout() {
            // The description and enabled lists are read in parallel by index up to
            // getNumberOfFeatures, so both must hold at least that many entries or get throws
            // IndexOutOfBoundsException.
            List<String> featureDescriptionList = subscriptionFeatureDetails.getFeatureDescriptionList();
            List<Boolean> featureEnabledStateList = subscriptionFeatureDetails.getFeatureEnabledStateList();
            int numberOfFeatures = subscriptionFeatureDetails.getNumberOfFeatures();
            // One params object is shared by all rows: each row fills the container's width and
            // wraps its own height.
            LinearLayout.LayoutParams featureItemLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // A recycled or rebound holder runs this again, so clearing first keeps rows from an
            // earlier bind from piling up.
            featureListLinearLayout.removeAllViews(); // Ensuring a fresh root LinearLayout

            for (int index = 0; index < numberOfFeatures; ++index) {
                LinearLayout featureItemLinearLayout = createFeatureItemLinearLayout(
                        featureDescriptionList.get(index),
                        featureEnabledStateList.get(index)
                );

                // Rows are added in list order, so index always equals the current child count and
                // each row lands at the end.
                featureListLinearLayout.addView(featureItemLinearLayout, index, featureItemLayoutParams);
            }
        }

        private void setPlanDetailsTitle() {
            // A monthly plan gets the monthly title; any other plan gets the yearly title.
            int titleStringResourceId = subscriptionFeatureDetails.isMonthlySubscription() ?
                    R.string.purchase_monthly_title : R.string.purchase_yearly_title;

            titleTextView.setText(titleStringResourceId);
            TextUtil.makeTextViewUpperCase(titleTextView);
        }

        private void setSubscriptionDetailsButtonClickListener() {
            // Each tappable text view gets an AlphaTouchListener in addition to its click
            // listener.
            subscribeForTextView.setOnTouchListener(new AlphaTouchListener());
            contactUsTextView.setOnTouchListener(new AlphaTouchListener());

            // Portrait wires the three learn-about links; landscape wires only the quick-tour
            // button, so the views of the other branch get no listeners.
            if(!AppUtils.isLandscape(context)) {
                learnAboutBusinessAccountsTextView.setOnTouchListener(new AlphaTouchListener());
                learnAboutTeamPlanTextView.setOnTouchListener(new AlphaTouchListener());
                learnAboutEnterprisePlanTextView.setOnTouchListener(new AlphaTouchListener());

                learnAboutBusinessAccountsTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        purchaseDetailsClickListener.onLearnAboutBusinessPlanClicked();
                    }
                });

                learnAboutTeamPlanTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        purchaseDetailsClickListener.onLearnAboutTeamPlanClicked();
                    }
                });

                learnAboutEnterprisePlanTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        purchaseDetailsClickListener.onLearnAboutEnterprisePlanClicked();
                    }
                });

            }
            else{
                quickTourTextView.setOnTouchListener(new AlphaTouchListener());

                quickTourTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the stored item position, which is 0 for holders built by this
                        // adapter.
                        purchaseDetailsClickListener.onQuickTourClicked(subscriptionDetailsItemPosition);
                    }
                });
            }

            subscribeForTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the raw subscription id; only the tracking call below
                    // uses an adjusted id.
                    purchaseDetailsClickListener.onSubscribeButtonClicked(subscriptionFeatureDetails.getSubscriptionId());
                    // Mobile plans pass their id to tracking unchanged; any other plan sends its
                    // id minus 5, so an id of 7 is recorded as 2.
                    int subscriptionId = subscriptionFeatureDetails.isMobileSubscription() ?
                            subscriptionFeatureDetails.getSubscriptionId() : subscriptionFeatureDetails.getSubscriptionId() - 5;
                    AppTrackingUtils.recordSubscribeButtonClick(false,
                            subscriptionFeatureDetails.isMobileSubscription(), subscriptionId);
                }
            });

            contactUsTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    purchaseDetailsClickListener.onContactUsClicked();
                }
            });
        }

        private void setupSubscriptionPlanButtons() {
            // Listeners are set on every bind, replacing those from the previous bind on a
            // recycled holder.
            setSubscriptionDetailsButtonClickListener();

            // The current-subscription label shows only when the plan is active.
            currentSubscriptionTextView.setVisibility(subscriptionFeatureDetails.isSubscriptionActive()
                    ? View.VISIBLE : View.GONE);

            // Contact-us shows only when Google Play purchase is not supported, and subscribe
            // (below) needs it supported, so the two buttons are never visible together.
            contactUsTextView.setVisibility(subscriptionFeatureDetails.isGooglePlayPurchaseSupportedForSubscription()
                    ? View.GONE : View.VISIBLE);

            // Subscribe is visible only when Google Play purchase is supported, the plan is not
            // the mobile free plan and it is not already active; a supported, paid, inactive plan
            // shows it, and the same plan once active hides it.
            boolean subscribeForTextViewVisible = subscriptionFeatureDetails.isGooglePlayPurchaseSupportedForSubscription() &&
                    !subscriptionFeatureDetails.isMobileFreeSubscription() &&
                    !subscriptionFeatureDetails.isSubscriptionActive();

            subscribeForTextView.setVisibility(subscribeForTextViewVisible ? View.VISIBLE : View.GONE);

            if (subscribeForTextViewVisible) {
                // The price label is the local price, a slash and the short month or year string,
                // inserted into the subscribe_for format; it is built only when the button is
                // visible, since a hidden button keeps its old text.
                String planBillingPeriod = context.getString(
                        subscriptionFeatureDetails.isMonthlySubscription() ? R.string.short_month : R.string.short_year);
                String formattedPlanPrice = subscriptionFeatureDetails.getLocalPrice() + "/" + planBillingPeriod;
                String subscribeForTextViewText = context.getString(R.string.subscribe_for, formattedPlanPrice);
                subscribeForTextView.setText(subscribeForTextViewText);
            }

            // Landscape skips this block, so visibility of these links and their separators is
            // left as the layout sets it.
            if(!AppUtils.isLandscape(context)){
                // The business-accounts link and its separator are always hidden in portrait,
                // whatever the plan.
                learnAboutBusinessAccountsTextView.setVisibility(View.GONE);

                // The team link shows only for pro plans.
                learnAboutTeamPlanTextView.setVisibility(subscriptionFeatureDetails.isProSubscription()?
                        View.VISIBLE : View.GONE);

                // The enterprise link shows for pro plans and team-navigation plans.
                learnAboutEnterprisePlanTextView.setVisibility(subscriptionFeatureDetails.isProSubscription()
                        || subscriptionFeatureDetails.isTeamNavigationSubscription()? View.VISIBLE : View.GONE);

                learnAboutBusinessAccountsOrTextView.setVisibility(View.GONE);

                // The enterprise separator shows only for a pro or team-navigation plan that is
                // not active: pro inactive shows it, pro active hides it, and any other plan hides
                // it.
                learnAboutEnterpriseOrTextView.setVisibility(!(subscriptionFeatureDetails.isProSubscription()
                        || subscriptionFeatureDetails.isTeamNavigationSubscription())
                        || subscriptionFeatureDetails.isSubscriptionActive()? View.GONE : View.VISIBLE);

                // The team separator shows only for a pro plan that is not active.
                learnAboutTeamPlanOrTextView.setVisibility(subscriptionFeatureDetails.isProSubscription() &&
                        !subscriptionFeatureDetails.isSubscriptionActive() ? View.VISIBLE : View.GONE);

                // Upper-casing runs after the visibility changes, and runs on every bind.
                TextUtil.makeTextViewUpperCase(learnAboutBusinessAccountsTextView);
                TextUtil.makeTextViewUpperCase(learnAboutEnterprisePlanTextView);
                TextUtil.makeTextViewUpperCase(learnAboutTeamPlanTextView);
            }

            // Runs after the subscribe text is set above, so a freshly built price label is also
            // upper-cased; calling it before setText would leave the new text unchanged.
            TextUtil.makeTextViewUpperCase(subscribeForTextView);
            TextUtil.makeTextViewUpperCase(contactUsTextView);
        }

        /**
         * Order is title, then feature rows, then buttons; each step reads the shared details
         * object and none depends on another's output.
         */
        public void fillViewHolder() {
            setPlanDetailsTitle();
            populateFeatureListLinearLayout();
            setupSubscriptionPlanButtons();
        }

    }

    /**
     * Binds the restore card, which appears for every plan that is not free.
     */
    public static class RestoreSubscriptionViewHolder extends RecyclerView.ViewHolder {

        private PurchaseDetailsClickListener purchaseDetailsClickListener;

        // UI Elements:
        private TextView titleTextView;
        private TextView restoreSubscriptionButtonTextView;

        public RestoreSubscriptionViewHolder(@NonNull View itemView,
                                             PurchaseDetailsClickListener purchaseDetailsClickListener) {
            super(itemView);
            this.purchaseDetailsClickListener = purchaseDetailsClickListener;

            titleTextView = itemView.findViewById(R.id.restore_subscription_title);
            restoreSubscriptionButtonTextView = itemView.findViewById(R.id.restore_subscription_button_text_view);
        }

        /**
         * Only upper-cases the layout's own texts and wires the button; nothing here depends on
         * the plan's details.
         */
        public void fillViewHolder() {
            TextUtil.makeTextViewUpperCase(titleTextView);
            TextUtil.makeTextViewUpperCase(restoreSubscriptionButtonTextView);

            restoreSubscriptionButtonTextView.setOnTouchListener(new AlphaTouchListener());

            restoreSubscriptionButtonTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The restore action itself belongs to the listener.
                    purchaseDetailsClickListener.onRestoreSubscriptionClicked();
                }
            });

        }

    }

    /**
     * Binds the cancel-subscription info card, created only at position 2, which exists only for a
     * paid, active plan.
     */
    public static class CancelSubscriptionInfoViewHolder extends RecyclerView.ViewHolder {

        private PurchaseDetailsClickListener purchaseDetailsClickListener;

        // UI Elements:
        private TextView titleTextView;
        private TextView cancelSubscriptionButtonTextView;

        public CancelSubscriptionInfoViewHolder(@NonNull View itemView,
                                                PurchaseDetailsClickListener purchaseDetailsClickListener) {
            super(itemView);
            this.purchaseDetailsClickListener = purchaseDetailsClickListener;

            titleTextView = itemView.findViewById(R.id.cancel_subscription_title);
            cancelSubscriptionButtonTextView = itemView.findViewById(R.id.cancel_subscription_button_text_view);
        }


        /**
         * Same pattern as the restore card: upper-case the layout's texts, then pass the tap to
         * the listener.
         */
        public void fillViewHolder() {
            TextUtil.makeTextViewUpperCase(titleTextView);
            TextUtil.makeTextViewUpperCase(cancelSubscriptionButtonTextView);

            cancelSubscriptionButtonTextView.setOnTouchListener(new AlphaTouchListener());

            cancelSubscriptionButtonTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only forwards the tap; what cancellation info is shown is up to the
                    // listener.
                    purchaseDetailsClickListener.onCancelSubscriptionInfoClicked();
                }
            });

        }

    }

}
