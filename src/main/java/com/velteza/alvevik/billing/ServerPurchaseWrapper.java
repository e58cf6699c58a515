/*
 * Mutable data holder for one purchase record, with a getter and setter per field and no logic of
 * its own; no value is checked or converted when set.
 */
package com.velteza.alvevik.billing;

public class ServerPurchaseWrapper {
    /**
     * Codes for the purchaseState field: here 0 means purchased and 1 cancelled. The billing
     * wrapper compares getPurchaseState() from Play Billing, where 1 means purchased, so values
     * must not be copied between the two unconverted.
     */
    public static final int PURCHASE_STATE_PURCHASED = 0;
    public static final int PURCHASE_STATE_CANCELLED = 1;

    private String developerPayload;
    /**
     * Stored separately from expirationDateString; setting one does not update the other, so
     * callers must keep the two in step.
     */
    private long expirationDateInSeconds;
    private String expirationDateString;
    /**
     * Public, so it can be read or written directly as well as through getItemType and
     * setItemType.
     */
    public String itemType;
    private String orderId;
    private String originalJson;
    private String packageName;
    /**
     * Defaults to 0 until setPurchaseState is called, which equals PURCHASE_STATE_PURCHASED, so an
     * unset record reads as purchased.
     */
    private int purchaseState;
    private long purchaseTime;
    private String signature;
    private String sku;
    private String token;
    private boolean isAutoRenewing;

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public long getExpirationDateInSeconds() {
        return expirationDateInSeconds;
    }

    public String getExpirationDateString() {
        return expirationDateString;
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getSignature() {
        return signature;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public boolean isAutoRenewing() {
        return isAutoRenewing;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        isAutoRenewing = autoRenewing;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setExpirationDateInSeconds(long expirationDateInSeconds) {
        this.expirationDateInSeconds = expirationDateInSeconds;
    }

    public void setExpirationDateString(String expirationDateString) {
        this.expirationDateString = expirationDateString;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
