/*
 * Describes one subscription plan for display, with name, price, period, icon and several
 * visibility flags that are filled through setters after construction. Only the subscription id is
 * fixed, since it is passed to the constructor and has no setter, and it alone drives
 * isMonthlySubscription.
 */
package com.velteza.alvevik.data;

public class SubscriptionPlan {

    /**
     * The text fields start null until their setters run.
     */
    private String name, price, description, subscriptionPriod;
    /**
     * planIconDrawableId defaults to 0 until set, which is not a valid Android resource id.
     */
    private int planIconDrawableId, subscriptionId;
    /**
     * All flags default to false until their setters run.
     */
    private boolean isCurrentSubscription, isCurrencyVisible, isFreePlan, isMobileOnly, isContactUsVisible;
    private boolean isMostPopular;


    public SubscriptionPlan(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getDescription() {
        return description;
    }


    public String getName() {
        return name;
    }


    public int getPlanIconDrawableId() {
        return planIconDrawableId;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Set only by the constructor, so a plan's id never changes after creation.
     */
    public int getSubscriptionId() {
        return subscriptionId;
    }

    public String getSubscriptionPriod() {
        return subscriptionPriod;
    }

    public boolean isContactUsVisible() {
        return isContactUsVisible;
    }

    public boolean isCurrentSubscription() {
        return isCurrentSubscription;
    }

    public boolean isFreePlan() {
        return isFreePlan;
    }

    public boolean isMobileOnly() {
        return isMobileOnly;
    }

    /**
     * Any id other than 2 counts as monthly: id 1 gives true, id 2 gives false, and an unexpected
     * id such as 0 or 7 also gives true.
     */
    public boolean isMonthlySubscription() {
        return subscriptionId != 2;
    }

    public boolean isMostPopular() {
        return this.isMostPopular;
    }


    /**
     * Setters overwrite the field with no validation or side effects.
     */
    public void setContactUsVisible(boolean isContactUsVisible) {
        this.isContactUsVisible = isContactUsVisible;
    }

    public void setCurrencyVisible(boolean isCurrencyVisible) {
        this.isCurrencyVisible = isCurrencyVisible;
    }

    public void setCurrentSubscription(boolean isCurrentSubscription) {
        this.isCurrentSubscription = isCurrentSubscription;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFreePlan(boolean isFreePlan) {
        this.isFreePlan = isFreePlan;
    }

    public void setMobileOnly(boolean isMobileOnly) {
        this.isMobileOnly = isMobileOnly;
    }

    public void setMostPopular(boolean isMostPopular) {
        this.isMostPopular = isMostPopular;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlanIconDrawableId(int planIconDrawableId) {
        this.planIconDrawableId = planIconDrawableId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSubscriptionPriod(String subscriptionPriod) {
        this.subscriptionPriod = subscriptionPriod;
    }
}
