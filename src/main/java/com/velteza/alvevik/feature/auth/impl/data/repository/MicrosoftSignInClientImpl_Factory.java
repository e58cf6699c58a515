/*
 * Produces MicrosoftSignInClientImpl objects for Dagger from an Android Context, an
 * AuthActivityProvider and an MsalConfiguration. Each get() fetches all three from their providers
 * at that moment. It then calls newInstance(), which passes them positionally to the client
 * constructor.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import android.content.Context;

import com.velteza.alvevik.feature.auth.impl.data.msal.MsalConfiguration;
import com.velteza.alvevik.feature.auth.impl.navigation.AuthActivityProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MicrosoftSignInClientImpl_Factory implements Factory<MicrosoftSignInClientImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthActivityProvider> activityProvider;

  private final Provider<MsalConfiguration> msalConfigurationProvider;

  private MicrosoftSignInClientImpl_Factory(Provider<Context> contextProvider,
      Provider<AuthActivityProvider> activityProvider,
      Provider<MsalConfiguration> msalConfigurationProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.msalConfigurationProvider = msalConfigurationProvider;
  }

  @Override
  public MicrosoftSignInClientImpl get() {
    // create() resolves nothing; the three dependencies are looked up only here, once per get().
    // Each new client therefore receives whatever the providers return at call time.
    return newInstance(contextProvider.get(), activityProvider.get(), msalConfigurationProvider.get());
  }

  public static MicrosoftSignInClientImpl_Factory create(Provider<Context> contextProvider,
      Provider<AuthActivityProvider> activityProvider,
      Provider<MsalConfiguration> msalConfigurationProvider) {
    return new MicrosoftSignInClientImpl_Factory(contextProvider, activityProvider, msalConfigurationProvider);
  }

  /**
   * The parameter order (Context, activity provider, configuration) matches both the constructor
   * call below and the create() signature.
   */
  public static MicrosoftSignInClientImpl newInstance(Context context,
      AuthActivityProvider activityProvider, MsalConfiguration msalConfig) {
    return new MicrosoftSignInClientImpl(context, activityProvider, msalConfig);
  }
}
