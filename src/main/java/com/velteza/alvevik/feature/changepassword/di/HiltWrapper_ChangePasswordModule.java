package com.velteza.alvevik.feature.changepassword.di;

/**
 * Hilt module wrapper for {@code ChangePasswordModule}.
 */
public final class HiltWrapper_ChangePasswordModule {
}
