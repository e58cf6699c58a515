package com.velteza.alvevik.core.analytics.impl.di;

/**
 * Empty and final; it declares nothing to call or extend.
 */
public final class HiltWrapper_AnalyticsModule {
}
