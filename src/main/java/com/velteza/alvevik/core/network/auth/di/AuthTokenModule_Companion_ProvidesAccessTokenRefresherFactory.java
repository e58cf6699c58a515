package com.velteza.alvevik.core.network.auth.di;

import com.velteza.alvevik.core.network.auth.refresh.AccessTokenRefresher;
import com.velteza.alvevik.core.network.auth.refresh.RealAccessTokenRefresherImpl;
import com.velteza.alvevik.core.network.auth.refresh.StubAccessTokenRefresher;

import gi.a_2;
import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Supplies the AccessTokenRefresher by handing both the real and the stub refresher providers to
 * AuthTokenModule.Companion. Nothing is cached here, so every get() repeats that call.
 */
public final class AuthTokenModule_Companion_ProvidesAccessTokenRefresherFactory implements b_2<AccessTokenRefresher> {
  private final f_2<RealAccessTokenRefresherImpl> realProvider;

  private final f_2<StubAccessTokenRefresher> stubProvider;

  @Override
  public AccessTokenRefresher get() {
    // Both providers go through a_2.b rather than get(), which matches the Uh.a_2 parameters that
    // the module method takes.
    return providesAccessTokenRefresher(a_2.b(realProvider), a_2.b(stubProvider));
  }

  private AuthTokenModule_Companion_ProvidesAccessTokenRefresherFactory(
      f_2<RealAccessTokenRefresherImpl> realProvider,
      f_2<StubAccessTokenRefresher> stubProvider) {
    this.realProvider = realProvider;
    this.stubProvider = stubProvider;
  }

  public static AuthTokenModule_Companion_ProvidesAccessTokenRefresherFactory create(
      f_2<RealAccessTokenRefresherImpl> realProvider,
      f_2<StubAccessTokenRefresher> stubProvider) {
    return new AuthTokenModule_Companion_ProvidesAccessTokenRefresherFactory(realProvider, stubProvider);
  }

  public static AccessTokenRefresher providesAccessTokenRefresher(
      Uh.a_2<RealAccessTokenRefresherImpl> real, Uh.a_2<StubAccessTokenRefresher> stub) {
    return e_2.e(AuthTokenModule.Companion.providesAccessTokenRefresher(real, stub));
  }
}
