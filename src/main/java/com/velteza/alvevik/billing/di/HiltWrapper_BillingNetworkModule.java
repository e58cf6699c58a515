package com.velteza.alvevik.billing.di;

/**
 * Has no members; nothing in it runs at runtime.
 */
public final class HiltWrapper_BillingNetworkModule {
}
