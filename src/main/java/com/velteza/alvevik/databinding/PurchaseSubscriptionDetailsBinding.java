/*
 * Binds a details section with a LinearLayout root: five of its views must exist and seven may be
 * absent. bind looks up all twelve by ID in field order. It stops with an exception at the first
 * missing required view, and stores an optional view as null when it is not found. Code using the
 * @Nullable fields must therefore check them before each use. Both inflate overloads build the
 * tree from the same layout and finish in bind.
 */
package com.velteza.alvevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velteza.alvevik.R;

public final class PurchaseSubscriptionDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactUsTextView;

  @NonNull
  public final TextView currentSubscriptionTextView;

  /**
   * May be null, because bind stores whatever the lookup returned without checking it. The same
   * holds for the other five learn-about fields.
   */
  @Nullable
  public final TextView learnAboutBusinessAccountsOrTextView;

  @Nullable
  public final TextView learnAboutBusinessAccountsTextView;

  @Nullable
  public final TextView learnAboutEnterpriseOrTextView;

  @Nullable
  public final TextView learnAboutEnterpriseTextView;

  @Nullable
  public final TextView learnAboutTeamOrTextView;

  @Nullable
  public final TextView learnAboutTeamTextView;

  @NonNull
  public final TextView purchaseDetailsTitle;

  /**
   * Optional in the same way as the learn-about views: null when the inflated layout has no view
   * with this ID.
   */
  @Nullable
  public final TextView quickTourButtonTextView;

  @NonNull
  public final TextView subscribeForTextView;

  /**
   * A container, not text. It is found by ID like the others and must be present for bind to
   * succeed.
   */
  @NonNull
  public final LinearLayout subscriptionFeatureListLinearLayout;

  /**
   * Private. The nullable parameters take null straight from bind's lookups.
   */
  private PurchaseSubscriptionDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactUsTextView, @NonNull TextView currentSubscriptionTextView,
      @Nullable TextView learnAboutBusinessAccountsOrTextView,
      @Nullable TextView learnAboutBusinessAccountsTextView,
      @Nullable TextView learnAboutEnterpriseOrTextView,
      @Nullable TextView learnAboutEnterpriseTextView,
      @Nullable TextView learnAboutTeamOrTextView, @Nullable TextView learnAboutTeamTextView,
      @NonNull TextView purchaseDetailsTitle, @Nullable TextView quickTourButtonTextView,
      @NonNull TextView subscribeForTextView,
      @NonNull LinearLayout subscriptionFeatureListLinearLayout) {
    this.rootView = rootView;
    this.contactUsTextView = contactUsTextView;
    this.currentSubscriptionTextView = currentSubscriptionTextView;
    this.learnAboutBusinessAccountsOrTextView = learnAboutBusinessAccountsOrTextView;
    this.learnAboutBusinessAccountsTextView = learnAboutBusinessAccountsTextView;
    this.learnAboutEnterpriseOrTextView = learnAboutEnterpriseOrTextView;
    this.learnAboutEnterpriseTextView = learnAboutEnterpriseTextView;
    this.learnAboutTeamOrTextView = learnAboutTeamOrTextView;
    this.learnAboutTeamTextView = learnAboutTeamTextView;
    this.purchaseDetailsTitle = purchaseDetailsTitle;
    this.quickTourButtonTextView = quickTourButtonTextView;
    this.subscribeForTextView = subscribeForTextView;
    this.subscriptionFeatureListLinearLayout = subscriptionFeatureListLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseSubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseSubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. Attaching is the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.purchase_subscription_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseSubscriptionDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing;
    // optional views may stay null.
    int id;
    missingId: {
      TextView contactUsTextView = ViewBindings.findChildViewById(rootView, R.id.contact_us_text_view);
      if (contactUsTextView == null) {
        id = R.id.contact_us_text_view;
        break missingId;
      }

      TextView currentSubscriptionTextView = ViewBindings.findChildViewById(rootView, R.id.current_subscription_text_view);
      if (currentSubscriptionTextView == null) {
        id = R.id.current_subscription_text_view;
        break missingId;
      }

      // This lookup and the next five have no null check. Their absence is allowed and leaves the
      // field null instead of ending the bind.
      TextView learnAboutBusinessAccountsOrTextView = ViewBindings.findChildViewById(rootView, R.id.learn_about_business_accounts_or_text_view);

      TextView learnAboutBusinessAccountsTextView = ViewBindings.findChildViewById(rootView, R.id.learn_about_business_accounts_text_view);

      TextView learnAboutEnterpriseOrTextView = ViewBindings.findChildViewById(rootView, R.id.learn__about_enterprise_or_text_view);

      TextView learnAboutEnterpriseTextView = ViewBindings.findChildViewById(rootView, R.id.learn_about_enterprise_text_view);

      TextView learnAboutTeamOrTextView = ViewBindings.findChildViewById(rootView, R.id.learn_about_team_or_text_view);

      TextView learnAboutTeamTextView = ViewBindings.findChildViewById(rootView, R.id.learn_about_team_text_view);

      // Required checks resume here. With both this title and the feature list absent, the message
      // names purchase_details_title because it is checked first.
      TextView purchaseDetailsTitle = ViewBindings.findChildViewById(rootView, R.id.purchase_details_title);
      if (purchaseDetailsTitle == null) {
        id = R.id.purchase_details_title;
        break missingId;
      }

      // Optional again, sitting between two required lookups. A null here never stops the binding.
      TextView quickTourButtonTextView = ViewBindings.findChildViewById(rootView, R.id.quick_tour_button_text_view);

      TextView subscribeForTextView = ViewBindings.findChildViewById(rootView, R.id.subscribe_for_text_view);
      if (subscribeForTextView == null) {
        id = R.id.subscribe_for_text_view;
        break missingId;
      }

      LinearLayout subscriptionFeatureListLinearLayout = ViewBindings.findChildViewById(rootView, R.id.subscription_feature_list_linear_layout);
      if (subscriptionFeatureListLinearLayout == null) {
        id = R.id.subscription_feature_list_linear_layout;
        break missingId;
      }

      // Reached only after all five required lookups succeeded. The optional arguments are passed
      // as found, possibly null.
      return new PurchaseSubscriptionDetailsBinding((LinearLayout) rootView, contactUsTextView,
          currentSubscriptionTextView, learnAboutBusinessAccountsOrTextView,
          learnAboutBusinessAccountsTextView, learnAboutEnterpriseOrTextView,
          learnAboutEnterpriseTextView, learnAboutTeamOrTextView, learnAboutTeamTextView,
          purchaseDetailsTitle, quickTourButtonTextView, subscribeForTextView,
          subscriptionFeatureListLinearLayout);
    }
    // Only required IDs can reach this line, because the optional lookups never assign id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
