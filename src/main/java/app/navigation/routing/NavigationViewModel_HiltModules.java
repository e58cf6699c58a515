/*
 * Registers NavigationViewModel in two Hilt view model maps, each keyed lazily by the class.
 * BindsModule maps it to its assisted NavigationViewModel.Factory in the view model component.
 * KeyModule adds a marker entry in the activity-retained component. The outer class and KeyModule
 * have private constructors, and BindsModule is also abstract.
 */
package app.navigation.routing;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = NavigationViewModel.class)
public final class NavigationViewModel_HiltModules {
  private NavigationViewModel_HiltModules() {
  }

  /**
   * Abstract with a private constructor, so it can never be instantiated.
   */
  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The bound value is typed Object, so the map stores the factory without its
     * NavigationViewModel.Factory type.
     */
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(NavigationViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Object bind(NavigationViewModel.Factory factory);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, so the value itself carries no data.
     */
    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(NavigationViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
