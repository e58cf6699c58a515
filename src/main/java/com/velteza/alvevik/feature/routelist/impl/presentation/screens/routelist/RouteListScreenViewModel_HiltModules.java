/*
 * Registers RouteListScreenViewModel with Hilt through two map entries that share its class as the
 * key. BindsModule, installed in the ViewModelComponent, binds the
 * RouteListScreenViewModel.Factory into the map marked HiltViewModelAssistedMap. KeyModule,
 * installed in the ActivityRetainedComponent, adds true under the same key to the
 * HiltViewModelMap.KeySet map.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = RouteListScreenViewModel.class)
public final class RouteListScreenViewModel_HiltModules {
  private RouteListScreenViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(RouteListScreenViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Object bind(RouteListScreenViewModel.Factory factory);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(RouteListScreenViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
