package com.velteza.alvevik.core.network.auth.analytics.di;

/**
 * Has no members, so referencing or loading it runs no code of its own.
 */
public final class HiltWrapper_AuthAnalyticsBindingModule {
}
