/*
 * Wires the auth layer's login clients, revocation, token storage, session-expiry signal and
 * authenticator installation to their implementations in the application-wide component. Hilt
 * constructs each implementation class behind an interface-typed binding. Two values are provided
 * directly rather than bound: the OAuth client id, read from a string resource, and the
 * access-token refresher. Only the repository, the signal and these two provided values are scoped
 * as singletons. Every other binding gets a new instance per injection unless its implementation
 * class declares a scope of its own.
 */
package com.velteza.alvevik.core.network.auth.di

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context

import com.velteza.alvevik.core.network.R
import com.velteza.alvevik.core.network.auth.login.BrokeredCodeLoginClient
import com.velteza.alvevik.core.network.auth.login.BrokeredCodeLoginClientImpl
import com.velteza.alvevik.core.network.auth.login.DeviceCredentialsLoginClient
import com.velteza.alvevik.core.network.auth.login.DeviceCredentialsLoginClientImpl
import com.velteza.alvevik.core.network.auth.login.OAuthClientId
import com.velteza.alvevik.core.network.auth.login.OAuthLoginClient
import com.velteza.alvevik.core.network.auth.login.OAuthLoginClientImpl
import com.velteza.alvevik.core.network.auth.login.OAuthTokenSuccessHandler
import com.velteza.alvevik.core.network.auth.login.OAuthTokenSuccessHandlerImpl
import com.velteza.alvevik.core.network.auth.login.PkceGenerator
import com.velteza.alvevik.core.network.auth.login.PkceGeneratorImpl
import com.velteza.alvevik.core.network.auth.refresh.AccessTokenRefresher
import com.velteza.alvevik.core.network.auth.refresh.AuthenticatorInstaller
import com.velteza.alvevik.core.network.auth.refresh.AuthenticatorInstallerImpl
import com.velteza.alvevik.core.network.auth.refresh.RealAccessTokenRefresherImpl
import com.velteza.alvevik.core.network.auth.refresh.StubAccessTokenRefresher
import com.velteza.alvevik.core.network.auth.revocation.PendingRevocationStore
import com.velteza.alvevik.core.network.auth.revocation.PendingRevocationStoreImpl
import com.velteza.alvevik.core.network.auth.revocation.SessionRevoker
import com.velteza.alvevik.core.network.auth.revocation.SessionRevokerImpl
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepositoryImpl
import com.velteza.alvevik.core.network.auth.session.SessionExpiredSignal
import com.velteza.alvevik.core.network.auth.session.SessionExpiredSignalImpl
import com.velteza.alvevik.core.network.auth.storage.KeystoreSensitivePreferenceCodec
import com.velteza.alvevik.core.network.auth.storage.SensitivePreferenceCodec

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import dagger.Lazy
import javax.inject.Singleton

/**
 * Hilt DI bindings for the OAuth client-id source, the auth-token repository
 * surface, and the login-layer adapters.
 */
@Module
@InstallIn(SingletonComponent::class)
interface AuthTokenModule {
    /**
     * Unscoped, like most bindings here, so any sharing of instances follows the implementation
     * class's own annotations.
     */
    @Binds
    fun bindsOAuthLoginClient(impl: OAuthLoginClientImpl): OAuthLoginClient

    @Binds
    fun bindsDeviceCredentialsLoginClient(
        impl: DeviceCredentialsLoginClientImpl,
    ): DeviceCredentialsLoginClient

    @Binds
    fun bindsBrokeredCodeLoginClient(impl: BrokeredCodeLoginClientImpl): BrokeredCodeLoginClient

    @Binds
    fun bindsSessionRevoker(impl: SessionRevokerImpl): SessionRevoker

    @Binds
    fun bindsPendingRevocationStore(impl: PendingRevocationStoreImpl): PendingRevocationStore

    @Binds
    fun bindsPkceGenerator(impl: PkceGeneratorImpl): PkceGenerator

    @Binds
    fun bindsOAuthTokenSuccessHandler(
        impl: OAuthTokenSuccessHandlerImpl,
    ): OAuthTokenSuccessHandler

    /**
     * Scoped, so every consumer of AuthTokenRepository shares one instance for the application's
     * lifetime.
     */
    @Binds
    @Singleton
    fun bindsAuthTokenRepository(impl: AuthTokenRepositoryImpl): AuthTokenRepository

    /**
     * Scoped, so every injection point receives the same SessionExpiredSignal instance.
     */
    @Binds
    @Singleton
    fun bindsSessionExpiredSignal(impl: SessionExpiredSignalImpl): SessionExpiredSignal

    @Binds
    fun bindsAuthenticatorInstaller(impl: AuthenticatorInstallerImpl): AuthenticatorInstaller

    /**
     * Every class depending on SensitivePreferenceCodec gets the Keystore-backed implementation,
     * so changing the codec means changing this one binding.
     */
    @Binds
    fun bindsSensitivePreferenceCodec(impl: KeystoreSensitivePreferenceCodec): SensitivePreferenceCodec

    companion object {
        /**
         * Reads r4m_oauth_client_id through the application context and wraps it in OAuthClientId.
         * The Singleton scope means the lookup runs once and every consumer gets the same value.
         */
        @Provides
        @Singleton
        fun providesOAuthClientId(@ApplicationContext context: Context): OAuthClientId =
            OAuthClientId(context.getString(R.string.r4m_oauth_client_id))

        /** The stub is injected but never used; the real refresher is always returned. */
        @Provides
        @Singleton
        fun providesAccessTokenRefresher(
            real: Lazy<RealAccessTokenRefresherImpl>,
            stub: Lazy<StubAccessTokenRefresher>,
        ): AccessTokenRefresher = real.get()
    }
}
