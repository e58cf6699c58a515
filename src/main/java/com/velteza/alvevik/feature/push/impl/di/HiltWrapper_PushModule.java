package com.velteza.alvevik.feature.push.impl.di;

/**
 * This type is empty: no fields, no methods, no state.
 */
public final class HiltWrapper_PushModule {
}
