package com.velteza.alvevik.feature.routelist.impl.di;

/**
 * Empty Hilt wrapper for StaticMapUrlModule.
 */
public final class HiltWrapper_StaticMapUrlModule {
}
