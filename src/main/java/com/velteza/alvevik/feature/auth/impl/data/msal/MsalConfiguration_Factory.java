/*
 * Builds MsalConfiguration objects from a Context provider kept since create; get fetches a
 * Context and passes it through newInstance to the constructor.
 */
package com.velteza.alvevik.feature.auth.impl.data.msal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MsalConfiguration_Factory implements Factory<MsalConfiguration> {
  private final Provider<Context> contextProvider;

  private MsalConfiguration_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MsalConfiguration get() {
    return newInstance(contextProvider.get());
  }

  public static MsalConfiguration_Factory create(Provider<Context> contextProvider) {
    return new MsalConfiguration_Factory(contextProvider);
  }

  /**
   * Lets a caller that already holds a Context build the object directly, without any provider.
   */
  public static MsalConfiguration newInstance(Context context) {
    return new MsalConfiguration(context);
  }
}
