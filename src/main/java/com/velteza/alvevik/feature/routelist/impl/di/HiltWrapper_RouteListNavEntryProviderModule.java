package com.velteza.alvevik.feature.routelist.impl.di;

/**
 * Empty Hilt wrapper for RouteListNavEntryProviderModule.
 */
public final class HiltWrapper_RouteListNavEntryProviderModule {
}
