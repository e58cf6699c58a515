/*
 * Produces LoadingScanLauncherImpl instances, which have no dependencies: get calls newInstance,
 * which invokes the no-argument constructor.
 */
package com.velteza.alvevik.feature.deliverytask.impl;

import dagger.internal.Factory;

/**
 * Dagger factory for {@link LoadingScanLauncherImpl}.
 */
public final class LoadingScanLauncherImpl_Factory implements Factory<LoadingScanLauncherImpl> {
    @Override
    public LoadingScanLauncherImpl get() {
        return newInstance();
    }

    public static LoadingScanLauncherImpl_Factory create() {
        // The factory holds no state, so create always returns the one instance held by the lazily
        // loaded InstanceHolder class instead of allocating a new factory.
        return InstanceHolder.INSTANCE;
    }

    public static LoadingScanLauncherImpl newInstance() {
        return new LoadingScanLauncherImpl();
    }

    private static final class InstanceHolder {
        static final LoadingScanLauncherImpl_Factory INSTANCE = new LoadingScanLauncherImpl_Factory();
    }
}
