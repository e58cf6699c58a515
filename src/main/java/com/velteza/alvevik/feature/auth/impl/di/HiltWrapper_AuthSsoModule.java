package com.velteza.alvevik.feature.auth.impl.di;

/**
 * Has no members, so it contributes no runtime logic of its own.
 */
public final class HiltWrapper_AuthSsoModule {
}
