/*
 * Registers CustomerRefViewModel with Hilt's view-model lookup through two modules installed in
 * different components. BindsModule, in the ViewModelComponent, puts the assisted
 * CustomerRefViewModel.Factory into a map keyed by the view-model class. KeyModule, in the
 * ActivityRetainedComponent, adds the same class key to a key set.
 */
package com.velteza.deliverytask.presentation.customerref.vm;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = CustomerRefViewModel.class)
public final class CustomerRefViewModel_HiltModules {
  /**
   * Private constructor, because the class only groups the nested modules.
   */
  private CustomerRefViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(CustomerRefViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Object bind(CustomerRefViewModel.Factory viewModel);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(CustomerRefViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true, so the entry carries nothing beyond its class key.
      return true;
    }
  }
}
