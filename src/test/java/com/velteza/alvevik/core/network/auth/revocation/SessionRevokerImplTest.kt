/*
 * Checks sign-out against a StandInServer with a seeded member. Each test signs in with the
 * password grant and saves the tokens in AuthTokenRepositoryImpl. It then signs out through
 * SessionRevokerImpl and checks both the local store and the server's answer to a refresh of the
 * old token. With the server reachable, the local session is cleared and the server refuses the
 * token with 400. With nothing listening on the revoker's port, the local session is still
 * cleared, but the server, never told, still answers 200.
 */
package com.velteza.alvevik.core.network.auth.revocation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter
import com.velteza.alvevik.core.network.auth.analytics.AuthAnomalyEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthConfigEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthCredentialUsedEvent
import com.velteza.alvevik.core.network.auth.api.OAuthTokenApi
import com.velteza.alvevik.core.network.auth.di.AuthTokenModule
import com.velteza.alvevik.core.network.auth.model.AuthTokens
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepositoryImpl
import com.velteza.alvevik.core.network.auth.session.SessionExpiredSignalImpl
import com.velteza.alvevik.core.network.auth.storage.KeystoreSensitivePreferenceCodec
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.standin.server.StandInServer
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.converter.gson.GsonConverterFactory

/** Sign-out: the local session ends and the server revokes its refresh token. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionRevokerImplTest {

    /**
     * Context for the token repository and the pending revocation store.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The member is seeded at construction, so every test instance starts with the account in
     * place.
     */
    private val server = StandInServer.start(0).also {
        it.store().addMember("driver@example.com", "password", "Demo", "Driver")
    }
    /**
     * One client id serves the login, the revocation and the refresh checks alike.
     */
    private val clientId = AuthTokenModule.providesOAuthClientId(app)
    /**
     * The token repository that sign-in fills and sign-out must clear. Its analytics reporter
     * drops every event.
     */
    private val tokens = AuthTokenRepositoryImpl(app, KeystoreSensitivePreferenceCodec(), SessionExpiredSignalImpl(), object : AuthAnalyticsReporter {
        override fun report(event: AuthAnalyticsEvent) {}
        override fun reportAnomaly(event: AuthAnomalyEvent) {}
        override fun reportConfig(event: AuthConfigEvent, oauthClientId: String) {}
        override fun reportCredentialUse(event: AuthCredentialUsedEvent) {}
        override fun setRefreshInFlight(inFlight: Boolean) {}
    })

    /**
     * A new OAuthTokenApi is built per port, so the revoker can target a closed port while refresh
     * checks still reach the live server.
     */
    private fun api(port: Int) = RetrofitProvider.get("http://127.0.0.1:$port/", OkHttpClientProvider.get(), setOf(GsonConverterFactory.create()))
        .create(OAuthTokenApi::class.java)

    /** Signs in with the password grant and stores the session as the app does; returns the refresh token. */
    private suspend fun signIn(): String {
        val signIn = api(server.port()).login("native_password", clientId.value, "driver@example.com", "password", null, null, null, null, null).body()!!
        tokens.save(AuthTokens(signIn.accessToken, signIn.refreshToken, null))
        assertTrue(tokens.hasJwtSession())
        return signIn.refreshToken!!
    }

    /** Signs out through a revoker sending to [port]; returns once its revocation call has finished. */
    private suspend fun signOut(port: Int) = coroutineScope {
        val api = api(port)
        // The revoker gets this coroutineScope as its scope, and coroutineScope returns only after
        // every child it launched has finished, so signOut waits for the revocation call.
        SessionRevokerImpl(tokens, PendingRevocationStoreImpl(app, KeystoreSensitivePreferenceCodec()), { api }, this, clientId)
            .revokeCurrentSession()
    }

    /**
     * execute() blocks and gives the raw HTTP status without parsing any body.
     */
    private fun refreshStatus(refreshToken: String) =
        api(server.port()).refresh("refresh_token", refreshToken, clientId.value).execute().code()

    @After
    fun stop() {
        server.close()
        // Clears the shared AuthToken state so the next test does not start with this one's
        // credential.
        AuthToken.resetForTest()
    }

    @Test
    fun signingOutEndsTheSessionAndTheServerRefusesItsRefreshToken() = runBlocking {
        val refreshToken = signIn()

        // Returns only after the revocation request has completed, so the server's answer below
        // reflects it.
        signOut(server.port())

        assertFalse(tokens.hasJwtSession())
        assertNull(tokens.refreshToken())
        // 400 is the server refusing a refresh token it has revoked.
        assertEquals(400, refreshStatus(refreshToken))
    }

    @Test
    fun signingOutWithTheServerUnreachableStillEndsTheLocalSession() = runBlocking {
        val refreshToken = signIn()
        // Starting a server and closing it at once leaves a port with nothing listening, so the
        // revocation call cannot connect.
        val closedPort = StandInServer.start(0).let { it.close(); it.port() }

        // The test needs revokeCurrentSession to return normally even though the request fails to
        // connect.
        signOut(closedPort)

        assertFalse(tokens.hasJwtSession())
        assertNull(tokens.refreshToken())
        // The token never reached the server, which still honours it.
        assertEquals(200, refreshStatus(refreshToken))
    }
}
