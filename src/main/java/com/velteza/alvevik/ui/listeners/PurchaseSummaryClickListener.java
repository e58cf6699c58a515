/*
 * Callback through which a clicked purchase summary item reports its item view type.
 */
package com.velteza.alvevik.ui.listeners;

public interface PurchaseSummaryClickListener {
    void onPurchaseSummaryItemCLicked(int itemViewType);
}
