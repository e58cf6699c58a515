/*
 * Supplies the Boolean for KeyModule's key-set entry through Dagger's Factory interface. One
 * shared instance is created through the holder class when create() first touches it. get()
 * forwards to KeyModule.provide, which always returns true.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.presentation;

import dagger.internal.Factory;

public final class DuplicateRouteScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    private static final class InstanceHolder {
        static final DuplicateRouteScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DuplicateRouteScreenViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    @Override
    public Boolean get() {
        return provide();
    }

    public static DuplicateRouteScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return DuplicateRouteScreenViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return DuplicateRouteScreenViewModel_HiltModules.KeyModule.provide();
    }
}
