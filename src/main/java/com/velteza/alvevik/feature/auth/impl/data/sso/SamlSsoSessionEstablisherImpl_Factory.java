package com.velteza.alvevik.feature.auth.impl.data.sso;

import com.velteza.alvevik.core.network.auth.login.BrokeredCodeLoginClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.Lazy;

public final class SamlSsoSessionEstablisherImpl_Factory implements Factory<SamlSsoSessionEstablisherImpl> {
  private final Provider<BrokeredCodeLoginClient> brokeredCodeLoginClientProvider;

  private SamlSsoSessionEstablisherImpl_Factory(
      Provider<BrokeredCodeLoginClient> brokeredCodeLoginClientProvider) {
    this.brokeredCodeLoginClientProvider = brokeredCodeLoginClientProvider;
  }

  @Override
  public SamlSsoSessionEstablisherImpl get() {
    // Unlike the sibling factories, this one does not call get() on the client provider here. It
    // passes the provider through DoubleCheck.lazy, which matches the Lazy type that newInstance accepts.
    return newInstance(DoubleCheck.lazy(brokeredCodeLoginClientProvider));
  }

  public static SamlSsoSessionEstablisherImpl_Factory create(
      Provider<BrokeredCodeLoginClient> brokeredCodeLoginClientProvider) {
    return new SamlSsoSessionEstablisherImpl_Factory(brokeredCodeLoginClientProvider);
  }

  /**
   * Takes a Lazy rather than a client, so callers building this by hand must supply that type.
   */
  public static SamlSsoSessionEstablisherImpl newInstance(
      Lazy<BrokeredCodeLoginClient> brokeredCodeLoginClient) {
    return new SamlSsoSessionEstablisherImpl(brokeredCodeLoginClient);
  }
}
