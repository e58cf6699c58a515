/*
 * Registers RouteDestinationScreenViewModel with Hilt's view model lookup through two Dagger
 * modules: one maps the class to its assisted factory in the view model component, the other lists
 * the class as a key in the activity-retained component.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = RouteDestinationScreenViewModel.class)
public final class RouteDestinationScreenViewModel_HiltModules {
  private RouteDestinationScreenViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the assisted Factory, typed as Object, into the map under the view model class, so the
     * map yields the factory rather than a view model.
     */
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(RouteDestinationScreenViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Object bind(RouteDestinationScreenViewModel.Factory factory);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true only marks the class as present; the key carries the information.
     */
    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(RouteDestinationScreenViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
