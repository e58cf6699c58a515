/*
 * Builds BrokeredSsoSessionEstablisherImpl from three providers kept since create. The
 * BrokeredCodeLoginClient is not fetched during get: it is wrapped in a dagger Lazy, so the client
 * is created only when the built object first reads it. The JwtUpgradeGate and JwtSessionAttempt
 * are resolved right away.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import com.velteza.alvevik.core.network.auth.login.BrokeredCodeLoginClient;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BrokeredSsoSessionEstablisherImpl_Factory implements Factory<BrokeredSsoSessionEstablisherImpl> {
  private final Provider<BrokeredCodeLoginClient> brokeredCodeLoginClientProvider;

  private final Provider<JwtUpgradeGate> gateProvider;

  private final Provider<JwtSessionAttempt> sessionAttemptProvider;

  private BrokeredSsoSessionEstablisherImpl_Factory(
      Provider<BrokeredCodeLoginClient> brokeredCodeLoginClientProvider,
      Provider<JwtUpgradeGate> gateProvider, Provider<JwtSessionAttempt> sessionAttemptProvider) {
    this.brokeredCodeLoginClientProvider = brokeredCodeLoginClientProvider;
    this.gateProvider = gateProvider;
    this.sessionAttemptProvider = sessionAttemptProvider;
  }

  @Override
  public BrokeredSsoSessionEstablisherImpl get() {
    // DoubleCheck.lazy makes a fresh Lazy on each get call; that Lazy calls the provider at most
    // once and then returns the cached client, so each built object sees one client for its whole
    // life.
    return newInstance(DoubleCheck.lazy(brokeredCodeLoginClientProvider), gateProvider.get(), sessionAttemptProvider.get());
  }

  public static BrokeredSsoSessionEstablisherImpl_Factory create(
      Provider<BrokeredCodeLoginClient> brokeredCodeLoginClientProvider,
      Provider<JwtUpgradeGate> gateProvider, Provider<JwtSessionAttempt> sessionAttemptProvider) {
    return new BrokeredSsoSessionEstablisherImpl_Factory(brokeredCodeLoginClientProvider, gateProvider, sessionAttemptProvider);
  }

  public static BrokeredSsoSessionEstablisherImpl newInstance(
      Lazy<BrokeredCodeLoginClient> brokeredCodeLoginClient, JwtUpgradeGate gate,
      JwtSessionAttempt sessionAttempt) {
    return new BrokeredSsoSessionEstablisherImpl(brokeredCodeLoginClient, gate, sessionAttempt);
  }
}
