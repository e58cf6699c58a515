/*
 * Registers LegacyNotesViewModel with Hilt through two modules. BindsModule, in the view-model
 * component, binds the view model's assisted Factory into a map keyed by the view model class.
 * KeyModule, in the activity-retained component, contributes a constant true under that key, so
 * the class appears in Hilt's view model key set. The two keys must name the same class.
 */
package com.velteza.legacynotes.presentation.notes;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = LegacyNotesViewModel.class)
public final class LegacyNotesViewModel_HiltModules {
  private LegacyNotesViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(LegacyNotesViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Object bind(LegacyNotesViewModel.Factory factory);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(LegacyNotesViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
