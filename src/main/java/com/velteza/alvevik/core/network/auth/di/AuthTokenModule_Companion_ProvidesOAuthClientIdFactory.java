/*
 * Supplies the OAuthClientId by fetching a Context and passing it to the module companion, with a
 * null result rejected.
 */
package com.velteza.alvevik.core.network.auth.di;

import android.content.Context;

import com.velteza.alvevik.core.network.auth.login.OAuthClientId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AuthTokenModule_Companion_ProvidesOAuthClientIdFactory implements Factory<OAuthClientId> {
  private final Provider<Context> contextProvider;

  @Override
  public OAuthClientId get() {
    // The factory keeps no instance of its own: every get() fetches the Context again and asks the
    // companion again.
    return providesOAuthClientId(contextProvider.get());
  }

  private AuthTokenModule_Companion_ProvidesOAuthClientIdFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AuthTokenModule_Companion_ProvidesOAuthClientIdFactory create(
      Provider<Context> contextProvider) {
    return new AuthTokenModule_Companion_ProvidesOAuthClientIdFactory(contextProvider);
  }

  public static OAuthClientId providesOAuthClientId(Context context) {
    // Throws NullPointerException if the companion returns null.
    return Preconditions.checkNotNullFromProvides(AuthTokenModule.Companion.providesOAuthClientId(context));
  }
}
