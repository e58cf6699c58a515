package com.velteza.alvevik.di;

/**
 * Has no members, and no state or behaviour of its own.
 */
public final class HiltWrapper_AnalyticsIdentityBindingsModule {
}
