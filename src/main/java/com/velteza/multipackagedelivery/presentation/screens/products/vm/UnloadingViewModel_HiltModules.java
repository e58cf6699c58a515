/*
 * Registers UnloadingViewModel with Hilt's view model lookup through two modules. BindsModule puts
 * its assisted factory into a class-keyed map inside the view model component. KeyModule adds the
 * same class key to a key set in the activity-retained component.
 */
package com.velteza.multipackagedelivery.presentation.screens.products.vm;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = UnloadingViewModel.class)
public final class UnloadingViewModel_HiltModules {
  private UnloadingViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(UnloadingViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Object bind(UnloadingViewModel.Factory f);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned boolean carries no information; only the presence of the class key in the set
     * matters.
     */
    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(UnloadingViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
