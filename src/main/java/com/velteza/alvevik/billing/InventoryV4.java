/*
 * Holds two lookup tables that the billing wrapper fills: product details keyed by product id, and
 * purchases keyed by their signature string. Readers get snapshot lists, so iterating them is
 * unaffected by later additions.
 */
package com.velteza.alvevik.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryV4 {
    /**
     * Keyed by getSku(); adding details for the same product id again replaces the earlier entry.
     */
    Map<String, SkuDetails> mSkuMap = new HashMap<>();
    Map<String, Purchase> mPurchaseMap = new HashMap<>();

    InventoryV4() {
    }

    void addPurchase(Purchase purchase) {
        mPurchaseMap.put(purchase.getSignature(), purchase);
    }

    void addSkuDetails(SkuDetails skuDetails) {
        mSkuMap.put(skuDetails.getSku(), skuDetails);
    }

    public void erasePurchase(String sku) {
        if (mPurchaseMap.containsKey(sku)) {
            mPurchaseMap.remove(sku);
        }
    }

    /**
     * A new list is built on each call, so it is never null, and changing it leaves the map
     * untouched; order follows the hash map, not insertion.
     */
    List<Purchase> getAllPurchases() {
        return new ArrayList<>(mPurchaseMap.values());
    }

    List<SkuDetails> getAllSkus() {
        return new ArrayList<>(mSkuMap.values());
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public boolean hasDetails(String sku) {
        return mSkuMap.containsKey(sku);
    }

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }
}
