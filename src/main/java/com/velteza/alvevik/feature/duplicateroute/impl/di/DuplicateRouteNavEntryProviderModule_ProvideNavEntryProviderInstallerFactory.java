/*
 * Hands Dagger a function over EntryProviderScope<NavKey>, which
 * DuplicateRouteNavEntryProviderModule builds from an AppNavigator. get() reads the navigator from
 * navigatorProvider, then the static provideNavEntryProviderInstaller calls the module singleton
 * and rejects a null return. Direct callers of the static method and the factory path therefore
 * share that null check.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.di;

import androidx.navigation3.runtime.EntryProviderScope;
import androidx.navigation3.runtime.NavKey;

import com.velteza.alvevik.core.navigation.AppNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Supplies a function that takes a EntryProviderScope<NavKey> and returns Unit. The module builds a new function on
 * every get().
 */
public final class DuplicateRouteNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory implements Factory<Function1<EntryProviderScope<NavKey>, Unit>> {

    private final Provider<AppNavigator> navigatorProvider;

    private DuplicateRouteNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(Provider<AppNavigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    public static DuplicateRouteNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory create(Provider<AppNavigator> navigatorProvider) {
        return new DuplicateRouteNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(navigatorProvider);
    }

    public static Function1<EntryProviderScope<NavKey>, Unit> provideNavEntryProviderInstaller(AppNavigator navigator) {
        // The navigator goes to the module when the function is built; the factory itself keeps
        // only the provider.
        return Preconditions.checkNotNullFromProvides(DuplicateRouteNavEntryProviderModule.INSTANCE.provideNavEntryProviderInstaller(navigator));
    }

    @Override
    public Function1<EntryProviderScope<NavKey>, Unit> get() {
        // Each call asks navigatorProvider again, so the provider's scoping decides whether
        // repeated gets see one navigator.
        return provideNavEntryProviderInstaller(navigatorProvider.get());
    }
}
