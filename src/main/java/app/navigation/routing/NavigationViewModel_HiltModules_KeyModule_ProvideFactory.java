/*
 * Supplies the Boolean from NavigationViewModel_HiltModules.KeyModule.provide, through get() and
 * the static provide(); create() always returns the same stateless instance.
 */
package app.navigation.routing;

import dagger.internal.Factory;

public final class NavigationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NavigationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NavigationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized once, on the first create() call, which builds INSTANCE.
   */
  private static final class InstanceHolder {
    static final NavigationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NavigationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
