/*
 * Callbacks for purchase-screen actions: restoring or cancelling a subscription, subscribing with
 * a plan code, contacting support, opening a quick-tour page by index, and the plan information
 * pages.
 */
package com.velteza.alvevik.ui.listeners;

public interface PurchaseDetailsClickListener {
    void onRestoreSubscriptionClicked();
    void onContactUsClicked();
    void onSubscribeButtonClicked(int subscriptionPlan);
    void onQuickTourClicked(int index);
    void onLearnAboutTeamPlanClicked();
    void onLearnAboutBusinessPlanClicked();
    void onLearnAboutEnterprisePlanClicked();
    void onCancelSubscriptionInfoClicked();
}
