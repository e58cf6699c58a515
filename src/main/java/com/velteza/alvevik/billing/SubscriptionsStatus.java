/*
 * Holds one snapshot of which subscription products a user owns, and the Google Play Billing
 * Purchase behind each. Sixteen boolean flags and sixteen Purchase references are filled in one by
 * one through setters and read back through getters; the class computes nothing itself. Every flag
 * starts false and every Purchase starts null, so a reader sees only what the populating code
 * chose to set. A flag and its matching Purchase are stored independently, so code that fills this
 * object must set both to keep them consistent.
 */
package com.velteza.alvevik.billing;

import com.android.billingclient.api.Purchase;

/**
 * A plain mutable holder with only the implicit no-argument constructor; no method checks or links
 * the values it stores.
 */
public class SubscriptionsStatus {

    /**
     * Ownership flags, one per product variant; each stays false until its setter is called with
     * true.
     */
    private boolean hasMonthly;
    private boolean hasYearly;
    private boolean hasTeam;
    private boolean hasPro;
    private boolean hasLocalizedMonthly;
    private boolean hasLocalizedYearly;
    private boolean hasMonthlyTrial;
    private boolean hasYearlyTrial;
    private boolean hasMonthlyDoubled;
    private boolean hasYearlyDoubled;
    private boolean hasYearly80To60Discounted;
    private boolean hasMonthlyNew;
    private boolean hasYearlyNew;
    private boolean hasTeamNavigationMonthly;
    private boolean hasMobileNavigationMonthly;
    private boolean hasMobileNavigationYearly;
    /**
     * Purchase objects matching the flags above; each stays null when its setter was never called,
     * so callers should null-check before reading purchase details.
     */
    private Purchase proSubscriptionPurchase;
    private Purchase monthlySubscriptionPurchase;
    private Purchase yearlySubscriptionPurchase;
    private Purchase mobileNavigationMonthlySubscription;
    private Purchase mobileNavigationYearlySubscription;
    private Purchase localizedMonthlySubscription;
    private Purchase localizedYearlySubscription;
    private Purchase newMonthlySubscription;
    private Purchase newYearlySubscription;
    private Purchase doubledMonthlySubscription;
    private Purchase doubledYearlySubscription;
    /**
     * Paired with hasMonthlyTrial; read and written only through getMonthlyTrialPurcahse and
     * setMonthlyTrialPurcahse.
     */
    private Purchase monthlyTrialPurcahse;
    private Purchase yearlyTrialPurchase;
    private Purchase yearly80To60DiscountPurchase;
    private Purchase teamSubscriptionPurchase;
    private Purchase teamNavigationMonthlySubscription;

    /**
     * Each has-getter returns its stored flag unchanged; none of them checks whether the matching
     * Purchase is present.
     */
    public boolean hasLocalizedMonthly() {
        return hasLocalizedMonthly;
    }

    public boolean hasMobileNavigationMonthly() {
        return hasMobileNavigationMonthly;
    }

    public boolean hasMobileNavigationYearly() {
        return hasMobileNavigationYearly;
    }

    public boolean hasTeamNavigationMonthly() {
        return hasTeamNavigationMonthly;
    }

    /**
     * Reads the field hasYearly80To60Discounted, which is written by setHasYearly80To60Discounted;
     * the getter name drops the trailing "ed".
     */
    public boolean hasYearly80To60Discount() {
        return hasYearly80To60Discounted;
    }

    public boolean hasLocalizedYearly() {
        return hasLocalizedYearly;
    }

    public boolean hasMonthly() {
        return hasMonthly;
    }

    public boolean hasYearly() {
        return hasYearly;
    }

    public boolean hasMonthlyTrial() {
        return hasMonthlyTrial;
    }

    public boolean hasYearlyTrial() {
        return hasYearlyTrial;
    }

    public boolean hasTeam() {
        return hasTeam;
    }

    public boolean hasMonthlyDoubled() {
        return hasMonthlyDoubled;
    }

    public boolean hasYearlyDoubled() {
        return hasYearlyDoubled;
    }

    public boolean hasMonthlyNew() {
        return hasMonthlyNew;
    }

    public boolean hasYearlyNew() {
        return hasYearlyNew;
    }

    /**
     * Reports only the hasPro flag; a true result does not guarantee that
     * getProSubscriptionPurchase returns non-null, since the two are set separately.
     */
    public boolean hasPro() {
        return hasPro;
    }

    /**
     * Purchase getters hand back the stored reference itself, not a copy, and return null for any
     * product whose setter was never called.
     */
    public Purchase getProSubscriptionPurchase() {
        return proSubscriptionPurchase;
    }

    public Purchase getMonthlySubscriptionPurchase() {
        return monthlySubscriptionPurchase;
    }

    public Purchase getYearlySubscriptionPurchase() {
        return yearlySubscriptionPurchase;
    }

    /**
     * Pairs with hasTeam; the team navigation product has its own flag and Purchase in
     * hasTeamNavigationMonthly and getTeamNavigationMonthlySubscription.
     */
    public Purchase getTeamSubscriptionPurchase() {
        return teamSubscriptionPurchase;
    }

    public Purchase getDoubledMonthlySubscription() {
        return doubledMonthlySubscription;
    }

    public Purchase getDoubledYearlySubscription() {
        return doubledYearlySubscription;
    }

    public Purchase getYearlyTrialPurchase() {
        return yearlyTrialPurchase;
    }

    /**
     * Pairs with hasMonthlyTrial; the setter setMonthlyTrialPurcahse uses the same spelling.
     */
    public Purchase getMonthlyTrialPurcahse() {
        return monthlyTrialPurcahse;
    }

    /**
     * Pairs with the flag read by hasYearly80To60Discount.
     */
    public Purchase getYearly80To60DiscountPurchase() {
        return yearly80To60DiscountPurchase;
    }

    public Purchase getNewMonthlySubscription() {
        return newMonthlySubscription;
    }

    public Purchase getNewYearlySubscription() {
        return newYearlySubscription;
    }

    public Purchase getMobileNavigationMonthlySubscription() {
        return mobileNavigationMonthlySubscription;
    }

    public Purchase getMobileNavigationYearlySubscription() {
        return mobileNavigationYearlySubscription;
    }

    public Purchase getLocalizedMonthlySubscription() {
        return localizedMonthlySubscription;
    }

    public Purchase getLocalizedYearlySubscription() {
        return localizedYearlySubscription;
    }

    /**
     * Pairs with hasTeamNavigationMonthly; null whenever this product's Purchase was never set.
     */
    public Purchase getTeamNavigationMonthlySubscription() {
        return teamNavigationMonthlySubscription;
    }

    /**
     * Flag setters overwrite the previous value with no side effects, so passing false clears a
     * status; the matching Purchase is left untouched and must be reset separately.
     */
    public void setHasLocalizedMonthly(boolean hasLocalizedMonthly) {
        this.hasLocalizedMonthly = hasLocalizedMonthly;
    }

    public void setHasLocalizedYearly(boolean hasLocalizedYearly) {
        this.hasLocalizedYearly = hasLocalizedYearly;
    }

    public void setHasMobileNavigationMonthly(boolean hasMobileNavigationMonthly) {
        this.hasMobileNavigationMonthly = hasMobileNavigationMonthly;
    }

    public void setHasMobileNavigationYearly(boolean hasMobileNavigationYearly) {
        this.hasMobileNavigationYearly = hasMobileNavigationYearly;
    }

    public void setHasTeamNavigationMonthly(boolean hasTeamNavigationMonthly) {
        this.hasTeamNavigationMonthly = hasTeamNavigationMonthly;
    }

    public void setHasTeam(boolean hasTeam) {
        this.hasTeam = hasTeam;
    }

    public void setHasPro(boolean hasPro) {
        this.hasPro = hasPro;
    }

    public void setHasMonthly(boolean hasMonthly) {
        this.hasMonthly = hasMonthly;
    }

    public void setHasYearly(boolean hasYearly) {
        this.hasYearly = hasYearly;
    }

    /**
     * Writes the field returned by hasYearly80To60Discount.
     */
    public void setHasYearly80To60Discounted(boolean hasYearly80To60Discounted) {
        this.hasYearly80To60Discounted = hasYearly80To60Discounted;
    }

    public void setHasMonthlyTrial(boolean hasMonthlyTrial) {
        this.hasMonthlyTrial = hasMonthlyTrial;
    }

    public void setHasYearlyTrial(boolean hasYearlyTrial) {
        this.hasYearlyTrial = hasYearlyTrial;
    }

    public void setHasMonthlyDoubled(boolean hasMonthlyDoubled) {
        this.hasMonthlyDoubled = hasMonthlyDoubled;
    }

    public void setHasYearlyDoubled(boolean hasYearlyDoubled) {
        this.hasYearlyDoubled = hasYearlyDoubled;
    }

    public void setHasMonthlyNew(boolean hasMonthlyNew) {
        this.hasMonthlyNew = hasMonthlyNew;
    }

    public void setHasYearlyNew(boolean hasYearlyNew) {
        this.hasYearlyNew = hasYearlyNew;
    }

    /**
     * Purchase setters store whatever reference they receive, including null, so passing null
     * removes that product's Purchase without changing its flag.
     */
    public void setProSubscriptionPurchase(Purchase proSubscriptionPurchase) {
        this.proSubscriptionPurchase = proSubscriptionPurchase;
    }

    public void setMonthlySubscriptionPurchase(Purchase monthlySubscriptionPurchase) {
        this.monthlySubscriptionPurchase = monthlySubscriptionPurchase;
    }

    public void setYearlySubscriptionPurchase(Purchase yearlySubscriptionPurchase) {
        this.yearlySubscriptionPurchase = yearlySubscriptionPurchase;
    }

    public void setTeamSubscriptionPurchase(Purchase teamSubscriptionPurchase) {
        this.teamSubscriptionPurchase = teamSubscriptionPurchase;
    }

    public void setYearlyTrialPurchase(Purchase yearlyTrialPurchase) {
        this.yearlyTrialPurchase = yearlyTrialPurchase;
    }

    public void setDoubledMonthlySubscription(Purchase doubledMonthlySubscription) {
        this.doubledMonthlySubscription = doubledMonthlySubscription;
    }

    public void setDoubledYearlySubscription(Purchase doubledYearlySubscription) {
        this.doubledYearlySubscription = doubledYearlySubscription;
    }

    /**
     * The only writer of monthlyTrialPurcahse, the Purchase paired with hasMonthlyTrial.
     */
    public void setMonthlyTrialPurcahse(Purchase monthlyTrialPurcahse) {
        this.monthlyTrialPurcahse = monthlyTrialPurcahse;
    }

    public void setYearly80To60DiscountPurchase(Purchase yearly80To60DiscountPurchase) {
        this.yearly80To60DiscountPurchase = yearly80To60DiscountPurchase;
    }

    public void setNewMonthlySubscription(Purchase newMonthlySubscription) {
        this.newMonthlySubscription = newMonthlySubscription;
    }

    public void setNewYearlySubscription(Purchase newYearlySubscription) {
        this.newYearlySubscription = newYearlySubscription;
    }

    public void setMobileNavigationMonthlySubscription(Purchase mobileNavigationMonthlySubscription) {
        this.mobileNavigationMonthlySubscription = mobileNavigationMonthlySubscription;
    }

    public void setMobileNavigationYearlySubscription(Purchase mobileNavigationYearlySubscription) {
        this.mobileNavigationYearlySubscription = mobileNavigationYearlySubscription;
    }

    public void setLocalizedMonthlySubscription(Purchase localizedMonthlySubscription) {
        this.localizedMonthlySubscription = localizedMonthlySubscription;
    }

    public void setLocalizedYearlySubscription(Purchase localizedYearlySubscription) {
        this.localizedYearlySubscription = localizedYearlySubscription;
    }

    /**
     * No method resets all fields at once, so reusing one instance for a new check means calling
     * every setter again or building a fresh object.
     */
    public void setTeamNavigationMonthlySubscription(Purchase teamNavigationMonthlySubscription) {
        this.teamNavigationMonthlySubscription = teamNavigationMonthlySubscription;
    }
}
