package com.velteza.alvevik.feature.changepassword.di;

import X3.j_2;
import X3.r_2;

import com.velteza.alvevik.core.navigation.AppNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Dagger factory for {@link ChangePasswordNavEntryProviderModule#provideNavEntryProviderInstaller(AppNavigator)}.
 */
public final class ChangePasswordNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory implements Factory<Function1<j_2<r_2>, Unit>> {
    private final Provider<AppNavigator> navigatorProvider;

    /**
     * Private: use create(), so the navigator provider is only stored here and not resolved during
     * construction.
     */
    private ChangePasswordNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(
            Provider<AppNavigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public Function1<j_2<r_2>, Unit> get() {
        // The navigator is resolved on every get(), and the module is asked again each time;
        // nothing is cached here.
        return provideNavEntryProviderInstaller(navigatorProvider.get());
    }

    public static ChangePasswordNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory create(
            Provider<AppNavigator> navigatorProvider) {
        return new ChangePasswordNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(navigatorProvider);
    }

    /**
     * Delegates to the module's single INSTANCE and hands the navigator through unchanged.
     */
    public static Function1<j_2<r_2>, Unit> provideNavEntryProviderInstaller(
            AppNavigator navigator) {
        return Preconditions.e(ChangePasswordNavEntryProviderModule.INSTANCE.provideNavEntryProviderInstaller(navigator));
    }
}
