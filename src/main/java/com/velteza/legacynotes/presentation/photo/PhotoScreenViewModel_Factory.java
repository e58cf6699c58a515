package com.velteza.legacynotes.presentation.photo;

import androidx.lifecycle.SavedStateHandle;

import gi.b_2;
import gi.f_2;

/**
 * Builds a PhotoScreenViewModel on every get(), reading the SavedStateHandle from the provider at
 * that moment rather than at construction.
 */
public final class PhotoScreenViewModel_Factory implements b_2<PhotoScreenViewModel> {
  private final f_2<SavedStateHandle> savedStateHandleProvider;

  @Override
  public PhotoScreenViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  private PhotoScreenViewModel_Factory(f_2<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  public static PhotoScreenViewModel_Factory create(
      f_2<SavedStateHandle> savedStateHandleProvider) {
    return new PhotoScreenViewModel_Factory(savedStateHandleProvider);
  }

  /**
   * Static path for callers that already hold a handle.
   */
  public static PhotoScreenViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new PhotoScreenViewModel(savedStateHandle);
  }
}
