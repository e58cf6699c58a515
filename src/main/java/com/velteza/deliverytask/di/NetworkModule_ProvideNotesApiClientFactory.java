/*
 * Supplies the NotesApi client to Dagger. Each get call reads a Retrofit from the stored provider,
 * calls provideNotesApiClient on the held NetworkModule instance, and rejects a null result.
 */
package com.velteza.deliverytask.di;

import com.velteza.deliverytask.data.network.NotesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideNotesApiClientFactory implements Factory<NotesApi> {
  /**
   * Held because provideNotesApiClient is invoked on a NetworkModule object rather than
   * statically; create receives it from the caller.
   */
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideNotesApiClientFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotesApi get() {
    // Nothing is cached here, so every get call invokes the module method again.
    return provideNotesApiClient(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideNotesApiClientFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideNotesApiClientFactory(module, retrofitProvider);
  }

  public static NotesApi provideNotesApiClient(NetworkModule instance, Retrofit retrofit) {
    // Throws if the module returns null, so a null NotesApi never reaches its consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideNotesApiClient(retrofit));
  }
}
