package com.velteza.alvevik.feature.auth.impl.di;

/**
 * Empty final class. It carries no fields, methods or behaviour.
 */
public final class HiltWrapper_AuthNetworkModule {
}
