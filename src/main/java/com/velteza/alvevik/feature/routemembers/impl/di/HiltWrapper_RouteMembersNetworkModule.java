package com.velteza.alvevik.feature.routemembers.impl.di;

/**
 * Has no fields or methods, so nothing in this file ever runs.
 */
public final class HiltWrapper_RouteMembersNetworkModule {
}
