/*
 * Builds SessionExpiryObserver from a SessionExpiredSignal and a CoroutineScope. create() wraps
 * the two providers, and get() resolves both and calls newInstance, which can also be called
 * directly with ready values.
 */
package com.velteza.alvevik.application;

import com.velteza.alvevik.core.network.auth.session.SessionExpiredSignal;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SessionExpiryObserver_Factory implements Factory<SessionExpiryObserver> {
  private final Provider<SessionExpiredSignal> sessionExpiredSignalProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private SessionExpiryObserver_Factory(Provider<SessionExpiredSignal> sessionExpiredSignalProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.sessionExpiredSignalProvider = sessionExpiredSignalProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public SessionExpiryObserver get() {
    // Both providers are asked on every call, signal first and then scope, and each call returns a
    // new observer; this factory keeps no instance.
    return newInstance(sessionExpiredSignalProvider.get(), scopeProvider.get());
  }

  public static SessionExpiryObserver_Factory create(
      Provider<SessionExpiredSignal> sessionExpiredSignalProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new SessionExpiryObserver_Factory(sessionExpiredSignalProvider, scopeProvider);
  }

  public static SessionExpiryObserver newInstance(SessionExpiredSignal sessionExpiredSignal,
      CoroutineScope scope) {
    return new SessionExpiryObserver(sessionExpiredSignal, scope);
  }
}
