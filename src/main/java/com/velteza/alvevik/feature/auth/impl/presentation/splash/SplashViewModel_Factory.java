/*
 * Builds SplashViewModel from fourteen dependencies: auth state, device auth, app config, password
 * sign-in and storage, OAuth, Google and Microsoft sign-in, JWT session upgrade, post-auth steps,
 * navigation, connectivity, token storage and a CoroutineScope. create stores one provider per
 * dependency. Each get resolves all fourteen and passes them by position through newInstance into
 * the view model's constructor. The factory keeps no built view model, so each get yields a fresh
 * instance, and its lifetime is left to whatever holds the result.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.splash;

import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository;
import com.velteza.alvevik.core.utils.ConnectivityChecker;
import com.velteza.alvevik.feature.auth.impl.data.repository.JwtSessionUpgrade;
import com.velteza.alvevik.feature.auth.impl.data.storage.PasswordAuthenticationStorage;
import com.velteza.alvevik.feature.auth.impl.domain.authprovider.GoogleCredentialSignInClient;
import com.velteza.alvevik.feature.auth.impl.domain.repository.AppConfigRepository;
import com.velteza.alvevik.feature.auth.impl.domain.repository.AuthStateRepository;
import com.velteza.alvevik.feature.auth.impl.domain.repository.DeviceAuthRepository;
import com.velteza.alvevik.feature.auth.impl.domain.repository.MicrosoftSignInClient;
import com.velteza.alvevik.feature.auth.impl.domain.repository.OAuthLoginRepository;
import com.velteza.alvevik.feature.auth.impl.domain.repository.PasswordSignInRepository;
import com.velteza.alvevik.feature.auth.impl.domain.usecase.RunPostAuthStepsUseCase;
import com.velteza.alvevik.feature.auth.impl.presentation.splash.navigation.SplashNavigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The fields follow the constructor's parameter order; get and newInstance pass values by
 * position, so any reordering must be made in the fields, get, create and newInstance together.
 */
public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<AuthStateRepository> authStateRepositoryProvider;

  private final Provider<DeviceAuthRepository> deviceAuthRepositoryProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<PasswordSignInRepository> passwordSignInRepositoryProvider;

  private final Provider<OAuthLoginRepository> oauthLoginRepositoryProvider;

  private final Provider<PasswordAuthenticationStorage> passwordAuthenticationStorageProvider;

  private final Provider<GoogleCredentialSignInClient> googleCredentialSignInClientProvider;

  private final Provider<MicrosoftSignInClient> microsoftSignInClientProvider;

  private final Provider<JwtSessionUpgrade> jwtSessionUpgradeProvider;

  /**
   * Unlike its neighbours, this provider carries a CoroutineScope rather than a repository or
   * client. The factory adds no qualifier of its own, so the binding behind this provider alone
   * decides which scope the view model receives.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<RunPostAuthStepsUseCase> runPostAuthStepsProvider;

  private final Provider<SplashNavigator> splashNavigatorProvider;

  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  private final Provider<AuthTokenRepository> authTokenRepositoryProvider;

  /**
   * Private, so factories come only from create; it stores the fourteen providers without calling
   * any, so no dependency is created until get runs.
   */
  private SplashViewModel_Factory(Provider<AuthStateRepository> authStateRepositoryProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<PasswordSignInRepository> passwordSignInRepositoryProvider,
      Provider<OAuthLoginRepository> oauthLoginRepositoryProvider,
      Provider<PasswordAuthenticationStorage> passwordAuthenticationStorageProvider,
      Provider<GoogleCredentialSignInClient> googleCredentialSignInClientProvider,
      Provider<MicrosoftSignInClient> microsoftSignInClientProvider,
      Provider<JwtSessionUpgrade> jwtSessionUpgradeProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<RunPostAuthStepsUseCase> runPostAuthStepsProvider,
      Provider<SplashNavigator> splashNavigatorProvider,
      Provider<ConnectivityChecker> connectivityCheckerProvider,
      Provider<AuthTokenRepository> authTokenRepositoryProvider) {
    this.authStateRepositoryProvider = authStateRepositoryProvider;
    this.deviceAuthRepositoryProvider = deviceAuthRepositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.passwordSignInRepositoryProvider = passwordSignInRepositoryProvider;
    this.oauthLoginRepositoryProvider = oauthLoginRepositoryProvider;
    this.passwordAuthenticationStorageProvider = passwordAuthenticationStorageProvider;
    this.googleCredentialSignInClientProvider = googleCredentialSignInClientProvider;
    this.microsoftSignInClientProvider = microsoftSignInClientProvider;
    this.jwtSessionUpgradeProvider = jwtSessionUpgradeProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.runPostAuthStepsProvider = runPostAuthStepsProvider;
    this.splashNavigatorProvider = splashNavigatorProvider;
    this.connectivityCheckerProvider = connectivityCheckerProvider;
    this.authTokenRepositoryProvider = authTokenRepositoryProvider;
  }

  @Override
  public SplashViewModel get() {
    // Resolves the providers in field order, from the auth state repository to the token
    // repository. If one provider throws, the later ones are never asked and no view model is
    // built.
    return newInstance(authStateRepositoryProvider.get(), deviceAuthRepositoryProvider.get(), appConfigRepositoryProvider.get(), passwordSignInRepositoryProvider.get(), oauthLoginRepositoryProvider.get(), passwordAuthenticationStorageProvider.get(), googleCredentialSignInClientProvider.get(), microsoftSignInClientProvider.get(), jwtSessionUpgradeProvider.get(), applicationScopeProvider.get(), runPostAuthStepsProvider.get(), splashNavigatorProvider.get(), connectivityCheckerProvider.get(), authTokenRepositoryProvider.get());
  }

  /**
   * Each call returns a new factory bound to the given providers; nulls are not checked here and
   * would surface only when get calls the missing provider.
   */
  public static SplashViewModel_Factory create(
      Provider<AuthStateRepository> authStateRepositoryProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<PasswordSignInRepository> passwordSignInRepositoryProvider,
      Provider<OAuthLoginRepository> oauthLoginRepositoryProvider,
      Provider<PasswordAuthenticationStorage> passwordAuthenticationStorageProvider,
      Provider<GoogleCredentialSignInClient> googleCredentialSignInClientProvider,
      Provider<MicrosoftSignInClient> microsoftSignInClientProvider,
      Provider<JwtSessionUpgrade> jwtSessionUpgradeProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<RunPostAuthStepsUseCase> runPostAuthStepsProvider,
      Provider<SplashNavigator> splashNavigatorProvider,
      Provider<ConnectivityChecker> connectivityCheckerProvider,
      Provider<AuthTokenRepository> authTokenRepositoryProvider) {
    return new SplashViewModel_Factory(authStateRepositoryProvider, deviceAuthRepositoryProvider, appConfigRepositoryProvider, passwordSignInRepositoryProvider, oauthLoginRepositoryProvider, passwordAuthenticationStorageProvider, googleCredentialSignInClientProvider, microsoftSignInClientProvider, jwtSessionUpgradeProvider, applicationScopeProvider, runPostAuthStepsProvider, splashNavigatorProvider, connectivityCheckerProvider, authTokenRepositoryProvider);
  }

  /**
   * Takes already-resolved dependencies, so a caller holding them can build the view model without
   * providers. The argument order must match SplashViewModel's constructor: for example, the
   * CoroutineScope is the tenth argument, after the JWT session upgrade and before the post-auth
   * steps use case.
   */
  public static SplashViewModel newInstance(AuthStateRepository authStateRepository,
      DeviceAuthRepository deviceAuthRepository, AppConfigRepository appConfigRepository,
      PasswordSignInRepository passwordSignInRepository,
      OAuthLoginRepository oauthLoginRepository,
      PasswordAuthenticationStorage passwordAuthenticationStorage,
      GoogleCredentialSignInClient googleCredentialSignInClient,
      MicrosoftSignInClient microsoftSignInClient, JwtSessionUpgrade jwtSessionUpgrade,
      CoroutineScope applicationScope, RunPostAuthStepsUseCase runPostAuthSteps,
      SplashNavigator splashNavigator, ConnectivityChecker connectivityChecker,
      AuthTokenRepository authTokenRepository) {
    return new SplashViewModel(authStateRepository, deviceAuthRepository, appConfigRepository, passwordSignInRepository, oauthLoginRepository, passwordAuthenticationStorage, googleCredentialSignInClient, microsoftSignInClient, jwtSessionUpgrade, applicationScope, runPostAuthSteps, splashNavigator, connectivityChecker, authTokenRepository);
  }
}
