/*
 * Holds SplashViewModel's class name for KeyModule's lazy class key; keepFieldType keeps a typed
 * reference to that class.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.splash;

public final class SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SplashViewModel keepFieldType;

  public static String lazyClassKeyName = "com.velteza.alvevik.feature.auth.impl.presentation.splash.SplashViewModel";
}
