/*
 * Registers BundledDestinationListScreenViewModel with Hilt's view model lookup through two Dagger
 * modules: one maps the class to its assisted factory in the view model component, the other
 * records the class as a key in the activity-retained component.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.bundleddestinations;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = BundledDestinationListScreenViewModel.class)
public final class BundledDestinationListScreenViewModel_HiltModules {
  private BundledDestinationListScreenViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the assisted Factory, typed as Object, into the map under the view model class, so the
     * map yields the factory rather than a built view model.
     */
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(BundledDestinationListScreenViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Object bind(BundledDestinationListScreenViewModel.Factory factory);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true only marks membership; the entry's key, the view model class, is what the
     * set carries.
     */
    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(BundledDestinationListScreenViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
