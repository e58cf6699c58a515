/*
 * Supplies a WorkflowsApi made by AuthNetworkModule.provideWorkflowsApi from an OkHttpClient and a
 * Gson, each fetched from its provider when get() is called. The factory holds no created API, so
 * repeated calls repeat both lookups and the module call.
 */
package com.velteza.alvevik.feature.auth.impl.di;

import com.google.gson.Gson;
import com.velteza.alvevik.feature.auth.impl.data.api.WorkflowsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class AuthNetworkModule_ProvideWorkflowsApiFactory implements Factory<WorkflowsApi> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private AuthNetworkModule_ProvideWorkflowsApiFactory(Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public WorkflowsApi get() {
    return provideWorkflowsApi(clientProvider.get(), gsonProvider.get());
  }

  public static AuthNetworkModule_ProvideWorkflowsApiFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new AuthNetworkModule_ProvideWorkflowsApiFactory(clientProvider, gsonProvider);
  }

  public static WorkflowsApi provideWorkflowsApi(OkHttpClient client, Gson gson) {
    // A null from the module stops here with NullPointerException before it can reach an injection
    // site.
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideWorkflowsApi(client, gson));
  }
}
