/*
 * Registers DestinationArrivedViewModel with Hilt's ViewModel lookup in two halves. BindsModule
 * puts its assisted DestinationArrivedViewModel.Factory into a class-keyed map in the ViewModel
 * component. KeyModule adds the same class key to a key set in the activity-retained component.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = DestinationArrivedViewModel.class)
public final class DestinationArrivedViewModel_HiltModules {
  /**
   * Private constructor: the class only groups the two modules.
   */
  private DestinationArrivedViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(DestinationArrivedViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Object bind(DestinationArrivedViewModel.Factory factory);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(DestinationArrivedViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key matters; the value is a fixed true.
      return true;
    }
  }
}
