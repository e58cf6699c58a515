/*
 * Registers RouteSearchScreenViewModel with Hilt through two modules keyed by the view model
 * class. BindsModule, installed in ViewModelComponent, binds the instance into the view model map.
 * KeyModule, installed in ActivityRetainedComponent, adds the same lazy class key to the key set.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.search;

import androidx.lifecycle.ViewModel;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = RouteSearchScreenViewModel.class)
public final class RouteSearchScreenViewModel_HiltModules {
  private RouteSearchScreenViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(RouteSearchScreenViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(RouteSearchScreenViewModel vm);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(RouteSearchScreenViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key in the key set matters, so the value is a fixed true.
      return true;
    }
  }
}
