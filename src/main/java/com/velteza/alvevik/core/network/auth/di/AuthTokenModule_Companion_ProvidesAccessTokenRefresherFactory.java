/*
 * Supplies an AccessTokenRefresher by handing the module companion a real and a stub
 * implementation, each wrapped as a Lazy, so neither is built until the companion calls get on it.
 * create stores the two providers, get wraps them, and the static providesAccessTokenRefresher
 * forwards to the companion and rejects a null result.
 */
package com.velteza.alvevik.core.network.auth.di;

import com.velteza.alvevik.core.network.auth.refresh.AccessTokenRefresher;
import com.velteza.alvevik.core.network.auth.refresh.RealAccessTokenRefresherImpl;
import com.velteza.alvevik.core.network.auth.refresh.StubAccessTokenRefresher;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.Lazy;

public final class AuthTokenModule_Companion_ProvidesAccessTokenRefresherFactory implements Factory<AccessTokenRefresher> {
  /**
   * Each get() wraps this provider in a new DoubleCheck, so the cached instance lasts only for the
   * Lazy made by that call, not across calls.
   */
  private final Provider<RealAccessTokenRefresherImpl> realProvider;

  private final Provider<StubAccessTokenRefresher> stubProvider;

  @Override
  public AccessTokenRefresher get() {
    // Both providers go through DoubleCheck.lazy rather than get(), which matches the Lazy parameters that
    // the module method takes.
    return providesAccessTokenRefresher(DoubleCheck.lazy(realProvider), DoubleCheck.lazy(stubProvider));
  }

  private AuthTokenModule_Companion_ProvidesAccessTokenRefresherFactory(
      Provider<RealAccessTokenRefresherImpl> realProvider,
      Provider<StubAccessTokenRefresher> stubProvider) {
    this.realProvider = realProvider;
    this.stubProvider = stubProvider;
  }

  /**
   * The constructor is private, so this is the way to build the factory.
   */
  public static AuthTokenModule_Companion_ProvidesAccessTokenRefresherFactory create(
      Provider<RealAccessTokenRefresherImpl> realProvider,
      Provider<StubAccessTokenRefresher> stubProvider) {
    return new AuthTokenModule_Companion_ProvidesAccessTokenRefresherFactory(realProvider, stubProvider);
  }

  public static AccessTokenRefresher providesAccessTokenRefresher(
      Lazy<RealAccessTokenRefresherImpl> real, Lazy<StubAccessTokenRefresher> stub) {
    // checkNotNullFromProvides throws NullPointerException if the companion returns null, so
    // callers never receive a null refresher.
    return Preconditions.checkNotNullFromProvides(AuthTokenModule.Companion.providesAccessTokenRefresher(real, stub));
  }
}
