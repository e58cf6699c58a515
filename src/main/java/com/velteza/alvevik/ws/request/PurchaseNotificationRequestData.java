/*
 * Collects purchase details as plain strings from either a billing-library Purchase or a
 * ServerPurchaseWrapper. The subscription term is supplied separately. Both setPurchaseData
 * overloads overwrite the same four fields and leave subscriptionTerm untouched, so the term can
 * be set before or after them.
 */
package com.velteza.alvevik.ws.request;

import com.android.billingclient.api.Purchase;
import com.velteza.alvevik.billing.ServerPurchaseWrapper;

public class PurchaseNotificationRequestData implements AbstractRequestData {

    private static final long serialVersionUID = -4783386155775607484L;
    String purchaseAutoRenewing;
    String purchaseOrderId;
    String purchasePayload;
    String purchaseToken;
    String subscriptionTerm;

    public String getPurchaseAutoRenewing() {
        return purchaseAutoRenewing;
    }

    public String getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public String getPurchasePayload() {
        return purchasePayload;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getSubscriptionTerm() {
        return subscriptionTerm;
    }

    public void setPurchaseData(Purchase purchase) {
        this.purchasePayload = purchase.getDeveloperPayload();
        this.purchaseToken = purchase.getPurchaseToken();
        this.purchaseOrderId = purchase.getOrderId();
        // String.valueOf turns the boolean into text, so a renewing purchase stores "true" and a
        // non-renewing one "false".
        this.purchaseAutoRenewing = String.valueOf(purchase.isAutoRenewing());
    }

    public void setPurchaseData(ServerPurchaseWrapper purchase) {
        this.purchasePayload = purchase.getDeveloperPayload();
        // The wrapper exposes its token as getToken, but it fills the same field that
        // Purchase.getPurchaseToken fills above.
        this.purchaseToken = purchase.getToken();
        this.purchaseOrderId = purchase.getOrderId();
        this.purchaseAutoRenewing = String.valueOf(purchase.isAutoRenewing());
    }

    public void setSubscriptionTerm(String subscriptionTerm) {
        this.subscriptionTerm = subscriptionTerm;
    }
}
