/*
 * Builds VoiceScreenViewModel instances for Dagger. get() takes a SavedStateHandle from the stored
 * provider and passes it to newInstance, which calls the constructor. Since the constructor is
 * private, callers obtain a factory through create().
 */
package com.velteza.legacynotes.presentation.voice;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VoiceScreenViewModel_Factory implements Factory<VoiceScreenViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  @Override
  public VoiceScreenViewModel get() {
    // The provider is queried on every call, and each call builds a new view model.
    return newInstance(savedStateHandleProvider.get());
  }

  private VoiceScreenViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  public static VoiceScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new VoiceScreenViewModel_Factory(savedStateHandleProvider);
  }

  public static VoiceScreenViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new VoiceScreenViewModel(savedStateHandle);
  }
}
