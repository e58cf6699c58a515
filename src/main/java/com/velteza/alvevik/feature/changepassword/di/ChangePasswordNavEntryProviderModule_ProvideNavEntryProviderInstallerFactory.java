/*
 * Supplies the navigation entry installer for the change-password feature, a Kotlin function that
 * takes an EntryProviderScope of NavKey and returns Unit. create stores the AppNavigator provider.
 * Each get fetches a navigator and passes it to the static provideNavEntryProviderInstaller, which
 * delegates to the module's singleton INSTANCE.
 */
package com.velteza.alvevik.feature.changepassword.di;

import androidx.navigation3.runtime.EntryProviderScope;
import androidx.navigation3.runtime.NavKey;

import com.velteza.alvevik.core.navigation.AppNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Dagger factory for {@link ChangePasswordNavEntryProviderModule#provideNavEntryProviderInstaller(AppNavigator)}.
 */
public final class ChangePasswordNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory implements Factory<Function1<EntryProviderScope<NavKey>, Unit>> {
    private final Provider<AppNavigator> navigatorProvider;

    private ChangePasswordNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(
            Provider<AppNavigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public Function1<EntryProviderScope<NavKey>, Unit> get() {
        return provideNavEntryProviderInstaller(navigatorProvider.get());
    }

    public static ChangePasswordNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory create(
            Provider<AppNavigator> navigatorProvider) {
        return new ChangePasswordNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(navigatorProvider);
    }

    public static Function1<EntryProviderScope<NavKey>, Unit> provideNavEntryProviderInstaller(
            AppNavigator navigator) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so a missing installer fails here rather than later when the navigation setup
        // invokes the function.
        return Preconditions.checkNotNullFromProvides(ChangePasswordNavEntryProviderModule.INSTANCE.provideNavEntryProviderInstaller(navigator));
    }
}
