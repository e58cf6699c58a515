package com.velteza.alvevik.feature.changepassword.di;

/**
 * Hilt module wrapper for {@link ChangePasswordNavEntryProviderModule}.
 */
public final class HiltWrapper_ChangePasswordNavEntryProviderModule {
}
