/*
 * Builds NoteActivityTypeProviderImpl from a Context by calling its constructor directly, with no
 * module in between. Each create() makes a new factory that holds the Context provider, and each
 * get() resolves that provider and constructs a fresh instance.
 */
package com.velteza.alvevik.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
public final class NoteActivityTypeProviderImpl_Factory implements Factory<NoteActivityTypeProviderImpl> {
  private final Provider<Context> contextProvider;

  @Override
  public NoteActivityTypeProviderImpl get() {
    return newInstance(contextProvider.get());
  }

  private NoteActivityTypeProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static NoteActivityTypeProviderImpl_Factory create(Provider<Context> contextProvider) {
    return new NoteActivityTypeProviderImpl_Factory(contextProvider);
  }

  public static NoteActivityTypeProviderImpl newInstance(Context context) {
    return new NoteActivityTypeProviderImpl(context);
  }
}
