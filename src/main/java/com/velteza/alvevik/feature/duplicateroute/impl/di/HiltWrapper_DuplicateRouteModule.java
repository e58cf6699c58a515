package com.velteza.alvevik.feature.duplicateroute.impl.di;

/**
 * Marker type with no members. Hilt refers to it by name to include DuplicateRouteModule.
 */
public final class HiltWrapper_DuplicateRouteModule {
}
