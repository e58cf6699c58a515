/*
 * Hands NavigationFeatureModule's mediator to Dagger. get and the static provideNavigationMediator
 * both call the module method, which builds a new NavigationLauncher each time, and
 * checkNotNullFromProvides throws if it returns null. create always returns the one instance held
 * by InstanceHolder.
 */
package com.velteza.alvevik.feature.navigation.di;

import com.velteza.alvevik.feature.navigation.api.NavigationMediator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationFeatureModule_ProvideNavigationMediatorFactory implements Factory<NavigationMediator> {
  @Override
  public NavigationMediator get() {
    return provideNavigationMediator();
  }

  public static NavigationFeatureModule_ProvideNavigationMediatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigationMediator provideNavigationMediator() {
    return Preconditions.checkNotNullFromProvides(NavigationFeatureModule.INSTANCE.provideNavigationMediator());
  }

  private static final class InstanceHolder {
    static final NavigationFeatureModule_ProvideNavigationMediatorFactory INSTANCE = new NavigationFeatureModule_ProvideNavigationMediatorFactory();
  }
}
