/*
 * Builds VideoScreenViewModel instances for Dagger. get() takes a SavedStateHandle from the stored
 * provider and passes it to newInstance, which calls the constructor. Since the constructor is
 * private, callers obtain a factory through create().
 */
package com.velteza.legacynotes.presentation.video;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VideoScreenViewModel_Factory implements Factory<VideoScreenViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  @Override
  public VideoScreenViewModel get() {
    // The provider is queried on every call, and each call builds a new view model.
    return newInstance(savedStateHandleProvider.get());
  }

  private VideoScreenViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  public static VideoScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new VideoScreenViewModel_Factory(savedStateHandleProvider);
  }

  public static VideoScreenViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new VideoScreenViewModel(savedStateHandle);
  }
}
