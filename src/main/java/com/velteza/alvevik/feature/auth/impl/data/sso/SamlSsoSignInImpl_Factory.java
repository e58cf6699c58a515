/*
 * Supplies SamlSsoSignInImpl objects to Dagger by combining six dependency providers: login
 * repository, session establisher, browser launcher, pending-auth repository, callback parser and
 * config. create stores the providers, and get resolves each one and hands the results to
 * newInstance. newInstance then calls the constructor with the arguments in that same order.
 */
package com.velteza.alvevik.feature.auth.impl.data.sso;

import com.velteza.alvevik.feature.auth.impl.domain.authprovider.SsoBrowserLauncher;
import com.velteza.alvevik.feature.auth.impl.domain.repository.SamlLoginRepository;
import com.velteza.alvevik.feature.auth.impl.domain.sso.SamlSsoConfig;
import com.velteza.alvevik.feature.auth.impl.domain.sso.SamlSsoSessionEstablisher;
import com.velteza.alvevik.feature.auth.impl.domain.sso.SsoCallbackParser;
import com.velteza.alvevik.feature.auth.impl.domain.sso.SsoPendingAuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SamlSsoSignInImpl_Factory implements Factory<SamlSsoSignInImpl> {
  private final Provider<SamlLoginRepository> loginRepositoryProvider;

  private final Provider<SamlSsoSessionEstablisher> sessionEstablisherProvider;

  private final Provider<SsoBrowserLauncher> browserLauncherProvider;

  private final Provider<SsoPendingAuthRepository> pendingRepositoryProvider;

  private final Provider<SsoCallbackParser> callbackParserProvider;

  private final Provider<SamlSsoConfig> configProvider;

  /**
   * Private, so instances come only from create, and the six providers are stored exactly as
   * given.
   */
  private SamlSsoSignInImpl_Factory(Provider<SamlLoginRepository> loginRepositoryProvider,
      Provider<SamlSsoSessionEstablisher> sessionEstablisherProvider,
      Provider<SsoBrowserLauncher> browserLauncherProvider,
      Provider<SsoPendingAuthRepository> pendingRepositoryProvider,
      Provider<SsoCallbackParser> callbackParserProvider, Provider<SamlSsoConfig> configProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.sessionEstablisherProvider = sessionEstablisherProvider;
    this.browserLauncherProvider = browserLauncherProvider;
    this.pendingRepositoryProvider = pendingRepositoryProvider;
    this.callbackParserProvider = callbackParserProvider;
    this.configProvider = configProvider;
  }

  @Override
  public SamlSsoSignInImpl get() {
    // Java evaluates arguments left to right, so the providers are asked in field order, login
    // repository first and config last. Any work done while resolving one dependency therefore
    // finishes before the next is requested. Each call builds a new SamlSsoSignInImpl.
    return newInstance(loginRepositoryProvider.get(), sessionEstablisherProvider.get(), browserLauncherProvider.get(), pendingRepositoryProvider.get(), callbackParserProvider.get(), configProvider.get());
  }

  /**
   * The only public way to get this factory; it keeps references to the providers and resolves
   * none of them until get is called.
   */
  public static SamlSsoSignInImpl_Factory create(
      Provider<SamlLoginRepository> loginRepositoryProvider,
      Provider<SamlSsoSessionEstablisher> sessionEstablisherProvider,
      Provider<SsoBrowserLauncher> browserLauncherProvider,
      Provider<SsoPendingAuthRepository> pendingRepositoryProvider,
      Provider<SsoCallbackParser> callbackParserProvider, Provider<SamlSsoConfig> configProvider) {
    return new SamlSsoSignInImpl_Factory(loginRepositoryProvider, sessionEstablisherProvider, browserLauncherProvider, pendingRepositoryProvider, callbackParserProvider, configProvider);
  }

  /**
   * Takes dependencies that are already resolved, so code building the object by hand can skip the
   * providers entirely.
   */
  public static SamlSsoSignInImpl newInstance(SamlLoginRepository loginRepository,
      SamlSsoSessionEstablisher sessionEstablisher, SsoBrowserLauncher browserLauncher,
      SsoPendingAuthRepository pendingRepository, SsoCallbackParser callbackParser,
      SamlSsoConfig config) {
    return new SamlSsoSignInImpl(loginRepository, sessionEstablisher, browserLauncher, pendingRepository, callbackParser, config);
  }
}
