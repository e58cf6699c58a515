package com.velteza.alvevik.core.network.auth.di;

/**
 * The wrapper on the hilt module.
 */
public final class HiltWrapper_OAuthTokenApiModule {
}
