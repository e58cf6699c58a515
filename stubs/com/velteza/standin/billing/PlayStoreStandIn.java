// Stand-in for the store's billing service (the Play Store app's part of Play Billing), which a
// device has and Robolectric's lacks. The billing library (com.android.billingclient) stays: it binds
// the service by the intent below and calls it through its binder interface; this binder answers the
// calls the library makes for the app. It connects (every billing level is supported); product
// queries are answered with the requested products that a test's call has given a price
// (offerSubscription); a product without one is not offered. It holds no purchase, so every account
// is unpaid: a purchase flow the app launches ends as the user not paying (USER_CANCELED), and the
// flows are only recorded (purchaseFlows). The test Application registers it for the bind intent (and
// the package manager resolves the intent to it), as a device with the store has it.
package com.velteza.standin.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayStoreStandIn extends Binder {

    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";
    public static final String SERVICE = "com.android.vending.billing.InAppBillingService";
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    // The calls of the binder interface that the library makes for the app.
    private static final int IS_BILLING_SUPPORTED = 1;
    private static final int GET_PURCHASES = 4;
    private static final int GET_BUY_INTENT = 8;
    private static final int IS_BILLING_SUPPORTED_EXTRA_PARAMS = 10;
    private static final int GET_PURCHASES_EXTRA_PARAMS = 11;
    private static final int GET_PRODUCT_DETAILS = 901;

    private static final int OK = 0;
    private static final int USER_CANCELED = 1;

    /** The store the device has now; the test Application puts a new one in place for each test. */
    private static volatile PlayStoreStandIn current;

    private final Map<String, JSONObject> offered = new LinkedHashMap<>();
    private final List<String> purchaseFlows = new ArrayList<>();

    public static PlayStoreStandIn install() {
        current = new PlayStoreStandIn();
        return current;
    }

    public static PlayStoreStandIn current() {
        return current;
    }

    /**
     * Offers a subscription at one recurring price, e.g. ("basic_monthly", "P1M", "$9.99", 9_990_000,
     * "USD").
     */
    public synchronized void offerSubscription(String productId, String billingPeriod, String formattedPrice,
                                               long priceAmountMicros, String currencyCode) {
        try {
            JSONObject phase = new JSONObject()
                    .put("billingPeriod", billingPeriod)
                    .put("formattedPrice", formattedPrice)
                    .put("priceAmountMicros", priceAmountMicros)
                    .put("priceCurrencyCode", currencyCode)
                    .put("recurrenceMode", 1);
            JSONObject offer = new JSONObject()
                    .put("basePlanId", productId)
                    .put("offerIdToken", "offer-" + productId)
                    .put("offerTags", new JSONArray())
                    .put("pricingPhases", new JSONArray().put(phase));
            offered.put(productId, new JSONObject()
                    .put("productId", productId)
                    .put("type", "subs")
                    .put("title", productId)
                    .put("name", productId)
                    .put("description", "")
                    .put("skuDetailsToken", "details-" + productId)
                    .put("subscriptionOfferDetails", new JSONArray().put(offer)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The products of the purchase flows the app has launched, in order; none of them was paid. */
    public synchronized List<String> purchaseFlows() {
        return new ArrayList<>(purchaseFlows);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < IS_BILLING_SUPPORTED || code > GET_PRODUCT_DETAILS) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        data.readInt(); // the library's billing level
        data.readString(); // the app's package
        switch (code) {
            case IS_BILLING_SUPPORTED:
            case IS_BILLING_SUPPORTED_EXTRA_PARAMS:
                reply.writeNoException();
                reply.writeInt(OK);
                return true;
            case GET_PRODUCT_DETAILS: {
                String type = data.readString();
                Bundle request = readBundle(data);
                writeBundle(reply, productDetails(type, request.getStringArrayList("ITEM_ID_LIST")));
                return true;
            }
            case GET_PURCHASES:
            case GET_PURCHASES_EXTRA_PARAMS:
                writeBundle(reply, noPurchases());
                return true;
            case GET_BUY_INTENT:
                synchronized (this) {
                    purchaseFlows.add(data.readString());
                }
                writeBundle(reply, response(USER_CANCELED));
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    private synchronized Bundle productDetails(String type, ArrayList<String> productIds) {
        ArrayList<String> details = new ArrayList<>();
        for (String productId : productIds) {
            JSONObject product = offered.get(productId);
            if (product != null && product.optString("type").equals(type)) {
                details.add(product.toString());
            }
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    private static Bundle noPurchases() {
        Bundle bundle = response(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        return bundle;
    }

    private static Bundle response(int responseCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", responseCode);
        return bundle;
    }

    private static Bundle readBundle(Parcel data) {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
    }

    private static void writeBundle(Parcel reply, Bundle bundle) {
        reply.writeNoException();
        reply.writeInt(1);
        bundle.writeToParcel(reply, 0);
    }
}
