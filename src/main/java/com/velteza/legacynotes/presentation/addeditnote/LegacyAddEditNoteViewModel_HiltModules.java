/*
 * Registers LegacyAddEditNoteViewModel with Hilt through two modules. BindsModule, installed in
 * the view-model component, puts the view model's assisted Factory into a map keyed by the view
 * model class. KeyModule, installed in the activity-retained component, adds a constant true under
 * the same key, which records the class in Hilt's set of view model keys. Both entries must name
 * the same class.
 */
package com.velteza.legacynotes.presentation.addeditnote;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = LegacyAddEditNoteViewModel.class)
public final class LegacyAddEditNoteViewModel_HiltModules {
  private LegacyAddEditNoteViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(LegacyAddEditNoteViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Object bind(LegacyAddEditNoteViewModel.Factory factory);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(LegacyAddEditNoteViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
