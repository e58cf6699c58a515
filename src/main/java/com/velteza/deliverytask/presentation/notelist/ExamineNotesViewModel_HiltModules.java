/*
 * Registers ExamineNotesViewModel with Hilt's view-model lookup through two modules in different
 * components. BindsModule, in the ViewModelComponent, maps the view-model class to its assisted
 * ExamineNotesViewModel.Factory. KeyModule, in the ActivityRetainedComponent, adds the same class
 * key to a key set.
 */
package com.velteza.deliverytask.presentation.notelist;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = ExamineNotesViewModel.class)
public final class ExamineNotesViewModel_HiltModules {
  /**
   * Private constructor, because the class only groups the nested modules.
   */
  private ExamineNotesViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(ExamineNotesViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Object bind(ExamineNotesViewModel.Factory viewModel);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(ExamineNotesViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true, so the entry carries nothing beyond its class key.
      return true;
    }
  }
}
