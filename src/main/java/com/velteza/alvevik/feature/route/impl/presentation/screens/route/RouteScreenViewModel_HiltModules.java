/*
 * Registers RouteScreenViewModel for Hilt view model lookup. BindsModule is installed in
 * ViewModelComponent and binds the view model itself, typed as ViewModel, into the map marked
 * HiltViewModelMap under its class key. KeyModule is installed in ActivityRetainedComponent and
 * adds that class key, with the value true, to the map marked HiltViewModelMap.KeySet.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route;

import androidx.lifecycle.ViewModel;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = RouteScreenViewModel.class)
public final class RouteScreenViewModel_HiltModules {
  private RouteScreenViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(RouteScreenViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(RouteScreenViewModel vm);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(RouteScreenViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence matters; true is a constant placeholder value for the map.
      return true;
    }
  }
}
