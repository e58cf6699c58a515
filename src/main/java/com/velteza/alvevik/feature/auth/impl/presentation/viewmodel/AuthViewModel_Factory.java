/*
 * Creates AuthViewModel instances for Dagger. A factory is built once through create, which stores
 * seventeen providers, one for each constructor dependency. Each call to get then asks every
 * provider for its value in a fixed order and hands the results to newInstance, which calls the
 * AuthViewModel constructor with them. The stored providers are the only state kept between calls,
 * so whether two view models receive the same dependency object depends only on how each provider
 * is bound.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.viewmodel;

import com.velteza.alvevik.core.utils.ConnectivityChecker;
import com.velteza.alvevik.feature.auth.impl.data.repository.JwtSessionUpgrade;
import com.velteza.alvevik.feature.auth.impl.data.repository.SignInSessionTakeover;
import com.velteza.alvevik.feature.auth.impl.data.storage.PasswordAuthenticationStorage;
import com.velteza.alvevik.feature.auth.impl.domain.authprovider.GoogleCredentialSignInClient;
import com.velteza.alvevik.feature.auth.impl.domain.repository.GoogleSignInRepository;
import com.velteza.alvevik.feature.auth.impl.domain.repository.MicrosoftSignInAvailability;
import com.velteza.alvevik.feature.auth.impl.domain.repository.MicrosoftSignInClient;
import com.velteza.alvevik.feature.auth.impl.domain.repository.MicrosoftSignInRepository;
import com.velteza.alvevik.feature.auth.impl.domain.repository.OAuthLoginRepository;
import com.velteza.alvevik.feature.auth.impl.domain.repository.PasswordSignInRepository;
import com.velteza.alvevik.feature.auth.impl.domain.repository.SendPasswordResetCodeRepository;
import com.velteza.alvevik.feature.auth.impl.domain.sso.SamlSsoSignIn;
import com.velteza.alvevik.feature.auth.impl.domain.usecase.RunPostAuthStepsUseCase;
import com.velteza.alvevik.feature.auth.impl.navigation.AuthNavigator;
import com.velteza.alvevik.feature.auth.impl.presentation.authprovider.GoogleSignInErrorMessages;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  /**
   * Each field holds one provider and is read only in get, so building the factory fetches no
   * dependency; values are obtained only when a view model is requested.
   */
  private final Provider<GoogleCredentialSignInClient> googleCredentialSignInClientProvider;

  private final Provider<GoogleSignInRepository> googleSignInRepositoryProvider;

  private final Provider<MicrosoftSignInClient> microsoftSignInClientProvider;

  private final Provider<MicrosoftSignInRepository> microsoftSignInRepositoryProvider;

  private final Provider<PasswordSignInRepository> passwordSignInRepositoryProvider;

  private final Provider<OAuthLoginRepository> oauthLoginRepositoryProvider;

  private final Provider<SamlSsoSignIn> samlSsoSignInProvider;

  private final Provider<SendPasswordResetCodeRepository> sendPasswordResetCodeRepositoryProvider;

  private final Provider<RunPostAuthStepsUseCase> runPostAuthStepsProvider;

  private final Provider<PasswordAuthenticationStorage> passwordAuthenticationStorageProvider;

  private final Provider<SignInSessionTakeover> sessionTakeoverProvider;

  private final Provider<AuthNavigator> authNavigatorProvider;

  private final Provider<GoogleSignInErrorMessages> googleSignInErrorMessagesProvider;

  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  private final Provider<MicrosoftSignInAvailability> microsoftSignInAvailabilityProvider;

  private final Provider<JwtSessionUpgrade> jwtSessionUpgradeProvider;

  /**
   * Supplies the CoroutineScope passed as the last constructor argument; like every other
   * dependency it is resolved anew on each get call, so the view model receives whatever this
   * provider's binding returns at that moment.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * Private so that instances are made only through create; it stores the providers without
   * calling or checking them, so a null provider goes unnoticed here and fails only later, when
   * get calls it.
   */
  private AuthViewModel_Factory(
      Provider<GoogleCredentialSignInClient> googleCredentialSignInClientProvider,
      Provider<GoogleSignInRepository> googleSignInRepositoryProvider,
      Provider<MicrosoftSignInClient> microsoftSignInClientProvider,
      Provider<MicrosoftSignInRepository> microsoftSignInRepositoryProvider,
      Provider<PasswordSignInRepository> passwordSignInRepositoryProvider,
      Provider<OAuthLoginRepository> oauthLoginRepositoryProvider,
      Provider<SamlSsoSignIn> samlSsoSignInProvider,
      Provider<SendPasswordResetCodeRepository> sendPasswordResetCodeRepositoryProvider,
      Provider<RunPostAuthStepsUseCase> runPostAuthStepsProvider,
      Provider<PasswordAuthenticationStorage> passwordAuthenticationStorageProvider,
      Provider<SignInSessionTakeover> sessionTakeoverProvider,
      Provider<AuthNavigator> authNavigatorProvider,
      Provider<GoogleSignInErrorMessages> googleSignInErrorMessagesProvider,
      Provider<ConnectivityChecker> connectivityCheckerProvider,
      Provider<MicrosoftSignInAvailability> microsoftSignInAvailabilityProvider,
      Provider<JwtSessionUpgrade> jwtSessionUpgradeProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.googleCredentialSignInClientProvider = googleCredentialSignInClientProvider;
    this.googleSignInRepositoryProvider = googleSignInRepositoryProvider;
    this.microsoftSignInClientProvider = microsoftSignInClientProvider;
    this.microsoftSignInRepositoryProvider = microsoftSignInRepositoryProvider;
    this.passwordSignInRepositoryProvider = passwordSignInRepositoryProvider;
    this.oauthLoginRepositoryProvider = oauthLoginRepositoryProvider;
    this.samlSsoSignInProvider = samlSsoSignInProvider;
    this.sendPasswordResetCodeRepositoryProvider = sendPasswordResetCodeRepositoryProvider;
    this.runPostAuthStepsProvider = runPostAuthStepsProvider;
    this.passwordAuthenticationStorageProvider = passwordAuthenticationStorageProvider;
    this.sessionTakeoverProvider = sessionTakeoverProvider;
    this.authNavigatorProvider = authNavigatorProvider;
    this.googleSignInErrorMessagesProvider = googleSignInErrorMessagesProvider;
    this.connectivityCheckerProvider = connectivityCheckerProvider;
    this.microsoftSignInAvailabilityProvider = microsoftSignInAvailabilityProvider;
    this.jwtSessionUpgradeProvider = jwtSessionUpgradeProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  /**
   * Dagger calls this each time an AuthViewModel is needed, and every call produces a distinct
   * view model rather than reusing an earlier one.
   */
  @Override
  public AuthViewModel get() {
    // Providers are asked left to right, in the same order as the constructor parameters,
    // following Java's argument evaluation order; if one of them throws, construction stops before
    // newInstance runs and the values already obtained are dropped.
    return newInstance(googleCredentialSignInClientProvider.get(), googleSignInRepositoryProvider.get(), microsoftSignInClientProvider.get(), microsoftSignInRepositoryProvider.get(), passwordSignInRepositoryProvider.get(), oauthLoginRepositoryProvider.get(), samlSsoSignInProvider.get(), sendPasswordResetCodeRepositoryProvider.get(), runPostAuthStepsProvider.get(), passwordAuthenticationStorageProvider.get(), sessionTakeoverProvider.get(), authNavigatorProvider.get(), googleSignInErrorMessagesProvider.get(), connectivityCheckerProvider.get(), microsoftSignInAvailabilityProvider.get(), jwtSessionUpgradeProvider.get(), applicationScopeProvider.get());
  }

  /**
   * Static entry point that wraps the given providers into a factory; the parameter list mirrors
   * the constructor, so adding a dependency to AuthViewModel means adding it here, in the private
   * constructor, in get and in newInstance, at the same position in each.
   */
  public static AuthViewModel_Factory create(
      Provider<GoogleCredentialSignInClient> googleCredentialSignInClientProvider,
      Provider<GoogleSignInRepository> googleSignInRepositoryProvider,
      Provider<MicrosoftSignInClient> microsoftSignInClientProvider,
      Provider<MicrosoftSignInRepository> microsoftSignInRepositoryProvider,
      Provider<PasswordSignInRepository> passwordSignInRepositoryProvider,
      Provider<OAuthLoginRepository> oauthLoginRepositoryProvider,
      Provider<SamlSsoSignIn> samlSsoSignInProvider,
      Provider<SendPasswordResetCodeRepository> sendPasswordResetCodeRepositoryProvider,
      Provider<RunPostAuthStepsUseCase> runPostAuthStepsProvider,
      Provider<PasswordAuthenticationStorage> passwordAuthenticationStorageProvider,
      Provider<SignInSessionTakeover> sessionTakeoverProvider,
      Provider<AuthNavigator> authNavigatorProvider,
      Provider<GoogleSignInErrorMessages> googleSignInErrorMessagesProvider,
      Provider<ConnectivityChecker> connectivityCheckerProvider,
      Provider<MicrosoftSignInAvailability> microsoftSignInAvailabilityProvider,
      Provider<JwtSessionUpgrade> jwtSessionUpgradeProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    // Passes the providers through unchanged; none of them is called yet.
    return new AuthViewModel_Factory(googleCredentialSignInClientProvider, googleSignInRepositoryProvider, microsoftSignInClientProvider, microsoftSignInRepositoryProvider, passwordSignInRepositoryProvider, oauthLoginRepositoryProvider, samlSsoSignInProvider, sendPasswordResetCodeRepositoryProvider, runPostAuthStepsProvider, passwordAuthenticationStorageProvider, sessionTakeoverProvider, authNavigatorProvider, googleSignInErrorMessagesProvider, connectivityCheckerProvider, microsoftSignInAvailabilityProvider, jwtSessionUpgradeProvider, applicationScopeProvider);
  }

  /**
   * Builds the view model directly from ready values without any providers; get delegates here,
   * and code that already holds concrete dependencies can call it the same way.
   */
  public static AuthViewModel newInstance(GoogleCredentialSignInClient googleCredentialSignInClient,
      GoogleSignInRepository googleSignInRepository, MicrosoftSignInClient microsoftSignInClient,
      MicrosoftSignInRepository microsoftSignInRepository,
      PasswordSignInRepository passwordSignInRepository,
      OAuthLoginRepository oauthLoginRepository, SamlSsoSignIn samlSsoSignIn,
      SendPasswordResetCodeRepository sendPasswordResetCodeRepository,
      RunPostAuthStepsUseCase runPostAuthSteps,
      PasswordAuthenticationStorage passwordAuthenticationStorage,
      SignInSessionTakeover sessionTakeover, AuthNavigator authNavigator,
      GoogleSignInErrorMessages googleSignInErrorMessages, ConnectivityChecker connectivityChecker,
      MicrosoftSignInAvailability microsoftSignInAvailability,
      JwtSessionUpgrade jwtSessionUpgrade, CoroutineScope applicationScope) {
    // The argument order must match AuthViewModel's constructor parameter for parameter; the
    // constructor runs once per call, which is why get never returns a shared instance.
    return new AuthViewModel(googleCredentialSignInClient, googleSignInRepository, microsoftSignInClient, microsoftSignInRepository, passwordSignInRepository, oauthLoginRepository, samlSsoSignIn, sendPasswordResetCodeRepository, runPostAuthSteps, passwordAuthenticationStorage, sessionTakeover, authNavigator, googleSignInErrorMessages, connectivityChecker, microsoftSignInAvailability, jwtSessionUpgrade, applicationScope);
  }
}
