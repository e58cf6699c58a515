/*
 * Supplies the DeliveryTaskFeatureProvider by calling the module singleton's
 * provideErpDeliveryFeatureProvider, which takes no arguments. get and the static method both
 * reach that call, and create hands out one shared factory from InstanceHolder, since the factory
 * keeps no state.
 */
package com.velteza.alvevik.feature.deliverytask.impl.di;

import com.velteza.deliverytask.api.DeliveryTaskFeatureProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for {@code com.velteza.deliverytask.api.DeliveryTaskFeatureProvider}.
 */
public final class DeliveryTaskFeatureModule_ProvideErpDeliveryFeatureProviderFactory implements Factory<DeliveryTaskFeatureProvider> {
    @Override
    public DeliveryTaskFeatureProvider get() {
        return provideErpDeliveryFeatureProvider();
    }

    public static DeliveryTaskFeatureModule_ProvideErpDeliveryFeatureProviderFactory create(
            ) {
        return InstanceHolder.INSTANCE;
    }

    public static DeliveryTaskFeatureProvider provideErpDeliveryFeatureProvider() {
        // A null from the module method is turned into a NullPointerException at this point.
        return Preconditions.checkNotNullFromProvides(DeliveryTaskFeatureModule.INSTANCE.provideErpDeliveryFeatureProvider());
    }

    private static final class InstanceHolder {
        static final DeliveryTaskFeatureModule_ProvideErpDeliveryFeatureProviderFactory INSTANCE = new DeliveryTaskFeatureModule_ProvideErpDeliveryFeatureProviderFactory();
    }
}
