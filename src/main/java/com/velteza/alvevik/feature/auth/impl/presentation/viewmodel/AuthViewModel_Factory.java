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

import gi.b_2;
import gi.f_2;

import uj.P_2;

/**
 * Builds one AuthViewModel per get() call from seventeen dependency sources. All seventeen types
 * are distinct, so passing arguments in the wrong order fails to compile rather than wiring the
 * wrong object.
 */
public final class AuthViewModel_Factory implements b_2<AuthViewModel> {
  /**
   * Fields hold sources, not resolved objects. Nothing is fetched until get() runs.
   */
  private final f_2<GoogleCredentialSignInClient> googleCredentialSignInClientProvider;

  private final f_2<GoogleSignInRepository> googleSignInRepositoryProvider;

  private final f_2<MicrosoftSignInClient> microsoftSignInClientProvider;

  private final f_2<MicrosoftSignInRepository> microsoftSignInRepositoryProvider;

  private final f_2<PasswordSignInRepository> passwordSignInRepositoryProvider;

  private final f_2<OAuthLoginRepository> oauthLoginRepositoryProvider;

  private final f_2<SamlSsoSignIn> samlSsoSignInProvider;

  private final f_2<SendPasswordResetCodeRepository> sendPasswordResetCodeRepositoryProvider;

  private final f_2<RunPostAuthStepsUseCase> runPostAuthStepsProvider;

  private final f_2<PasswordAuthenticationStorage> passwordAuthenticationStorageProvider;

  private final f_2<SignInSessionTakeover> sessionTakeoverProvider;

  private final f_2<AuthNavigator> authNavigatorProvider;

  private final f_2<GoogleSignInErrorMessages> googleSignInErrorMessagesProvider;

  private final f_2<ConnectivityChecker> connectivityCheckerProvider;

  private final f_2<MicrosoftSignInAvailability> microsoftSignInAvailabilityProvider;

  private final f_2<JwtSessionUpgrade> jwtSessionUpgradeProvider;

  private final f_2<P_2> applicationScopeProvider;

  /**
   * The constructor is private, so instances come from create(). The parameter order must match
   * create(), newInstance() and the AuthViewModel constructor.
   */
  private AuthViewModel_Factory(
      f_2<GoogleCredentialSignInClient> googleCredentialSignInClientProvider,
      f_2<GoogleSignInRepository> googleSignInRepositoryProvider,
      f_2<MicrosoftSignInClient> microsoftSignInClientProvider,
      f_2<MicrosoftSignInRepository> microsoftSignInRepositoryProvider,
      f_2<PasswordSignInRepository> passwordSignInRepositoryProvider,
      f_2<OAuthLoginRepository> oauthLoginRepositoryProvider,
      f_2<SamlSsoSignIn> samlSsoSignInProvider,
      f_2<SendPasswordResetCodeRepository> sendPasswordResetCodeRepositoryProvider,
      f_2<RunPostAuthStepsUseCase> runPostAuthStepsProvider,
      f_2<PasswordAuthenticationStorage> passwordAuthenticationStorageProvider,
      f_2<SignInSessionTakeover> sessionTakeoverProvider,
      f_2<AuthNavigator> authNavigatorProvider,
      f_2<GoogleSignInErrorMessages> googleSignInErrorMessagesProvider,
      f_2<ConnectivityChecker> connectivityCheckerProvider,
      f_2<MicrosoftSignInAvailability> microsoftSignInAvailabilityProvider,
      f_2<JwtSessionUpgrade> jwtSessionUpgradeProvider,
      f_2<P_2> applicationScopeProvider) {
    // Stored as given, with no null check. A null source only fails later, at get().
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

  @Override
  public AuthViewModel get() {
    // Every call fetches each dependency again and returns a new view model, so no AuthViewModel
    // instance is shared between calls. Sources are queried left to right in parameter order. If
    // any get() throws, the exception propagates and no view model is built.
    return newInstance(googleCredentialSignInClientProvider.get(), googleSignInRepositoryProvider.get(), microsoftSignInClientProvider.get(), microsoftSignInRepositoryProvider.get(), passwordSignInRepositoryProvider.get(), oauthLoginRepositoryProvider.get(), samlSsoSignInProvider.get(), sendPasswordResetCodeRepositoryProvider.get(), runPostAuthStepsProvider.get(), passwordAuthenticationStorageProvider.get(), sessionTakeoverProvider.get(), authNavigatorProvider.get(), googleSignInErrorMessagesProvider.get(), connectivityCheckerProvider.get(), microsoftSignInAvailabilityProvider.get(), jwtSessionUpgradeProvider.get(), applicationScopeProvider.get());
  }

  /**
   * Only wraps the sources and calls none of them. Creating the factory never resolves or fails on
   * a dependency.
   */
  public static AuthViewModel_Factory create(
      f_2<GoogleCredentialSignInClient> googleCredentialSignInClientProvider,
      f_2<GoogleSignInRepository> googleSignInRepositoryProvider,
      f_2<MicrosoftSignInClient> microsoftSignInClientProvider,
      f_2<MicrosoftSignInRepository> microsoftSignInRepositoryProvider,
      f_2<PasswordSignInRepository> passwordSignInRepositoryProvider,
      f_2<OAuthLoginRepository> oauthLoginRepositoryProvider,
      f_2<SamlSsoSignIn> samlSsoSignInProvider,
      f_2<SendPasswordResetCodeRepository> sendPasswordResetCodeRepositoryProvider,
      f_2<RunPostAuthStepsUseCase> runPostAuthStepsProvider,
      f_2<PasswordAuthenticationStorage> passwordAuthenticationStorageProvider,
      f_2<SignInSessionTakeover> sessionTakeoverProvider,
      f_2<AuthNavigator> authNavigatorProvider,
      f_2<GoogleSignInErrorMessages> googleSignInErrorMessagesProvider,
      f_2<ConnectivityChecker> connectivityCheckerProvider,
      f_2<MicrosoftSignInAvailability> microsoftSignInAvailabilityProvider,
      f_2<JwtSessionUpgrade> jwtSessionUpgradeProvider,
      f_2<P_2> applicationScopeProvider) {
    return new AuthViewModel_Factory(googleCredentialSignInClientProvider, googleSignInRepositoryProvider, microsoftSignInClientProvider, microsoftSignInRepositoryProvider, passwordSignInRepositoryProvider, oauthLoginRepositoryProvider, samlSsoSignInProvider, sendPasswordResetCodeRepositoryProvider, runPostAuthStepsProvider, passwordAuthenticationStorageProvider, sessionTakeoverProvider, authNavigatorProvider, googleSignInErrorMessagesProvider, connectivityCheckerProvider, microsoftSignInAvailabilityProvider, jwtSessionUpgradeProvider, applicationScopeProvider);
  }

  /**
   * Takes dependencies that are already resolved and passes them straight to the AuthViewModel
   * constructor. It neither checks nor copies them, so callers can build a view model without
   * sources.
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
      JwtSessionUpgrade jwtSessionUpgrade, P_2 applicationScope) {
    // Arguments go through unchanged and in declared order. A null here reaches the view model as
    // null.
    return new AuthViewModel(googleCredentialSignInClient, googleSignInRepository, microsoftSignInClient, microsoftSignInRepository, passwordSignInRepository, oauthLoginRepository, samlSsoSignIn, sendPasswordResetCodeRepository, runPostAuthSteps, passwordAuthenticationStorage, sessionTakeover, authNavigator, googleSignInErrorMessages, connectivityChecker, microsoftSignInAvailability, jwtSessionUpgrade, applicationScope);
  }
}
