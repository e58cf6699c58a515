package com.velteza.alvevik.feature.auth.impl.di;

/**
 * Has no members, so nothing in this class runs or holds state.
 */
public final class HiltWrapper_AuthModule {
}
