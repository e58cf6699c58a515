/*
 * Registers RouteDetailViewModel with Hilt through two map entries keyed by its class.
 * BindsModule, installed in the ViewModelComponent, puts the RouteDetailViewModel.Factory into the
 * map marked HiltViewModelAssistedMap. KeyModule, installed in the ActivityRetainedComponent, puts
 * true into the HiltViewModelMap.KeySet map. Both entries use the same class key, so both describe
 * one view model.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.routedetail;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = RouteDetailViewModel.class)
public final class RouteDetailViewModel_HiltModules {
  private RouteDetailViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(RouteDetailViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Object bind(RouteDetailViewModel.Factory factory);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(RouteDetailViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
