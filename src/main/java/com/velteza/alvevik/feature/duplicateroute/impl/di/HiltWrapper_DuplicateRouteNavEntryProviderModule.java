package com.velteza.alvevik.feature.duplicateroute.impl.di;

/**
 * Marker type with no members. Hilt refers to it by name to include
 * DuplicateRouteNavEntryProviderModule.
 */
public final class HiltWrapper_DuplicateRouteNavEntryProviderModule {
}
