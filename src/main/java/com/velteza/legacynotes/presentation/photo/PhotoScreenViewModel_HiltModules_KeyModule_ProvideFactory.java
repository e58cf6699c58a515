/*
 * Supplies the key-set marker value from KeyModule.provide to Dagger; get boxes it, and create
 * hands out one shared instance.
 */
package com.velteza.legacynotes.presentation.photo;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PhotoScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PhotoScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PhotoScreenViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class defers building the single instance until create is first called, using class
  // initialization.
  private static final class InstanceHolder {
    static final PhotoScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhotoScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
