package com.velteza.alvevik.core.network.auth.di;

import android.content.Context;

import com.velteza.alvevik.core.network.auth.login.OAuthClientId;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Supplies the OAuthClientId from the module, which needs a Context to build it.
 */
public final class AuthTokenModule_Companion_ProvidesOAuthClientIdFactory implements b_2<OAuthClientId> {
  private final f_2<Context> contextProvider;

  @Override
  public OAuthClientId get() {
    // The Context lookup and the module call run again on every get(), because this factory keeps
    // no result.
    return providesOAuthClientId(contextProvider.get());
  }

  private AuthTokenModule_Companion_ProvidesOAuthClientIdFactory(
      f_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AuthTokenModule_Companion_ProvidesOAuthClientIdFactory create(
      f_2<Context> contextProvider) {
    return new AuthTokenModule_Companion_ProvidesOAuthClientIdFactory(contextProvider);
  }

  public static OAuthClientId providesOAuthClientId(Context context) {
    return e_2.e(AuthTokenModule.Companion.providesOAuthClientId(context));
  }
}
