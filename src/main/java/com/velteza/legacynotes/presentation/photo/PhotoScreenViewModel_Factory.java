/*
 * Builds PhotoScreenViewModel for Dagger: create wraps a SavedStateHandle provider, and each get
 * asks that provider for a handle and passes it to newInstance.
 */
package com.velteza.legacynotes.presentation.photo;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PhotoScreenViewModel_Factory implements Factory<PhotoScreenViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  @Override
  public PhotoScreenViewModel get() {
    // A new view model is built on every call; nothing is cached here.
    return newInstance(savedStateHandleProvider.get());
  }

  private PhotoScreenViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  public static PhotoScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PhotoScreenViewModel_Factory(savedStateHandleProvider);
  }

  public static PhotoScreenViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new PhotoScreenViewModel(savedStateHandle);
  }
}
