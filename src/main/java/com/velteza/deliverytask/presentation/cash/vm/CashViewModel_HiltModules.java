/*
 * Registers CashViewModel with Hilt's view-model lookup through two nested modules. BindsModule is
 * installed in ViewModelComponent and adds CashViewModel.Factory to the assisted map under the
 * CashViewModel class key, so this view model is built through that factory. KeyModule is
 * installed in ActivityRetainedComponent and adds an entry under the same key to the key set,
 * which marks CashViewModel as a known view model.
 */
package com.velteza.deliverytask.presentation.cash.vm;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = CashViewModel.class)
public final class CashViewModel_HiltModules {
  private CashViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(CashViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Object bind(CashViewModel.Factory factory);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(CashViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the map key carries meaning here, and the value is a fixed marker.
      return true;
    }
  }
}
