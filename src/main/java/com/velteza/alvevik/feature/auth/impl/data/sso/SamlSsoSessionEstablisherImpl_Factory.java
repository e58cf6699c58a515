package com.velteza.alvevik.feature.auth.impl.data.sso;

import com.velteza.alvevik.core.network.auth.login.BrokeredCodeLoginClient;

import gi.a_2;
import gi.b_2;
import gi.f_2;

public final class SamlSsoSessionEstablisherImpl_Factory implements b_2<SamlSsoSessionEstablisherImpl> {
  private final f_2<BrokeredCodeLoginClient> brokeredCodeLoginClientProvider;

  private SamlSsoSessionEstablisherImpl_Factory(
      f_2<BrokeredCodeLoginClient> brokeredCodeLoginClientProvider) {
    this.brokeredCodeLoginClientProvider = brokeredCodeLoginClientProvider;
  }

  @Override
  public SamlSsoSessionEstablisherImpl get() {
    // Unlike the sibling factories, this one does not call get() on the client provider here. It
    // passes the provider through a_2.b, which matches the Uh.a_2 type that newInstance accepts.
    return newInstance(a_2.b(brokeredCodeLoginClientProvider));
  }

  public static SamlSsoSessionEstablisherImpl_Factory create(
      f_2<BrokeredCodeLoginClient> brokeredCodeLoginClientProvider) {
    return new SamlSsoSessionEstablisherImpl_Factory(brokeredCodeLoginClientProvider);
  }

  /**
   * Takes a Uh.a_2 rather than a client, so callers building this by hand must supply that type.
   */
  public static SamlSsoSessionEstablisherImpl newInstance(
      Uh.a_2<BrokeredCodeLoginClient> brokeredCodeLoginClient) {
    return new SamlSsoSessionEstablisherImpl(brokeredCodeLoginClient);
  }
}
