/*
 * Registers ScannerScreenViewModel with Hilt's view model lookup through two map contributions
 * keyed by the view model class. BindsModule, installed in ViewModelComponent, exposes the
 * assisted ScannerScreenViewModel.Factory as an untyped map value. KeyModule, installed in
 * ActivityRetainedComponent, adds an entry to the key set.
 */
package com.velteza.deliverytask.presentation.scanner;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = ScannerScreenViewModel.class)
public final class ScannerScreenViewModel_HiltModules {
  private ScannerScreenViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(ScannerScreenViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Object bind(ScannerScreenViewModel.Factory f);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(ScannerScreenViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key matters, so the value is a constant true.
      return true;
    }
  }
}
