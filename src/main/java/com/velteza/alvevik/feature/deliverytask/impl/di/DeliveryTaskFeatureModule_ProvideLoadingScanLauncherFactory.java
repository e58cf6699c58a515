/*
 * Exposes the LoadingScanLauncher interface by way of the concrete LoadingScanLauncherImpl. create
 * stores a provider of the implementation. Each get resolves that provider and passes the result
 * to provideLoadingScanLauncher, which asks the module singleton to return it as the interface and
 * rejects null.
 */
package com.velteza.alvevik.feature.deliverytask.impl.di;

import com.velteza.deliverytask.api.LoadingScanLauncher;
import com.velteza.alvevik.feature.deliverytask.impl.LoadingScanLauncherImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Dagger factory for {@link DeliveryTaskFeatureModule#provideLoadingScanLauncher(LoadingScanLauncherImpl)}.
 */
public final class DeliveryTaskFeatureModule_ProvideLoadingScanLauncherFactory implements Factory<LoadingScanLauncher> {
    private final Provider<LoadingScanLauncherImpl> implProvider;

    private DeliveryTaskFeatureModule_ProvideLoadingScanLauncherFactory(
            Provider<LoadingScanLauncherImpl> implProvider) {
        this.implProvider = implProvider;
    }

    @Override
    public LoadingScanLauncher get() {
        // Nothing is cached in this class, so whether callers share one launcher depends on the
        // provider passed to create.
        return provideLoadingScanLauncher(implProvider.get());
    }

    public static DeliveryTaskFeatureModule_ProvideLoadingScanLauncherFactory create(
            Provider<LoadingScanLauncherImpl> implProvider) {
        return new DeliveryTaskFeatureModule_ProvideLoadingScanLauncherFactory(implProvider);
    }

    public static LoadingScanLauncher provideLoadingScanLauncher(LoadingScanLauncherImpl impl) {
        return Preconditions.checkNotNullFromProvides(DeliveryTaskFeatureModule.INSTANCE.provideLoadingScanLauncher(impl));
    }
}
