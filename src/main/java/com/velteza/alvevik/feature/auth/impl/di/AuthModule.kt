/*
 * Maps the auth feature's interfaces to their concrete classes for Dagger, so that each injected
 * interface resolves to one implementation. The module holds no logic: every entry is an abstract
 * @Binds method, and Dagger builds the implementation through that class's own injectable
 * constructor. Three implementations back more than one interface: MicrosoftSignInClientImpl,
 * AuthNavigatorImpl and SsoPendingAuthRepositoryImpl each appear twice. None of the methods
 * carries a scope annotation, so whether two interfaces share one object depends on the
 * implementation class's own scope.
 */
package com.velteza.alvevik.feature.auth.impl.di

import com.velteza.alvevik.feature.auth.api.microsoft.MicrosoftSessionManager
import com.velteza.alvevik.feature.auth.api.session.AuthCredentialsEditor
import com.velteza.alvevik.feature.auth.api.session.AuthSessionInfo
import com.velteza.alvevik.feature.auth.api.subscription.LastSubscriptionRepository
import com.velteza.alvevik.feature.auth.impl.data.LastSubscriptionCheckDelegateImpl
import com.velteza.alvevik.feature.auth.impl.data.msal.MsalConfiguration
import com.velteza.alvevik.feature.auth.impl.data.repository.AppConfigRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.AuthStateRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.BrokeredSsoSessionEstablisher
import com.velteza.alvevik.feature.auth.impl.data.repository.BrokeredSsoSessionEstablisherImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.BrokeredSsoSignIn
import com.velteza.alvevik.feature.auth.impl.data.repository.BrokeredSsoSignInImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.DeviceAuthRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.DeviceCredentialsSessionEstablisher
import com.velteza.alvevik.feature.auth.impl.data.repository.DeviceCredentialsSessionEstablisherImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.GeocodingServiceRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.GoogleSignInRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.JwtSessionAttempt
import com.velteza.alvevik.feature.auth.impl.data.repository.JwtSessionAttemptImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.JwtSessionUpgrade
import com.velteza.alvevik.feature.auth.impl.data.repository.JwtSessionUpgradeImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.JwtUpgradeGate
import com.velteza.alvevik.feature.auth.impl.data.repository.JwtUpgradeGateImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.LastSubscriptionRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.MarketplaceFeaturesRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.MemberCapabilitiesRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.MicrosoftSignInClientImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.MicrosoftSignInRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.OAuthLoginRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.PasswordSignInRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.SamlLoginRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.SendPasswordResetCodeRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.SessionCredentialGuard
import com.velteza.alvevik.feature.auth.impl.data.repository.SessionCredentialGuardImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.SignInSessionTakeover
import com.velteza.alvevik.feature.auth.impl.data.repository.SignInSessionTakeoverImpl
import com.velteza.alvevik.feature.auth.impl.data.repository.WorkflowsRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.session.AuthSessionInfoImpl
import com.velteza.alvevik.feature.auth.impl.data.sso.SamlSsoSessionEstablisherImpl
import com.velteza.alvevik.feature.auth.impl.data.sso.SamlSsoSignInImpl
import com.velteza.alvevik.feature.auth.impl.data.sso.SsoPendingAuthRepositoryImpl
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthCredentialsEditorImpl
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthCredentialsProvider
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthCredentialsProviderImpl
import com.velteza.alvevik.feature.auth.impl.data.storage.DeviceInfoProvider
import com.velteza.alvevik.feature.auth.impl.data.storage.DeviceInfoProviderImpl
import com.velteza.alvevik.feature.auth.impl.data.storage.DeviceTypeProvider
import com.velteza.alvevik.feature.auth.impl.data.storage.DeviceTypeProviderImpl
import com.velteza.alvevik.feature.auth.impl.data.storage.LanguageProvider
import com.velteza.alvevik.feature.auth.impl.data.storage.LanguageProviderImpl
import com.velteza.alvevik.feature.auth.impl.data.storage.MarketplaceFeaturesStorage
import com.velteza.alvevik.feature.auth.impl.data.storage.MarketplaceFeaturesStorageImpl
import com.velteza.alvevik.feature.auth.impl.data.storage.MemberCapabilitiesStorage
import com.velteza.alvevik.feature.auth.impl.data.storage.MemberCapabilitiesStorageImpl
import com.velteza.alvevik.feature.auth.impl.data.storage.PasswordAuthenticationStorage
import com.velteza.alvevik.feature.auth.impl.data.storage.PasswordAuthenticationStorageImpl
import com.velteza.alvevik.feature.auth.impl.data.storage.WorkflowsStorage
import com.velteza.alvevik.feature.auth.impl.data.storage.WorkflowsStorageImpl
import com.velteza.alvevik.feature.auth.impl.domain.LastSubscriptionCheckDelegate
import com.velteza.alvevik.feature.auth.impl.domain.authprovider.GoogleCredentialSignInClient
import com.velteza.alvevik.feature.auth.impl.domain.authprovider.SsoBrowserLauncher
import com.velteza.alvevik.feature.auth.impl.domain.repository.AppConfigRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.AuthStateRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.DeviceAuthRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.GeocodingServiceRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.GoogleSignInRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.MarketplaceFeaturesRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.MemberCapabilitiesRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.MicrosoftSignInAvailability
import com.velteza.alvevik.feature.auth.impl.domain.repository.MicrosoftSignInClient
import com.velteza.alvevik.feature.auth.impl.domain.repository.MicrosoftSignInRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.OAuthLoginRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.PasswordSignInRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.SamlLoginRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.SendPasswordResetCodeRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.WorkflowsRepository
import com.velteza.alvevik.feature.auth.impl.domain.sso.SamlSsoSessionEstablisher
import com.velteza.alvevik.feature.auth.impl.domain.sso.SamlSsoSignIn
import com.velteza.alvevik.feature.auth.impl.domain.sso.SsoPendingAuthRepository
import com.velteza.alvevik.feature.auth.impl.domain.usecase.RunPostAuthStepsUseCase
import com.velteza.alvevik.feature.auth.impl.domain.usecase.RunPostAuthStepsUseCaseImpl
import com.velteza.alvevik.feature.auth.impl.navigation.AuthActivityProvider
import com.velteza.alvevik.feature.auth.impl.navigation.AuthNavigator
import com.velteza.alvevik.feature.auth.impl.navigation.AuthNavigatorImpl
import com.velteza.alvevik.feature.auth.impl.navigation.SsoCallbackGate
import com.velteza.alvevik.feature.auth.impl.presentation.authprovider.GoogleCredentialSignInClientImpl
import com.velteza.alvevik.feature.auth.impl.presentation.authprovider.SsoBrowserLauncherImpl
import com.velteza.alvevik.feature.auth.impl.presentation.splash.navigation.SplashNavigator
import com.velteza.alvevik.feature.auth.impl.presentation.splash.navigation.SplashNavigatorImpl
import dagger.Binds
import dagger.Module

/**
 * Dagger reads these methods only at compile time. Each must be abstract and take exactly one
 * parameter whose type is a subtype of the return type, and that parameter's class must itself be
 * injectable, or the build fails. Binding the same return type twice in one component, whether
 * here or in another module, is a duplicate-binding error. Moving an interface to a new
 * implementation therefore means editing its one existing method.
 */
@Module
interface AuthModule {

    /**
     * AuthStateRepository and the other domain.repository interfaces below are bound to classes in
     * data.repository. Domain code compiles against the interface alone, and a test graph can swap
     * in another class by changing one parameter type.
     */
    @Binds
    fun bindAuthStateRepository(impl: AuthStateRepositoryImpl): AuthStateRepository

    /**
     * AuthCredentialsEditor is an api-package type, so modules outside this feature can inject it
     * without naming AuthCredentialsEditorImpl. AuthCredentialsProvider, bound next, lives in the
     * impl storage package instead.
     */
    @Binds
    fun bindAuthCredentialsEditor(impl: AuthCredentialsEditorImpl): AuthCredentialsEditor

    @Binds
    fun bindAuthCredentialsProvider(impl: AuthCredentialsProviderImpl): AuthCredentialsProvider

    @Binds
    fun bindDeviceInfoProvider(impl: DeviceInfoProviderImpl): DeviceInfoProvider

    @Binds
    fun bindDeviceTypeProvider(impl: DeviceTypeProviderImpl): DeviceTypeProvider

    @Binds
    fun bindLanguageProvider(impl: LanguageProviderImpl): LanguageProvider

    @Binds
    fun bindMarketplaceFeaturesStorage(impl: MarketplaceFeaturesStorageImpl): MarketplaceFeaturesStorage

    @Binds
    fun bindMemberCapabilitiesStorage(impl: MemberCapabilitiesStorageImpl): MemberCapabilitiesStorage

    @Binds
    fun bindWorkflowsStorage(impl: WorkflowsStorageImpl): WorkflowsStorage

    @Binds
    fun bindAppConfigRepository(impl: AppConfigRepositoryImpl): AppConfigRepository

    @Binds
    fun bindDeviceAuthRepository(impl: DeviceAuthRepositoryImpl): DeviceAuthRepository

    @Binds
    fun bindGeocodingServiceRepository(impl: GeocodingServiceRepositoryImpl): GeocodingServiceRepository

    @Binds
    fun bindGoogleSignInRepository(impl: GoogleSignInRepositoryImpl): GoogleSignInRepository

    /**
     * LastSubscriptionRepository comes from the api package, while the delegate bound next is a
     * domain type; both are backed by data-layer classes.
     */
    @Binds
    fun bindLastSubscriptionRepository(impl: LastSubscriptionRepositoryImpl): LastSubscriptionRepository

    @Binds
    fun bindLastSubscriptionCheckDelegate(impl: LastSubscriptionCheckDelegateImpl): LastSubscriptionCheckDelegate

    @Binds
    fun bindMarketplaceFeaturesRepository(impl: MarketplaceFeaturesRepositoryImpl): MarketplaceFeaturesRepository

    @Binds
    fun bindMemberCapabilitiesRepository(impl: MemberCapabilitiesRepositoryImpl): MemberCapabilitiesRepository

    @Binds
    fun bindSamlLoginRepository(impl: SamlLoginRepositoryImpl): SamlLoginRepository

    @Binds
    fun bindSendPasswordResetCodeRepository(impl: SendPasswordResetCodeRepositoryImpl): SendPasswordResetCodeRepository

    @Binds
    fun bindWorkflowsRepository(impl: WorkflowsRepositoryImpl): WorkflowsRepository

    @Binds
    fun bindPasswordAuthenticationStorage(impl: PasswordAuthenticationStorageImpl): PasswordAuthenticationStorage

    /**
     * MicrosoftSignInClientImpl also backs MicrosoftSignInClient below. Neither method carries a
     * scope, so the two interfaces share one object only if MicrosoftSignInClientImpl itself is
     * scoped. Otherwise each injection gets a fresh instance, and state held by one is not visible
     * through the other.
     */
    @Binds
    fun bindMicrosoftSessionManager(impl: MicrosoftSignInClientImpl): MicrosoftSessionManager

    /**
     * The availability check is answered by MsalConfiguration, a class in data.msal rather than a
     * repository, which still needs an injectable constructor like every other bound class.
     */
    @Binds
    fun bindMicrosoftSignInAvailability(impl: MsalConfiguration): MicrosoftSignInAvailability

    /**
     * Unlike the domain repositories above, the interface and its implementation both sit in
     * data.repository.
     */
    @Binds
    fun bindSessionCredentialGuard(impl: SessionCredentialGuardImpl): SessionCredentialGuard

    @Binds
    fun bindAuthNavigator(impl: AuthNavigatorImpl): AuthNavigator

    /**
     * AuthNavigatorImpl backs both AuthNavigator above and AuthActivityProvider. The same scoping
     * rule as for MicrosoftSignInClientImpl decides whether they share an instance.
     */
    @Binds
    fun bindAuthActivityProvider(impl: AuthNavigatorImpl): AuthActivityProvider

    @Binds
    fun bindMicrosoftSignInClient(impl: MicrosoftSignInClientImpl): MicrosoftSignInClient

    @Binds
    fun bindMicrosoftSignInRepository(impl: MicrosoftSignInRepositoryImpl): MicrosoftSignInRepository

    /**
     * AuthSessionInfo is another api-package type exposed through an impl-package class.
     */
    @Binds
    fun bindAuthSessionInfo(impl: AuthSessionInfoImpl): AuthSessionInfo

    /**
     * GoogleCredentialSignInClient is declared in domain.authprovider but implemented in
     * presentation.authprovider, so domain code depends only on the interface. SsoBrowserLauncher
     * below follows the same split.
     */
    @Binds
    fun bindGoogleCredentialSignInClient(impl: GoogleCredentialSignInClientImpl): GoogleCredentialSignInClient

    /**
     * The three JWT bindings that follow each pair an interface with its Impl class in
     * data.repository. They are injected separately, so replacing one does not change the other
     * two.
     */
    @Binds
    fun bindJwtUpgradeGate(impl: JwtUpgradeGateImpl): JwtUpgradeGate

    @Binds
    fun bindJwtSessionAttempt(impl: JwtSessionAttemptImpl): JwtSessionAttempt

    @Binds
    fun bindJwtSessionUpgrade(impl: JwtSessionUpgradeImpl): JwtSessionUpgrade

    @Binds
    fun bindOAuthLoginRepository(impl: OAuthLoginRepositoryImpl): OAuthLoginRepository

    @Binds
    fun bindPasswordSignInRepository(impl: PasswordSignInRepositoryImpl): PasswordSignInRepository

    /**
     * The use case is bound like the repositories, so callers receive a different implementation
     * when only this parameter type changes.
     */
    @Binds
    fun bindRunPostAuthStepsUseCase(impl: RunPostAuthStepsUseCaseImpl): RunPostAuthStepsUseCase

    @Binds
    fun bindSignInSessionTakeover(impl: SignInSessionTakeoverImpl): SignInSessionTakeover

    @Binds
    fun bindSplashNavigator(impl: SplashNavigatorImpl): SplashNavigator

    /**
     * SsoPendingAuthRepositoryImpl is bound again at the end of this module as SsoCallbackGate, a
     * navigation-package interface. If the class is unscoped, the gate and the repository are
     * separate objects, and anything one records is not seen by the other.
     */
    @Binds
    fun bindSsoPendingAuthRepository(impl: SsoPendingAuthRepositoryImpl): SsoPendingAuthRepository

    @Binds
    fun bindBrokeredSsoSessionEstablisher(impl: BrokeredSsoSessionEstablisherImpl): BrokeredSsoSessionEstablisher

    @Binds
    fun bindBrokeredSsoSignIn(impl: BrokeredSsoSignInImpl): BrokeredSsoSignIn

    @Binds
    fun bindDeviceCredentialsSessionEstablisher(
        impl: DeviceCredentialsSessionEstablisherImpl
    ): DeviceCredentialsSessionEstablisher

    /**
     * The SAML SSO interfaces come from domain.sso and are implemented in data.sso, while the
     * brokered and device-credentials establishers above keep interface and implementation
     * together in data.repository.
     */
    @Binds
    fun bindSamlSsoSessionEstablisher(impl: SamlSsoSessionEstablisherImpl): SamlSsoSessionEstablisher

    @Binds
    fun bindSamlSsoSignIn(impl: SamlSsoSignInImpl): SamlSsoSignIn

    @Binds
    fun bindSsoBrowserLauncher(impl: SsoBrowserLauncherImpl): SsoBrowserLauncher

    @Binds
    fun bindSsoCallbackGate(impl: SsoPendingAuthRepositoryImpl): SsoCallbackGate
}
