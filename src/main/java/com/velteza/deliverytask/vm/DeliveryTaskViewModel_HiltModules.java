/*
 * Registers DeliveryTaskViewModel with Hilt's view model lookup through two map entries keyed by
 * its class. BindsModule, installed in ViewModelComponent, adds the assisted Factory to the
 * HiltViewModelAssistedMap. KeyModule, installed in ActivityRetainedComponent, puts the class into
 * the key set.
 */
package com.velteza.deliverytask.vm;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = DeliveryTaskViewModel.class)
public final class DeliveryTaskViewModel_HiltModules {
  private DeliveryTaskViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(DeliveryTaskViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Object bind(DeliveryTaskViewModel.Factory factory);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(DeliveryTaskViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
