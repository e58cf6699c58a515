/*
 * Registers RouteDestinationDetailsViewModel for Hilt view model lookup. BindsModule is installed
 * in ViewModelComponent and puts the view model's assisted Factory into the map marked
 * HiltViewModelAssistedMap, under the view model's class key. As a result, the view model is
 * obtained through that factory and the nav key it needs. KeyModule is installed in
 * ActivityRetainedComponent and adds the same class key, with the value true, to the map marked
 * HiltViewModelMap.KeySet.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destinationdetails;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = RouteDestinationDetailsViewModel.class)
public final class RouteDestinationDetailsViewModel_HiltModules {
  /**
   * Private, so the class only groups the two nested modules and is never instantiated.
   */
  private RouteDestinationDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(RouteDestinationDetailsViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Object bind(RouteDestinationDetailsViewModel.Factory factory);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(RouteDestinationDetailsViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The map key is the meaningful part of this entry; the constant true only gives the key a
      // value.
      return true;
    }
  }
}
