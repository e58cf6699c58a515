package com.velteza.alvevik.feature.duplicateroute.impl.di;

import X3.j_2;
import X3.r_2;

import com.velteza.alvevik.core.navigation.AppNavigator;

import gi.b_2;
import gi.e_2;
import gi.f_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Supplies a function that takes a j_2<r_2> and returns Unit. The module builds a new function on
 * every get().
 */
public final class DuplicateRouteNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory implements b_2<Function1<j_2<r_2>, Unit>> {

    private final f_2<AppNavigator> navigatorProvider;

    private DuplicateRouteNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(f_2<AppNavigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    public static DuplicateRouteNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory create(f_2<AppNavigator> navigatorProvider) {
        return new DuplicateRouteNavEntryProviderModule_ProvideNavEntryProviderInstallerFactory(navigatorProvider);
    }

    /**
     * The navigator is passed straight to the module. Every entry the returned function installs
     * uses that one AppNavigator instance.
     */
    public static Function1<j_2<r_2>, Unit> provideNavEntryProviderInstaller(AppNavigator navigator) {
        return e_2.e(DuplicateRouteNavEntryProviderModule.INSTANCE.provideNavEntryProviderInstaller(navigator));
    }

    @Override
    public Function1<j_2<r_2>, Unit> get() {
        // navigatorProvider is read at get() time, not when the factory is built, so the navigator
        // is resolved only when it is needed.
        return provideNavEntryProviderInstaller(navigatorProvider.get());
    }
}
