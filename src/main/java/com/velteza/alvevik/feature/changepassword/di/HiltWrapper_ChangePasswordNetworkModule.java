package com.velteza.alvevik.feature.changepassword.di;

/**
 * Hilt module wrapper for {@link ChangePasswordNetworkModule}.
 */
public final class HiltWrapper_ChangePasswordNetworkModule {
}
